/*
 * Forwards a confirm tap to DiaryThemeChooseActivity.onClickSure; only doClick is overridden, and
 * the DebouncingOnClickListener base decides when it runs.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The btnSure click bound by DiaryThemeChooseActivity_ViewBinding; repeated taps are dropped.
 */
class SureClickListener extends DebouncingOnClickListener {
    final DiaryThemeChooseActivity_ViewBinding binding;
    final DiaryThemeChooseActivity target;

    SureClickListener(DiaryThemeChooseActivity_ViewBinding binding, DiaryThemeChooseActivity target) {
        this.binding = binding;
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClickSure();
    }
}
