/*
 * Implemented by the event choosing screen. DiaryEventChoosePresenter calls onEventsLoaded for
 * each page and onLoadFailed when a page fails.
 */
package com.renvemex.neo.mvp.diary.presenter;

import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.EventBean;

import java.util.List;

/**
 * One page of events to choose from, or the failure of a page.
 */
public interface DiaryEventChooseView extends BaseView {
    void onEventsLoaded(List<EventBean> eventBeans, MetaDataBean metaDataBean);

    void onLoadFailed();
}
