/*
 * Wraps a FeedBean for a multi-type list, turning its feedableType into one of three row types.
 */
package com.renvemex.neo.module.Mine.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedMultiItem implements MultiItemEntity {

    /**
     * Feed 类型，由 getItemType 返回
     */
    public static final int FEED_TYPE_DIARY = 1;
    public static final int FEED_TYPE_CONTENTITEM = 2;
    public static final int FEED_TYPE_VOTEACTIVITY = 3;

    private FeedBean mFeedBean;

    /**
     * The bean must be non-null, since getItemType calls it without a check.
     */
    public FeedMultiItem(FeedBean bean) {
        mFeedBean = bean;
    }

    public FeedBean getFeedBean() {
        return mFeedBean;
    }

    @Override
    public int getItemType() {
        // For example, feedableType "Shop" returns 2 and "VoteActivity" returns 3; a null
        // feedableType throws in the first check.
        if (mFeedBean.getIsDiary()) {
            return FEED_TYPE_DIARY;

        } else if (mFeedBean.getIsVoteActivity()) {
            return FEED_TYPE_VOTEACTIVITY;

        } else if (mFeedBean.getIsContentItem()) {
            return FEED_TYPE_CONTENTITEM;
        }

        // 其他类型按内容条目处理
        return FEED_TYPE_CONTENTITEM;
    }
}
