/*
 * Wraps a UserMessageBean with an item-type code so the multi-type list adapter can choose a row
 * layout. The code usually comes from UserMessageBean.getMessageMultiItemType.
 */
package com.renvemex.neo.module.Message.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MessageMultiItem implements MultiItemEntity {

    public static final int MESSAGE_TYPE_LIKE = 3;
    public static final int MESSAGE_TYPE_COMMENT = 1;
    public static final int MESSAGE_TYPE_FOLLOW = 2;

    /**
     * Item type for actions without a mapped layout.
     */
    public static final int NULL = 0;

    private int mItemType;
    private UserMessageBean mMessageBean;

    public MessageMultiItem(int itemType, UserMessageBean messageBean) {
        mItemType = itemType;
        mMessageBean = messageBean;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public UserMessageBean getMessageBean() {
        return mMessageBean;
    }
}
