/*
 * Home screen that inflates its menu and answers the guide and about items with dialogs whose
 * string resources are rendered as HTML. The exit item closes the screen, and the written-test
 * button logs an analytics event through the tracker that BaseActivity set in onCreate, then
 * starts the simulator.
 */
package com.zenrenor.hkdriving;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zenrenor.hkdriving.writtentest.simulator.WrittenTestSimulatorActivity;

public class MainActivity extends BaseActivity {
	public static final String TAG = MainActivity.class.getCanonicalName();

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		super.getSherlock().getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Returning true marks an item as handled; ids not matched here fall through to the
		// superclass.
		switch (item.getItemId()) {
		case R.id.action_menu_guide:
			// The positive button has no listener, so pressing it only dismisses the dialog;
			// because the dialog is cancelable, back or an outside tap also dismisses it.
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.action_guide)
					.setIcon(R.drawable.ic_launcher).setMessage(Html.fromHtml(getString(R.string.guide_content)))
					.setPositiveButton(R.string.dlg_back, null).setCancelable(true).show();
			return true;
		case R.id.action_menu_about:
			new AlertDialog.Builder(MainActivity.this).setTitle(R.string.action_about)
					.setIcon(R.drawable.ic_launcher).setMessage(Html.fromHtml(getString(R.string.about_content)))
					.setPositiveButton(R.string.dlg_back, null).setCancelable(true).show();
			return true;
		case R.id.action_menu_exit:
			finish();
			return true;
		case android.R.id.home:
			// The home button is consumed without any action
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	/**
	 * Public with a single View parameter, the form a layout onClick attribute needs; tracker is
	 * non-null here because BaseActivity.onCreate already assigned it.
	 */
	public void btnWrittenTestOnClick(View view) {
		tracker.sendEvent("Buttom Category", // category
				"Buttom Click", // action
				"Start Written Test Simulator", // label
				0L); // value

		Intent i = new Intent(this, WrittenTestSimulatorActivity.class);
		startActivity(i);
	}
}
