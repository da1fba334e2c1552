/*
 * Holds one entry of an age breakdown: a list of integers for the age range, a count and a
 * percent. The defaults are an empty list and zeros.
 */
package com.renvemex.neo.module.ContentItem.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AgePercentBean extends BaseBean {
    private List<Integer> ageRange = new ArrayList<>();
    private int count;
    private float percent = 0f;

    public List<Integer> getAgeRange() {
        return ageRange;
    }

    public int getCount() {
        return count;
    }

    public float getPercent() {
        return percent;
    }

    /**
     * Stores the given reference itself, so passing null makes getAgeRange return null.
     */
    public void setAgeRange(List<Integer> ageRange) {
        this.ageRange = ageRange;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
