/*
 * Callbacks for notifications: a page of NotificationDateBean items with its paging metadata, and
 * a failure signal that carries no details.
 */
package com.renvemex.neo.contract;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Message.model.NotificationDateBean;

import java.util.List;

public interface NotificationView extends BaseView {
    void showNotifications(List<NotificationDateBean> notificationDateBeans, MetaDataBean metaDataBean);

    void onNotificationsFailed();
}
