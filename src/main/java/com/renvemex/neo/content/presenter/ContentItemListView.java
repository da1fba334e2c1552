/*
 * Callbacks that ContentItemPresenter drives: the initial data with its page title, the outcome of
 * creating a list, and the item ids of an existing list, each with its own error method.
 */
package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;

import java.util.List;

public interface ContentItemListView extends BaseView {
    void showInitData(List<ContentItemListBean> list, String pageTitle);

    void onInitError(boolean isRetry, String errMsg);

    void onCreateSuccess();

    void onCreateFailed();

    void showItemIds(List<String> list);

    void onDetailError(boolean isRetry, String errMsg);
}
