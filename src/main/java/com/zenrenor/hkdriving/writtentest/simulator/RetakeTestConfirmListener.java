/*
 * Dialog button handler that ends the test early and shows its results. It hides the submit menu
 * item, which needs the activity's options menu to exist already. It then stops the countdown and
 * shows a result fragment built from the selected questions and the elapsed time at the moment of
 * the click.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.content.DialogInterface;

import com.zenrenor.hkdriving.R;

final class RetakeTestConfirmListener implements DialogInterface.OnClickListener {
    final WrittenTestSimulatorActivity activity;

    RetakeTestConfirmListener(WrittenTestSimulatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        activity.optionsMenu.findItem(R.id.action_simulator_menu_submit).setVisible(false);
        // Stopping first keeps the countdown thread from posting more ticks, or a times-up dialog,
        // over the results.
        activity.timer.stopTimer();
        activity.getSupportFragmentManager().beginTransaction();
        activity.showFragment(
                WrittenTestResultFragment.newInstance(
                        activity.selectedQuestions, activity.timer.getElapsedTimeText())
                , R.anim.question_slide_in, R.anim.question_slide_out);
    }
}
