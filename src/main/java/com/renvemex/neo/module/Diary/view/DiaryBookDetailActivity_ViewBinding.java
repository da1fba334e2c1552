/*
 * Binds DiaryBookDetailActivity's action bar, navigation header, shadow layout, multi-state
 * container, list and write button into its fields, and wires one click handler. Only the
 * back-to-top icon gets a DebouncingOnClickListener, which calls backToTop. It is kept in
 * viewBackToTop so that unbind can detach it. unbind clears the target and its fields, and throws
 * if called twice.
 */
package com.renvemex.neo.module.Diary.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.renvemex.neo.module.Diary.view.other.DiaryBookDetailUserInfoView;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.ActionBarEx;

public class DiaryBookDetailActivity_ViewBinding implements Unbinder {
  private DiaryBookDetailActivity target;

  private View viewBackToTop;

  public DiaryBookDetailActivity_ViewBinding(final DiaryBookDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view has another type.
    target.mAbe = Utils.findRequiredViewAsType(source, R.id.actionBarEx_diary_book_detail, "field 'mAbe'", ActionBarEx.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_diary_book_detail_photo_indicator_ll, "field 'mIvBack'", ImageView.class);
    target.mUserInfoNav = Utils.findRequiredViewAsType(source, R.id.diaryBookDetailUserInfoView, "field 'mUserInfoNav'", DiaryBookDetailUserInfoView.class);
    target.mCslShadowNav = Utils.findRequiredViewAsType(source, R.id.csl_diary_book_detail_nav, "field 'mCslShadowNav'", CustomShadowLayout.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv_diary_book_detail, "field 'mMsv'", MultiStateView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_diary_book_detail, "field 'mRv'", RecyclerView.class);
    target.mCbbWrite = Utils.findRequiredViewAsType(source, R.id.cbb_diary_book_detail_write, "field 'mCbbWrite'", CustomBottomBtn.class);
    // The back-to-top icon has no activity field; it exists here only as a click target.
    view = Utils.findRequiredView(source, R.id.iv_diary_book_detail_back_top, "method 'backToTop'");
    viewBackToTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backToTop();
      }
    });
  }

  @Override
  public void unbind() {
    DiaryBookDetailActivity target = this.target;
    // A second unbind finds target already null and throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAbe = null;
    target.mIvBack = null;
    target.mUserInfoNav = null;
    target.mCslShadowNav = null;
    target.mMsv = null;
    target.mRv = null;
    target.mCbbWrite = null;

    // The listener holds the activity through target, so it is removed before the reference is
    // dropped.
    viewBackToTop.setOnClickListener(null);
    viewBackToTop = null;
  }
}
