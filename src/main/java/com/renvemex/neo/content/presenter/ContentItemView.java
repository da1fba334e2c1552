/*
 * Callbacks for a screen showing content items with their response metadata, or an error flagged
 * recoverable or not.
 */
package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.List;

public interface ContentItemView extends BaseView {
    void showError(boolean recovery, String error);
    void showItems(List<ContentItemBean> items, MetaDataBean metadata);
}
