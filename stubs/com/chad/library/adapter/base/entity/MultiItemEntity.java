// Stand-in for BaseRecyclerViewAdapterHelper 2's MultiItemEntity (com.chad.library): a list item that names
// its own view type, for BaseMultiItemQuickAdapter. Written from the app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
