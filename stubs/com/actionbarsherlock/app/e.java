/* Stand-in for ActionBarSherlock's SherlockFragment, under the short name that the app extends. */
package com.actionbarsherlock.app;

public class e extends android.support.v4.app.Fragment {
}
