/*
 * Stand-in for ActionBarSherlock's helper, under the short member names that the app calls: a()
 * is the action bar and j() the menu inflater, both handed on to the framework's.
 */
package com.actionbarsherlock;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.a.f;

public final class ActionBarSherlock {
	private final Activity activity;

	public ActionBarSherlock(Activity activity) {
		this.activity = activity;
	}

	public ActionBar a() {
		return new ActionBar();
	}

	public MenuInflater j() {
		return new MenuInflater();
	}

	public final class ActionBar {
		/** Sets the bar's background. */
		public void a(Drawable background) {
			activity.getActionBar().setBackgroundDrawable(background);
		}
	}

	public final class MenuInflater {
		/** Inflates a menu resource into the menu. */
		public void a(int menuRes, f menu) {
			activity.getMenuInflater().inflate(menuRes, menu.menu);
		}
	}
}
