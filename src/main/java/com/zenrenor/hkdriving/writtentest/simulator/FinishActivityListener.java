/*
 * Dialog button handler that closes the simulator by calling finish on the activity, whichever
 * button was pressed.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
    final WrittenTestSimulatorActivity activity;

    FinishActivityListener(WrittenTestSimulatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        activity.finish();
    }
}
