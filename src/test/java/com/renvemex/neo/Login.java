/*
 * Signs a user in for tests without the WeChat flow: it stores the server address the app expects
 * from an earlier run, then hands LoginManager a LoginBean parsed from JSON that carries only the
 * given access token.
 */
package com.renvemex.neo;

import com.google.gson.Gson;
import com.renvemex.neo.module.login.model.LoginBean;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.LoginManager;

/**
 * Signs a user of the backend stand-in's data in, through the app's own LoginManager, as the end
 * of a login does (the WeChat login itself is tested on its own).
 */
public final class Login {

    private Login() {
    }

    /** token: a user's access token in stubs/backend/data.json, e.g. "token-u1". */
    public static void as(String token) {
        // An earlier run of the app has stored the server's address; without it the start logs out.
        ConfigManager.getInstance().setBaseUrl("https://www.app.example/wechat/api/");
        // The token is pasted into the JSON text unescaped, so it must contain no quote or
        // backslash, or the parse fails or yields another token.
        LoginManager.getInstance().onLoginSuccess(new Gson().fromJson("{\"access_token\":\"" + token + "\"}", LoginBean.class));
    }
}
