/*
 * Adapter that shows each DiaryBookNewBean in a DiaryBookNewView and sends every click event to
 * one optional callback. convert passes no callback, so within this adapter the clicks report
 * nothing. Other code can call fillDiaryBook with its own callback to get the ids.
 */
package com.renvemex.neo.module.Article.view.component;

import android.content.Context;
import android.view.View;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.adapter.book.DiaryBookNewViewAdapter.OnDiaryBookNewClickListener;
import com.renvemex.neo.module.Diary.view.other.DiaryBookNewView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiaryBookProvider extends BaseQuickAdapter<DiaryBookNewBean, BaseViewHolder> {
    public static int getLayoutId() {
        return R.layout.item_horizontal_content_diarybook;
    }

    public DiaryBookProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, DiaryBookNewBean diaryBook) {
        // With a null callback, every click still reaches notifyIdSelected, which then does
        // nothing.
        fillDiaryBook(helper, diaryBook, this.mContext, null);
    }

    // Every click inside the diary book view reports the book's id.
    public static void fillDiaryBook(BaseViewHolder helper, DiaryBookNewBean diaryBook, Context context, final DiaryIdCallback callback) {
        DiaryBookNewView diaryBookNewView = (DiaryBookNewView) helper.getView(R.id.view_item_horizontal_content_diarybook);
        diaryBookNewView.setVisibility(View.VISIBLE);
        // Each handler ignores its own argument; tapping a tag or a user inside book X still
        // reports X's id.
        diaryBookNewView.bindData(diaryBook, context, false, false, false, new OnDiaryBookNewClickListener() {
            @Override
            public void onUserClick(UserBean user) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onDiaryBookNewClick(DiaryBookNewBean diaryBook1) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onDiaryClick(DiaryBean diary) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onTagClick(TagBean tag) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onTagSelected(TagBean tag) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onDiaryBookNewLike(DiaryBookNewBean diaryBook1) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onDiaryBookNewComment(DiaryBookNewBean diaryBook1) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }

            @Override
            public void onDiaryBookNewShare(DiaryBookNewBean diaryBookNew) {
                DiaryBookProvider.notifyIdSelected(callback, diaryBook);
            }
        });
    }

    /**
     * Checks for null so callers may pass no callback; the id is sent as the String from getId.
     */
    private static void notifyIdSelected(DiaryIdCallback callback, DiaryBookNewBean diary) {
        if (callback != null) {
            callback.onIdResult(diary.getId());
        }
    }

    public interface DiaryIdCallback {
        void onIdResult(String id);
    }
}
