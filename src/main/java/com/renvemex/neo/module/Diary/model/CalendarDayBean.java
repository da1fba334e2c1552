/*
 * Describes one day cell of the diary calendar: a day string, its day-of-week and day-of-month
 * numbers, how many diaries it has, and three flags for being selected, being in the current month
 * and being in the current week. Every accessor reads or replaces a single field. Whoever fills
 * the bean has to keep the flags and numbers in agreement.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class CalendarDayBean extends BaseBean {

    /**
     * Kept as a string alongside the two numeric fields; nothing here parses it or checks it
     * against them.
     */
    private String day;
    private int dayOfWeek;
    private int dayOfMonth;
    // 这天拥有多少篇日记
    private int diariesCount;
    // 这天是否被选中
    private boolean isChecked;
    // 这天是否在本月
    private boolean isNowMonth;
    // 这天是否在当前周
    private boolean isNowWeek;

    public String getDay() {
        return day;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public int getDiariesCount() {
        return diariesCount;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isNowMonth() {
        return isNowMonth;
    }

    public boolean isNowWeek() {
        return isNowWeek;
    }

    /**
     * Writes isChecked; the setter drops the "is" prefix, as setNowMonth and setNowWeek also do.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public void setDiariesCount(int diariesCount) {
        this.diariesCount = diariesCount;
    }

    public void setNowMonth(boolean nowMonth) {
        isNowMonth = nowMonth;
    }

    public void setNowWeek(boolean nowWeek) {
        isNowWeek = nowWeek;
    }
}
