/*
 * Reports loaded vote beans with a metadata bean, or a failure with a blocking-view flag and an
 * error message.
 */
package com.renvemex.neo.common.Other;

import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.List;

public interface VoteListCallback {
    void onVotesLoaded(List<VoteBean> voteBeans, MetaDataBean metaData);
    void onRequestFailed(boolean showBlockingView, String errorMsg);
}
