/*
 * A multi-type feed that mixes diary entries (type 1) with a block of recommended users to follow
 * (type 2). Layout ids and all binding come from static helpers on DiaryAdapter and
 * DiaryRecommendFollowAdapter, so this class only routes each item by its type. The two listeners
 * are kept in fields and read when a row binds, so they should be set before data is shown. Diary
 * rows that receive payloads redraw only their like-related parts instead of doing a full rebind.
 */
package com.renvemex.neo.module.Diary.view.adapter;

import androidx.annotation.NonNull;

import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DiaryFollowAdapter extends BaseMultiItemQuickAdapter<DiaryFollowMultiItem, BaseViewHolder> {
    /**
     * Presenter passed to the shared bind helpers for both row types.
     */
    private BasePresenter fragment;

    private DiaryAdapter.DiaryListener diaryListener;
    private DiaryRecommendFollowAdapter.OnRecommendFollowListener followListener;

    /**
     * Passed unchanged into DiaryAdapter.bindDiary for each diary row.
     */
    private int pageType;

    public DiaryFollowAdapter(int pageType, BasePresenter fragment, boolean isUserDiary) {
        // Starts with no data; items are supplied later through the base adapter. The type ids
        // registered below must match the item types that DiaryFollowMultiItem reports.
        super(null);
        this.pageType = pageType;
        this.fragment = fragment;

        addItemType(1, DiaryAdapter.getLayoutId());
        addItemType(2, DiaryRecommendFollowAdapter.getLayoutResId());
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryFollowMultiItem item) {
        switch (helper.getItemViewType()) {
            case 1: {
                // A type-1 item without a diary bean is not bound, so the recycled view keeps what
                // it showed before.
                if (item.getDiaryBean() != null) {
                    DiaryAdapter.bindDiary(mContext, helper, item.getDiaryBean(), false, false, false, true, true, true,
                            false,false, 10, pageType,false,  fragment, null, diaryListener, null);
                    DiaryAdapter.bindFollowData(helper, item.getDiaryBean());
                }
                break;
            }
            case 2: {
                // Binds the recommendation block only when the list has entries; a null or empty
                // list leaves the view untouched.
                if (!ArrayAndListUtils.isListEmpty(item.getRecommends())) {
                    DiaryRecommendFollowAdapter.bindRecommendFollows(helper, item.getRecommends(), mContext, fragment, followListener);
                }
                break;
            }
        }
    }

    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, DiaryFollowMultiItem item, @NonNull List<Object> payloads) {
        int viewType = helper.getItemViewType();
        if (viewType == 1) {
            // With no payloads, this defers to the base class. With payloads, only the like state
            // is redrawn through DiaryAdapter.bindLikePayload, so the rest of the diary row is not
            // rebound.
            if (payloads.isEmpty()) {
                super.convertPayloads(helper, item, payloads);
            } else {
                // 当有 payload 时，只修改需要更新的部分
                DiaryAdapter.bindLikePayload(helper, item.getDiaryBean(), payloads, false, true);
            }
        } else {
            super.convertPayloads(helper, item, payloads);
        }
    }

    /**
     * convert reads this field on every diary-row bind, so rows bound before this call get the
     * earlier value.
     */
    public void setDiaryListener(DiaryAdapter.DiaryListener diaryListener) {
        this.diaryListener = diaryListener;
    }

    public void setFollowListener(DiaryRecommendFollowAdapter.OnRecommendFollowListener followListener) {
        this.followListener = followListener;
    }
}
