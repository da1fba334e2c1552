/*
 * Wires PhoneLoginActivity's views and handlers. The constructor finds each required view in
 * source, stores it in the activity's fields, and attaches click listeners and text watchers that
 * call the activity's methods; unbind undoes each step. Every view and watcher is also kept here
 * so unbind can remove exactly the listener that was added. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeat clicks.
 */
package com.renvemex.neo.module.login.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.R;
import com.gcssloop.widget.RCRelativeLayout;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  private View viewEtPhone;
  private TextWatcher viewEtPhoneTextWatcher;
  private View viewEtPwd;
  private TextWatcher viewEtPwdTextWatcher;
  private View viewCbtnLogin;
  private View viewRlContainer;
  private View viewClose;

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing and uses the description string in the error
    // message.
    view = Utils.findRequiredView(source, R.id.rl_container, "field 'rl_container' and method 'closeKeyboard'");
    target.rl_container = Utils.castView(view, R.id.rl_container, "field 'rl_container'", RelativeLayout.class);
    viewRlContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeKeyboard();
      }
    });
    target.ll_input = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'll_input'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.et_phone, "field 'et_phone' and method 'afterTextChanged'");
    target.et_phone = Utils.castView(view, R.id.et_phone, "field 'et_phone'", EditText.class);
    viewEtPhone = view;
    // Only onTextChanged forwards to the activity; castParam casts the CharSequence to Editable,
    // which matches EditText's text.
    viewEtPhoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPhoneTextWatcher);
    // The password field gets its own watcher calling the same method, so the button state updates
    // whichever field changes.
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'et_pwd' and method 'afterTextChanged'");
    target.et_pwd = Utils.castView(view, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    viewEtPwd = view;
    viewEtPwdTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPwdTextWatcher);
    view = Utils.findRequiredView(source, R.id.cbtn_login, "field 'cbtn_login' and method 'login'");
    target.cbtn_login = Utils.castView(view, R.id.cbtn_login, "field 'cbtn_login'", RCRelativeLayout.class);
    viewCbtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    // The close view is found only by its numeric id and is not stored in an activity field.
    view = Utils.findRequiredView(source, 2131362341, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // A second unbind throws; target is cleared first, so any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops it from holding views after unbind.
    target.rl_container = null;
    target.ll_input = null;
    target.et_phone = null;
    target.et_pwd = null;
    target.cbtn_login = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    viewRlContainer.setOnClickListener(null);
    viewRlContainer = null;
    ((TextView) viewEtPhone).removeTextChangedListener(viewEtPhoneTextWatcher);
    viewEtPhoneTextWatcher = null;
    viewEtPhone = null;
    ((TextView) viewEtPwd).removeTextChangedListener(viewEtPwdTextWatcher);
    viewEtPwdTextWatcher = null;
    viewEtPwd = null;
    viewCbtnLogin.setOnClickListener(null);
    viewCbtnLogin = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
