/*
 * Loads pages of feed entries for a user, limited to a fixed set of types. loadFeeds builds the
 * type list and hands it to fetchFeeds. fetchFeeds moves the page counter before each request and
 * moves it back when the request errors or fails. The next load-more then asks for the same page
 * again. Results go to the attached view with their metadata.
 */
package com.renvemex.neo.content.presenter;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Mine.model.FeedBean;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.basic.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenter extends BasePresenter<FeedView> {

    /**
     * Page number of the latest request; starts at 1 and is kept across calls.
     */
    private int page = 1;

    private void fetchFeeds(boolean refresh, List<String> types, String userId) {
        if (refresh) {
            page = 1;
        } else {
            page++;
        }

        addDisposable(MineRequest.getFeeds(page, types, userId, new RequestListener<List<FeedBean>, BmyResponse<List<FeedBean>>>() {
            @Override
            public void onSuccess(int code, List<FeedBean> data, BmyResponse<List<FeedBean>> rep) {
                if (data == null) {
                    if (!TextUtils.isEmpty(rep.getMsg())) ToastUtils.showToast(rep.getMsg());
                    return;
                }

                if (!isAttachView()) return;
                getBaseView().showFeeds(data, rep.getMetadataBean());
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(ExceptionHandle e) {
                boolean recovery = AppHelper.isRecoverableError(e);
                if (!isAttachView()) return;
                // The counter steps back only while a view is attached. From page 3, a load-more
                // asks for 4 and a failure returns it to 3. A failed refresh leaves 0, so the next
                // load-more asks for 1.
                page-=1;
                getBaseView().showFeedsError(recovery, e.getMsg());
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast comes before the attach check, so it appears even with no view
                // attached; the view gets a null message.
                ToastUtils.showErrorToast(msg);
                if (!isAttachView()) return;
                page-=1;
                getBaseView().showFeedsError(false, null);
            }
        }));
    }

    public void loadFeeds(boolean refresh, String userId) {
        List<String> types = new ArrayList<>();
        types.add("Diary");
        types.add("Book");
        types.add("Movie");
        types.add("Shop");
        types.add("VoteActivity");

        fetchFeeds(refresh, types, userId);
    }
}
