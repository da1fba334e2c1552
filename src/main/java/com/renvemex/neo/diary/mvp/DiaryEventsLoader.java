/*
 * Loads one page of diary events on behalf of any BasePresenter, using a shared Counter as the
 * paging cursor. The static loadEvents binds the request to the given presenter's getRxLife(),
 * checks that presenter's attachment, and reports through an EventsCallback rather than a view.
 * The counter advances only after a successful delivery, so a failed or dropped response leaves
 * the same value to be requested again.
 */
package com.renvemex.neo.diary.mvp;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class DiaryEventsLoader extends BasePresenter<BaseView> {

    /**
     * Receives the loaded events with their paging metadata, or a bare failure signal without the
     * error text.
     */
    public interface EventsCallback {
        void onEventsLoaded(List<EventBean> diaryBookEventBeans, MetaDataBean metaDataBean);
        void onEventsFailed();
    }
    
    /**
     * With a null callback, results, failure toasts and the counter increment are all skipped.
     */
    public static void loadEvents(final BasePresenter presenter, final Counter counter, boolean isRefresh, final EventsCallback callback) {
        if (isRefresh) {
            counter.reset();
        }
        // The page size is fixed at 10. With isRefresh the counter is reset first, so the request
        // sends the reset value.
        DiaryRequest.getEvents(presenter.getRxLife(), counter.getValue(), 10, new RequestListener<List<EventBean>, BmyResponse<List<EventBean>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, List<EventBean> data, BmyResponse<List<EventBean>> response) {
                if (data == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else {
                    if (presenter.isAttachView()) {
                        if (callback != null) {
                            callback.onEventsLoaded(data, response.getMetadataBean());
                            // Incrementing after the callback means the next call asks for the
                            // following value; for example, a counter at 2 is sent as 2 and then
                            // moves to 3.
                            counter.increment();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
                if (presenter.isAttachView()) {
                    if (callback != null) {
                        callback.onEventsFailed();
                        ToastUtils.showFailure(error);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                if (presenter.isAttachView()) {
                    if (callback != null) {
                        callback.onEventsFailed();
                    }
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
