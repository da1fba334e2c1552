/*
 * Row model for SearchAggregateAdapter: the header constructor makes a section title row, and the
 * content constructor makes an IMG or WORD row that carries one AggregateContent.
 */
package com.renvemex.neo.common.View.SearchAggregate;

import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateContent;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateDetail;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

class SearchAggregateItem extends SectionMultiEntity<AggregateDetail> implements MultiItemEntity {
    public static final int IMG = 1;
    public static final int WORD = 2;

    private AggregateContent mContentBean;
    private int mItemType;

    public AggregateContent getContentBean() {
        return mContentBean;
    }

    public SearchAggregateItem(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Passing null to the section base makes this a non-header row; the adapter reads mItemType to
     * pick a layout and mContentBean to fill it.
     */
    public SearchAggregateItem(AggregateContent object, int itemType) {
        super(null);

        mItemType = itemType;
        mContentBean = object;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
