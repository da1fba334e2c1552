/*
 * Starts and stops Jzvd video players inside a RecyclerView as it scrolls. The list passes in the
 * visible position range and the id of the player view inside each item. Both instance entry
 * points lead to one scan, which clicks the start button of the topmost player that is at least
 * 80% visible, but only when JZUtils reports Wi-Fi. The static autoPauseOnScroll works on the
 * single current player instead.
 */
package com.renvemex.neo.common.Other;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JZUtils;

public class AutoPlayScrollHelper {
    private boolean autoPlayEnabled = true;

    private void autoPlayVideoInRange(RecyclerView rvList, int targetViewId, int firstPosition, int lastPosition) {
        if (rvList == null) {
            return;
        }
        RecyclerView.LayoutManager linearLayoutManager = rvList.getLayoutManager();
        if (linearLayoutManager == null || !JZUtils.isWifiConnected(rvList.getContext())) {
            return;
        }
        // 从上到下
        for (int index = firstPosition; index <= lastPosition; index++) {
            final View childView = linearLayoutManager.findViewByPosition(index);
            if (childView == null) {
                continue;
            }
            final View diaryListItemView = childView.findViewById(targetViewId);
            if (diaryListItemView instanceof Jzvd) {
                if (diaryListItemView.getVisibility() != View.VISIBLE) {
                    continue;
                }
                Jzvd jzvd = (Jzvd) diaryListItemView;
                // At 0.8 or more the loop stops either way, so this scan never starts a lower
                // player while an upper one qualifies; autoPlayEnabled only decides whether the
                // click happens.
                if (AppHelper.getVisibleRatio(diaryListItemView) >= 0.8) {
                    // 如果正在播放
                    if (Jzvd.CURRENT_JZVD == jzvd) {
                        break;
                    }

                    // perform a click on a view
                    if (autoPlayEnabled) {
                        jzvd.startButton.performClick();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Example: with pauseRatio 0.3 and the current player 25% visible, a playing player has its
     * start button clicked to pause it, a preparing or prepared one causes all videos to be
     * released, and any other state is left alone.
     */
    public static void autoPauseOnScroll(float pauseRatio) {
        if (Jzvd.CURRENT_JZVD == null) {
            return;
        }

        if (AppHelper.getVisibleRatio(Jzvd.CURRENT_JZVD) <= pauseRatio) {
            if (Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PLAYING) {
                Jzvd.CURRENT_JZVD.startButton.performClick();
            } else if (Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PREPARED || Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PREPARING) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    public void onScrollStateChanged(RecyclerView rvList, int targetViewId, int firstPosition, int lastPosition) {
        // The scan is skipped while a player is current.
        if (Jzvd.CURRENT_JZVD == null) {
            autoPlayVideoInRange(rvList, targetViewId, firstPosition, lastPosition);
        }
    }

    public void onScrolled(RecyclerView rvList, int targetViewId, int firstPosition, int lastPosition) {
        autoPlayVideoInRange(rvList, targetViewId, firstPosition, lastPosition);
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }
}
