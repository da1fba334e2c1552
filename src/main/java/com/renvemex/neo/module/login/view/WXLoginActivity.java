/*
 * WeChat login screen. login shows a loading dialog and sends an authorization request through the
 * WeChat open SDK. The answer arrives later as a UserAccount event on EventBus, with
 * isEventBusEnabled returning true for the subscription, and onWXLoginCallBackEvent passes it to
 * WxLoginPresenter. The presenter reports back through onLoginSuccess, which closes the screen, or
 * onLoginFailed, which shows a toast. Two text links open the privacy and registration pages
 * without requiring login.
 */
package com.renvemex.neo.module.login.view;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.event.UserAccount;
import com.renvemex.neo.login.mvp.WxLoginPresenter;
import com.renvemex.neo.login.mvp.WxLoginView;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.basic.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WXLoginActivity extends BaseActivity<WxLoginPresenter> implements WxLoginView {

  /**
   * Starts the screen with a plain intent that carries no extras.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, WXLoginActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void initView() {
    StatusBarUtil.setStatusBarLightMode(this);
  }

  @Override
  protected void setupEvents() {

  }

  @Override
  protected void loadData() {

  }

  @OnClick(R.id.cbtn_close)
  void close() {
    BmyApp.finishCurrentActivity();
    // Closing also clears LoginManager's callback; success only finishes.
    LoginManager.getInstance().clearCallback();
  }

  @OnClick(2131361974)
  void login() {
    showLoadingDialog();

    // The third argument of createWXAPI turns on signature checking.
    IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
    final SendAuth.Req req = new SendAuth.Req();
    // snsapi_userinfo requests access to the user's profile; WeChat returns the state value
    // unchanged in its response.
    req.scope = "snsapi_userinfo";
    req.state = "wechat_sdk_demo_test";
    api.sendReq(req);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_wx_login;
  }

  @Override
  protected WxLoginPresenter initPresenter() {
    return new WxLoginPresenter();
  }

  @Override
  public void onLoginSuccess() {
    BmyApp.finishCurrentActivity();
  }

  @Override
  public void onLoginFailed() {
    ToastUtils.showText("登录失败");
  }

  @Override
  protected int swipeBackDirection() {
    return 4;
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @OnClick(R.id.tv_privacy)
  void privacyDetail() {
    WebActivity.startWithoutLogin(getContext(), "https://www.company.example/privacy-policy.html");
  }

  @OnClick(R.id.tv_register)
  void registerDetail() {
    WebActivity.startWithoutLogin(getContext(), "https://www.company.example/user-registration-aggrement.html");
  }

  /**
   * Delivered on the main thread, so the presenter call and the UI updates that follow run there.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWXLoginCallBackEvent(UserAccount account) {
    presenter.login(account.getWeChatId(), account.getUnionid(), account.getNickname(), account.getHeadImgUrl(), account.getCountry());
  }
}
