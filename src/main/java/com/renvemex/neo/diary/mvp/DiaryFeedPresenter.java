/*
 * Pages through two diary lists, a followed-diaries feed and a keyword search, and delivers both
 * to the same DiaryFeedView methods. Each list keeps its own page counter, which is advanced
 * before the request and rolled back on failure, so a failed load more can be retried for the same
 * page. Requests are registered with addDisposable. Server failures are toasted and reported as
 * non-recoverable; transport errors take their flag from AppHelper.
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

public class DiaryFeedPresenter extends BasePresenter<DiaryFeedView> {

    /**
     * Next page for the feed and for the search, both starting at 1; they are independent, so a
     * search does not move the feed position.
     */
    private int feedPage = 1;
    private int searchPage = 1;

    /**
     * A refresh restarts at page 1; otherwise the page is advanced first. For example, after pages
     * 1 and 2, a load more requests page 3 with 20 items, and on failure feedPage drops back to 2.
     */
    public void loadFeedDiaries(boolean isRefresh, Integer diaryType) {
        if (isRefresh) {
            feedPage = 1;
        } else {
            feedPage++;
        }
        addDisposable(DiaryRequest.followDiaries(feedPage, 20, diaryType, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBean> diaries, BmyResponse<List<DiaryBean>> response) {
                if (diaries == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                } else if (isAttachView()) {
                    // The response message is passed as the third argument, whereas searchDiaries
                    // passes null there.
                    getBaseView().showFeedDiaries(diaries, response.getMetadataBean(), response.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showFailure(error);
                if (isAttachView()) {
                    // The rollback sits inside the attach check, so it only happens while a view
                    // is attached.
                    feedPage--;
                    getBaseView().showFeedError(false, error);
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                boolean canRecove = AppHelper.isRecoverableError(handle);
                if (isAttachView()) {
                    feedPage--;
                    getBaseView().showFeedError(canRecove, handle.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    public void searchDiaries(boolean isRefresh, String key) {
        if (isRefresh) {
            searchPage = 1;
        } else {
            searchPage++;
        }
        // Search pages hold 10 items, half the feed's 20, and the key is passed through as given.
        addDisposable(DiaryRequest.searchDiaries(key, searchPage, 10, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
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
                    getBaseView().showFeedDiaries(data, response.getMetadataBean(), null);
                }
            }

            @Override
            public void onFailed(int code, String error) {
                ToastUtils.showFailure(error);
                if (isAttachView()) {
                    searchPage--;
                    getBaseView().showFeedError(false, error);
                }
            }

            @Override
            public void onError(ExceptionHandle handle) {
                boolean canRecove = AppHelper.isRecoverableError(handle);
                if (isAttachView()) {
                    searchPage--;
                    getBaseView().showFeedError(canRecove, handle.getMsg());
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
