/*
 * Base for the app's screens. onCreate points the analytics singleton at the application context,
 * keeps its tracker in a public field that subclasses use to send events, and gives the action bar
 * its background. onStart and onStop report when the screen is visible, and onDestroy frees any ad
 * banner a subclass has stored in adView.
 */
package com.zenrenor.hkdriving;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.ads.AdView;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

public abstract class BaseActivity extends SherlockFragmentActivity {
	public static final String TAG = BaseActivity.class.getCanonicalName();

	/**
	 * Subclasses assign this only when they add a banner; it can stay null, and onDestroy checks
	 * for that.
	 */
	public AdView adView;

	public Tracker tracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the EasyTracker
		EasyTracker.getInstance().setContext(getApplicationContext());

		// Get the shared Tracker instance.
		tracker = EasyTracker.getTracker();

		super.getSherlock().getActionBar()
				.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_actionbar));
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
