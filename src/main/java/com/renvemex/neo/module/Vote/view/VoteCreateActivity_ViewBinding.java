/*
 * Binds VoteCreateActivity's view fields and click handlers to an inflated layout root through
 * ButterKnife's Utils helpers. The constructor looks up each required view by id, casts it to the
 * field's declared type and stores it on the target. Five of the views also get debouncing click
 * listeners that forward to the target's handler methods. Those five clickable views are kept in
 * this binding so that unbind() can detach their listeners, clear the target's fields and drop the
 * target. unbind() may run only once; a second call throws IllegalStateException.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.kennyc.view.MultiStateView;

public class VoteCreateActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind(); null means the bindings were already cleared, which
   * unbind() checks before doing anything.
   */
  private VoteCreateActivity target;

  /**
   * Each of the five clickable views is kept only so unbind() can remove its listener; nothing
   * else reads these fields.
   */
  private View viewDate;

  private View viewAdd;

  private View viewContainer;

  private View viewSingle;

  private View viewMultiple;

  public VoteCreateActivity_ViewBinding(final VoteCreateActivity target, View source) {
    this.target = target;

    // Scratch reference reused for every view that needs a click listener, whether or not it is
    // also stored on the target.
    View view;
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mEtTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEtTitle'", EditText.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // tv_date is both a field and a click target, so it is found once with findRequiredView and
    // then cast with castView; the description string names both uses in the error raised if the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'mTvDate' and method 'onClickDate'");
    target.mTvDate = Utils.castView(view, R.id.tv_date, "field 'mTvDate'", TextView.class);
    viewDate = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, so a fast double
    // tap calls onClickDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDate();
      }
    });
    target.mIvSingle = Utils.findRequiredViewAsType(source, R.id.iv_single, "field 'mIvSingle'", ImageView.class);
    target.mIvSingleSelect = Utils.findRequiredViewAsType(source, R.id.iv_single_select, "field 'mIvSingleSelect'", ImageView.class);
    target.mIvMultiple = Utils.findRequiredViewAsType(source, R.id.iv_multiple, "field 'mIvMultiple'", ImageView.class);
    target.mIvMultipleSelect = Utils.findRequiredViewAsType(source, R.id.iv_multiple_select, "field 'mIvMultipleSelect'", ImageView.class);
    target.mSwitchPrivacy = Utils.findRequiredViewAsType(source, R.id.switch_privacy, "field 'mSwitchPrivacy'", Switch.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    target.mCbbDonw = Utils.findRequiredViewAsType(source, R.id.cbb_donw, "field 'mCbbDonw'", CustomBottomBtn.class);
    target.mLlDatePicker = Utils.findRequiredViewAsType(source, R.id.ll_datePicker, "field 'mLlDatePicker'", LinearLayout.class);
    // rl_add_item has no field on the target; its only reference is viewAdd, which unbind() needs
    // to detach the listener.
    view = Utils.findRequiredView(source, R.id.rl_add_item, "method 'onClickAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd();
      }
    });
    // Tapping the outer container calls hideKeyboard, so touches outside the inputs dismiss the
    // keyboard.
    view = Utils.findRequiredView(source, R.id.ll_container, "method 'hideKeyboard'");
    viewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.hideKeyboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_single, "method 'onClickSingle'");
    viewSingle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSingle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_multiple, "method 'onClickMultiple'");
    viewMultiple = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMultiple();
      }
    });
  }

  @Override
  public void unbind() {
    VoteCreateActivity target = this.target;
    // Guards against a second unbind(), which would otherwise call setOnClickListener on views
    // already set to null and fail with NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mScrollView = null;
    target.mEtTitle = null;
    target.mRv = null;
    target.mTvDate = null;
    target.mIvSingle = null;
    target.mIvSingleSelect = null;
    target.mIvMultiple = null;
    target.mIvMultipleSelect = null;
    target.mSwitchPrivacy = null;
    target.mTvRule = null;
    target.mCbbDonw = null;
    target.mLlDatePicker = null;

    // Removing the listeners stops these views from holding anonymous listeners that capture the
    // target activity after it is unbound.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewContainer.setOnClickListener(null);
    viewContainer = null;
    viewSingle.setOnClickListener(null);
    viewSingle = null;
    viewMultiple.setOnClickListener(null);
    viewMultiple = null;
  }
}
