/*
 * Wraps a DiaryRelatedContentBean as a list entry for the adapter library's MultiItemEntity,
 * mapping the bean's category to one of three view-type constants.
 */
package com.renvemex.neo.common.Bean;

import com.renvemex.neo.module.Diary.model.DiaryRelatedContentBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RelationMultiItem implements MultiItemEntity {

    public static final int RELATION_TYPE_ARTICLE = 1;
    public static final int RELATION_TYPE_PRODUCT = 2;
    public static final int RELATION_TYPE_CONTENTITEM = 3;
    private DiaryRelatedContentBean mRelationBean;

    public RelationMultiItem(DiaryRelatedContentBean type) {
        this.mRelationBean = type;
    }

    @Override
    public int getItemType() {
        // Article maps to 1 and Product to 2; every other category maps to 3. A null bean or a
        // null category throws NullPointerException, because switching on a null enum does.
        switch (mRelationBean.getCategory()) {

            case Article:
                return RELATION_TYPE_ARTICLE;

            case Product:
                return RELATION_TYPE_PRODUCT;

            default:
                return RELATION_TYPE_CONTENTITEM;

        }
    }

    public DiaryRelatedContentBean getRelationBean() {
        return mRelationBean;
    }
}
