/*
 * Counts down a 20-minute test and shows the remaining time. The thread given to setThread is
 * started by startTimer, which throws if setThread was not called first. run works out the
 * remaining time from startTime once a second and posts it as a message to this Handler.
 * handleMessage runs on the thread that created the Handler, so it can update views: it writes
 * each tick into the questionTimer view. When time runs out it stops the thread and asks the
 * activity to show the end dialog.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.zenrenor.hkdriving.R;
import com.zenrenor.hkdriving.timeutil.TimeDifference;

import java.util.Date;

final class CountdownTimer extends Handler implements Runnable {
    /**
     * The time every text is measured from; each text is worked out from this value and the
     * current clock, so stopping the thread does not freeze the elapsed time.
     */
    private Date startTime;
    private Thread thread;
    final WrittenTestSimulatorActivity activity;
    boolean running = false;
    /**
     * Makes sure TIMESUP is posted only once; handleMessage sets it again when that message
     * arrives.
     */
    boolean timesUp = false;

    public CountdownTimer(WrittenTestSimulatorActivity activity, Date startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    public final String getElapsedTimeText() {
        long[] differences = TimeDifference.splitDifference(
                startTime,
                new Date());
        long minute = differences[2];
        long second = differences[3];
        return String.format(
                activity.getResources().getString(R.string.summary_question_timer_label),
                minute,
                second);
    }

    public final void setThread(Thread thread) {
        this.thread = thread;
    }

    /**
     * Remaining time is 19:59 minus the elapsed minutes and seconds, worked out field by field
     * from indices 2 and 3 of the split difference.
     */
    public final String getRemainingTimeText() {
        long[] differences = TimeDifference.splitDifference(
                startTime,
                new Date()
        );
        long minute = 19 - differences[2];
        long second = 59 - differences[3];
        return String.format(
                activity.getResources().getString(R.string.question_timer_label),
                minute,
                second);
    }

    public final void startTimer() {
        // A thread that is already interrupted is not started. Calling start twice on the same
        // Thread throws IllegalThreadStateException.
        if (!thread.isInterrupted()) {
            thread.start();
        }
    }

    public final void stopTimer() {
        if (thread != null && thread.isAlive()) {
            thread.interrupt();
            // Clearing the reference makes later calls do nothing, but startTimer then needs a new
            // setThread first.
            thread = null;
        }
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what carries a TimerEvent ordinal, so run and this switch must use the same enum;
        // any other value throws ArrayIndexOutOfBoundsException.
        switch (TimerEvent.values()[msg.what]) {
            case UPDATE_TIMER:
                TextView timerText = ((TextView) activity.findViewById(R.id.questionTimer));

                // Skips the update when the layout currently shown has no questionTimer view.
                if (timerText != null) {
                    timerText.setText(msg.obj.toString());
                }
                break;
            case TIMESUP:
                timesUp = true;
                // Stops the thread before showing the dialog so that no more ticks arrive after
                // the test ends.
                stopTimer();
                activity.showEndDialog(timesUp);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }

    @Override
    public final void run() {
        running = true;
        try {
            while (running) {
                // A fresh Message is made each tick because a sent message belongs to the queue
                // and cannot be reused.
                Message message = new Message();
                long[] differences = TimeDifference.splitDifference(
                        startTime,
                        new Date()
                );
                // Example: 3 min 15 s elapsed gives 16 and 44, shown as 16:44.
                long minute = 19 - differences[2];
                long second = 59 - differences[3];
                message.obj = String.format(
                        activity.getResources().getString(R.string.question_timer_label),
                        minute,
                        second);
                message.what = TimerEvent.UPDATE_TIMER.ordinal();
                sendMessage(message);

                // Reached once 19 min 59 s have elapsed, even when a late tick skips 00:00; sent
                // once. The loop keeps going until handleMessage calls stopTimer.
                if (!timesUp && minute * 60 + second <= 0) {
                    timesUp = true;
                    Message timesUpMessage = new Message();
                    timesUpMessage.what = TimerEvent.TIMESUP.ordinal();
                    sendMessage(timesUpMessage);
                }

                // The interrupt from stopTimer usually lands here and ends the loop through the
                // catch.
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // Interrupted by stopTimer(); the countdown ends here
        }
    }
}
