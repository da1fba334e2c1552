/*
 * Pages through diaries filtered by keyword, type, privacy, order and sort, and tracks two
 * cursors: page for the main list and morePage for the load-more list. The loadMore flag picks the
 * cursor, the -1 or 1 value sent with the request, and which pair of view callbacks receives
 * results or errors. A failed load rolls the chosen cursor back while the view is attached.
 */
package com.renvemex.neo.diary.mvp;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.List;

public class DiaryListPresenter extends BasePresenter<DiaryListView> {

    /**
     * Both cursors start at 1 and are reset together on refresh.
     */
    private int page = 1;
    private int morePage = 1;

    /**
     * isRefresh is checked before loadMore. With both true, both cursors go to 1, the request
     * sends -1 with page 1, and the result goes to showMoreDiaries. Without a refresh, page 2 with
     * loadMore false gives page 3.
     */
    public void loadDiaries(boolean isRefresh, String keyword, String type, boolean includePrivate, int order, int sort, boolean loadMore) {
        if (isRefresh) {
            page = 1;
            morePage = 1;
        } else if (loadMore) {
            morePage++;
        } else {
            page += 1;
        }
        // The page size is fixed at 20.
        addDisposable(DiaryRequest.newDiaryBookDiaries(keyword, type, includePrivate, order, sort, loadMore ? -1 : 1, loadMore ? morePage : page, 20, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBean> data, BmyResponse<List<DiaryBean>> response) {
                if (data == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if (isAttachView()) {
                    if (loadMore) {
                        getBaseView().showMoreDiaries(data, response.getMetadataBean());
                    } else {
                        getBaseView().showDiaries(data, response.getMetadataBean());
                    }
                }
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showFailure(error);
                if (isAttachView()) {
                    if (loadMore) {
                        morePage--;
                        // The error text is only toasted; the view receives null as its message.
                        getBaseView().showMoreError(false, null);
                    } else {
                        page--;
                        getBaseView().showListError(false, null);
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                boolean canRecove = AppHelper.isRecoverableError(handle);
                if (isAttachView()) {
                    if (loadMore) {
                        morePage--;
                        getBaseView().showMoreError(canRecove, handle.getMsg());
                    } else {
                        page--;
                        getBaseView().showListError(canRecove, handle.getMsg());
                    }
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
