// Stand-in for the app's backend (https://www.app.example/wechat/api/) and for WeChat's sign-in service
// (https://api.weixin.qq.com/sns/...): the login calls. WeChat hands out an authorisation code ("wxCodes", each
// naming a WeChat account of "wxAccounts"); the code is exchanged once for an access token ("wxTokens"), which
// reads the account's profile. The app's server signs a WeChat account in (app_sign_in) when WeChat's token
// belongs to that account, making a user for an account it has not seen, and signs a user in by mobile and
// password (youzan_user_sign_in, "credentials" keep the password's SHA-256). Each sign-in stores a fresh
// access token in "logins". WeChat's own answers are plain JSON in WeChat's form, not the app's envelope.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LoginCalls {

    public static final String WECHAT_HOST = "api.weixin.qq.com";
    private static final int WECHAT_TOKEN_SECONDS = 7200;

    private LoginCalls() {
    }

    public static void register(Router r) {
        r.post("app_sign_in", LoginCalls::weChatSignIn);
        r.post("youzan_user_sign_in", LoginCalls::phoneSignIn);
    }

    // ---- WeChat's sign-in service ----

    /**
     * WeChat's answer to GET path?query on api.weixin.qq.com: the code exchange (sns/oauth2/access_token) and
     * the profile (sns/userinfo); an error object with errcode otherwise.
     */
    public static JsonObject weChat(String path, String rawQuery, Store s) {
        Map<String, List<String>> query = ApiCall.parseParams(rawQuery);
        if (path.equals("/sns/oauth2/access_token")) {
            // Only appid, code and grant_type are read; WeChat's real endpoint also requires the
            // app's secret and refuses a wrong one, which this stub never checks.
            return exchangeCode(first(query, "appid"), first(query, "code"), first(query, "grant_type"), s);
        } else if (path.equals("/sns/userinfo")) {
            return profile(first(query, "access_token"), first(query, "openid"), s);
        }
        // WeChat itself also serves other sns paths, such as sns/oauth2/refresh_token and
        // sns/auth, which get this error here.
        return weChatError(404, "no api " + path);
    }

    /**
     * An issued code, used once, for a fresh access and refresh token of its account.
     */
    static JsonObject exchangeCode(String appId, String code, String grantType, Store s) {
        // Any non-empty appid passes here, whereas WeChat refuses an appid that is not a
        // registered app with 40013.
        if (appId == null || appId.isEmpty()) {
            return weChatError(40013, "invalid appid");
        }
        if (!"authorization_code".equals(grantType)) {
            return weChatError(40002, "invalid grant_type");
        }
        JsonObject issued = null;
        for (JsonObject row : s.where("wxCodes", c -> code != null && code.equals(Store.str(c, "code")))) {
            issued = row;
        }
        if (issued == null) {
            return weChatError(40029, "invalid code");
        }
        // Codes never expire in this stub; WeChat's codes also lapse when they are left unused for
        // about five minutes.
        if (Store.bool(issued, "used")) {
            return weChatError(40163, "code been used");
        }
        JsonObject account = s.find("wxAccounts", Store.idOf(issued.get("account")));
        if (account == null) {
            return weChatError(40029, "invalid code");
        }
        issued.addProperty("used", true);
        JsonObject token = new JsonObject();
        token.addProperty("access_token", "wx-at-" + UUID.randomUUID());
        token.addProperty("refresh_token", "wx-rt-" + UUID.randomUUID());
        token.addProperty("account", Store.str(account, "id"));
        token.addProperty("expiresAt", System.currentTimeMillis() + WECHAT_TOKEN_SECONDS * 1000L);
        s.insert("wxTokens", token);

        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", Store.str(token, "access_token"));
        answer.addProperty("expires_in", WECHAT_TOKEN_SECONDS);
        answer.addProperty("refresh_token", Store.str(token, "refresh_token"));
        answer.addProperty("openid", Store.str(account, "openid"));
        // The scope is always snsapi_userinfo here, whereas WeChat answers the scope the user
        // actually authorised, which may be snsapi_base.
        answer.addProperty("scope", "snsapi_userinfo");
        answer.addProperty("unionid", Store.str(account, "unionid"));
        return answer;
    }

    static JsonObject profile(String accessToken, String openid, Store s) {
        JsonObject account = accountOfToken(s, accessToken, openid);
        if (account == null) {
            return weChatError(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject answer = new JsonObject();
        for (String key : new String[]{"openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid"}) {
            if (account.has(key)) {
                answer.add(key, account.get(key));
            }
        }
        return answer;
    }

    /**
     * The account whose unexpired access token this is, when it is the account of openid; else null.
     */
    static JsonObject accountOfToken(Store s, String accessToken, String openid) {
        if (accessToken == null || openid == null) {
            return null;
        }
        for (JsonObject token : s.where("wxTokens", t -> accessToken.equals(Store.str(t, "access_token")))) {
            JsonObject account = s.find("wxAccounts", Store.str(token, "account"));
            if (account != null && openid.equals(Store.str(account, "openid"))
                    && Store.num(token, "expiresAt") > System.currentTimeMillis()) {
                return account;
            }
        }
        return null;
    }

    private static JsonObject weChatError(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return error;
    }

    private static String first(Map<String, List<String>> query, String key) {
        List<String> values = query.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    // ---- the app's server ----

    /**
     * Signs in the WeChat account that WeChat's access token belongs to: its user, or a new user made from its
     * WeChat profile.
     */
    static Answer weChatSignIn(ApiCall call, Store s) {
        JsonObject account = accountOfToken(s, call.param("accessToken"), call.param("openid"));
        if (account == null) {
            return Answer.error(401, "微信授权失败，请重新登录");
        }
        JsonObject user = s.find("users", Store.idOf(account.get("user")));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("nickname", Store.str(account, "nickname"));
            user.addProperty("headimgurl", Store.str(account, "headimgurl"));
            user.addProperty("hdHeadimgurl", Store.str(account, "headimgurl"));
            user.addProperty("sex", (int) Store.num(account, "sex"));
            user.addProperty("city", Store.str(account, "city"));
            user.addProperty("userUniqueIdUpdatedStateValue", 0);
            user.addProperty("permissionLevel", 0);
            user.addProperty("mobile", "");
            user.addProperty("createdAt", Views.now());
            s.insert("users", user);
            account.addProperty("user", Store.str(user, "id"));
        }
        return signedIn(s, user);
    }

    /**
     * Signs a user in by mobile and password; a wrong pair is refused.
     */
    static Answer phoneSignIn(ApiCall call, Store s) {
        String mobile = call.param("mobile");
        String password = call.param("password");
        if (mobile == null || password == null || mobile.isEmpty() || password.isEmpty()) {
            return Answer.error(400, "请输入手机号和密码");
        }
        String hash = sha256(password);
        for (JsonObject credential : s.where("credentials", c -> mobile.equals(Store.str(c, "mobile")))) {
            JsonObject user = s.find("users", Store.idOf(credential.get("user")));
            if (user != null && hash.equals(Store.str(credential, "passwordSha256"))) {
                return signedIn(s, user);
            }
        }
        return Answer.error(401, "手机号或密码错误");
    }

    private static Answer signedIn(Store s, JsonObject user) {
        JsonObject login = new JsonObject();
        login.addProperty("access_token", "token-" + UUID.randomUUID());
        login.addProperty("user", Store.str(user, "id"));
        login.addProperty("createdAt", Views.now());
        s.table("logins").add(login);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", Store.str(login, "access_token"));
        return Answer.ok(answer);
    }

    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
