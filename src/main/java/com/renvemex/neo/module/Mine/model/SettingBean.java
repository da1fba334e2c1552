/*
 * Turns the server's notification settings into on/off switches. Each isXEnable getter reads one
 * status string from the nested notification object and treats only "20" as enabled. When
 * notification is absent, every switch reports enabled.
 */
package com.renvemex.neo.module.Mine.model;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;

public class SettingBean extends BaseBean {
    private String user;
    private SettingNotificationBean notification;

    public boolean isRecommendateStatusEnable() {
        if (notification != null) {
            // Calling equals on the literal means a null status gives false instead of throwing.
            return "20".equals(notification.recommendStatus);
        }
        return true;
    }

    public boolean isLikeStatusEnable() {
        if (notification != null) {
            return "20".equals(notification.likeStatus);
        }
        return true;
    }

    public boolean isFollowStatusEnable() {
        if (notification != null) {
            return "20".equals(notification.followStatus);
        }
        return true;
    }

    public boolean isCommentStatusEnable() {
        if (notification != null) {
            return "20".equals(notification.commentStatus);
        }
        return true;
    }

    public boolean isFollowerStatusEnable() {
        if (notification != null) {
            return "20".equals(notification.newProductStatus);
        }
        return true;
    }

    /**
     * These fields are private, but SettingBean can still read them, because Java lets an
     * enclosing class access a nested class's private members.
     */
    public static class SettingNotificationBean extends BaseBean {
        private String recommendStatus;
        private String commentStatus;
        private String followStatus;
        private String likeStatus;
        private String newProductStatus;
    }
}
