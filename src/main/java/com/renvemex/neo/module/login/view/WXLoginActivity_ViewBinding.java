/*
 * Attaches WXLoginActivity's four click handlers. Each required view is found in source and given
 * a DebouncingOnClickListener that calls close, login, registerDetail or privacyDetail. No views
 * are written into the activity's fields; the found views are kept here only so unbind can remove
 * their listeners.
 */
package com.renvemex.neo.module.login.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;

public class WXLoginActivity_ViewBinding implements Unbinder {
  private WXLoginActivity target;

  private View viewClose;
  private View viewLogin;
  private View viewRegister;
  private View viewPrivacy;

  public WXLoginActivity_ViewBinding(final WXLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cbtn_close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // The login view is looked up by numeric id rather than by a named resource.
    view = Utils.findRequiredView(source, 2131361974, "method 'login'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'registerDetail'");
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'privacyDetail'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyDetail();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener drops the handler's reference to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
  }
}
