/*
 * Shows one titled section of rankings that holds its own nested list. bindView sets the title
 * from the section's alias and builds a fresh RankingMultiAdapter with a LinearLayoutManager. It
 * wraps each FeedItemBean in a FeedItemWrapper, whose item type lets that adapter pick a layout
 * per item. A tap on any inner item is reported as a tap on the whole section.
 */
package com.renvemex.neo.module.Ranking.view.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedItemWrapper;
import com.renvemex.neo.feed.FeedSectionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RankingGroupProvider extends BaseQuickAdapter<FeedSectionBean, BaseViewHolder> {

    /**
     * Passed into bindView on each convert and captured by the nested adapter's click lambda.
     */
    private OnDiaryRankingListener listener;

    public RankingGroupProvider() {
        super(getLayoutId());
    }

    public static int getLayoutId() {
        return 2131558708;
    }

    public interface OnDiaryRankingListener {
        void onDiaryClick(FeedSectionBean feedSectionBean);
    }

    public static void bindView(BaseViewHolder helper, FeedSectionBean feedSectionBean, Context context, OnDiaryRankingListener listener) {
        TextView ranking_group_title = helper.getView(R.id.ranking_group_title);
        RecyclerView ranking_group_recycler_view = helper.getView(R.id.ranking_group_recycler_view);

        ranking_group_title.setText(feedSectionBean.getAlias());

        RankingMultiAdapter adapter = new RankingMultiAdapter();
        // The inner position is ignored: every item in a section reports the same FeedSectionBean.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (listener != null) {
                listener.onDiaryClick(feedSectionBean);
            }
        });

        /// 设置
        ranking_group_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        // A new adapter and layout manager are attached on every bind, so a recycled holder does
        // not keep the previous section's items.
        ranking_group_recycler_view.setAdapter(adapter);

        // When the section has no items, setNewData is skipped and the fresh adapter stays without
        // data.
        if (!ArrayAndListUtils.isListEmpty(feedSectionBean.getData())) {
            List<FeedItemWrapper> list = new ArrayList<>();
            for (FeedItemBean bean : feedSectionBean.getData()) {
                list.add(new FeedItemWrapper(bean));
            }
            adapter.setNewData(list);
        }
        /// 设置
    }

    @Override
    protected void convert(BaseViewHolder holder, FeedSectionBean data) {
        bindView(holder, data, mContext, listener);
    }

    public void setOnDiaryRankingAdapterListener(OnDiaryRankingListener listener) {
        this.listener = listener;
    }
}
