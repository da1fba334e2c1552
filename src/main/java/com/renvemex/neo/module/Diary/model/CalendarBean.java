/*
 * Carries the data for a diary calendar: a row of CalendarDayBean entries for one week and a
 * longer list of CalendarDayBean entries spanning several months, plus two diary totals, one for
 * the month and one for every day in the calendar list. Each accessor only reads or replaces one
 * field. The lists are handed out and stored as the same references, not copies, so edits through
 * a getter change this bean.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

public class CalendarBean extends BaseBean {

    /**
     * 水平的周日列表 weekDays 一周中天的日子，List
     * 垂直的日期列表 calendarDays  多个月日子，List
     */
    private List<CalendarDayBean> weekDays;
    private List<CalendarDayBean> calendarDays;
    // 这个月有多少篇日记
    private int monthDiariesCount;
    // 日历中的日子中有多少篇日记
    private int calendarDiariesCount;

    public List<CalendarDayBean> getCalendarDays() {
        return calendarDays;
    }

    public int getCalendarDiariesCount() {
        return calendarDiariesCount;
    }

    public int getMonthDiariesCount() {
        return monthDiariesCount;
    }

    public List<CalendarDayBean> getWeekDays() {
        return weekDays;
    }

    public void setCalendarDays(List<CalendarDayBean> calendarDays) {
        this.calendarDays = calendarDays;
    }

    public void setCalendarDiariesCount(int calendarDiariesCount) {
        this.calendarDiariesCount = calendarDiariesCount;
    }

    public void setMonthDiariesCount(int monthDiariesCount) {
        this.monthDiariesCount = monthDiariesCount;
    }

    public void setWeekDays(List<CalendarDayBean> weekDays) {
        this.weekDays = weekDays;
    }
}
