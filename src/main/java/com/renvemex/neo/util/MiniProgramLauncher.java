/*
 * Opens WeChat mini programs from the app, only after login. Every public method builds a page
 * path and passes it, with either the knowledge or the shop mini program user name, to
 * launchMiniProgram, which defers the launch through LoginManager.requireLogin.
 */
package com.renvemex.neo.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MiniProgramLauncher {
    private static final String KNOWLEDGE_USERNAME = "YOUR_KNOWLEDGE_MINI_PROGRAM_ID";
    private static final String SHOP_USERNAME = "YOUR_SHOP_MINI_PROGRAM_ID";

    private static void launchMiniProgram(Context context, String username, String path) {
        // The launch runs inside the login callback, so a logged-out user sees it only after
        // login, and after the user info fetch when a presenter exists. It uses the Context
        // captured here.
        LoginManager.requireLogin(context, () -> {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");

            WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
            request.userName = username;
            request.path = path;
            // The release type opens the published build of the mini program.
            request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(request);
        });
    }

    public static void launchShopMiniProgram(Context context, String path) {
        launchMiniProgram(context, SHOP_USERNAME, path);
    }

    // ========== knowledge 跳转 ==========

    public static void launchKnowledgeMiniProgram(Context context, String path) {
        launchMiniProgram(context, KNOWLEDGE_USERNAME, path);
    }

    public static void launchKnowledgeIndex(Context context) {
        launchKnowledgeMiniProgram(context, "knowledge/pages/index/index");
    }

    // ========== shop 跳转 (SHOP_USERNAME) ==========

    public static void launchDashboard(Context context) {
        launchShopMiniProgram(context, "pages/home/dashboard/index");
    }

    public static void launchGoodsDetail(Context context, String alias) {
        // The alias is appended as it stands, so alias "a1b2" gives
        // "pages/goods/detail/index?alias=a1b2".
        launchShopMiniProgram(context, "pages/goods/detail/index?alias=" + alias);
    }

}
