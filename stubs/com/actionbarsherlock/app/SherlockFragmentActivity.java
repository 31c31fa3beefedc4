/*
 * Stand-in for ActionBarSherlock's SherlockFragmentActivity, under the short member names that the
 * app calls; no registry serves a build with those names. It hands the work on to the framework.
 */
package com.actionbarsherlock.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.actionbarsherlock.ActionBarSherlock;
import com.actionbarsherlock.a.f;
import com.actionbarsherlock.a.j;

public class SherlockFragmentActivity extends Activity {
	/** The fragment manager. */
	protected final FragmentManager b_2 = new FragmentManager(this);

	private final ActionBarSherlock sherlock = new ActionBarSherlock(this);

	public final ActionBarSherlock e() {
		return sherlock;
	}

	public final FragmentManager f() {
		return b_2;
	}

	/** Create-options-menu hook. */
	public boolean c(f menu) {
		return super.onCreateOptionsMenu(menu.menu);
	}

	/** Item-selected hook. */
	public boolean b(j item) {
		return super.onOptionsItemSelected(item.item);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		return c(new f(menu));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return b(new j(item));
	}
}
