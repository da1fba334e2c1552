/*
 * Callbacks for a content-item detail screen. showDetail receives the whole list bean, two
 * separate lists of ContentItemListBean and the paging metadata. showLoadError reports a failed
 * load together with whether a retry should be offered.
 */
package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;

import java.util.List;

public interface ContentItemDetailView extends BaseView {
    void showDetail(ContentItemListAllBean bean, List<ContentItemListBean> itemsGVInfo, List<ContentItemListBean> relatedItemsGVInfo, MetaDataBean metaDataBean);

    void showLoadError(boolean isRetry, String errMsg);
}
