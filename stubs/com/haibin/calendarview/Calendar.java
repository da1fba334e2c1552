/*
 * Stand-in for CalendarView's Calendar (com.haibin.calendarview.Calendar): one day of the
 * calendar, and whether it is marked (a scheme day).
 */
package com.haibin.calendarview;

import java.util.Locale;

public class Calendar {

    int year;
    int month;
    int day;
    boolean scheme;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    /** Month, 1 to 12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Whether the day is marked by the scheme dates given to the CalendarView. */
    public boolean hasScheme() {
        return scheme;
    }

    /** The day as yyyyMMdd, the key of the scheme dates. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
