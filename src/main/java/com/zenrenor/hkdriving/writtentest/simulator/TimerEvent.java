/*
 * Message kinds for CountdownTimer; their ordinals are carried in Message.what.
 */
package com.zenrenor.hkdriving.writtentest.simulator;

public enum TimerEvent {
    UPDATE_TIMER,
    TIMESUP
}
