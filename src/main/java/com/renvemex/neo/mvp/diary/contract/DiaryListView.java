package com.renvemex.neo.mvp.diary.contract;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;

import java.util.List;

/**
 * One page of diaries (followed users' or found by a search), or the failure of a page.
 */
public interface DiaryListView extends BaseView {
    /**
     * tip is the server's message, if any.
     */
    void onDataLoaded(List<DiaryBean> list, MetaDataBean metaData, String tip);

    /**
     * isErrorWhenLoad is false when the server reported the failure; its message has been toasted
     * then.
     */
    void onLoadFinished(boolean isErrorWhenLoad, String tip);
}
