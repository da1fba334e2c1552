// Stand-in for BaseRecyclerViewAdapterHelper 2's BaseSectionMultiItemQuickAdapter (com.chad.library): section
// headers bound through convertHead() with their own layout, content rows with the layout registered
// (addItemType) for their view type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

/**
 * A view type never registered with addItemType gets layout 0 from the SparseIntArray in
 * getItemLayoutId; the library's adapter looks it up with its own not-found default instead.
 */
public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private static final int SECTION_HEADER_VIEW = 0x00000444;
    private final SparseIntArray layouts = new SparseIntArray();
    private final int mSectionHeadResId;

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(data);
        mSectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return viewType == SECTION_HEADER_VIEW ? mSectionHeadResId : layouts.get(viewType);
    }

    @Override
    boolean isFullSpanType(int viewType) {
        return viewType == SECTION_HEADER_VIEW || super.isFullSpanType(viewType);
    }

    @Override
    void bindItem(K holder, T item) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            convertHead(holder, item);
        } else {
            convert(holder, item);
        }
    }
}
