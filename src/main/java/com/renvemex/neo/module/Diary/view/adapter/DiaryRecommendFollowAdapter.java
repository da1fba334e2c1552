/*
 * Binds one row whose data is a whole list of recommended accounts: a three-column grid of account
 * cards, a header and a "more" link. convert passes the row to the static bindRecommendFollows,
 * which can also bind any holder that has the same views. Card taps open that account's home page,
 * and header and "more" taps go to the optional listener.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiaryRecommendFollowAdapter extends BaseQuickAdapter<List<DiaryRecommendFollowBean>, BaseViewHolder> {

    /**
     * Presenter handed to each inner card adapter, which uses it to send follow requests.
     */
    private BasePresenter baseView;
    /**
     * Optional listener. Each bind captures the value it has at that moment, so rows bound before
     * the setter is called keep a null listener until they are bound again.
     */
    private OnRecommendFollowListener followListener;
    public interface OnRecommendFollowListener {
        void onHeaderClick();
        void onMoreClick();
    }

    public void setOnRecommendFollowListener(OnRecommendFollowListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Each call builds a new card adapter and replaces the grid's layout manager and adapter, so a
     * recycled row is rebuilt from the given list alone.
     */
    public static void bindRecommendFollows(BaseViewHolder helper, List<DiaryRecommendFollowBean> follows, Context context, BasePresenter presenter, OnRecommendFollowListener listener) {
        LinearLayout llHeader = helper.getView(R.id.ll_header);
        TextView tvMore = helper.getView(R.id.tv_more);
        RecyclerView rv = helper.getView(R.id.rv);

        BaseQuickAdapter<DiaryRecommendFollowBean, BaseViewHolder> itemAdapter = new DiaryRecommendFollowItemAdapter(presenter, false);
        itemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is looked up in the same list that is given to setNewData below, so
                // index n opens the nth account's home page.
                DiaryRecommendFollowBean bean = follows.get(position);
                AppHelper.openHomePage(bean.getId());
            }
        });

        rv.setLayoutManager(new GridLayoutManager(context, 3));
        rv.setAdapter(itemAdapter);
        itemAdapter.setNewData(follows);

        llHeader.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                // Taps are ignored when no listener is set.
                if (listener != null) listener.onHeaderClick();
            }
        });
        tvMore.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View view) {
                if (listener != null) listener.onMoreClick();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, List<DiaryRecommendFollowBean> data) {
        // mContext comes from the base adapter and is needed to build the grid layout manager.
        bindRecommendFollows(helper, data, mContext, baseView, followListener);
    }

    public static int getLayoutResId() {
        return 2131558757;
    }

    protected DiaryRecommendFollowAdapter(BasePresenter baseView) {
        super(getLayoutResId());
        this.baseView = baseView;
    }
}
