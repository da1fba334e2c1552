/*
 * Callbacks for the done-items list: each page that loads, with its metadata, or a failed load.
 */
package com.renvemex.neo.business.mine.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

import java.util.List;

/**
 * One page of the content items a user has marked done, or the failure of a page.
 */
public interface ContentItemDoneView extends BaseView {
    /**
     * contentItems is never null when the call comes from ContentItemDonePresenter, which handles
     * a null list itself.
     */
    void onDataLoaded(List<ContentItemBean> contentItems, MetaDataBean metaData);

    /**
     * toastMsg is false when the server reported the failure; its message has been toasted then.
     */
    void onLoadFailed(boolean toastMsg, String msg);
}
