package com.caldavel.gmsupersdk.util;

import java.util.Locale;

/**
 * Time texts that need no resources.
 */
public class TimeFormatUtil {

    /**
     * Seconds left as days and hh:mm:ss: 93784 gives "1天02:03:04", 3725 gives "01:02:05".
     * The day part is left out under one day; negative values count as 0.
     */
    public static String formatTimeYMD(int seconds) {
        int left = Math.max(0, seconds);
        int day = left / 86400;
        int hour = left / 3600 % 24;
        int min = left / 60 % 60;
        int sec = left % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec);
        return day > 0 ? day + "天" + time : time;
    }
}
