/*
 * Callbacks ContentItemPresenter uses to show a loaded content item or a load error.
 */
package com.renvemex.neo.contentitem.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;

public interface ContentItemView extends BaseView {
    void showContentItem(ContentItemBean contentItemBean);
    
    void showError(boolean isRecoverableError, String error);
}
