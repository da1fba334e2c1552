/*
 * Sets a diary's WxForward flag once its item stays mostly visible in a RecyclerView. The public
 * entry points build a DiaryBean list indexed like the adapter and pass the visible range to
 * checkWxForwardVisible. That method finds the first item whose container is at least 80% visible
 * and checks it again ten seconds later. If the item still passes, the flag is set and the like
 * icon is shown.
 */
package com.renvemex.neo.common.Other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryFollowMultiItem;
import com.renvemex.neo.module.Diary.view.other.DiaryLikeCommentForwardView;
import com.renvemex.neo.util.DelayUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryForwardHelper {

    /**
     * Returns early on a null list view or an empty bean list, and also after scheduling one
     * check, so at most one item is handled per call.
     */
    private void checkWxForwardVisible(RecyclerView rvList, int firstPosition, int lastPosition, List<DiaryBean> diaryBeanList) {
        if (rvList == null || ArrayAndListUtils.isListEmpty(diaryBeanList)) {
            return;
        }

        // 从上到下
        for (int endIndex = 0; endIndex <= lastPosition - firstPosition; endIndex++) {
            // Example: the range 5..7 pairs children 0, 1 and 2 with beans 5, 6 and 7; this relies
            // on child 0 being the item at firstPosition.
            final View view = rvList.getChildAt(endIndex);
            // Stops when a child's adapter position falls outside the beans.
            final int position = firstPosition + endIndex;
            if (position < 0 || position >= diaryBeanList.size()) {
                return;
            }
            final DiaryBean diaryBean = diaryBeanList.get(position);
            if (view == null || diaryBean == null) {
                continue;
            }
            final View containerView = view.findViewById(R.id.ll_container);
            final View diaryLikeCommentForwardView = view.findViewById(R.id.DiaryLikeCommentForwarView);
            if (containerView != null && (diaryLikeCommentForwardView instanceof DiaryLikeCommentForwardView)) {
                final DiaryLikeCommentForwardView forwardView = (DiaryLikeCommentForwardView) diaryLikeCommentForwardView;
                if (AppHelper.getVisibleRatio(containerView) >= 0.8) {
                    // 10 秒后仍然可见才标记
                    int duration = 10 * 1000;
                    DelayUtils.runOnUiThreadDelayed(duration, () -> {
                        // Visibility is measured again after the delay, so an item scrolled away
                        // in the meantime stays unmarked.
                        if (AppHelper.getVisibleRatio(containerView) >= 0.8  && forwardView != null && diaryBean != null) {
                            diaryBean.setWxForward(true);
                            forwardView.showLikedIcon();
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * List order is kept so that indexes match adapter positions; a null bean stays in its slot
     * and the scan skips it.
     */
    public void onFollowListScrolled(RecyclerView rvList, int firstPosition, int lastPosition, List<DiaryFollowMultiItem> diaryFollowMultiItems) {
        List<DiaryBean> diaryBeanList = new ArrayList<>();
        for (DiaryFollowMultiItem diaryFollowMultiItem : diaryFollowMultiItems) {
            diaryBeanList.add(diaryFollowMultiItem.getDiaryBean());
        }
        checkWxForwardVisible(rvList, firstPosition, lastPosition, diaryBeanList);
    }

    public void onDiaryListScrolled(RecyclerView rvList, int firstPosition, int lastPosition, List<DiaryBean> diaryBeanList) {
        checkWxForwardVisible(rvList, firstPosition, lastPosition, diaryBeanList);
    }

    /**
     * Does the same unwrapping and check as onFollowListScrolled.
     */
    public void onFollowListShown(RecyclerView rvList, int firstPosition, int lastPosition, List<DiaryFollowMultiItem> diaryFollowMultiItems) {
        List<DiaryBean> diaryBeanList = new ArrayList<>();
        for (DiaryFollowMultiItem diaryFollowMultiItem : diaryFollowMultiItems) {
            diaryBeanList.add(diaryFollowMultiItem.getDiaryBean());
        }
        checkWxForwardVisible(rvList, firstPosition, lastPosition, diaryBeanList);
    }

}
