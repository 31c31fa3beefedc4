/*
 * Drives MainActivity under Robolectric through its options menu and its written-test button. The
 * guide and about items are checked by reading the message of the dialog each one opens, exit by
 * the activity finishing, and the button by the intent it tries to start.
 */
package com.zenrenor.hkdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenrenor.hkdriving.writtentest.simulator.WrittenTestSimulatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);

	/**
	 * Clicks the menu item and fails unless the activity handled it, then reads the message text
	 * of the newest alert dialog, which must still be showing.
	 */
	private String dialogMessageAfter(int menuItemId) {
		assertTrue(shadowOf(activity).clickMenuItem(menuItemId));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void guideShowsHowToUseTheSimulator() {
		assertTrue(dialogMessageAfter(R.id.action_menu_guide).contains("8-digit TA code"));
	}

	@Test
	public void aboutShowsItsContent() {
		assertTrue(dialogMessageAfter(R.id.action_menu_about).startsWith("HK Driving"));
	}

	@Test
	public void exitFinishes() {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_menu_exit));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonOpensSimulator() {
		assertTrue(activity.getActionBar().isShowing());
		activity.findViewById(R.id.btnWrittenTest).performClick();
		// Robolectric records the started intent instead of launching it, so the target class is
		// read from the intent's component.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WrittenTestSimulatorActivity.class.getName(), next.getComponent().getClassName());
	}
}
