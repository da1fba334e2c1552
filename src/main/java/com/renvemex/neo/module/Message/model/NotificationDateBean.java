/*
 * Groups the notifications for one date string, as returned per entry by
 * MessageRequest.getNotifications.
 */
package com.renvemex.neo.module.Message.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

import java.util.List;

public class NotificationDateBean extends BaseBean {
    private List<NotificationBean> data;
    private String date;

    public List<NotificationBean> getData() {
        return data;
    }

    public String getDate() {
        return date;
    }

    public void setData(List<NotificationBean> data) {
        this.data = data;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
