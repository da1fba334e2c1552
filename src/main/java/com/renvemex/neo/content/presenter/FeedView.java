package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Mine.model.FeedBean;

import java.util.List;

/**
 * Callbacks for a feed screen: a page of feed entries with metadata, or an error flagged
 * recoverable or not.
 */
public interface FeedView extends BaseView {
    void showFeedsError(boolean recovery, String error);
    void showFeeds(List<FeedBean> feeds, MetaDataBean metadata);
}
