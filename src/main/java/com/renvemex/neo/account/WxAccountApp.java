package com.renvemex.neo.account;

import com.renvemex.basic.utils.SharedPreferencesUtils;
import com.renvemex.neo.event.UserAccount;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Keeps the WeChat account of the last WeChat authorisation and hands its profile to the login
 * screen (as a UserAccount event).
 */
public class WxAccountApp {

    private static final String PREFS = "KEY_WX_ACCOUNT_FILE";

    /**
     * Stores the tokens, then reads the user's profile from WeChat and posts it. Runs the request
     * on the calling thread, so call it off the main thread. Without a profile nothing is posted.
     */
    public static void saveWxAccount(String refreshToken, String accessToken, String unionid, int expiresIn, String openid) {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.newInstance(PREFS);
        prefs.save("refreshToken", refreshToken == null ? "" : refreshToken);
        prefs.save("accessToken", accessToken == null ? "" : accessToken);
        prefs.save("unionid", unionid == null ? "" : unionid);
        prefs.save("expiresIn", expiresIn);
        prefs.save("openid", openid == null ? "" : openid);

        if (accessToken == null || openid == null) return;
        HttpUrl url = HttpUrl.get("https://api.weixin.qq.com/sns/userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openid)
                .build();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) return;
            JsonObject user = JsonParser.parseString(body.string()).getAsJsonObject();
            if (!user.has("openid")) return;
            UserAccount.post(user.get("openid").getAsString(),
                    user.has("unionid") ? user.get("unionid").getAsString() : unionid,
                    string(user, "nickname"), string(user, "headimgurl"), string(user, "country"));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
