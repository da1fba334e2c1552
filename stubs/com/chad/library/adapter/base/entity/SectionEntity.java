// Stand-in for BaseRecyclerViewAdapterHelper 2's SectionEntity (com.chad.library): a list item that is either a
// section header (with its text) or a content row (with its value), for BaseSectionQuickAdapter.
package com.chad.library.adapter.base.entity;

/**
 * Not Serializable here, unlike the library's class.
 */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
