/* Stand-in for Google Analytics v2's EasyTracker: writes each hit to Android's log, with no network. */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class EasyTracker {
	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	/** The shared EasyTracker. */
	public static EasyTracker getInstance() {
		return INSTANCE;
	}

	/** The shared Tracker. */
	public static Tracker getTracker() {
		return TRACKER;
	}

	/** Sets the context: the log needs none. */
	public void setContext(Context context) {
	}

	/** The activity starts. */
	public void activityStart(Activity activity) {
		Log.i(Tracker.TAG, "activity start: " + activity.getClass().getName());
	}

	/** The activity stops. */
	public void activityStop(Activity activity) {
		Log.i(Tracker.TAG, "activity stop: " + activity.getClass().getName());
	}
}
