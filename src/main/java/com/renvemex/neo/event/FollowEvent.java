/*
 * Announces a follow or unfollow of one user over the default EventBus and gives subscribers
 * methods to apply it to lists they already hold. Each list method walks its list, matches the
 * user by id and sets the followed flag. Where the bean has a followers count, it also moves that
 * count by one, and it returns the same list it changed in place. updateFolloweesCount instead
 * adjusts a single user's followees count.
 */
package com.renvemex.neo.event;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.renvemex.neo.module.Message.model.MessageMultiItem;
import com.renvemex.neo.module.Message.model.UserMessageBean;

import java.util.List;

public class FollowEvent extends BaseEvent {
    private String userId;
    private boolean followed; // true：关注；false：取消关注

    public FollowEvent(String userId, boolean followed) {
        this.userId = userId;
        this.followed = followed;
    }

    public static void postFollow(String userId) {
        FollowEvent followEvent = new FollowEvent(userId, true);
        followEvent.dispatch();
    }

    public static void postUnfollow(String userId) {
        FollowEvent followEvent = new FollowEvent(userId, false);
        followEvent.dispatch();
    }

    public String getUserId() {
        return userId;
    }

    public boolean isFollowed() {
        return followed;
    }

    /**
     * Diaries without a user are skipped, and the loop has no break, so every diary by the
     * matching author is updated.
     */
    public List<DiaryBean> updateDiaryFollowers(List<DiaryBean> diaries) {
        for (DiaryBean v : diaries) {
            if (null != v.getUser()) {
                if (v.getUser().getId().equals(getUserId())) {
                    // For example, 100 followers becomes 101 on follow and 99 on unfollow.
                    int minusCount = isFollowed() ? 1 : -1;
                    int tmpCount = v.getUser().getFollowersCount() + minusCount;
                    v.getUser().setFollowed(isFollowed());
                    v.getUser().setFollowersCount(tmpCount);
                }
            }
        }
        return diaries;
    }

    /**
     * Applies the same flag and count change to the user attached to each diary book entry of this
     * bean type.
     */
    public List<DiaryBookNewBean> updateDiaryBookFollowers(List<DiaryBookNewBean> diaries) {
        for (DiaryBookNewBean v : diaries) {
            if (null != v.getUser()) {
                if (v.getUser().getId().equals(getUserId())) {
                    int minusCount = isFollowed() ? 1 : -1;
                    int tmpCount = v.getUser().getFollowersCount() + minusCount;
                    v.getUser().setFollowed(isFollowed());
                    v.getUser().setFollowersCount(tmpCount);
                }
            }
        }
        return diaries;
    }

    /**
     * Applies the same flag and count change to the owner of each DiaryBookBean whose user id
     * matches.
     */
    public List<DiaryBookBean> updateDiaryBookUserFollowers(List<DiaryBookBean> diaryBooks) {
        for (DiaryBookBean v : diaryBooks) {
            if (null != v.getUser()) {
                if (v.getUser().getId().equals(getUserId())) {
                    int minusCount = isFollowed() ? 1 : -1;
                    int tmpCount = v.getUser().getFollowersCount() + minusCount;
                    v.getUser().setFollowed(isFollowed());
                    v.getUser().setFollowersCount(tmpCount);
                }
            }
        }
        return diaryBooks;
    }

    /**
     * Handles two row kinds and ignores every other type. Type 1 rows update the diary author's
     * flag and followers count. Type 2 rows set only the followed flag on each recommended user
     * with the id.
     */
    public List<DiaryFollowMultiItem> updateFollowItems(List<DiaryFollowMultiItem> items) {
        for (DiaryFollowMultiItem item : items) {
            if (item.getItemType() == 1 && item.getDiaryBean() != null) {
                DiaryBean v = item.getDiaryBean();
                if (null != v.getUser()) {
                    if (v.getUser().getId().equals(getUserId())) {
                        int minusCount = isFollowed() ? 1 : -1;
                        int tmpCount = v.getUser().getFollowersCount() + minusCount;
                        v.getUser().setFollowed(isFollowed());
                        v.getUser().setFollowersCount(tmpCount);
                    }
                }
            } else if (item.getItemType() == 2) {
                if (!ArrayAndListUtils.isListEmpty(item.getRecommends())) {
                    List<DiaryRecommendFollowBean> recommends = item.getRecommends();

                    for (DiaryRecommendFollowBean r : recommends) {
                        if (r.getId().equals(getUserId())) {
                            r.setFollowed(isFollowed());
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * Only the followed flag changes here; recommendation beans get no count update.
     */
    public List<DiaryRecommendFollowBean> updateRecommendFollows(List<DiaryRecommendFollowBean> recommends) {
        for (DiaryRecommendFollowBean v : recommends) {
            if (v.getId().equals(getUserId())) {
                v.setFollowed(isFollowed());
            }
        }
        return recommends;
    }

    /**
     * Matches the users by their own id, so each user in the list must have a non-null id.
     */
    public List<UserBean> updateUserFollowers(List<UserBean> users) {
        for (UserBean v : users) {
            if (v.getId().equals(getUserId())) {
                int minusCount = isFollowed() ? 1 : -1;
                int tmpCount = v.getFollowersCount() + minusCount;
                v.setFollowed(isFollowed());
                v.setFollowersCount(tmpCount);
            }
        }
        return users;
    }

    /**
     * Only type 2 rows are inspected, and their message bean is used without a null check; the
     * sender's flag and followers count change when the sender id matches.
     */
    public List<MessageMultiItem> updateMessageFollowers(List<MessageMultiItem> items) {
        for (MessageMultiItem v : items) {
            if (v.getItemType() == 2) {
                UserMessageBean message = v.getMessageBean();
                if (message.getFromUser() != null) {
                    if (message.getFromUser().getId().equals(getUserId())) {
                        int minusCount = isFollowed() ? 1 : -1;
                        int tmpCount = message.getFromUser().getFollowersCount() + minusCount;
                        message.getFromUser().setFollowed(isFollowed());
                        message.getFromUser().setFollowersCount(tmpCount);
                    }
                }
            }
        }
        return items;
    }

    /**
     * Changes the passed user's followees count rather than followers, so 20 becomes 21 on follow,
     * and also sets that user's followed flag to the event's value.
     */
    public UserBean updateFolloweesCount(UserBean user) {
        int minusCount = isFollowed() ? 1 : -1;
        int tmpCount = user.getFolloweesCount() + minusCount;
        user.setFollowed(isFollowed());
        user.setFolloweesCount(tmpCount);

        return user;
    }
}
