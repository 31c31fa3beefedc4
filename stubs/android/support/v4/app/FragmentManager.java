/* Stand-in for the Android support library's fragment manager; hands on to the framework's. */
package android.support.v4.app;

import android.app.Activity;

public final class FragmentManager {
	private final Activity activity;

	public FragmentManager(Activity activity) {
		this.activity = activity;
	}

	/** Begins a transaction. */
	public t a() {
		return new t(activity);
	}
}
