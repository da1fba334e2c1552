/*
 * Separate callback pairs for the main list and the load-more list, so DiaryListPresenter can
 * route results and errors by its loadMore flag.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

public interface DiaryListView extends BaseView {
    void showDiaries(List<DiaryBean> diaryBeanList, MetaDataBean metaDataBean);
    
    void showMoreDiaries(List<DiaryBean> diaryBeanList, MetaDataBean metaDataBean);

    void showListError(boolean isReCoverable, String message);

    void showMoreError(boolean isReCoverable, String message);
}
