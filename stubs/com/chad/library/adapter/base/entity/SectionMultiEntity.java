// Stand-in for BaseRecyclerViewAdapterHelper 2's SectionMultiEntity (com.chad.library): a section header or a
// content row whose view type it names itself, for BaseSectionMultiItemQuickAdapter.
package com.chad.library.adapter.base.entity;

public abstract class SectionMultiEntity<T> extends SectionEntity<T> implements MultiItemEntity {

    public SectionMultiEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionMultiEntity(T t) {
        super(t);
    }
}
