/*
 * Binds one row of the vote-or-topic list, where each wrapper item carries a vote or a topic. A
 * non-null vote wins, and its title, comment count and participation count are shown. Otherwise
 * the topic's name with a leading #, its diary count and its view count fill the same three text
 * views.
 */
package com.renvemex.neo.module.Home.view.adapter;

import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Home.model.HomeVoteTopicBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteTopicItemAdapter extends BaseQuickAdapter<HomeVoteTopicBean, BaseViewHolder> {

    public VoteTopicItemAdapter() {
        super(getLayoutId());
    }

    private static int getLayoutId() {
        return 2131558736;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeVoteTopicBean item) {
        TextView titleTextView = holder.getView(2131363490);
        TextView statTextView = holder.getView(R.id.tv_stat);
        TextView subStatTextView = holder.getView(R.id.tv_sub_stat);

        VoteBean voteBean = item.getVote();
        TopicBean topicBean = item.getTopic();
        // The vote is checked first, so a wrapper holding both shows the vote; the else branch
        // expects the topic to be present.
        if (voteBean != null) {
            titleTextView.setText(voteBean.getTitle());

            subStatTextView.setText(voteBean.getCommentsCount() + "人评论");
            // Participation goes through AppHelper.formatCount with the 万 unit before the suffix
            // is appended, while the comment count is printed as the raw number.
            statTextView.setText(AppHelper.formatCount(voteBean.getParticipation(), "万") + "人参与");
        } else {
            titleTextView.setText("# " + topicBean.getName());
            statTextView.setText(topicBean.getDiariesCount() + "篇内容");
            // The two stat views swap roles between kinds: for topics the main stat is the diary
            // count and the secondary one is the formatted view count.
            subStatTextView.setText(AppHelper.formatCount(topicBean.getViewsCount(), "万") + "人围观");
        }
    }
}
