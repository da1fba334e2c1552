/*
 * Adapts notifications to a sectioned list: one constructor makes a header row from a string, the
 * other a content row wrapping a NotificationBean.
 */
package com.renvemex.neo.module.Message.model;

import com.chad.library.adapter.base.entity.SectionEntity;

public class NotificationSectionItem extends SectionEntity<NotificationBean> {

    public NotificationSectionItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public NotificationSectionItem(NotificationBean notificationBean) {
        super(notificationBean);
    }
}
