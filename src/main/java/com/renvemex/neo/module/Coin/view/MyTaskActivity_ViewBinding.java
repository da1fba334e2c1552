/*
 * Connects a MyTaskActivity to its layout: the constructor looks up six views in the source view,
 * stores them in the activity's fields, and routes taps on one more view to the activity's
 * onClickAbout. unbind undoes both steps, so it must come after the constructor and may run only
 * once per binding.
 */
package com.renvemex.neo.module.Coin.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomShadowLayout;
import com.kennyc.view.MultiStateView;

public class MyTaskActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as spent.
   */
  private MyTaskActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View aboutView;

  public MyTaskActivity_ViewBinding(final MyTaskActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the quoted description in its message, if the id is missing or the
    // view has another type.
    target.mMsv = Utils.findRequiredViewAsType(source, 2131362789, "field 'mMsv'", MultiStateView.class);
    target.mTvCoin = Utils.findRequiredViewAsType(source, 2131363321, "field 'mTvCoin'", TextView.class);
    target.mTvCheckIn = Utils.findRequiredViewAsType(source, 2131363310, "field 'mTvCheckIn'", TextView.class);
    target.mRvSignin = Utils.findRequiredViewAsType(source, 2131363101, "field 'mRvSignin'", RecyclerView.class);
    target.mCslTask = Utils.findRequiredViewAsType(source, 2131362177, "field 'mCslTask'", CustomShadowLayout.class);
    target.mRvTask = Utils.findRequiredViewAsType(source, 2131363106, "field 'mRvTask'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131362403, "method 'onClickAbout'");
    aboutView = view;
    // The debouncing listener drops rapid repeat taps before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAbout();
      }
    });
  }

  @Override
  public void unbind() {
    MyTaskActivity target = this.target;
    // A second call fails here instead of clearing fields of an activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsv = null;
    target.mTvCoin = null;
    target.mTvCheckIn = null;
    target.mRvSignin = null;
    target.mCslTask = null;
    target.mRvTask = null;

    // Removing the listener releases the anonymous class, which holds a reference to the activity.
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
