/*
 * Stores the tokens from a WeChat authorisation in their own preferences file and fetches the
 * user's profile from WeChat's user-info endpoint. The result goes to UserAccount.post. When a
 * token or the profile is missing, it posts the raw ids with empty nickname, avatar and country.
 * The getters read back the stored values and give empty or zero defaults. saveWxAccount writes
 * the tokens before any request, so they are stored even when the request fails.
 */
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
 * Keeps the WeChat account of the last WeChat authorisation and hands it to the login screen (as a
 * UserAccount event), which signs it in at the app's server with the tokens kept here.
 */
public class WxAccountApp {

    /** The app's id at WeChat, as WXEntryActivity exchanges the code with it. */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    /**
     * Name of the preferences file that every read and write here goes through.
     */
    private static final String PREFS = "KEY_WX_ACCOUNT_FILE";

    /**
     * Stores the tokens, then reads the user's profile from WeChat and posts the account. Runs the
     * request on the calling thread, so call it off the main thread. When WeChat refused the code or
     * the profile, the account is posted with what WeChat gave (no open id when it gave no token), so
     * that the login screen hears back and the server refuses it.
     */
    public static void saveWxAccount(String refreshToken, String accessToken, String unionid, int expiresIn, String openid) {
        SharedPreferencesUtils prefs = prefs();
        // Null arguments are stored as "", so getAccessToken and getRefreshToken never return
        // null.
        prefs.save("refreshToken", refreshToken == null ? "" : refreshToken);
        prefs.save("accessToken", accessToken == null ? "" : accessToken);
        prefs.save("unionid", unionid == null ? "" : unionid);
        prefs.save("expiresIn", expiresIn);
        prefs.save("openid", openid == null ? "" : openid);

        // Without an access token or open id no request is made, and the account is posted
        // straight away.
        if (accessToken == null || openid == null) {
            UserAccount.post(openid, unionid, "", "", "");
            return;
        }
        HttpUrl url = HttpUrl.get("https://api.weixin.qq.com/sns/userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openid)
                .build();
        JsonObject user = null;
        // A new client is built per call; try-with-resources closes the response on every path.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
            ResponseBody body = response.body();
            if (response.isSuccessful() && body != null) {
                // A non-2xx status or missing body leaves user null; a body that is not a JSON
                // object throws, and the catch handles it.
                user = JsonParser.parseString(body.string()).getAsJsonObject();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        // A reply with no openid, such as a JSON error object, counts as a failure.
        if (user == null || !user.has("openid")) {
            UserAccount.post(openid, unionid, "", "", "");
            return;
        }
        // The openid from the profile replaces the argument; unionid falls back to the argument
        // when the profile lacks it.
        UserAccount.post(user.get("openid").getAsString(),
                user.has("unionid") ? user.get("unionid").getAsString() : unionid,
                string(user, "nickname"), string(user, "headimgurl"), string(user, "country"));
    }

    public static String getAccessToken() {
        return prefs().get("accessToken", "");
    }

    public static String getRefreshToken() {
        return prefs().get("refreshToken", "");
    }

    public static int getExpiresIn() {
        // 0 when nothing has been saved yet.
        return prefs().get("expiresIn", 0);
    }

    /** The scope that the login screen asks WeChat for. */
    public static String getScope() {
        return "snsapi_userinfo";
    }

    private static SharedPreferencesUtils prefs() {
        return SharedPreferencesUtils.newInstance(PREFS);
    }

    private static String string(JsonObject object, String key) {
        // A missing key or a JSON null gives "", so the posted strings are never null.
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
