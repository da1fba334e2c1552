/*
 * Parses, formats and compares date strings, mostly timestamps in UTC_FORMAT, and turns them into
 * day counts, millisecond intervals, countdown text and relative "ago" labels. Every path goes
 * through getDateFromString and getStringFromDate. Each of these builds a new SimpleDateFormat
 * with Locale.CHINA and the device's default time zone, so calendar-day results depend on that
 * zone. These two helpers log failures and return null or an empty string instead of throwing.
 */
package com.renvemex.basic.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {
    /**
     * This is the pattern for every UTC string the class parses or produces; on output, Z writes
     * the numeric zone offset.
     */
    public static String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public static String getCurrentString() {
        return getCurrentString("yyyy-MM-dd HH:mm:ss");
    }

    public static Date getDateFromString(String format, String dateStr) {
        // The literal text "null" is handled like a missing value, so null, "null" and empty input
        // all return null before any parsing.
        if (dateStr == null || "null".equals(dateStr) || "".equals(dateStr)) {
            return null;
        }

        dateStr = dateStr.replace("Z", " UTC");

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (Exception e) {
            LogUtils.e("===================getDateFromString", e.getMessage());
        }
        return date;
    }

    public static Date getDateFromUTCString(String dateStr) {
        return TimerUtils.getDateFromString(UTC_FORMAT, dateStr);
    }

    public static int getDay(String format, String dateString) {
        // Example: a day field of "07" reformatted through "dd" gives 7. An unparseable string
        // yields "", and parseInt then throws NumberFormatException.
        String day = getStringFromString(format, "dd", dateString);
        return Integer.parseInt(day);
    }

    /**
     * Both sides are whole calendar dates in the device time zone; the result is absolute, so past
     * and future give the same count. A string that does not parse gives 0.
     */
    public static int getDayCount(String utcString) {
        // The round trip through "yyyy-MM-dd" drops the time of day, so the comparison is against
        // local midnight of that date. The interval is truncated: 30 hours since that midnight
        // gives 1.
        Date date = TimerUtils.getDateFromString("yyyy-MM-dd", getStringFromUTCString("yyyy-MM-dd", utcString));
        if (date == null) {
            return 0;
        }
        long interval = new Date().getTime() - date.getTime();
        long DAY = 1000 * 24 * 3600;
        return Math.abs((int) (interval / DAY));
    }

    /**
     * 86,400,000 milliseconds, small enough that the int arithmetic does not overflow before
     * widening to long.
     */
    private static long DAY = 1000 * 24 * 3600;

    public static Date getDayLastTimeFromDate(Date date) {
        // Adds one day less one second, so a date at local midnight maps to 23:59:59 of the same
        // day.
        return new Date(date.getTime() + DAY - 1000);
    }

    public static int getDistanceDayCount(String startUTCString, String endUTCString) {
        if (TextUtils.isEmpty(startUTCString) || TextUtils.isEmpty(endUTCString)) {
            return 1;
        }

        // Both ends are reduced to local midnights, so the result counts the calendar-day
        // boundaries crossed. It is negative when the end date is earlier.
        Date date1 = TimerUtils.getDateFromString("yyyy-MM-dd", getStringFromUTCString("yyyy-MM-dd", startUTCString));
        Date date2 = TimerUtils.getDateFromString("yyyy-MM-dd", getStringFromUTCString("yyyy-MM-dd", endUTCString));

        return (int) ((date2.getTime() - date1.getTime()) / DAY);
    }

    public static long getDistanceTimeInterval(String startUTCString, String endUTCString) {
        Date startDate = getDateFromUTCString(startUTCString);
        Date endDate = getDateFromUTCString(endUTCString);

        if (startDate == null || endDate == null) {
            return 0;
        }
        return endDate.getTime() - startDate.getTime();
    }

    public static String getDownCountHourTimeStr(Long leftTime) {
        int TEN = 10;
        int SIXTY = 60;
        // Trace: 3,725,000 ms gives s=3725, which splits into 62 in d and 5 in s, then into h=1
        // and d=2, producing "1:02:05". Hours are not padded and are not capped at 24.
        int s = leftTime.intValue() / 1000;
        int h = 0;
        int d = 0;
        if (s >= SIXTY) {
            d = s / SIXTY;
            s = s % SIXTY;
        }
        if (d >= SIXTY) {
            h = d / SIXTY;
            d = d % SIXTY;
        }

        String sh = h + "";
        String sd = (d < TEN ? "0" + d : "" + d) + "";
        String ss = (s < TEN ? "0" + s : "" + s) + "";
        return sh + ":" + sd + ":" + ss;
    }

    public static Date getHourLastTimeFromDate(Date date, int hour) {
        // The long literal keeps 3600 * 1000 * hour in long arithmetic.
        long hourTime = 3600 * 1000L * hour;
        return new Date(date.getTime() + hourTime - 1000);
    }

    public static long getHourLaterTimeInterval(String dateStr, int hourLater) {
        Date now = new Date();
        // With a non-empty string the base is that timestamp; otherwise it is now. The result is
        // the milliseconds from now until one second before base plus hourLater hours, and it is
        // negative once that moment has passed.
        if(!TextUtils.isEmpty(dateStr)){
            now = getDateFromUTCString(dateStr);
        }

        Date date = getHourLastTimeFromDate(now, hourLater);
        return date.getTime() - (new Date()).getTime();
    }

    public static int getMonth(String format, String dateString) {
        String month = getStringFromString(format, "MM", dateString);
        return Integer.parseInt(month);
    }

    public static String getMsgTimeString(String utcString) {
        long timeInterval = getTimeInterval(utcString);

        // A month is fixed at 31 days and a year at 372 days, twelve such months. Each tier uses
        // strict greater-than and integer division, so 40 days gives 1 in the month tier, while
        // exactly 31 days falls to the day tier as 31. A zero or negative interval, from a future
        // or unparseable timestamp, reaches the final label.
        long YEAR = 372 * DAY;
        long MONTH = 31 * DAY;
        if (timeInterval > YEAR) {
            return timeInterval / YEAR + "年前";
        }

        if (timeInterval > MONTH) {
            return timeInterval / MONTH + "个月前";
        }

        if (timeInterval > DAY) {
            return timeInterval / DAY + "天前";
        }

        long HOUR = 60 * 60 * 1000;
        if (timeInterval > HOUR) {
            return timeInterval / HOUR + "个小时前";
        }

        long MINUTE = 60 * 1000;
        if (timeInterval > MINUTE) {
            return timeInterval / MINUTE + "分钟前";
        }

        return "刚刚";
    }

    public static String getMsgTimeStringIfInMonth(String UTCString, String format) {
        long timerInterval = getTimeInterval(UTCString);
        long MONTH = 31 * DAY;
        if (timerInterval > MONTH) {
            return getStringFromUTCString(format, UTCString);
        } else {
            return getMsgTimeString(UTCString);
        }
    }

    public static String getMsgTimeStringIfInYear(String UTCString, String format) {
        // Only the year strings are compared, so a timestamp from the last minutes of the previous
        // year shows as a formatted date rather than a relative label.
        if (isCurrentYear(UTCString)) {
            return getMsgTimeString(UTCString);
        } else {
            return getStringFromUTCString(format, UTCString);
        }
    }

    public static String getString(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        return sdf.format(date);
    }

    public static String getStringFromDate(String format, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        String dateStr = "";
        try {
            dateStr = sdf.format(date);
        } catch (Exception e) {
            LogUtils.e("===================getStringFromDate", e.getMessage());
        }

        return dateStr;
    }

    private static String getStringFromString(String format, String formatResultStr, String dateStr) {
        Date date = getDateFromString(format, dateStr);
        return getStringFromDate(formatResultStr, date);
    }

    public static String getStringFromUTCString(String format, String utcString) {
        // The same replacement runs again inside getDateFromString, where it finds no Z left.
        utcString = utcString.replace("Z", " UTC");
        return getStringFromString(UTC_FORMAT, format, utcString);
    }

    public static long getTimeInterval(String utcString) {
        Date startDate = getDateFromUTCString(utcString);
        if (startDate == null) {
            return 0;
        }
        return new Date().getTime() - startDate.getTime();
    }

    public static String getUTCString() {
        return getCurrentString(UTC_FORMAT);
    }

    public static int getYear(String format, String dateStr) {
        String year = getStringFromString(format, "yyyy", dateStr);
        return Integer.parseInt(year);
    }

    public static boolean isCurrentDay(String UTCString) {
        Date date = getDateFromUTCString(UTCString);
        return isCurrentDay(date);
    }

    public static boolean isCurrentYear(String UTCString) {
        String currentYear = getCurrentString("yyyy");
        String year = getStringFromDate("yyyy", getDateFromUTCString(UTCString));
        return currentYear.equals(year);
    }

    public static String getCurrentString(String formatStr) {
        Date date = new Date();
        return getString(date, formatStr);
    }

    public static String getUTCString(String dateStr, String format) {
        // The string is reparsed with the caller's pattern and reformatted in UTC_FORMAT with the
        // device's zone offset. This lets getDayCount below accept a string in any pattern.
        Date date = getDateFromString(format, dateStr);
        return getString(date, UTC_FORMAT);
    }

    public static int getDayCount(String dateStr, String format) {
        return getDayCount(getUTCString(dateStr, format));
    }

    public static boolean isCurrentDay(Date date) {
        // Year, month and day are each formatted separately from a fresh now, and all three must
        // match the corresponding fields of the date.
        String currentYear = getCurrentString("yyyy");
        String currentMonth = getCurrentString("MM");
        String currentDay = getCurrentString("dd");

        String year = getStringFromDate("yyyy", date);
        String month = getStringFromDate("MM", date);
        String day = getStringFromDate("dd", date);

        return currentYear.equals(year) && currentMonth.equals(month) && currentDay.equals(day);
    }

    public static String getUTCString(Date date) {
        return getString(date, UTC_FORMAT);
    }
}
