/*
 * Fixed take-out delays: each constant pairs a mode with a minute count, and getDelayAmountMs
 * turns the minutes into milliseconds.
 */
package com.mirotra.customer.core.order.vo;

/**
 * "In N minutes" choices for a take-out order. Mode 1 choices are offered in the time menu.
 */
public enum DelayTime {
    MINUTES_15(1, 15),
    MINUTES_30(1, 30),
    MINUTES_45(1, 45),
    MINUTES_60(1, 60);

    private final int mode;
    private final int minutes;

    DelayTime(int mode, int minutes) {
        this.mode = mode;
        this.minutes = minutes;
    }

    public int getMode() {
        return mode;
    }

    public long getDelayAmountMs() {
        // The long literal makes the product long; 45 minutes gives 2,700,000 ms.
        return minutes * 60_000L;
    }
}
