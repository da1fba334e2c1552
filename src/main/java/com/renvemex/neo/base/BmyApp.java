/*
 * Application class that sets up shared services at start-up and then acts as a static hub for the
 * rest of the app. onCreate initializes the utilities and the HTTP layer, whose interceptor adds
 * the login token, registers with the WeChat SDK, sets the refresh header, and registers lifecycle
 * callbacks that keep the activities list in creation order. The static methods read that list to
 * find the current screen, reach the main and vote screens through weak references, and route
 * universal links and banner taps: isSupportedLink checks a link's page and its required options,
 * and openUniversalLink starts the matching screen. Comment drafts, the image viewer and one
 * operation lock are kept in static fields for the life of the process.
 */
package com.renvemex.neo.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.Api;
import com.renvemex.basic.utils.Utils;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Coin.view.MyCoinActivity;
import com.renvemex.neo.module.Coin.view.MyTaskActivity;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.view.DiaryTagOrEventActivity;
import com.renvemex.neo.module.Main.MainActivity;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.module.Ranking.view.RankingMainActivity;
import com.renvemex.neo.module.Search.view.SearchResultActivity;
import com.renvemex.neo.module.Vote.view.VoteActivity;
import com.renvemex.neo.module.Vote.view.VoteDetailActivity;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.neo.util.MiniProgramLauncher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Application. Keeps the open activities (oldest first), the main and vote screens, the
 * comment drafts and the image viewer; opens universal links ({page, options}) on their screens.
 */
public class BmyApp extends Application {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Universal link pages, in the mini program's path form. Options: "id" for the detail pages,
     * "taskRewardId" (vote), "type" (ranking list), "index" (main and vote tabs), "url" (web),
     * "keyword" (search), "isFocus" (update).
     */
    static final String PAGE_DIARY = "diary/pages/detail/index";
    static final String PAGE_DIARY_BOOK = "diary/pages/book/index";
    static final String PAGE_DIARY_TAG = "diary/pages/tag/index";
    static final String PAGE_DIARY_EVENT = "diary/pages/event/index";
    static final String PAGE_DIARY_ADD = "diary/pages/add/index";
    static final String PAGE_ARTICLE = "article/pages/detail/index";
    static final String PAGE_ARTICLE_SUBJECT = "article/pages/subject/index";
    static final String PAGE_ARTICLES = "article/pages/index/index";
    static final String PAGE_CONTENT_ITEM = "content/pages/detail/index";
    static final String PAGE_VOTE = "vote/pages/detail/index";
    static final String PAGE_VOTES = "vote/pages/index/index";
    static final String PAGE_USER = "user/pages/home/index";
    static final String PAGE_COIN = "coin/pages/index/index";
    static final String PAGE_TASK = "coin/pages/task/index";
    static final String PAGE_RANKING = "ranking/pages/index/index";
    static final String PAGE_RANKING_LIST = "ranking/pages/list/index";
    static final String PAGE_SEARCH = "search/pages/result/index";
    static final String PAGE_MAIN_TAB = "pages/index/index";
    static final String PAGE_WEB = "pages/web/index";
    static final String PAGE_UPDATE = "pages/update/index";
    static final String PAGE_KNOWLEDGE = "knowledge/pages/index/index";

    /**
     * Pages that need an "id" option.
     */
    private static final List<String> ID_PAGES = Arrays.asList(PAGE_DIARY, PAGE_DIARY_BOOK, PAGE_DIARY_TAG,
            PAGE_DIARY_EVENT, PAGE_ARTICLE, PAGE_ARTICLE_SUBJECT, PAGE_CONTENT_ITEM, PAGE_VOTE, PAGE_USER);
    /**
     * Pages accepted with no option at all; PAGE_RANKING_LIST, PAGE_SEARCH and PAGE_WEB are in
     * neither list because isSupportedLink checks their own options.
     */
    private static final List<String> PLAIN_PAGES = Arrays.asList(PAGE_DIARY_ADD, PAGE_ARTICLES, PAGE_VOTES,
            PAGE_COIN, PAGE_TASK, PAGE_RANKING, PAGE_MAIN_TAB, PAGE_UPDATE, PAGE_KNOWLEDGE);

    /**
     * Filled and emptied only by the lifecycle callbacks in onCreate. A finishing activity stays
     * in the list until it is destroyed, so the readers below skip finishing entries.
     */
    private static final List<Activity> activities = new ArrayList<>();
    /**
     * Weak references let the main and vote screens be collected once closed; get() then returns
     * null and the open methods start a new screen. They start empty, so the same happens before
     * the setters run.
     */
    private static WeakReference<MainActivity> mainActivity = new WeakReference<>(null);
    private static WeakReference<VoteActivity> voteActivity = new WeakReference<>(null);
    /**
     * Null until setImageWatcher runs; dismissImageWatcher returns false in that case.
     */
    private static ImageWatcherHelper imageWatcher;

