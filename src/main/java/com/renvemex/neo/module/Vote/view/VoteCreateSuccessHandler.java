/*
 * Handles the two actions of the vote-created dialog for a VoteCreateActivity. The download action
 * shows a wait dialog, then asks ApiRequests for the vote's share snapshot through the activity's
 * presenter, and passes the loaded file to ShareHelper. The home action opens the vote tab at
 * index 0.
 */
package com.renvemex.neo.module.Vote.view;

import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ResourceLoadCallback;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.other.VoteCreateSuccessDialogView;
import com.renvemex.neo.util.ShareHelper;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

class VoteCreateSuccessHandler implements VoteCreateSuccessDialogView.VoteCreateSuccessListener {

    final VoteCreateActivity activity;

    VoteCreateSuccessHandler(VoteCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownload(VoteBean vote) {
        WaitDialog.H(BmyApp.getCurrentBaseActivity(), "加载中...")
                .A(true);

        // Both callback branches make the same TipDialog call first. Only the success branch goes
        // on to share, passing the vote and the file from the loaded ResourceBean, so a failed
        // load shares nothing.
        ApiRequests.loadVoteShareSnapshot((BasePresenter) activity.presenter, vote.getId(), new ResourceLoadCallback() {
            @Override
            public void onResourceLoaded(ResourceBean res) {
                TipDialog.y();
                ShareHelper.shareVote(vote, res.getFile());
            }

            @Override
            public void onResourceFailed() {
                TipDialog.y();
            }
        });
    }

    @Override
    public void onGoHome() {
        BmyApp.openVoteTab(0, activity.getContext());
    }
}
