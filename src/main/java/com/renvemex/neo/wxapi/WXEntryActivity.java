/*
 * Receives results from the WeChat SDK. onCreate and onNewIntent pass the intent to
 * IWXAPI.handleIntent, which calls onReq or onResp on this activity. A successful login response
 * starts a token exchange on a background thread, and the JSON reply is saved through
 * WxAccountApp.saveWxAccount. Each handled path then calls BmyApp.finishCurrentActivity without
 * waiting for that request to finish.
 */
package com.renvemex.neo.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renvemex.neo.account.WxAccountApp;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.login.model.WxCallBackBean;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent uses it, so it depends on onCreate having run first.
     */
    private IWXAPI api;

    private void requestAccessToken(String url) {

        // A new client is made for each call, and the thread runs on its own, so it can outlive
        // the activity that has already been told to finish.
        final OkHttpClient okHttpClient = new OkHttpClient();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.get();
        requestBuilder.tag(this);
        requestBuilder.url(url);

        final Request request = requestBuilder.build();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    if (!response.isSuccessful()) {
                        // 只记录状态码，避免 URL 中的密钥和授权码进入日志
                        throw new IOException("Unexpected code " + response.code());
                    }

                    ResponseBody body = response.body();
                    if (body != null) {
                        String jsonData = body.string();

                        // Gson maps the reply onto WxCallBackBean by field name. The bean's
                        // refresh token, access token, unionid, expiry and openid are then saved
                        // in one call.
                        WxCallBackBean wxCallBackBean = new Gson().fromJson(jsonData, WxCallBackBean.class);
                        WxAccountApp.saveWxAccount(wxCallBackBean.getRefresh_token(), wxCallBackBean.getAccess_token(), wxCallBackBean.getUnionid(), wxCallBackBean.getExpires_in(), wxCallBackBean.getOpenid());
                    }

                } catch (IOException e) {
                    // Network failures and the non-success IOException thrown above both end here
                    // with only a stack trace, so no account is saved.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        try {
            // 收到微信给的结果
            boolean isOk = api.handleIntent(getIntent(), this);
            // When handleIntent returns false, finishCurrentActivity is called here, since the
            // callbacks that would otherwise call it were not dispatched.
            if (!isOk) {
                BmyApp.finishCurrentActivity();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery before it is handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送的Req
    @Override
    public void onReq(BaseReq req) {
        BmyApp.finishCurrentActivity();
    }

    // 微信发送的Resp
    @Override
    public void onResp(BaseResp resp) {
        // Only a successful login (COMMAND_SENDAUTH with ERR_OK) starts the token request.
        // Cancelled or denied logins skip straight to the finish call.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) { // 如果是登陆类型且授权成功
            // The cast to SendAuth.Resp is valid because the type was checked first. The one-time
            // code from that response is what gets exchanged for tokens.
            String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "YOUR_WX_APP_ID" + "&secret=" + "YOUR_WX_APP_SECRET" + "&code=" + ((SendAuth.Resp) resp).code + "&grant_type=authorization_code";
            requestAccessToken(url);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { // 如果是分享类型
            int code = resp.errCode;

        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) { // 如果是打开小程序类型
            String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg; // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
        }
        // Runs for every response type, immediately after any request thread has been started.
        BmyApp.finishCurrentActivity();
    }
}
