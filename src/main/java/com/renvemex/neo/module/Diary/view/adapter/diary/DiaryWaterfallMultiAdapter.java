/*
 * Mixes diaries, rankings and ads in one waterfall list by giving each item type a layout and
 * passing the bind to that content's static binder. The constructor registers type 1 for diaries,
 * 2 for rankings and 3 for ads, and convert dispatches on the same numbers. Width, home mode and
 * the two listeners are stored here and handed to the binders on every bind.
 */
package com.renvemex.neo.module.Diary.view.adapter.diary;

import com.renvemex.neo.module.Diary.model.DiaryWaterfallMultiItem;
import com.renvemex.neo.module.Ranking.view.adapter.RankingGroupProvider;
import com.renvemex.neo.module.Ranking.view.adapter.RankingGroupProvider.OnDiaryRankingListener;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiaryWaterfallMultiAdapter extends BaseMultiItemQuickAdapter<DiaryWaterfallMultiItem, BaseViewHolder> {

    private int itemWidth;
    private boolean homeMode;
    private DiarySimpleAdapter.DiaryItemListener diaryListener;
    private OnDiaryRankingListener rankingListener;

    // 条目类型：1 日记，2 榜单，3 广告
    public DiaryWaterfallMultiAdapter(int itemWidth, boolean homeMode) {
        // Starts with no data, to be filled later; each type's layout comes from its binder's
        // getLayoutId so layouts and binders stay paired.
        super(null);
        this.itemWidth = itemWidth;
        this.homeMode = homeMode;
        addItemType(1, DiarySimpleAdapter.getLayoutId());
        addItemType(2, RankingGroupProvider.getLayoutId());
        addItemType(3, AdvertisementAdapter.getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryWaterfallMultiItem item) {
        // An item whose type is not 1, 2 or 3 is left unbound.
        if (item.getItemType() == 1) {
            DiarySimpleAdapter.bindItem(helper, item.getSimpleDiaryBean(), mContext, itemWidth, homeMode, diaryListener);
        }else if (item.getItemType() == 2) {
            RankingGroupProvider.bindView(helper, item.getRankingMainBean(), mContext, rankingListener);
        }else if (item.getItemType() == 3) {
            AdvertisementAdapter.bindAdvertisement(helper, item.getAdvertisementBean());
        }
    }

    /**
     * Read on each bind and captured by the binders' click handlers, so set the listeners before
     * data arrives; rows already bound keep the old listener.
     */
    public void setDiaryListener(DiarySimpleAdapter.DiaryItemListener listener) {
        this.diaryListener = listener;
    }

    public void setOnDiaryRankingAdapterListener(OnDiaryRankingListener listener) {
        this.rankingListener = listener;
    }
}
