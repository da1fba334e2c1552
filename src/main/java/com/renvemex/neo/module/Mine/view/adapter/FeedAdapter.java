/*
 * Renders a mixed activity feed in which each FeedMultiItem's type selects a layout and a binder.
 * Type 1 is a diary card from DiaryAdapter, type 2 a content collection cell from FeedCellAdapter,
 * and type 3 a vote from VoteViewHelper. Diary cards use the diary listener, and the other two
 * share the OnFeedListener. Payload updates on diary rows redraw only the like state.
 */
package com.renvemex.neo.module.Mine.view.adapter;

import android.text.TextUtils;

import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.adapter.FeedCellAdapter;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryAdapter;
import com.renvemex.neo.module.Mine.model.FeedBean;
import com.renvemex.neo.module.Mine.model.FeedMultiItem;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.adapter.VoteViewHelper;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FeedAdapter extends BaseMultiItemQuickAdapter<FeedMultiItem, BaseViewHolder> {

    private DiaryAdapter.DiaryListener diaryListener;
    private OnFeedListener feedListener;

    /**
     * This starts true and is passed to both the full diary bind and the like-payload bind, so the
     * two draw the same way.
     */
    private boolean showFlag = true;

    public FeedAdapter() {
        // The adapter starts with no data, and the type-to-layout map is registered here, before
        // any item is bound.
        super(null);

        // 日记
        addItemType(1, DiaryAdapter.getLayoutId());

        // 内容合集
        addItemType(2, FeedCellAdapter.getLayoutResId());

        // 投票
        addItemType(3, VoteViewHelper.getLayoutId());

    }

    @Override
    protected void convert(BaseViewHolder helper, FeedMultiItem item) {

        FeedBean bean = item.getFeedBean();
        if (item.getItemType() == 1) {
            // A diary row whose feed bean or diary is missing is left unbound.
            if (bean == null) {
                return;
            }

            DiaryBean diary = bean.getDiary();
            if (diary == null) {
                return;
            }

            // 副标题，日记自身的 `createdAtText2` 为空时使用动态的
            String fromStr = bean.getCreatedAtText2();
            // If the diary's own text is empty, the feed's text is used, and if both are set, the
            // diary's text is used.
            String createAtStr = !TextUtils.isEmpty(diary.getCreatedAtText2()) ? diary.getCreatedAtText2() : fromStr;

            DiaryAdapter.bindSubtitles(helper, bean.getActionStr(), createAtStr);

            // Card
            DiaryAdapter.bindDiary(
                    mContext,
                    helper,
                    diary,
                    false,
                    true,
                    false,
                    false,
                    true,
                    showFlag,
                    true,
                    false,
                    0,
                    null,
                    false,
                    null,
                    null,
                    diaryListener,
                    null);
        } else if (item.getItemType() == 2) {
            // An item type outside 1 to 3 binds nothing.
            FeedCellAdapter.bindFeed(helper, bean, feedListener);
        } else if (item.getItemType() == 3) {
            VoteViewHelper.bindFeed(helper, bean, feedListener);
        }
    }

    @Override
    protected void convertPayloads(BaseViewHolder helper, FeedMultiItem item, List<Object> payloads) {
        int itemViewType = helper.getItemViewType();
        if (itemViewType == 1) {
            DiaryBean diaryBean = item.getFeedBean().getDiary();
            // Only type-1 rows with payloads and a diary get the partial like update. Empty
            // payloads and all other types go to the base class.
            if (!payloads.isEmpty() && diaryBean != null) {
                DiaryAdapter.bindLikePayload(helper, diaryBean, payloads, false, showFlag);
            } else {
                super.convertPayloads(helper, item, payloads);
            }
        } else {
            super.convertPayloads(helper, item, payloads);
        }
    }

    public void setDiaryListener(DiaryAdapter.DiaryListener diaryListener) {
        this.diaryListener = diaryListener;
    }

    public void setOnFeedListener(OnFeedListener onFeedListener) {
        feedListener = onFeedListener;
    }

    public interface OnFeedListener {
        void onVoteClick(VoteBean voteBean);

        void onContentItemClick(ContentItemBean contentItemBean);
    }

}
