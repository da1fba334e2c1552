/*
 * Adapts a FeedItemBean to the adapter library's MultiItemEntity so a multi-type list can choose a
 * layout per feed entry from its reference kind.
 */
package com.renvemex.neo.feed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedItemWrapper implements MultiItemEntity {
    private FeedItemBean item;

    public FeedItemWrapper(FeedItemBean item) {
        this.item = item;
    }

    public FeedItemBean getItem() {
        return item;
    }

    // View type by reference kind; unknown kinds fall back to the diary book type
    @Override
    public int getItemType() {
        // Checks run in this order on referenceType. A "Tv" item, counted as content by
        // isContentItem, matches none of them and gets 1.
        if (item.isDiaryBook()) {
            return 1;
        } else if (item.isBook()) {
            return 2;
        } else if (item.isMovie()) {
            return 3;
        } else if (item.isShop()) {
            return 4;
        } else if (item.isUser()) {
            return 5;
        } else if (item.isTalent()) {
            return 6;
        } else if (item.isYouZan()) {
            return 7;
        }
        return 1;
    }
}
