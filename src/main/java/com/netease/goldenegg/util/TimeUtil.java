package com.netease.goldenegg.util;

import java.util.Calendar;

/**
 * Date comparisons.
 */
public class TimeUtil {
    /**
     * True when both times fall on the same calendar day (same year and day of year).
     */
    public static boolean isOnSameDay(Calendar last, Calendar current) {
        return last.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                && last.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR);
    }
}
