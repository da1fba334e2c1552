/*
 * Shows a feed entry that refers to a vote: the time, the action text, the vote title and its
 * options joined into one line. A tap on the container forwards the vote to the feed listener's
 * onVoteClick. The static bindFeed does the binding so other adapters can reuse it with their own
 * holder and listener, and convert calls it with the listener set through setOnFeedVoteListener.
 */
package com.renvemex.neo.module.Vote.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.module.Mine.model.FeedBean;
import com.renvemex.neo.module.Mine.view.adapter.FeedAdapter;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteViewHelper extends BaseQuickAdapter<FeedBean, BaseViewHolder> {

    private FeedAdapter.OnFeedListener voteListener;

    public VoteViewHelper(){
        super(getLayoutId());
    }

    /**
     * This method is static so it can supply the layout id inside the super constructor call,
     * where instance methods are not allowed.
     */
    public static int getLayoutId(){
        return 2131558776;
    }

    public static void bindFeed(BaseViewHolder holder, FeedBean bean, FeedAdapter.OnFeedListener listener){
        LinearLayout ll_container = holder.getView(R.id.ll_container);
        TextView tv_created_at = holder.getView(R.id.tv_created_at);
        TextView tv_action = holder.getView(R.id.tv_action);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_options = holder.getView(R.id.tv_options);

        tv_created_at.setText(bean.getCreatedAtText2());
        tv_action.setText(bean.getActionStr());

        VoteBean vote = bean.getVote();
        // With no vote, the title and options are left as they were, and a tap forwards a null
        // vote.
        if(vote != null){
            tv_title.setText(vote.getTitle());
            StringBuilder sb = new StringBuilder();
            // Each option is wrapped in 【】, and a separator is added only once the builder is
            // non-empty, so options A and B give 【A】 / 【B】.
            for(VoteOptionBean option : vote.getOptions()){
                if(!TextUtils.isEmpty(sb)){
                    sb.append(" / ");
                }
                sb.append("【" + option.getContent() + "】");
            }
            tv_options.setText(sb);
        }

        ll_container.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The listener is captured at bind time, so a listener set later applies only to
                // rows bound after that.
                if(listener != null){
                    listener.onVoteClick(bean.getVote());
                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedBean bean) {
        bindFeed(holder, bean, voteListener);
    }

    public void setOnFeedVoteListener(FeedAdapter.OnFeedListener listener){
        voteListener = listener;
    }
}
