package com.renvemex.neo.module.Message.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.kennyc.view.MultiStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the two tabs (fields and click handlers) and the two lists, each a state view around a
 * refresh layout around a RecyclerView. Every lookup is required, so a layout missing one of these
 * ids fails at bind time.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * The tab views are kept here too, so that unbind can detach their listeners.
   */
  private View viewTabMessage;

  private View viewTabNotification;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_tab_message, "field 'mTvTabMessage' and method 'onClickTabMessage'");
    target.mTvTabMessage = Utils.castView(view, R.id.tv_tab_message, "field 'mTvTabMessage'", TextView.class);
    viewTabMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tab_notification, "field 'mTvTabNotification' and method 'onClickTabNotification'");
    target.mTvTabNotification = Utils.castView(view, R.id.tv_tab_notification, "field 'mTvTabNotification'", TextView.class);
    viewTabNotification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabNotification();
      }
    });
    target.mMsvMessage = Utils.findRequiredViewAsType(source, R.id.msv_message, "field 'mMsvMessage'", MultiStateView.class);
    target.mSrlMessage = Utils.findRequiredViewAsType(source, R.id.srl_message, "field 'mSrlMessage'", SmartRefreshLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mMsvNotification = Utils.findRequiredViewAsType(source, R.id.msv_notification, "field 'mMsvNotification'", MultiStateView.class);
    target.mSrlNotification = Utils.findRequiredViewAsType(source, R.id.srl_notification, "field 'mSrlNotification'", SmartRefreshLayout.class);
    target.mRvNotification = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'mRvNotification'", RecyclerView.class);
  }

  /**
   * A second unbind throws, because the first one sets target to null.
   */
  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTabMessage = null;
    target.mTvTabNotification = null;
    target.mMsvMessage = null;
    target.mSrlMessage = null;
    target.mRvMessage = null;
    target.mMsvNotification = null;
    target.mSrlNotification = null;
    target.mRvNotification = null;

    viewTabMessage.setOnClickListener(null);
    viewTabMessage = null;
    viewTabNotification.setOnClickListener(null);
    viewTabNotification = null;
  }
}
