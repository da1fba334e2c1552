/*
 * Plain data holder for one statistics entry: model and icon strings and three int counters
 * (people, sum and newMsg), each with a getter and a setter. Unset counters read as 0 and unset
 * strings read as null.
 */
package com.renvemex.neo.module.Home.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class MainStatisticBean extends BaseBean {
    private String model;
    private String icon;
    private int people;
    private int sum;
    private int newMsg;

    public String getIcon() {
        return icon;
    }

    public String getModel() {
        return model;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public int getPeople() {
        return people;
    }

    public int getSum() {
        return sum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    public void setPeople(int people) {
        this.people = people;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
