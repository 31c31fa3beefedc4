/*
 * Dialog button handler that hides the submit menu item, stops the countdown and slides in the
 * result fragment. The fragment gets the activity's selected questions and the elapsed time text
 * read at click time. It needs optionsMenu and timer to be set on the activity already.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.content.DialogInterface;

import com.zenrenor.hkdriving.R;

final class RetakeTestListener implements DialogInterface.OnClickListener {
    final WrittenTestSimulatorActivity activity;

    RetakeTestListener(WrittenTestSimulatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        activity.optionsMenu.findItem(R.id.action_simulator_menu_submit).setVisible(false);
        // Stopping before the swap keeps the countdown from posting a times-up dialog over the
        // results.
        activity.timer.stopTimer();
        activity.getSupportFragmentManager().beginTransaction();
        activity.showFragment(
                WrittenTestResultFragment.newInstance(
                        activity.selectedQuestions, activity.timer.getElapsedTimeText())
                        , R.anim.question_slide_in, R.anim.question_slide_out);
    }
}
