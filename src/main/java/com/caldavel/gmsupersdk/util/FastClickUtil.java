package com.caldavel.gmsupersdk.util;

import android.os.SystemClock;

/**
 * Drops taps that come too soon after the last accepted one.
 */
public class FastClickUtil {

    private static final long MIN_DELAY = 1000;
    private static final long NONE = -1;
    private static long lastTime = NONE;

    /**
     * True (too fast, drop the tap) when the last accepted tap was less than 1000 ms ago.
     * Otherwise the tap is accepted: its time is recorded and false is returned.
     */
    public static synchronized boolean isClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock behind the recorded time counts as no recorded tap.
        if (lastTime != NONE && now >= lastTime && now - lastTime < MIN_DELAY) {
            return true;
        }
        lastTime = now;
        return false;
    }

    /**
     * Forgets the last tap, so the next one is accepted at once (after a failed payment).
     */
    public static synchronized void clearLastTime() {
        lastTime = NONE;
    }
}
