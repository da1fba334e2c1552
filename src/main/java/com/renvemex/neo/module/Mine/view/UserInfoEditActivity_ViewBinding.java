/*
 * Connects UserInfoEditActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers; unbind undoes all of this. Every view that carries a click listener is also
 * held here, so unbind can detach it. Two views each route to onClickName and to onClickID, so
 * tapping either a row or its text has the same effect.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomBtn;
import com.gcssloop.widget.RCImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value afterwards marks the binding as
   * already cleared.
   */
  private UserInfoEditActivity target;

  /**
   * Views with click listeners, kept so unbind can remove the listeners even where the activity
   * has no field for the view, as with the avatar, children, ID, sex and birthday rows.
   */
  private View viewLlName;

  private View viewTvHintName;

  private View viewTvId;

  private View viewLlAvatar;

  private View viewLlChildren;

  private View viewLlID;

  private View viewLlSex;

  private View viewLlBirthday;

  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type, and uses
    // the quoted description in its message.
    target.mSrl = Utils.findRequiredViewAsType(source, R.id.mSrl, "field 'mSrl'", SmartRefreshLayout.class);
    target.mLlDatePicker = Utils.findRequiredViewAsType(source, R.id.mLlDatePicker, "field 'mLlDatePicker'", LinearLayout.class);
    target.mCbbSave = Utils.findRequiredViewAsType(source, R.id.mCbbSave, "field 'mCbbSave'", CustomBottomBtn.class);
    target.mRcivAvatar = Utils.findRequiredViewAsType(source, R.id.mRcivAvatar, "field 'mRcivAvatar'", RCImageView.class);
    // The name row is needed both as a typed field and as a click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.mLlName, "field 'mLlName' and method 'onClickName'");
    target.mLlName = Utils.castView(view, R.id.mLlName, "field 'mLlName'", LinearLayout.class);
    viewLlName = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive too soon after another, so
    // a double tap calls onClickName once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    // The hint text has its own listener, so taps on it reach onClickName too.
    view = Utils.findRequiredView(source, R.id.mTvHintName, "field 'mTvHintName' and method 'onClickName'");
    target.mTvHintName = Utils.castView(view, R.id.mTvHintName, "field 'mTvHintName'", TextView.class);
    viewTvHintName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.mEtName, "field 'mEtName'", EditText.class);
    // mTvId and mLlID both call onClickID.
    view = Utils.findRequiredView(source, R.id.mTvId, "field 'mTvId' and method 'onClickID'");
    target.mTvId = Utils.castView(view, R.id.mTvId, "field 'mTvId'", TextView.class);
    viewTvId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickID();
      }
    });
    target.mIvIndicatorUserId = Utils.findRequiredViewAsType(source, R.id.mIvIndicatorUserId, "field 'mIvIndicatorUserId'", ImageView.class);
    target.mTvHintChildren = Utils.findRequiredViewAsType(source, R.id.mTvHintChildren, "field 'mTvHintChildren'", TextView.class);
    target.mTvChildren = Utils.findRequiredViewAsType(source, R.id.mTvChildren, "field 'mTvChildren'", TextView.class);
    target.mTvHintSex = Utils.findRequiredViewAsType(source, R.id.mTvHintSex, "field 'mTvHintSex'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.mTvSex, "field 'mTvSex'", TextView.class);
    target.mTvHintBirthday = Utils.findRequiredViewAsType(source, R.id.mTvHintBirthday, "field 'mTvHintBirthday'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.mTvBirthday, "field 'mTvBirthday'", TextView.class);
    // Method-only bindings: the activity has no field for these rows, only a click handler.
    view = Utils.findRequiredView(source, R.id.mLlAvatar, "method 'onClickAvatar'");
    viewLlAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlChildren, "method 'onClickChildren'");
    viewLlChildren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChildren();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlID, "method 'onClickID'");
    viewLlID = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickID();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlSex, "method 'onClickSex'");
    viewLlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSex();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlBirthday, "method 'onClickBirthday'");
    viewLlBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // A second unbind throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer points at the views of the discarded layout.
    target.mSrl = null;
    target.mLlDatePicker = null;
    target.mCbbSave = null;
    target.mRcivAvatar = null;
    target.mLlName = null;
    target.mTvHintName = null;
    target.mEtName = null;
    target.mTvId = null;
    target.mIvIndicatorUserId = null;
    target.mTvHintChildren = null;
    target.mTvChildren = null;
    target.mTvHintSex = null;
    target.mTvSex = null;
    target.mTvHintBirthday = null;
    target.mTvBirthday = null;

    // Listeners are detached before the references are dropped, so these views no longer call back
    // into the activity.
    viewLlName.setOnClickListener(null);
    viewLlName = null;
    viewTvHintName.setOnClickListener(null);
    viewTvHintName = null;
    viewTvId.setOnClickListener(null);
    viewTvId = null;
    viewLlAvatar.setOnClickListener(null);
    viewLlAvatar = null;
    viewLlChildren.setOnClickListener(null);
    viewLlChildren = null;
    viewLlID.setOnClickListener(null);
    viewLlID = null;
    viewLlSex.setOnClickListener(null);
    viewLlSex = null;
    viewLlBirthday.setOnClickListener(null);
    viewLlBirthday = null;
  }
}
