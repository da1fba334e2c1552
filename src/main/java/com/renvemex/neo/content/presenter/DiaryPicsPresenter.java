/*
 * Loads a page of diary resources for a growthRecords value and shows them through DiaryPicsView,
 * grouped by calendar day. loadDiaryPics moves the page counter before the request: 1 when
 * showLoading is true, otherwise one more. On success it passes the list through groupByDay before
 * calling showDiaryPics. Both error paths step the counter back by one while a view is attached.
 * groupByDay reads only its argument and the formatted dates.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryPicsPresenter extends BasePresenter<DiaryPicsView> {

    // Groups consecutive resources by creation day; stops at the first resource without a diary
    private List<DiaryResourceListBean> groupByDay(List<DiaryResourceBean> diaryPics) {
        String lastYear = "";
        String lastMonth = "";
        String lastDay = "";
        List<DiaryResourceListBean> diaryResourceListBeans = new ArrayList<>();
        DiaryResourceListBean diaryResourceListBean = new DiaryResourceListBean();
        for (DiaryResourceBean diaryResourceBean : diaryPics) {
            DiaryBean diaryBean = diaryResourceBean.getDiary();
            if (diaryBean != null) {
                // Year, month and day are each formatted separately from the same createdAt
                // string.
                String nowYear = TimerUtils.getStringFromUTCString("yyyy", diaryBean.getCreatedAt());
                String nowMonth = TimerUtils.getStringFromUTCString("MM", diaryBean.getCreatedAt());
                String nowDay = TimerUtils.getStringFromUTCString("dd", diaryBean.getCreatedAt());
                // A resource joins the open group only when all three parts equal the previous
                // resource's; a day seen earlier but not adjacent starts a fresh group. For
                // example, dates 5 Mar, 5 Mar, 4 Mar, 5 Mar produce three groups holding 2, 1 and
                // 1 resources.
                if (!lastYear.equals(nowYear) || !lastMonth.equals(nowMonth) || !lastDay.equals(nowDay)) {
                    diaryResourceListBean = new DiaryResourceListBean();
                    diaryResourceListBean.setYear(nowYear);
                    diaryResourceListBean.setMonth(nowMonth);
                    diaryResourceListBean.setDay(nowDay);
                    diaryResourceListBean.getList().add(diaryResourceBean);

                    // The group is added to the result as soon as it opens, so later resources
                    // appended through the else branch land in the same added object.
                    diaryResourceListBeans.add(diaryResourceListBean);

                    lastYear = nowYear;
                    lastMonth = nowMonth;
                    lastDay = nowDay;
                } else {
                    diaryResourceListBean.getList().add(diaryResourceBean);
                }
            } else {
                // Every resource after the first one without a diary is left out, even if later
                // ones have diaries; an empty input returns an empty list.
                break;
            }
        }

        return diaryResourceListBeans;
    }

    /**
     * One-based page of the last request, shared between calls; starts at 1.
     */
    private int page = 1;

    public void loadDiaryPics(final boolean showLoading, String growthRecords) {
        if (showLoading) {
            page = 1;
        } else {
            page += 1;
        }

        addDisposable(DiaryRequest.getDiaryPics(growthRecords, null, null, null, page, new RequestListener<List<DiaryResourceBean>, BmyResponse<List<DiaryResourceBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryResourceBean> list, BmyResponse<List<DiaryResourceBean>> response) {
                if (list != null) {
                    if (isAttachView()) {
                        List<DiaryResourceListBean> diaryResourceListBeans = groupByDay(list);
                        // The metadata passed along describes the ungrouped page, not the number
                        // of day groups.
                        getBaseView().showDiaryPics(diaryResourceListBeans, response.getMetadataBean());
                    }
                } else {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showMessage(response.getMsg());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean isReCoverError = AppHelper.isRecoverableError(e);
                if (isAttachView()) {
                    // A failed load-more from page 2 to 3 returns the counter to 2; a failed first
                    // load leaves it at 0, so the next load-more asks for page 1.
                    page--;
                    getBaseView().showLoadError(isReCoverError, e.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                // Toasted even when detached; the view gets no message and a non-retry flag.
                ToastUtils.showError(errMsg);
                if (isAttachView()) {
                    page--;
                    getBaseView().showLoadError(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }
}
