/*
 * Binds ChildrenInfoActivity's views from its inflated layout. The constructor looks up six
 * required views and stores them in the activity's fields. It also sends clicks on three of them
 * to the activity's handlers, and unbind reverses all of this. The three clickable views are also
 * kept in this object's own fields, so unbind can still detach their listeners after it has nulled
 * the activity's fields. unbind may run only once per binding.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.renvemex.neo.module.Mine.view.other.ChildInfoAvatarView;
import com.renvemex.neo.module.Mine.view.other.ChildInfoCommonView;
import com.renvemex.neo.module.Mine.view.other.ChildInfoSaveView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChildrenInfoActivity_ViewBinding implements Unbinder {
  private ChildrenInfoActivity target;

  private View srlView;

  private View avatarView;

  private View saveView;

  public ChildrenInfoActivity_ViewBinding(final ChildrenInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing or wrongly typed
    // view produces an error that says which binding failed.
    view = Utils.findRequiredView(source, R.id.srl, "field 'mSrl' and method 'onClickSRL'");
    target.mSrl = Utils.castView(view, R.id.srl, "field 'mSrl'", SmartRefreshLayout.class);
    srlView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier one is
    // still being handled, so a double tap runs onClickSRL only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSRL();
      }
    });
    target.mLlDatePicker = Utils.findRequiredViewAsType(source, R.id.ll_date_picker, "field 'mLlDatePicker'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ciav_avatar, "field 'mCiavAvatar' and method 'onClickAvatar'");
    target.mCiavAvatar = Utils.castView(view, R.id.ciav_avatar, "field 'mCiavAvatar'", ChildInfoAvatarView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAvatar();
      }
    });
    target.mCicvInfo = Utils.findRequiredViewAsType(source, R.id.cicv_info, "field 'mCicvInfo'", ChildInfoCommonView.class);
    view = Utils.findRequiredView(source, R.id.cisv_save, "field 'mCisvSave' and method 'onClickSave'");
    target.mCisvSave = Utils.castView(view, R.id.cisv_save, "field 'mCisvSave'", ChildInfoSaveView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildrenInfoActivity target = this.target;
    // The first unbind nulls target, so a second call fails loudly here instead of touching
    // already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrl = null;
    target.mLlDatePicker = null;
    target.mCiavAvatar = null;
    target.mCicvInfo = null;
    target.mCisvSave = null;
    target.mTvReason = null;

    // The listeners are removed from the retained views so those views no longer reach the
    // activity through the anonymous handlers.
    srlView.setOnClickListener(null);
    srlView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
