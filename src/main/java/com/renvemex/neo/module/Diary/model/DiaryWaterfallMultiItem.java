/*
 * Wraps one of three beans as a row of a mixed waterfall list. Each constructor fills exactly one
 * field, and getItemType reports which one by checking them in a fixed order.
 */
package com.renvemex.neo.module.Diary.model;

import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DiaryWaterfallMultiItem implements MultiItemEntity {
    public static final int TYPE_DIARY = 1;
    public static final int TYPE_RANKING = 2;
    public static final int TYPE_ADVERTISEMENT = 3;

    private SimpleDiaryBean mSimpleDiaryBean;
    private FeedSectionBean mRankingMainBean;
    private AdvertisementBean mAdvertisementBean;

    public DiaryWaterfallMultiItem(SimpleDiaryBean simpleDiaryBean) {
        mSimpleDiaryBean = simpleDiaryBean;
    }

    public DiaryWaterfallMultiItem(FeedSectionBean rankingMainBean) {
        mRankingMainBean = rankingMainBean;
    }

    public DiaryWaterfallMultiItem(AdvertisementBean advertisementBean) {
        mAdvertisementBean = advertisementBean;
    }

    public AdvertisementBean getAdvertisementBean() {
        return mAdvertisementBean;
    }

    @Override
    public int getItemType() {
        // The order would only matter if several fields were set, which the constructors never do.
        // A null bean passed to any constructor falls through to TYPE_DIARY, so a diary-typed row
        // may carry a null SimpleDiaryBean.
        if (mSimpleDiaryBean != null) {
            return TYPE_DIARY;
        } else if (mRankingMainBean != null) {
            return TYPE_RANKING;
        } else if (mAdvertisementBean != null) {
            return TYPE_ADVERTISEMENT;
        }
        return TYPE_DIARY;
    }

    public FeedSectionBean getRankingMainBean() {
        return mRankingMainBean;
    }

    public SimpleDiaryBean getSimpleDiaryBean() {
        return mSimpleDiaryBean;
    }
}
