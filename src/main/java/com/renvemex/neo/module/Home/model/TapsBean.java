/*
 * Plain data holder with name, q and id strings, an int index and a selected flag, each reached
 * through a getter and a setter with no logic.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class TapsBean extends BaseBean {
    private String name;
    private String q;
    /**
     * getIndex and setIndex read and write this field, so their names differ from the field name
     * mIndex. Unset, it reads as 0.
     */
    private int mIndex;
    private String id;
    private boolean selected;

    public String getId() {
        return id;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return name;
    }

    public String getQ() {
        return q;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
