/* Stand-in for Google Analytics v2's Tracker: writes each event to Android's log, with no network. */
package com.google.analytics.tracking.android;

import android.util.Log;

public final class Tracker {
	static final String TAG = "Analytics";

	/** Sends an event. */
	public void sendEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "event: " + category + " / " + action + " / " + label + " / " + value);
	}
}
