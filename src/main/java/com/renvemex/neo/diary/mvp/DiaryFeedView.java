/*
 * Callbacks shared by the feed and search loads; actionType carries the feed response message and
 * is null for search results.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

public interface DiaryFeedView extends BaseView {
    void showFeedDiaries(List<DiaryBean> diaryBeanList, MetaDataBean metaDataBean, String actionType);
    void showFeedError(boolean isReCoverable, String message);
}
