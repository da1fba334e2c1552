/*
 * Sends vote requests for the create and edit screen and routes their outcomes to VoteView. Each
 * request's disposable goes to addDisposable. Every callback checks isAttachView before using the
 * view, so replies that arrive after the screen is gone are dropped, apart from their toasts. Both
 * saves share one listener class, so create and update report success and failure the same way.
 */
package com.renvemex.neo.module.Vote.create;

import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteRequest;
import com.renvemex.neo.module.Vote.model.VoteRuleBean;

import java.util.HashMap;

/**
 * Loads the vote rule and saves a vote: submitVote creates one, updateVote changes an existing one.
 * Both saves answer through showVote, or showError after a toast.
 */
public class VotePresenter extends BasePresenter<VoteView> {

    /**
     * A failed rule load only leaves the rule text hidden.
     */
    public void loadVoteRule() {
        // Only onSuccess acts here; start, error, failure and finish are empty, and a null rule is
        // ignored too.
        addDisposable(VoteRequest.getVoteRule2(new RequestListener<VoteRuleBean, BmyResponse<VoteRuleBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, VoteRuleBean voteRuleBean, BmyResponse<VoteRuleBean> response) {
                if (voteRuleBean != null && isAttachView()) {
                    getBaseView().showVoteRule(voteRuleBean);
                }
            }

            @Override
            public void onError(ExceptionHandle exception) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    public void submitVote(HashMap<String, Object> params) {
        // Each call gets its own VoteSaveListener; as an inner class it uses this presenter's
        // isAttachView and getBaseView.
        addDisposable(VoteRequest.createVote2(params, new VoteSaveListener()));
    }

    public void updateVote(String voteId, HashMap<String, Object> params) {
        // Same flow as submitVote, but aimed at the existing vote identified by voteId.
        addDisposable(VoteRequest.updateVote2(voteId, params, new VoteSaveListener()));
    }

    private class VoteSaveListener implements RequestListener<VoteBean, BmyResponse<VoteBean>> {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int code, VoteBean voteBean, BmyResponse<VoteBean> response) {
            // A success without a vote is treated as a failure, with the server message if any.
            if (voteBean == null) {
                // An empty or missing message skips the toast, but the view still gets showError.
                if (!TextUtils.isEmpty(response.getMsg())) {
                    ToastUtils.showMessage(response.getMsg());
                }
                if (isAttachView()) {
                    getBaseView().showError();
                }
            } else if (isAttachView()) {
                getBaseView().showVote(voteBean);
            }
        }

        @Override
        public void onError(ExceptionHandle exception) {
            // The error is toasted even when the view is gone; only the showError call needs the
            // view.
            ToastUtils.showError(exception.getMsg());
            if (isAttachView()) {
                getBaseView().showError();
            }
        }

        @Override
        public void onFailed(int code, String msg) {
            // The server's failure message is toasted, and the code is not used.
            ToastUtils.showFailure(msg);
            if (isAttachView()) {
                getBaseView().showError();
            }
        }

        @Override
        public void onFinish() {

        }
    }
}
