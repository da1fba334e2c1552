/*
 * Renders home sections that each hold a list of votes or a list of topics. Each section gets a
 * head icon and a title for its kind, plus a nested, non-scrolling list of wrapper items bound by
 * VoteTopicItemAdapter. A new nested adapter and layout manager are built on every bind, so nested
 * clicks always resolve against the current section's rows. Item clicks and the section's more
 * link go to a VoteTopicListener set by the owner; clicks before one is set are dropped.
 */
package com.renvemex.neo.module.Home.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Home.model.HomeVoteTopicBean;
import com.renvemex.neo.module.Home.model.HomeVoteTopicsBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VoteTopicsAdapter extends BaseQuickAdapter<HomeVoteTopicsBean, BaseViewHolder> {
    /**
     * Callbacks fired from nested rows and the more link; a row holding a vote goes to
     * onVoteClicked, and every other row goes to onTopicClicked.
     */
    public interface VoteTopicListener {

        void onVoteClicked(VoteBean voteBean);

        void onTopicClicked(TopicBean topicBean);

        void onMoreClicked();
    }

    /**
     * Read when a click happens, not when binding runs, so a listener set after rows are bound
     * still receives their clicks.
     */
    private VoteTopicListener listener;

    public VoteTopicsAdapter() {
        super(getLayoutId());
    }

    public void setOnHomeVoteTopicListener(VoteTopicListener listener) {
        this.listener = listener;
    }

    private static int getLayoutId() {
        return 2131558735;
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeVoteTopicsBean item) {
        ImageView headImageView = holder.getView(R.id.iv_head);
        TextView titleTextView = holder.getView(2131363590);
        ImageView moreImageView = holder.getView(R.id.iv_more);
        LinearLayout moreLayout = holder.getView(R.id.ll_more);
        RecyclerView listView = holder.getView(R.id.rv_list);

        // The one-element array gives the anonymous listener below a final reference through which
        // it reaches the adapter created for this bind.
        final VoteTopicItemAdapter[] adapter = {new VoteTopicItemAdapter()};
        adapter[0].setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // The position indexes the nested adapter's own data, which is the wrapper list
                // built further down from the section's votes or topics.
                HomeVoteTopicBean bean = adapter[0].getData().get(position);

                VoteBean voteBean = bean.getVote();
                TopicBean topicBean = bean.getTopic();

                if (listener != null) {
                    if (voteBean != null) {
                        listener.onVoteClicked(voteBean);
                    } else {
                        listener.onTopicClicked(topicBean);
                    }
                }
            }
        });

        // Vertical scrolling is turned off on the manager so the nested list does not scroll
        // inside the outer list that holds this section.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter[0]);

        if (item.isVote()) {
            headImageView.setImageDrawable(ResUtils.getDrawable(2131232766));
            titleTextView.setText("投票");
            // Each vote is wrapped with only its vote set, so the nested adapter and click handler
            // take the vote branch. A null or empty vote list skips setNewData and leaves the
            // fresh adapter without rows.
            List<HomeVoteTopicBean> voteTopicList = new ArrayList<>();
            if (!ArrayAndListUtils.isListEmpty(item.getVotes())) {
                for (VoteBean voteBean : item.getVotes()) {
                    HomeVoteTopicBean bean = new HomeVoteTopicBean();
                    bean.setVote(voteBean);
                    voteTopicList.add(bean);
                }
                adapter[0].setNewData(voteTopicList);
            }
        } else {
            // The more arrow is hidden for topic sections.
            VisibleUtils.setGONE(moreImageView);
            headImageView.setImageDrawable(ResUtils.getDrawable(2131232765));
            titleTextView.setText("话题");
            List<HomeVoteTopicBean> voteTopicList = new ArrayList<>();
            if (!ArrayAndListUtils.isListEmpty(item.getTopics())) {
                // Each topic is wrapped with the vote left unset, so these rows bind and click as
                // topics.
                for (TopicBean topicBean : item.getTopics()) {
                    HomeVoteTopicBean bean = new HomeVoteTopicBean();
                    bean.setTopic(topicBean);
                    voteTopicList.add(bean);
                }
                adapter[0].setNewData(voteTopicList);
            }
        }

        // The link is wired for both kinds, but the check means only vote sections report
        // onMoreClicked; taps on a topic section's link do nothing.
        moreLayout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (item.isVote() && listener != null) {
                    listener.onMoreClicked();
                }
            }
        });
    }
}
