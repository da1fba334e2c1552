/*
 * Requests a DiaryWrittenBean and passes it to an attached DiaryWrittenView; a server failure is
 * toasted whether or not the view is attached.
 */
package com.renvemex.neo.diary.mvp;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.DiaryWrittenBean;
import com.renvemex.basic.utils.ToastUtils;

public class DiaryWrittenPresenter extends BasePresenter<DiaryWrittenView> {

    public void loadDiaryWritten() {
        DiaryRequest.diaryWirtten(new RequestListener<DiaryWrittenBean, BmyResponse<DiaryWrittenBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, DiaryWrittenBean data, BmyResponse<DiaryWrittenBean> response) {
                // The data goes to the view without a null check, unlike the article, feed and
                // list presenters in this package.
                if (isAttachView()) {
                    getBaseView().showDiaryWritten(data);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                // Only the error text is used, since DiaryWrittenView declares no failure
                // callback, just showDiaryWritten.
                ToastUtils.showFailure(error);
            }

            @Override
            public void onError(ExceptionHandle handle) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
