/*
 * Shows a mixed list of content cards and advertisements built from ContentItemWrapper entries.
 * The constructor registers type 1 with the card layout and type 2 with the advertisement layout.
 * convert sends each wrapper to the matching static binder along with the settings given at
 * construction. Passing null to the library constructor starts the adapter with an empty list that
 * is filled later.
 */
package com.renvemex.neo.module.ContentItem.view.adapter;

import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 内容项，广告的 Adapter ，替自定义的 ContentItemWrapper 选类型
 */
public class MultiTypeContentItemAdapter extends BaseMultiItemQuickAdapter<ContentItemWrapper, BaseViewHolder> {

    private ContentItemRealType realType;
    private boolean showBadge;
    private int width;

    public MultiTypeContentItemAdapter(ContentItemRealType realType, boolean showBadge, int width) {
        super(null);

        this.realType = realType;
        this.showBadge = showBadge;
        this.width = width;

        // These type numbers must match what ContentItemWrapper.getItemType returns.
        addItemType(1, ContentItemCardAdapter.getLayoutResId());
        addItemType(2, AdvertisementCellAdapter.getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentItemWrapper item) {
        // Types other than 1 and 2 are left unbound.
        if (item.getItemType() == 1) {
            ContentItemCardAdapter.bindCard(helper, item.getContentItem(), showBadge, width);
        } else if (item.getItemType() == 2) {
            AdvertisementCellAdapter.bindAd(helper, item.getAdvertisement(), realType, width);
        }
    }
}
