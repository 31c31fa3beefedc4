/* Stand-in for ActionBarSherlock's menu, under the short name that the app calls; wraps the framework's. */
package com.actionbarsherlock.a;

import android.view.Menu;

public final class f {
	public final Menu menu;

	public f(Menu menu) {
		this.menu = menu;
	}

	/** The item with that id. */
	public j b(int id) {
		return new j(menu.findItem(id));
	}
}
