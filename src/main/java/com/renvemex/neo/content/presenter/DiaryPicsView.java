/*
 * Callbacks for diary pictures: a page grouped by day with paging metadata, and a failed load with
 * a retry flag and an optional message.
 */
package com.renvemex.neo.content.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;

import java.util.List;

public interface DiaryPicsView extends BaseView {
    void showDiaryPics(List<DiaryResourceListBean> diaryResourceListBeans, MetaDataBean metaDataBean);

    void showLoadError(boolean isRetry, String errMsg);
}
