/*
 * Stand-in for the Android support library's fragment transaction, under the short name that the
 * app calls. The fragment is shown in the view given to setContentView, in place of the one shown
 * before, which leaves the layout before the new one's view is created.
 */
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

public final class t {
	private final Activity activity;
	private final FragmentTransaction transaction;
	private int exit;
	private android.app.Fragment shown;

	t(Activity activity) {
		this.activity = activity;
		transaction = activity.getFragmentManager().beginTransaction();
	}

	/** Sets the enter and exit animations. */
	public t a(int enter, int exit) {
		transaction.setCustomAnimations(enter, 0);
		this.exit = exit;
		return this;
	}

	/** Shows the fragment in place of the one shown before. */
	public t a(Fragment fragment) {
		View page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		if (page.getId() == View.NO_ID) {
			page.setId(View.generateViewId());
		}
		shown = activity.getFragmentManager().findFragmentById(page.getId());
		transaction.add(page.getId(), fragment);
		return this;
	}

	/** Commits. */
	public int a() {
		// The page shown before leaves the layout first: the new one finds its views through the activity.
		if (shown != null) {
			activity.getFragmentManager().beginTransaction().setCustomAnimations(0, exit).remove(shown).commitNow();
		}
		return transaction.commit();
	}
}