    /**
     * Comment drafts: replies under the comment's id (tag store), the rest under the target's id
     * (link store).
     */
    private static final Map<String, String> tagValues = new HashMap<>();
    /**
     * Both maps are held only in memory, so drafts are lost when the process ends; a put with an
     * existing key replaces the earlier draft.
     */
    private static final Map<String, String> linkValues = new HashMap<>();

    /**
     * Starts unlocked. It is one flag, not a count, so a single unlockOperation clears any number
     * of lockOperation calls.
     */
    private static boolean canOperate = true;

    @Override
    public void onCreate() {
        super.onCreate();

        Utils.init(this);
        // The base URL is passed as a lambda, so ConfigManager is read each time that lambda runs
        // rather than once here; the second lambda reads the token anew for each request.
        Api.init(() -> ConfigManager.getInstance().getBaseUrl(), chain -> {
            String token = LoginManager.getInstance().getAccessToken();
            // With no token (null or empty) the request goes out unchanged, so calls made before
            // login carry no Authorization header.
            if (TextUtils.isEmpty(token)) {
                return chain.proceed(chain.request());
            }
            // Example: the token abc gives the header "Authorization: Bearer abc".
            return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
        });
        // The same WX_APP_ID is given to createWXAPI and to registerApp.
        WXAPIFactory.createWXAPI(this, WX_APP_ID, true).registerApp(WX_APP_ID);
        // Pull-to-refresh needs a header: without one SmartRefreshLayout 2 never leaves its refreshing state.
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper(new android.widget.ProgressBar(context)));

        // Only the create and destroy hooks do anything, so the last entry in activities is always
        // the newest screen not yet destroyed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    // region Activities

    /**
     * The newest open activity that is not finishing, or null.
     */
    public static Activity getCurrentActivity() {
        // Walks from the newest entry down, so a finishing activity gives way to the one below it:
        // with [Main, Detail] while Detail finishes, Main is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    /**
     * The newest open BaseActivity that is not finishing, or null.
     */
    public static BaseActivity getCurrentBaseActivity() {
        // Same walk, but activities that are not BaseActivity are passed over instead of ending
        // the search.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity instanceof BaseActivity && !activity.isFinishing()) return (BaseActivity) activity;
        }
        return null;
    }

    /**
     * Gives the same result as getCurrentBaseActivity, as does getTopBaseActivity below.
     */
    public static BaseActivity getTopActivity() {
        return getCurrentBaseActivity();
    }

    public static BaseActivity getTopBaseActivity() {
        return getCurrentBaseActivity();
    }

    public static void finishCurrentActivity() {
        Activity activity = getCurrentActivity();
        // Does nothing when no activity is open or all of them are finishing.
        if (activity != null) activity.finish();
    }

    public static void finishTopActivity() {
        finishCurrentActivity();
    }

