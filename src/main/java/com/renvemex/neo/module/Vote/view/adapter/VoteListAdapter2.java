/*
 * Fills a compact vote row with the title, the comment count and the participation count. Only the
 * participation number goes through AppHelper.formatCount with the 万 unit before the 人参与 suffix is
 * added.
 */
package com.renvemex.neo.module.Vote.view.adapter;

import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteListAdapter2 extends BaseQuickAdapter<VoteBean, BaseViewHolder> {

    public VoteListAdapter2() {
        super(2131558777);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteBean item) {
        TextView vote_title = helper.getView(R.id.tv_title);
        TextView vote_count = helper.getView(R.id.vote_count);
        TextView vote_comment = helper.getView(R.id.vote_comment);
        vote_title.setText(item.getTitle());
        // The comment count is joined as it is, so 12 becomes 12人评论.
        vote_comment.setText(item.getCommentsCount() + "人评论");
        vote_count.setText(AppHelper.formatCount(item.getParticipation(), "万") + "人参与");
    }
}
