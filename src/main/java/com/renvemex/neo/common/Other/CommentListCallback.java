/*
 * Returns loaded comment beans with a metadata bean; the failure method carries no flag or
 * message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.http.MetaDataBean;

import java.util.List;

public interface CommentListCallback {
    void onCommentsLoaded(List<CommentBean> commentBeanList, MetaDataBean metaDataBean);
    void onCommentsFailed();
}
