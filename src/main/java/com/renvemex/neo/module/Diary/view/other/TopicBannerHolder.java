/*
 * Shows one banner page as a two-column grid of topics. createView inflates the page and keeps its
 * RecyclerView. onBind builds a new TopicAdapter on each bind, wires item taps and gives the
 * adapter the page's topic list. A tapped topic opens DiaryTagOrEventActivity with that topic's
 * own event flag and id.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.neo.R;
import com.renvemex.neo.module.Diary.model.TopicBannerBean;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.module.Diary.view.adapter.TopicAdapter;
import com.zhpan.bannerview.holder.ViewHolder;

public class TopicBannerHolder implements ViewHolder<TopicBannerBean> {
    private RecyclerView topicList;
    private boolean isEvent;

    /**
     * isEvent only configures the adapter's display; navigation uses each TopicBean's own isEvent.
     */
    public TopicBannerHolder(boolean isEvent) {
        this.isEvent = isEvent;
    }

    @Override
    public View createView(ViewGroup container, Context context, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_topics, container, false);
        topicList = rootView.findViewById(R.id.topicList);
        return rootView;
    }

    @Override
    public void onBind(Context context, TopicBannerBean bannerBean, int position, int pageSize) {
        TopicAdapter adapter = new TopicAdapter(isEvent);
        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // The adapter's data is this same list, so the index matches; for example, tapping the
            // third cell gives i = 2 and opens getTopics().get(2).
            TopicBean topicBean = bannerBean.getTopics().get(i);
            DiaryTagOrEventActivity.start(context, topicBean.isEvent(), topicBean.getId());
        });
        // A span count of 2 places topics in rows of two, so five topics fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        topicList.setLayoutManager(layoutManager);
        topicList.setAdapter(adapter);
        adapter.setNewData(bannerBean.getTopics());
    }

}
