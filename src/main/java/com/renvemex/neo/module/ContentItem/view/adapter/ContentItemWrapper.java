/*
 * Wraps either a content item or an advertisement so both can sit in one list for
 * MultiTypeContentItemAdapter, and getItemType tells that adapter which one to bind. Each
 * constructor sets one field and leaves the other null.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 内容项，广告 封装，用于adapter的实体类
 */
public class ContentItemWrapper implements MultiItemEntity {

    private ContentItemBean contentItem;
    private AdvertisementBean advertisement;

    public ContentItemWrapper(ContentItemBean contentItem) {
        this.contentItem = contentItem;
    }

    public ContentItemWrapper(AdvertisementBean advertisement) {
        this.advertisement = advertisement;
    }

    public AdvertisementBean getAdvertisement() {
        return advertisement;
    }

    public ContentItemBean getContentItem() {
        return contentItem;
    }

    @Override
    public int getItemType() {
        // A content item gives type 1 and an advertisement type 2; a content item wins if both are
        // set, and a wrapper holding neither also reports 1.
        if (contentItem != null) {
            return 1;
        } else if (advertisement != null) {
            return 2;
        } else {
            return 1;
        }
    }
}
