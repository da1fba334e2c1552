/*
 * Adapter that shows each VoteBean in a VoteOptionListView, passing a BasePresenter along to it.
 */
package com.renvemex.neo.module.Article.view.component;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.other.VoteOptionListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteProvider extends BaseQuickAdapter<VoteBean, BaseViewHolder> {
    private BasePresenter baseListener;

    public static int getLayoutId() {
        return R.layout.item_article_content_vote;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteBean data) {
        bindItem(helper, data, this.baseListener);
    }

    /**
     * Static, so other lists can bind a vote row the same way with their own presenter.
     */
    public static void bindItem(BaseViewHolder helper, VoteBean data, BasePresenter listener) {
        VoteOptionListView voteOptionListView = (VoteOptionListView) helper.getView(R.id.vote_option_list);
        // The presenter is passed straight through to the option list; this class does nothing
        // else with it.
        voteOptionListView.bindData(data, true, listener);
    }

    protected VoteProvider() {
        super(0);
    }
}
