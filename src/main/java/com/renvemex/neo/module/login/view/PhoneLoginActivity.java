/*
 * Phone-and-password login screen. The two fields are trimmed and passed to
 * PhoneLoginPresenter.login. The result comes back through onLoginSuccess, which closes the
 * screen, or onLoginFailed, which shows a toast. The login button stays dimmed and unclickable
 * while either field is empty. A SoftInputHelper is attached in initView and released in
 * onDestroy.
 */
package com.renvemex.neo.module.login.view;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.login.mvp.PhoneLoginPresenter;
import com.renvemex.neo.login.mvp.PhoneLoginView;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.SoftInputHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCRelativeLayout;

public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

  @BindView(R.id.rl_container)
  RelativeLayout rl_container;
  @BindView(R.id.ll_input)
  LinearLayout ll_input;
  @BindView(R.id.et_phone)
  EditText et_phone;
  @BindView(R.id.et_pwd)
  EditText et_pwd;
  @BindView(R.id.cbtn_login)
  RCRelativeLayout cbtn_login;

  /**
   * Created in initView and set to null in onDestroy after release.
   */
  private SoftInputHelper keyboardHelper;

  @Override
  protected void initView() {
    StatusBarUtil.setStatusBarLightMode(getActivity());
    keyboardHelper = SoftInputHelper.attach(this);
    keyboardHelper.bindViews(ll_input, cbtn_login, et_phone, et_pwd);
    keyboardHelper.disableScroll();
  }

  @Override
  protected void setupEvents() {

  }

  @Override
  protected void loadData() {

  }

  @OnClick(2131362341)
  void close() {
    // Unlike onLoginSuccess, closing also clears LoginManager's callback.
    BmyApp.finishCurrentActivity();
    LoginManager.getInstance().clearCallback();
  }

  @OnClick(R.id.cbtn_login)
  void login() {
    // Both values are trimmed before they reach the presenter.
    String phone = et_phone.getText().toString().trim();
    String pwd = et_pwd.getText().toString().trim();

    presenter.login(phone, pwd);
  }

  /**
   * Runs on every text change in either field. Because the button state depends on both fields, it
   * reads both; for example, a phone of "138" with an empty password gives alpha 0.7 and no
   * clicks.
   */
  @OnTextChanged(value = {R.id.et_phone, R.id.et_pwd}, callback = OnTextChanged.Callback.TEXT_CHANGED)
  void afterTextChanged(Editable s) {
    String phone = et_phone.getText().toString();
    String pwd = et_pwd.getText().toString();

    if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
      cbtn_login.setAlpha(0.7f);
      cbtn_login.setClickable(false);
    } else {
      cbtn_login.setAlpha(1f);
      cbtn_login.setClickable(true);
    }
  }

  @OnClick(R.id.rl_container)
  void closeKeyboard() {
    // A tap on the background container removes focus from both fields and hides the keyboard.
    keyboardHelper.clearFocusAndHide(et_phone, et_pwd);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_phone;
  }

  @Override
  protected PhoneLoginPresenter initPresenter() {
    return new PhoneLoginPresenter();
  }

  @Override
  public void onLoginSuccess() {
    BmyApp.finishCurrentActivity();
  }

  @Override
  public void onLoginFailed() {
    ToastUtils.show("登录失败");
  }

  @Override
  protected int swipeBackDirection() {
    return 4;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The helper is released before the reference is dropped.
    keyboardHelper.release();
    keyboardHelper = null;
  }
}
