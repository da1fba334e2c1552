/*
 * Callbacks for user messages: a page of messages with its paging metadata, and a failed load with
 * a retry flag and an optional message.
 */
package com.renvemex.neo.contract;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Message.model.UserMessageBean;

import java.util.List;

public interface UserMessageView extends BaseView {
    void showUserMessages(List<UserMessageBean> list, MetaDataBean metaDataBean);

    void showLoadError(boolean isRetry, String errMsg);
}
