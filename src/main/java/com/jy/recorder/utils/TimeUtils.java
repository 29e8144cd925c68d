/*
 * Converts between time strings and numbers: it parses clock times, formats second counts as MM:SS
 * or HH:MM:SS, formats millisecond timestamps with a given pattern, and checks whether a date
 * string is in the future. Each call makes its own SimpleDateFormat, and parse failures return 0
 * or false instead of throwing.
 */
package com.jy.recorder.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

    /**
     * SimpleDateFormat parses the time as that clock time on 1970-01-01 in the default zone;
     * adding the raw offset turns it into milliseconds since midnight. In UTC+8, 01:00:00 parses
     * to -25,200,000, plus 28,800,000 gives 3,600,000. Null, blank or unparsable input returns 0,
     * the same as 00:00:00.
     */
    public static long parseTime(String time) {
        if(time != null && !time.trim().equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
            long result = 0L;
            long millis;
            try {
                millis = format.parse(time).getTime();
                TimeZone timeZone = TimeZone.getDefault();
                int rawOffset = timeZone.getRawOffset();
                result = millis + (long)rawOffset;
            } catch (ParseException e) {
                e.printStackTrace();
                return 0L;
            }
            return result;
        } else {
            return 0L;
        }
    }

    /**
     * dur is in seconds. For example 125 gives 02:05, while 3725 has 62 minutes, so it becomes 1
     * hour, 2 minutes and 3725 - 3600 - 120 = 5 seconds, giving 01:02:05. From 100 hours (360,000
     * s) up, the result is capped at 99:59:59, and a value of 0 or less gives 00:00.
     */
    public static String formatDuration(long dur) {
        if (dur <= 0) {
            return "00:00";
        }

        String timeStr = "00:00";
        int minutes = (int) (dur / 60);
        int seconds;
        if (minutes < 60) {
            seconds = (int) (dur % 60);
            timeStr = appendZero(minutes) + ":" + appendZero(seconds);
        } else {
            int hours = minutes / 60;
            minutes %= 60;
            seconds = (int) (dur - (hours * 3600) - (minutes * 60));
            if (hours > 99) {
                return "99:59:59";
            }

            timeStr = appendZero(hours) + ":" + appendZero(minutes)
                    + ":" + appendZero(seconds);
        }

        return timeStr;
    }

    // mode : "yyyy-MM-dd HH:mm"
    // "yyyy-MM-dd HH:mm:ss"
    public static String formatDate(long timestampMillis, String mode) {
        // A null or empty pattern returns an empty string before SimpleDateFormat sees it; an
        // invalid pattern still throws IllegalArgumentException from the constructor. The
        // timestamp is shown in the default time zone.
        if (TextUtils.isEmpty(mode)) {
            return "";
        }

        Date date = new Date(timestampMillis);
        SimpleDateFormat format = new SimpleDateFormat(mode, Locale.getDefault());
        return format.format(date);
    }

    /**
     * Only values 0 to 9 get padded (7 gives 07); negative values and values of 10 or more are
     * returned as they are (123 gives 123).
     */
    private static String appendZero(int digit) {
        if (digit >= 0 && digit < 10) {
            return "0" + digit;
        } else {
            return digit + "";
        }
    }

    /**
     * The string is read as yyyy-MM-dd HH:mm:ss in the default zone, and the result is true only
     * when it is strictly after now. Null or malformed input is caught and gives false.
     */
    public static boolean isFutureDate(String time) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date accessTime = simpleDateFormat.parse(time);
            Date curDate = new Date(System.currentTimeMillis());
            return curDate.before(accessTime);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
