package com.lib.base.util;

public final class DateUtils {

    /** An hour of the day as a clock time, 8 -> "8:00". */
    public static String formatHour(int hour) {
        // The hour is not zero-padded: 9 -> "9:00", 13 -> "13:00".
        return hour + ":00";
    }
}
