/*
 * Hands this presenter, its own Counter and the reload flag to DiaryEventsLoader, then passes each
 * outcome to the view: a page of events with its metadata, or a failure. The Counter lives as long
 * as the presenter, so successive calls carry on from the last page.
 */
package com.renvemex.neo.mvp.diary.presenter;

import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.diary.mvp.DiaryEventsLoader;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Diary.model.EventBean;

import java.util.List;

/**
 * Pages through the events through DiaryEventsLoader, which keeps the page in the counter.
 */
public class DiaryEventChoosePresenter extends BasePresenter<DiaryEventChooseView> {

    private final Counter counter = new Counter();

    public void loadEvents(boolean isReload) {
        DiaryEventsLoader.loadEvents(this, counter, isReload, new DiaryEventsLoader.EventsCallback() {
            @Override
            public void onEventsLoaded(List<EventBean> eventBeans, MetaDataBean metaDataBean) {
                getBaseView().onEventsLoaded(eventBeans, metaDataBean);
            }

            @Override
            public void onEventsFailed() {
                getBaseView().onLoadFailed();
            }
        });
    }
}
