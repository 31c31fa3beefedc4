/* Stand-in for ActionBarSherlock's menu item, under the short name that the app calls; wraps the framework's. */
package com.actionbarsherlock.a;

import android.view.MenuItem;

public final class j {
	public final MenuItem item;

	public j(MenuItem item) {
		this.item = item;
	}

	/** The item's id. */
	public int c() {
		return item.getItemId();
	}

	/** Shows or hides the item. */
	public void d(boolean visible) {
		item.setVisible(visible);
	}
}
