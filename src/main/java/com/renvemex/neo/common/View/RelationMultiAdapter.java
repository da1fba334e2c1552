/*
 * List adapter over RelationMultiItem with several view types. Types 1, 2 and 3 all inflate the
 * layout that ContentItemSingleAdapter supplies. convert binds content only for type 3, by handing
 * the related bean's content item to ContentItemSingleAdapter.bindItem, so types 1 and 2 keep the
 * layout as inflated.
 */
package com.renvemex.neo.common.View;

import com.renvemex.neo.common.Bean.RelationMultiItem;
import com.renvemex.neo.module.ContentItem.view.adapter.ContentItemSingleAdapter;
import com.renvemex.neo.module.Diary.model.DiaryRelatedContentBean;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RelationMultiAdapter extends BaseMultiItemQuickAdapter<RelationMultiItem, BaseViewHolder> {

    public RelationMultiAdapter() {
        // Passing null as the initial list makes the base adapter start empty until data is
        // supplied.
        super(null);
        addItemType(1, ContentItemSingleAdapter.getLayoutResId());
        addItemType(2, ContentItemSingleAdapter.getLayoutResId());
        addItemType(3, ContentItemSingleAdapter.getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, RelationMultiItem item) {
        DiaryRelatedContentBean t = item.getRelationBean();
        // Any type value other than 3 leaves the row unbound.
        switch (item.getItemType()) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                ContentItemSingleAdapter.bindItem(helper, t.getContentItem());
                break;
            default:
                break;
        }
    }
}
