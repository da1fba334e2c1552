/*
 * Groups one day's resource entries with the date split into year, month and day strings; the date
 * parts have setters, while the list is reached only through its getter.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures and videos of one day of diaries, with the day as year, month and day texts.
 */
public class DiaryResourceListBean extends BaseBean {
    private String year;
    private String month;
    private String day;
    /**
     * getList returns this same list, so callers fill it by adding to the returned object; it
     * starts empty rather than null.
     */
    private List<DiaryResourceBean> list = new ArrayList<>();

    public String getDay() {
        return day;
    }

    public List<DiaryResourceBean> getList() {
        return list;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