    /**
     * Whether the activity just below the current one is of the class.
     */
    public static boolean isPreviousActivity(Class<? extends Activity> cls) {
        Activity current = getCurrentActivity();
        if (current == null) return false;
        // Starts just below the current activity's index and stops at the first one that is not
        // finishing. The class must match exactly, so a subclass of cls gives false. Example: with
        // [Main, List, Detail] and Detail current, only List is checked.
        for (int i = activities.indexOf(current) - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) return activity.getClass().equals(cls);
        }
        return false;
    }

    /**
     * Finishes every activity of the class below the current one.
     */
    public static void finishPreviousActivity(Class<? extends Activity> cls) {
        Activity current = getCurrentActivity();
        // Walks a copy of the list. The class test is exact, so subclasses are kept, and the
        // current activity is spared even if it is of that class.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity != current && activity.getClass().equals(cls)) activity.finish();
        }
    }

    public static void setMainActivity(MainActivity activity) {
        // Replaces any earlier reference; passing null clears it, and the open methods then start
        // a new main screen.
        mainActivity = new WeakReference<>(activity);
    }

    public static void setVoteActivity(VoteActivity activity) {
        voteActivity = new WeakReference<>(activity);
    }

    // endregion

    // region Tabs

    /**
     * Shows the main screen's tab (0 home, 1 diary, 3 message, 4 mine), after login when the tab
     * needs it.
     */
    public static void openMainTab(int position, Context context) {
        // When no live main screen exists, MainActivity.startMainActivity is called without
        // position; otherwise openTabIfLoggedIn receives it.
        MainActivity main = mainActivity.get();
        if (main == null || main.isFinishing()) {
            MainActivity.startMainActivity(context);
        } else {
            main.openTabIfLoggedIn(position, context);
        }
    }

    public static void openVoteTab(int position, Context context) {
        // Same pattern for the vote screen: a missing or finishing one is started fresh, otherwise
        // navigateToTab switches the live one.
        VoteActivity vote = voteActivity.get();
        if (vote == null || vote.isFinishing()) {
            VoteActivity.start(context);
        } else {
            vote.navigateToTab(position, context);
        }
    }

    /**
     * The home tab with its article page.
     */
    public static void openArticles(Context context) {
        MainActivity main = mainActivity.get();
        if (main == null || main.isFinishing()) {
            MainActivity.startMainActivity(context);
        } else {
            main.openHomeWithArticle(context);
        }
    }

    /**
     * The ranking header's shortcuts: books, diaries (tab), films and shops.
     */
    public static void openFirstHeaderPage(Context context) {
        MainActivity main = mainActivity.get();
        if (main == null || main.isFinishing()) {
            MainActivity.startMainActivity(context);
        } else {
            main.openHomeWithBook(context);
        }
    }

    public static void openSecondHeaderPage(int position, Context context) {
        // The diaries shortcut is a main tab, so it goes through openMainTab with its position.
        openMainTab(position, context);
    }

    public static void openThirdHeaderPage(Context context) {
        MainActivity main = mainActivity.get();
        if (main == null || main.isFinishing()) {
            MainActivity.startMainActivity(context);
        } else {
            main.openHomeWithMovie(context);
        }
    }

    public static void openFourthHeaderPage(Context context) {
        MainActivity main = mainActivity.get();
        if (main == null || main.isFinishing()) {
            MainActivity.startMainActivity(context);
        } else {
            main.openHomeWithShop(context);
        }
    }

    // endregion

    // region Universal links

    public static boolean isSupportedLink(UniversalLinkBean link) {
        // A link with no page is rejected at once. The option checks go through option, so a
        // numeric id such as 12.0 is read as "12" and passes.
        if (link == null || link.getPage() == null) return false;
        String page = link.getPage();
        Map<String, Object> options = link.getOptions();
        // An empty value counts as missing, so an id of "" fails just like an absent one.
        if (ID_PAGES.contains(page)) return !TextUtils.isEmpty(option(options, "id"));
        if (PAGE_RANKING_LIST.equals(page)) return !TextUtils.isEmpty(option(options, "type"));
        if (PAGE_SEARCH.equals(page)) return !TextUtils.isEmpty(option(options, "keyword"));
        if (PAGE_WEB.equals(page)) {
            String url = option(options, "url");
            // The prefix test accepts both http and https addresses; any other scheme, or a
            // missing url, rejects the link.
            return url != null && url.startsWith("http");
        }
        // A page not named in the checks above or in PLAIN_PAGES is unsupported, so a new page
        // must be added here before openUniversalLink will open it.
        return PLAIN_PAGES.contains(page);
    }

    /**
     * Opens the link's screen from the current activity. Links that isSupportedLink rejects do
     * nothing.
     */
    public static void openUniversalLink(UniversalLinkBean link) {
        // The same check guards both banner taps and direct calls, so the switch below only sees
        // known pages whose required options are present.
        if (!isSupportedLink(link)) return;
        // Screens are started from the newest activity that is not finishing; if there is none,
        // the link is dropped.
        Context context = getCurrentActivity();
        if (context == null) return;
        Map<String, Object> options = link.getOptions();
        // Read once for every page; it is null for pages that take no id, and those cases ignore
        // it.
        String id = option(options, "id");
        switch (link.getPage()) {
            case PAGE_DIARY:
                AppHelper.openDiaryDetailById(id, false);
                break;
            case PAGE_DIARY_BOOK:
                AppHelper.openDiaryBookDetail(id, true);
                break;
            case PAGE_DIARY_TAG:
                DiaryTagOrEventActivity.start(context, false, id);
                break;
            case PAGE_DIARY_EVENT:
                DiaryTagOrEventActivity.start(context, true, id);
                break;
            case PAGE_DIARY_ADD:
                // Adding a diary goes through LoginManager.requireLogin, which is handed
                // AppHelper::openDiaryAddChoose to run.
                LoginManager.requireLogin(context, AppHelper::openDiaryAddChoose);
                break;
            case PAGE_ARTICLE:
                ArticleDetailActivity.start(context, id);
                break;
            case PAGE_ARTICLE_SUBJECT:
                AppHelper.openArticleSubject(id);
                break;
            case PAGE_ARTICLES:
                openArticles(context);
                break;
            case PAGE_CONTENT_ITEM:
                ContentItemDetailActivity.start(context, id);
                break;
            case PAGE_VOTE:
                VoteDetailActivity.startWithIdAndTaskReward(context, id, option(options, "taskRewardId"));
                break;
            case PAGE_VOTES:
                // A missing or unreadable index gives 0, so the first tab opens.
                openVoteTab(intOption(options, "index"), context);
                break;
            case PAGE_USER:
                AppHelper.openHomePage(id);
                break;
            case PAGE_COIN:
                MyCoinActivity.start(context);
                break;
            case PAGE_TASK:
                MyTaskActivity.start(context);
                break;
            case PAGE_RANKING:
                RankingMainActivity.start(context);
                break;
            case PAGE_RANKING_LIST:
                // type is guaranteed by isSupportedLink; index is optional and defaults to 0.
                AppHelper.openRankingListByType(option(options, "type"), intOption(options, "index"));
                break;
            case PAGE_SEARCH:
                SearchResultActivity.start(context, option(options, "keyword"));
                break;
            case PAGE_MAIN_TAB:
                openMainTab(intOption(options, "index"), context);
                break;
            case PAGE_WEB:
                WebActivity.startWithoutLogin(context, option(options, "url"));
                break;
            case PAGE_UPDATE:
                // Only a real Boolean true counts; a missing value, or the string "true", gives
                // false.
                AppHelper.downloadUpdate(Boolean.TRUE.equals(options.get("isFocus")));
                break;
            case PAGE_KNOWLEDGE:
                MiniProgramLauncher.launchKnowledgeIndex(context);
                break;
        }
    }

    /**
     * Option values come from JSON: numbers arrive as Double, so 12.0 reads as "12".
     */
    private static String option(Map<String, Object> options, String key) {
        // A missing key gives null, which isSupportedLink treats as absent.
        Object value = options.get(key);
        if (value == null) return null;
        // Whole numbers drop the ".0" that String.valueOf would add: 12.0 gives "12", while 12.5
        // stays "12.5" and strings pass through unchanged.
        if (value instanceof Number && ((Number) value).doubleValue() == ((Number) value).longValue()) {
            return String.valueOf(((Number) value).longValue());
        }
        return String.valueOf(value);
    }

    private static int intOption(Map<String, Object> options, String key) {
        Object value = options.get(key);
        // Numbers are cut down by intValue, so both 2.0 and 2.7 give 2; a string such as "3" is
        // parsed; null or text such as "x" gives 0.
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The banners that a tap can open (see BannerBean.canHandleBanner).
     */
    public static List<BannerBean> filterBanners(List<BannerBean> banners) {
        // Always a new list, empty for a null input. Null entries and banners that canHandleBanner
        // rejects are left out, and the input list is not changed.
        List<BannerBean> result = new ArrayList<>();
        if (banners == null) return result;
        for (BannerBean banner : banners) {
            if (banner != null && banner.canHandleBanner()) result.add(banner);
        }
        return result;
    }

    /**
     * A supported universal link first, else the "h5" page of the link map.
     */
    public static void handleBannerClick(BannerBean banner) {
        if (banner == null) return;
        // A banner whose universal link is null or unsupported falls through to its h5 address.
        if (isSupportedLink(banner.getUniversalLink())) {
            openUniversalLink(banner.getUniversalLink());
            return;
        }
        Map<String, String> link = banner.getLink();
        // If the link map is null or has no h5 entry, h5 stays null and nothing opens.
        String h5 = link == null ? null : link.get("h5");
        Activity activity = getCurrentActivity();
        // The web page opens only for an http or https address while some activity is open;
        // otherwise the tap does nothing.
        if (h5 != null && h5.startsWith("http") && activity != null) {
            WebActivity.startWithoutLogin(activity, h5);
        }
    }

    // endregion

    // region Image viewer

    public static void setImageWatcher(ImageWatcherHelper watcher) {
        imageWatcher = watcher;
    }

    /**
     * Closes the image viewer if it shows; true if it did.
     */
    public static boolean dismissImageWatcher() {
        // Hands the back press to the viewer; returns false when none is set, so the caller treats
        // the press as unhandled.
        return imageWatcher != null && imageWatcher.handleBackPressed();
    }

    // endregion

    // region Comment drafts

    public static String getTagValue(String key) {
        // Returns null when no draft is stored under the key.
        return tagValues.get(key);
    }

    public static void putTagValue(String key, String value) {
        tagValues.put(key, value);
    }

    public static void clearTagValue(String key) {
        // Removing a key that holds no draft does nothing.
        tagValues.remove(key);
    }

    public static String getLinkValue(String key) {
        return linkValues.get(key);
    }

    public static void putLinkValue(String key, String value) {
        linkValues.put(key, value);
    }

    public static void clearLinkValue(String key) {
        linkValues.remove(key);
    }

    // endregion

    // region Operation lock

    /**
     * False while a screen holds the lock (lockOperation), until unlockOperation.
     */
    public static boolean canOperate() {
        return canOperate;
    }

    public static void lockOperation() {
        canOperate = false;
    }

    public static void unlockOperation() {
        canOperate = true;
    }

    // endregion
}
