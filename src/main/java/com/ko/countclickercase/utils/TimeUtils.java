/*
 * Turns an epoch-millisecond timestamp into a short English phrase relative to the current clock,
 * taking the first bucket whose upper bound is above the elapsed time.
 */
package com.ko.countclickercase.utils;

public class TimeUtils {
    private final static int SECOND_MILLIS = 1000;
    private final static int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private final static int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 86400000;

    public static String getTimeAgo(long timeAgo) {
        final long timeNow = System.currentTimeMillis();

        // Zero or negative timestamps return null, so callers must handle a missing result.
        if (timeAgo <= 0) {
            return null;
        }

        long diff = timeNow - timeAgo;

        // A timestamp in the future gives a negative diff, which falls into this first bucket and
        // reads "just now".
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            // Integer division truncates, so 49 minutes 59 seconds gives "49 minutes ago", while
            // anything from 50 up to 90 minutes reads "an hour ago".
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            // For example, 73 hours divides to "3 days ago".
            return diff / DAY_MILLIS + " days ago";
        }
    }

}
