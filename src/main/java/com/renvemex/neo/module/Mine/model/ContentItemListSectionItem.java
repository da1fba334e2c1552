/*
 * A section-list entry for content items. Header entries carry a title and a count caption built
 * from the content type, and other entries wrap a ContentItemBean.
 */
package com.renvemex.neo.module.Mine.model;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.chad.library.adapter.base.entity.SectionEntity;

public class ContentItemListSectionItem extends SectionEntity<ContentItemBean> {
    private String mCountStr;
    private String mTitleStr;

    public ContentItemListSectionItem(boolean isHeader, ContentItemRealType type, String ageTitle, int count) {
        // The base header string is left empty because headers are shown through getTitleStr and
        // getCountStr.
        super(isHeader, "");
        mTitleStr = ageTitle + "类";

        // For example, Movie with count 3 gives "（已看3部）". A type other than Book, Movie or Shop
        // leaves the count null, and a null type throws on the enum switch.
        switch (type) {
            case Book:
                mCountStr = "（已读" + count + "本）";
                break;
            case Movie:
                mCountStr = "（已看" + count + "部）";
                break;
            case Shop:
                mCountStr = "（已去" + count + "个）";
                break;
        }
    }

    /**
     * Item entries leave both strings null.
     */
    public ContentItemListSectionItem(ContentItemBean contentItemBean) {
        super(contentItemBean);
    }

    public String getCountStr() {
        return mCountStr;
    }

    public String getTitleStr() {
        return mTitleStr;
    }
}
