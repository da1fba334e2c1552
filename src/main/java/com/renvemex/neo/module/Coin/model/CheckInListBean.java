/*
 * Groups a check-in calendar: the running streak count, the per-day CheckInBean entries and a
 * description string, each reachable through a plain getter and setter.
 */
package com.renvemex.neo.module.Coin.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

/*
 * 签到日历
 */
public class CheckInListBean extends BaseBean {

    private int continuousCount; // 目前连续签到 x 天
    /**
     * getDays hands back the same list reference given to setDays, or null if it was never set.
     */
    private List<CheckInBean> days;
    private String desc;

    public int getContinuousCount() {
        return continuousCount;
    }

    public List<CheckInBean> getDays() {
        return days;
    }

    public String getDesc() {
        return desc;
    }

    public void setContinuousCount(int continuousCount) {
        this.continuousCount = continuousCount;
    }

    public void setDays(List<CheckInBean> days) {
        this.days = days;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
