/*
 * Shows diary books in the fuller expandable form by handing each item to a DiaryBookNewView held
 * in the item layout. The adapter keeps only the expanded flag and one click listener and passes
 * both through on every bind. Because bindView and getLayoutId are public and static, another
 * holder built from the same layout can be bound the same way without this adapter.
 */
package com.renvemex.neo.module.Diary.view.adapter.book;

import android.content.Context;

import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.other.DiaryBookNewView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiaryBookNewViewAdapter extends BaseQuickAdapter<DiaryBookNewBean, BaseViewHolder> {
    /**
     * Passed to every bound view; the no-argument constructor sets it to true.
     */
    private boolean expanded;
    private OnDiaryBookNewClickListener clickListener;

    public DiaryBookNewViewAdapter(boolean isExpanded) {
        super(getLayoutId());

        expanded = isExpanded;
    }

    public DiaryBookNewViewAdapter() {
        super(getLayoutId());

        expanded = true;
    }

    @Override
    protected void convert(BaseViewHolder holder, DiaryBookNewBean bean) {
        bindView(mContext, holder, bean, expanded, clickListener);
    }

    /**
     * All rendering and click wiring happens inside DiaryBookNewView.bindData. This method only
     * finds that view by id and forwards the context, item, expanded flag and listener along with
     * two fixed true arguments.
     */
    public static void bindView(Context context, BaseViewHolder holder, DiaryBookNewBean item, boolean expanded, OnDiaryBookNewClickListener listener) {
        DiaryBookNewView layout = holder.getView(R.id.diaryBookItem_layout);
        layout.bindData(item, context, expanded, true, true, listener);
    }

    // Interface
    public interface OnDiaryBookNewClickListener {
        void onUserClick(UserBean user);

        void onTagClick(TagBean tag);

        void onTagSelected(TagBean tag);

        void onDiaryClick(DiaryBean diary);

        void onDiaryBookNewClick(DiaryBookNewBean diaryBookNew);

        void onDiaryBookNewLike(DiaryBookNewBean diaryBookNew);

        void onDiaryBookNewComment(DiaryBookNewBean diaryBookNew);

        void onDiaryBookNewShare(DiaryBookNewBean diaryBookNew);
    }

    /**
     * Only items bound after this call receive the new listener, because the listener is handed to
     * each view during convert.
     */
    public void setOnDiaryBookNewClickListener(OnDiaryBookNewClickListener listener) {
        this.clickListener = listener;
    }

    public static int getLayoutId() {
        return R.layout.diary_book_new_view_item;
    }
}
