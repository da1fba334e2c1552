/*
 * Shared network calls, written as static helpers that presenters on different screens call
 * directly. Many methods build a request through one of the *Request classes and pass it an
 * anonymous RequestListener. The returned disposable is registered with presenter.addDisposable,
 * and results reach the caller's callback only after presenter.isAttachView() reports an attached
 * view. List loaders share a Counter owned by the caller: a forced call resets it (or randomises
 * it), its value is sent as the page, and it moves forward after a page has been delivered.
 * One-shot actions such as liking, collecting, following or deleting announce their outcome
 * through static event helpers instead of a callback, so more than one subscriber can react to a
 * single request.
 */
package com.renvemex.neo.common.Other;

import android.content.Context;
import android.text.TextUtils;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.basic.utils.listener.SuccessFailedListener;
import com.renvemex.neo.base.AppUrls;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Bean.ChildRelationshipBean;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.EmojiBean;
import com.renvemex.neo.common.Bean.EmojiResponseBean;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.PublicRequest;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.TaskBean;
import com.renvemex.neo.common.Bean.URLToSnapshotBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VersionConfigBean;
import com.renvemex.neo.common.Bean.WxqCodeBean;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateCategory;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateLink;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.CommentAddEvent;
import com.renvemex.neo.event.CommentDeleteEvent;
import com.renvemex.neo.event.CommentReplyDeleteEvent;
import com.renvemex.neo.event.ActionStateEvent;
import com.renvemex.neo.event.DiaryBookChangeEvent;
import com.renvemex.neo.event.DeleteIdEvent;
import com.renvemex.neo.event.FollowEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.PinCommentAction;
import com.renvemex.neo.event.ReplyAction;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.StatisticsAction;
import com.renvemex.neo.event.UnpinCommentAction;
import com.renvemex.neo.event.VoteDeleteEvent;
import com.renvemex.neo.event.VoteReplaceAction;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.model.CoinRecordBean;
import com.renvemex.neo.module.Coin.model.CoinRequest;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.ContentItem.model.ContentItemType;
import com.renvemex.neo.module.Diary.model.CalendarBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBookChangeSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.renvemex.neo.module.Diary.model.DiaryRequest;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceListBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagBean;
import com.renvemex.neo.module.Home.model.ArticleTagBean;
import com.renvemex.neo.module.Home.model.HomeRequest;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Home.model.MainStatisticBean;
import com.renvemex.neo.module.Mine.model.MineRequest;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.module.Search.model.SearchRequest;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteFromType;
import com.renvemex.neo.module.Vote.model.VoteRequest;
import com.renvemex.basic.utils.AppInfoUtils;
import com.renvemex.neo.util.LoginManager;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.qiniu.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 写在这里的网络请求会作为公共的业务被调用
 */
public class ApiRequests {

    /**
     * 获取 用户动态 列表（按日期）
     */
    public static void loadUserDiariesByDate(BasePresenter presenter, Counter counter, boolean force, String userId, String date, DiaryListCallback callback) {
        // Passes the one date as both the start and the end of the range, with no tag, so the
        // query covers only that date. Counter handling, the null-result rule and error reporting
        // are all those of the full loadUserDiaries overload, which uses the same "-publishedAt"
        // sort key as its two sibling overloads.
        loadUserDiaries(presenter, counter, force, userId, null, date, date, "-publishedAt", callback);
    }

    /**
     * 获取 用户动态 列表
     */
    public static void loadUserDiariesByPublishTime(BasePresenter presenter, Counter counter, boolean force, String userId, DiaryListCallback callback) {
        // Leaves the tag and both dates null, so the only filter sent is the user id. Paging comes
        // from the caller's Counter, exactly as in the date and tag variants.
        loadUserDiaries(presenter, counter, force, userId, null, null, null, "-publishedAt", callback);
    }

    /**
     * 获取 用户动态 列表（按标签）
     */
    public static void loadUserDiariesByTag(BasePresenter presenter, Counter counter, boolean force, String userId, String tagId, DiaryListCallback callback) {
        // Filters by tag only and leaves both dates null. The tagId is passed on as given, with no
        // local check for null or empty, so the server decides what an empty tag means.
        loadUserDiaries(presenter, counter, force, userId, tagId, null, null, "-publishedAt", callback);
    }

    /**
     * 获取 用户动态 列表
     */
    public static void loadUserDiaries(BasePresenter presenter, Counter counter, boolean force, String userId, String tagId, String startDate, String endDate, String sort, DiaryListCallback callback) {
        // A forced load resets the shared Counter before its value is read for the request below.
        // The request therefore starts again from the counter's initial page. A call that is not
        // forced continues from wherever the last delivered page left the counter.
        if (force) {
            counter.reset();
        }

        // The counter value goes out as the page argument, with a fixed page size of 10. The
        // counter advances only after a page reaches the callback, so a failed or dropped response
        // leaves it unchanged and the next call retries the same page. Example: starting from a
        // value of 1, two delivered pages move it to 3, so the next call asks for page 3.
        presenter.addDisposable(DiaryRequest.userTimeOrTagDiaries(userId, tagId, startDate, endDate, sort, counter.getValue(), 10, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBean> result, BmyResponse<List<DiaryBean>> response) {
                // A success with no payload counts as a soft failure. The server message, when it
                // has one, is shown as a warning, and the callback hears nothing, not even
                // onRequestFailed, so the caller gets no signal for this case.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                // A page that arrives after the view has detached is dropped here, before the
                // counter is touched. That page is therefore still pending and will be requested
                // again.
                if (!presenter.isAttachView()) {
                    return;
                }

                // The increment sits inside the callback null check, so a call made without a
                // callback never moves the paging forward, even when the response was good.
                if (callback != null) {
                    callback.onDiariesLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // AppHelper.isRecoverableError classifies the exception. Its boolean is passed
                // through untouched, so the caller receives the classification together with the
                // error message and decides what to show.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // onFailed carries a code and a message rather than an exception, and here it is
                // reported with false as the recoverable flag. The toast and the callback share
                // one guard, so neither appears when the view has detached or no callback was
                // given.
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 日历项
     */
    public static void loadUserCalendar(BasePresenter presenter, String userId, String date, CalendarCallback callback) {
        // Fetches the calendar for one user and date in a single request. The third argument is
        // fixed at 0, and no Counter takes part, so repeated calls hold no paging state between
        // them.
        presenter.addDisposable(DiaryRequest.getDiaryUserCalendar(userId, date, 0, new RequestListener<CalendarBean, BmyResponse<CalendarBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, CalendarBean result, BmyResponse<CalendarBean> response) {
                // A null calendar shows the server message as a warning when there is one, then
                // returns without notifying the callback.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                // A late response is discarded once the presenter's view has detached, so the
                // callback never runs against a view that has gone away.
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onCalendarLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // The error classification is computed even when the view has detached, but it
                // reaches the callback only while the view is attached and a callback exists.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Unlike loadUserDiaries, a failed response shows no toast here. Only the callback
                // hears about it, always with false as the recoverable flag.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 日历项 标签
     */
    public static void loadUserDiaryTags(BasePresenter presenter, Counter counter, boolean force, String userId, CalendarItemCallback callback) {
        // Uses the same reset-before-read rule as the other paged loaders. A forced call rewinds
        // the counter before the request below captures its value.
        if (force) {
            counter.reset();
        }

        // The counter value is the page and the page size is fixed at 10. The user id is the only
        // filter.
        presenter.addDisposable(DiaryRequest.getDiaryUserTags(userId, counter.getValue(), 10, new RequestListener<List<DiaryUserTagBean>, BmyResponse<List<DiaryUserTagBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryUserTagBean> result, BmyResponse<List<DiaryUserTagBean>> response) {
                // A null tag list gives a warning toast with the server message, when there is
                // one. The counter does not move in this case.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                // This loader advances the counter before the attach and callback checks. A page
                // that arrives after the view has detached still moves paging forward, whereas
                // loadUserDiaries advances only after it delivers a page.
                counter.increment();
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Both the tag list and the typed metadata bean are delivered, so the caller
                    // can read paging details from the metadata.
                    callback.onCalendarItemsLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

                // Error handling matches the other list loaders: the classification is passed
                // through, and the callback fires only while the view is attached.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast and the false-flagged callback are both gated on an attached view and
                // a non-null callback.
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 发送验证码
     */
    public static void sendLoginCode(BasePresenter presenter, String phone, SuccessFailedListener listener) {
        // Requests an SMS code for the given phone number. No login check is made before sending,
        // and the phone string is passed on unchanged.
        presenter.addDisposable(PublicRequest.sendCodeForLogined(phone, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {

                // The BaseBean body is not inspected, so any success response counts as sent, as
                // long as the view is still attached.
                if (!presenter.isAttachView()) {
                    return;
                }

                if (listener != null) {
                    // The confirmation toast sits inside the listener check, so a caller that
                    // passes a null listener gets no toast either.
                    ToastUtils.show("已发送");
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Network-level errors show no toast here. The listener receives the recoverable
                // flag and the message and is responsible for any display.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && listener != null) {
                    listener.onFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server-side failures toast their message and then report false to the listener,
                // both only while the view is attached.
                if (presenter.isAttachView() && listener != null) {
                    ToastUtils.show(msg);
                    listener.onFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 校验验证码
     */
    public static void verifyCode(BasePresenter presenter, String phone, String smsCode, SuccessFailedListener listener) {
        // Sends the phone and code pair for checking. The method holds no local state, so each
        // call sends a fresh request and earlier results have no effect on later ones.
        presenter.addDisposable(PublicRequest.verifyCode(phone, smsCode, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // As in sendLoginCode, the BaseBean body is ignored, and a success response alone
                // is passed on as onSuccess.
                if (!presenter.isAttachView()) {
                    return;
                }

                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // The error reaches the listener with its recoverable flag only while the view is
                // attached. No toast is shown for this path.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && listener != null) {
                    listener.onFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed verification toasts the message before the listener is told. The
                // listener gets false as its flag and can handle the rest.
                if (presenter.isAttachView() && listener != null) {
                    ToastUtils.show(msg);
                    listener.onFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取表情包
     */
    public static void loadEmojis(BasePresenter presenter, EmojiCallback callback) {
        // Loads every emoji group in one response. The three lists are handed to the callback
        // separately.
        presenter.addDisposable(PublicRequest.getEmojis(new RequestListener<EmojiResponseBean, BmyResponse<EmojiResponseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, EmojiResponseBean data, BmyResponse<EmojiResponseBean> response) {
                // A null response bean warns with the server message and stops there. No callback
                // method runs.
                if (data == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The lists are read from the bean and passed on in a fixed order: recent,
                    // hot, then the full set. No default is put in, so a list that is null in the
                    // bean arrives at the callback as null.
                    List<EmojiBean> recent_emoji = data.getRecentEmoji();
                    List<EmojiBean> hot_emoji = data.getHotEmoji();
                    List<EmojiBean> data_emoji = data.getData();

                    callback.onEmojisLoaded(recent_emoji, hot_emoji, data_emoji);
                }
            }

            // Network errors are dropped silently, and server failures only toast. The callback is
            // never told of a failure, so a caller waiting for emojis simply receives nothing when
            // the request fails.
            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast is shown only while the view is attached, because this listener has no
                // callback to fall back on.
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 记录 表情使用
     */
    public static void useEmoji(BasePresenter presenter, String emoji) {
        // ensureLoggedIn gates the call, and when it returns false no request is made. postComment
        // calls this method after each successful comment, so the same gate also applies on that
        // path.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // The request is fire-and-forget: every listener method below is empty, so both success
        // and failure are invisible to the caller.
        presenter.addDisposable(PublicRequest.useEmoji(emoji, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {

            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 首页结构
     */
    public static void loadHomeStructure(String version, BasePresenter presenter, HomeStructureCallback callback) {
        // The version string given by the caller is passed to the home-structure endpoint
        // unchanged. Nothing here compares it with a cached structure.
        presenter.addDisposable(PublicRequest.homeStructure(version, new RequestListener<HomeStructureBean, BmyResponse<HomeStructureBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, HomeStructureBean result, BmyResponse<HomeStructureBean> response) {
                // A null structure warns with the server message, when there is one, and returns
                // before the attach check.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // On this success path the callback is called without a null check, so callers of
                // this method are expected to pass a non-null callback. The failure paths below do
                // check it.
                callback.onHomeStructureLoaded(result);
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Like the other loaders, an error reaches the callback only while attached,
                // carrying the classification from AppHelper.isRecoverableError.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 首页统计项
     */
    public static void loadMainStatistics(BasePresenter presenter, MainStatisticCallback callback) {
        // Uses HomeRequest rather than PublicRequest and takes no parameters. The whole statistics
        // list comes back in one response, with no paging.
        presenter.addDisposable(HomeRequest.getMainStatistic(new RequestListener<List<MainStatisticBean>, BmyResponse<List<MainStatisticBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<MainStatisticBean> result, BmyResponse<List<MainStatisticBean>> response) {
                // An empty payload produces a warning toast only when the response carries a
                // message. Otherwise it returns without any sign.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onStatisticsLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // The recoverable flag is computed first, then passed to onRequestFailed when the
                // view is attached and a callback exists.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure toast is shown before the attach check, so it appears even when the
                // view has gone. Only the callback call is gated.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 随机获取 用户动态 列表
     */
    public static void loadRandomDiaries(BasePresenter presenter, Counter counter, boolean force, int pageSize, DiaryListLoadCallback callback) {
        // A forced load picks a random starting page instead of resetting. Math.random() lies in
        // [0, 1); times 5 it lies in [0, 5); the int cast floors that to 0..4; and adding 1 gives
        // a page from 1 to 5. Example: 0.73 becomes 3.65, which casts to 3, giving page 4. Calls
        // that are not forced keep walking forward from that page.
        if (force) {
            // 随机在5页之内寻找动态
            counter.setValue((int) (Math.random() * 5) + 1);
        }

        // pageSize comes from the caller rather than being fixed. The counter value picked or
        // advanced above is sent as the page.
        presenter.addDisposable(DiaryRequest.randomDiaries(counter.getValue(), pageSize, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBean> result, BmyResponse<List<DiaryBean>> response) {
                // With no list in the response, a warning may be toasted and the method returns,
                // so the counter stays on the same random page.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // onDiariesLoaded takes only the list here, with no metadata. The counter then
                    // advances, so the next call that is not forced reads the following page.
                    callback.onDiariesLoaded(result);
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Error messages are toasted whether or not the view is attached. The callback's
                // onRequestFailed takes no arguments here, so no recoverable flag is computed on
                // this path.
                ToastUtils.show(error.getMsg());
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure handling mirrors the error path above: an unconditional toast, then an
                // argument-free onRequestFailed while the view is attached.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 随机获取 书房项目 列表
     */
    public static void loadRandomDiaryBooks(BasePresenter presenter, Counter counter, boolean force, int pageSize, DiaryBookNewListCallback callback) {
        // Uses the same random start page from 1 to 5 as loadRandomDiaries. For example, a
        // Math.random() of 0.1 gives 0.5, which casts to 0, and adding 1 gives page 1.
        if (force) {
            // 随机在5页之内寻找动态
            counter.setValue((int) (Math.random() * 5) + 1);
        }

        // Fetches book entries in the same random-page scheme, with the page size chosen by the
        // caller.
        presenter.addDisposable(DiaryRequest.randomDiaryBooks(counter.getValue(), pageSize, new RequestListener<List<DiaryBookNewBean>, BmyResponse<List<DiaryBookNewBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBookNewBean> result, BmyResponse<List<DiaryBookNewBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The books reach the callback first. The counter then advances, so a
                    // follow-up call continues from the page after the random start.
                    callback.onDiaryBooksLoaded(result);
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Network errors toast unconditionally and then notify the callback without
                // arguments, only while the view is attached.
                ToastUtils.show(error.getMsg());
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server failures behave the same way: a toast first, then the gated,
                // argument-free failure callback.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 首页排行榜
     */
    public static void loadHomeRankingList(BasePresenter presenter, ObjectListWithExtraCallback callback) {
        // Home variant: it passes the type "home" and 10 entries to the shared overload, which
        // always asks for page 1.
        loadRankingMainList(presenter, "home", 10, callback);
    }

    /**
     * 获取 排行榜 主页列表
     */
    public static void loadRankingMainList(BasePresenter presenter, ObjectListWithExtraCallback callback) {
        // Full-list variant: it passes the type "list" and 30 entries, and is otherwise the same
        // as the home variant.
        loadRankingMainList(presenter, "list", 30, callback);
    }

    /**
     * 获取 排行榜 主页列表
     */
    public static void loadRankingMainList(BasePresenter presenter, String type, int pageSize, ObjectListWithExtraCallback callback) {
        // The page is fixed at 1, so this loader never pages. The type string chooses which
        // ranking set the request asks for, and pageSize caps its length.
        presenter.addDisposable(PublicRequest.rankingMainList(1, pageSize, type, new RequestListener<List<FeedSectionBean>, BmyResponse<List<FeedSectionBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<FeedSectionBean> result, BmyResponse<List<FeedSectionBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Passes both the typed metadata bean and the raw metadata map, so callers can
                    // read keys from the map as well as from the bean.
                    callback.onItemsWithExtraLoaded(result, response.getMetadataBean(), response.getMetadata());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // The error classification and message go to the callback only while the view is
                // attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // Server failures toast and report false together, inside the same attach and
                    // callback guard.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 排行榜 列表
     */
    public static void loadRankingList(BasePresenter presenter, boolean force, Counter counter, int pageSize, String rankingId, ObjectListCallback callback) {
        // Convenience overload with no tag, sort or keyword filter. Paging still comes from the
        // Counter the caller passes in.
        loadRankingList(presenter, force, counter, pageSize, rankingId, null, null, null, callback);
    }

    /**
     * 获取 排行榜 列表
     */
    public static void loadRankingList(BasePresenter presenter, boolean force, Counter counter, int pageSize, String rankingId, String tagId, String sort, String keyword, ObjectListCallback callback) {
        // A forced call rewinds the counter before the request below reads it, so the refreshed
        // list begins again at the counter's initial page.
        if (force) {
            counter.reset();
        }

        // Every filter is passed on as given, and null ones go out as null. The counter value is
        // the page and pageSize comes from the caller.
        presenter.addDisposable(PublicRequest.rankingList(counter.getValue(), pageSize, rankingId, tagId, sort, keyword, new RequestListener<List<FeedItemBean>, BmyResponse<List<FeedItemBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<FeedItemBean> result, BmyResponse<List<FeedItemBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The items are delivered with both the typed and the raw metadata, then the
                    // counter advances. This happens only when a callback exists, so a call
                    // without a callback never pages forward.
                    callback.onItemsLoaded(result, response.getMetadataBean(), response.getMetadata());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // A network error passes the recoverable flag and the message to the callback,
                // with no toast.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts the message and reports false, only while the view
                    // is attached and a callback exists.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 头条文章
     */
    public static void loadLeadnewsArticles(BasePresenter presenter, ArticleListCallback callback) {
        // This loader tolerates a null presenter by returning before any request is built. No
        // callback runs in that case.
        if (presenter == null) {
            return;
        }

        // The call takes no arguments, so the endpoint's article list is fetched in one go,
        // without paging.
        presenter.addDisposable(PublicRequest.leadnewsArticles(new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> result, BmyResponse<List<ArticleBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The articles and the typed metadata go to the callback once the result is
                    // non-null and the view is still attached.
                    callback.onArticlesLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 排行榜 标签
     */
    public static void loadRankingTags(BasePresenter presenter, String type, TagListCallback callback) {
        // type chooses which ranking's tags to fetch, and it is passed on unchanged. The whole tag
        // list comes back in one response.
        presenter.addDisposable(PublicRequest.rankingTags(type, new RequestListener<List<TagBean>, BmyResponse<List<TagBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<TagBean> result, BmyResponse<List<TagBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Tags are delivered as a bare list, with no metadata.
                    callback.onTagsLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 排行榜 家长数量
     */
    public static void loadRankingScore(BasePresenter presenter, String itemId, IndexCallback callback) {
        // Reuses the ranking list endpoint with page 1 and a page size of 1, passing itemId as the
        // ranking id and no filters. The returned items are ignored; only the response metadata is
        // read.
        presenter.addDisposable(PublicRequest.rankingList(1, 1, itemId, null, null, null, new RequestListener<List<FeedItemBean>, BmyResponse<List<FeedItemBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<FeedItemBean> result, BmyResponse<List<FeedItemBean>> response) {
                // All four conditions must hold before anything happens: a non-null list, an
                // attached view, a callback, and a "parentsCount" key in the metadata map. If any
                // one is missing, the callback is not invoked.
                if (result != null && presenter.isAttachView() && callback != null && response.getMetadata().containsKey("parentsCount")) {
                    // The metadata value is cast to Double and then cut down with intValue, so
                    // 12.0 becomes 12, and 12.9 would also become 12.
                    Double parentsCount = (Double) response.getMetadata().get("parentsCount");
                    LogUtils.e("===================scoreCount", parentsCount);
                    // A key that is present but holds null is filtered out by this check, and the
                    // callback is not called.
                    if (parentsCount != null) {
                        callback.onIndexSelected(parentsCount.intValue());
                    }
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                AppHelper.isRecoverableError(error);
            }

            @Override
            public void onFailed(int code, String msg) {
                presenter.isAttachView();
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 排行榜规则
     */
    public static void loadRankingRules(BasePresenter presenter, String type, MessageCallback callback) {
        // Fetches the rules for the given type as one plain string.
        presenter.addDisposable(PublicRequest.rankingRules(type, new RequestListener<String, BmyResponse<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, String result, BmyResponse<String> response) {
                // A null string counts as no rules: the server message, if any, is shown as a
                // warning, and the callback is skipped.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // The rules text is handed over unchanged through onMessageReceived.
                if (callback != null) {
                    callback.onMessageReceived(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                AppHelper.isRecoverableError(error);
                presenter.isAttachView();
            }

            @Override
            public void onFailed(int code, String msg) {
                presenter.isAttachView();
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 系统推荐关注用户
     */
    public static void loadRecommendedFollows(BasePresenter presenter, Counter counter, boolean force, String tag, int pageSize, DiaryRecommendFollowCallback callback) {
        // Recommendations require a login. When ensureLoggedIn returns false, the method returns
        // before the counter is even reset.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        if (force) {
            counter.reset();
        }

        // tag filters the recommendations. Paging runs through the counter value, with the page
        // size chosen by the caller.
        presenter.addDisposable(DiaryRequest.recommendFollows(tag, counter.getValue(), pageSize, new RequestListener<List<DiaryRecommendFollowBean>, BmyResponse<List<DiaryRecommendFollowBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryRecommendFollowBean> result, BmyResponse<List<DiaryRecommendFollowBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // The increment after this block is outside the callback check, so paging advances
                // whenever the view is attached, whether or not a callback was supplied.
                if (callback != null) {
                    callback.onFollowsLoaded(result, response.getMetadataBean());
                }
                counter.increment();
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView()) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server failures report false to the callback when the view is attached and a
                // callback exists.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
                // The toast comes after the callback and has no attach guard, so it shows even
                // after the view has detached.
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 书房列表
     */
    public static void loadDiaryBooks(BasePresenter presenter, String userId, Counter counter, boolean force, DiaryBookListCallback callback) {
        // Forcing rewinds the counter first, so the request below starts the book list again from
        // the beginning.
        if (force) {
            counter.reset();
        }

        // The second argument is fixed at 1, followed by the counter value as the page and a page
        // size of 20.
        presenter.addDisposable(DiaryRequest.diaryBooks(userId, 1, counter.getValue(), 20, new RequestListener<List<DiaryBookBean>, BmyResponse<List<DiaryBookBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBookBean> result, BmyResponse<List<DiaryBookBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Here the counter advances before the callback rather than after it. A
                    // callback that reads the counter therefore already sees the value for the
                    // next page.
                    counter.increment();
                    callback.onDiaryBooksLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Errors that are not recoverable toast their message here. Recoverable ones are
                // left for the caller to present through onRequestFailed.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (!isRecoverableError) {
                    ToastUtils.show(error.getMsg());
                }

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server failures toast at once and report a null message to the callback, so the
                // callback receives no text to show a second time.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 书房详情
     */
    public static void loadDiaryBookDetail(BasePresenter presenter, String id, boolean isDiaryBook, DiaryBookCallback callback) {
        // isDiaryBook chooses the type string sent with id: "diaryBook" when it is true and
        // "diary" otherwise. Both go to the same detail endpoint.
        presenter.addDisposable(DiaryRequest.diaryBookDetail(id, isDiaryBook ? "diaryBook" : "diary", new RequestListener<DiaryBookBean, BmyResponse<DiaryBookBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, DiaryBookBean result, BmyResponse<DiaryBookBean> response) {
                // A null book warns with the server message, when there is one, and stops before
                // the attach check.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onDiaryBookLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // The callback gets the recoverable flag and message while the view is attached.
                // No toast is shown on this path.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast is shown before the attach check and so appears even without a view.
                // The failure callback still needs an attached view.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 书房项目 列表
     */
    public static void loadDiaryBookNews(BasePresenter presenter, Counter counter, boolean force,
                                         int pageSize, String recommend, String date, String tag, String diaryBookId,
                                         DiaryListWithBooksCallback callback) {
        // The counter is reset on forced loads before the request reads it, so the whole list is
        // fetched again from the start.
        if (force) {
            counter.reset();
        }

        // recommend, date and tag are sent as filters, with the counter value as the page.
        // diaryBookId is not sent; it only shapes how the result is handed back.
        presenter.addDisposable(DiaryRequest.diaryBookNews(recommend, date, tag, counter.getValue(), pageSize, new RequestListener<List<DiaryBookNewBean>, BmyResponse<List<DiaryBookNewBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBookNewBean> result, BmyResponse<List<DiaryBookNewBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // With no diaryBookId, the raw book entries are delivered. With one, the result is
                // flattened into a list of diaries instead, so this argument decides which
                // callback method is used.
                if (TextUtils.isEmpty(diaryBookId)) {
                    callback.onDiaryBooksLoaded(result, response.getMetadataBean());
                } else {
                    // Flattening keeps only the first diary of each entry that has any diaries,
                    // and leaves out an entry whose first diary id equals diaryBookId. Example:
                    // entries A with [d1, d2], B with no diaries, and C with [d7], given
                    // diaryBookId "d7", produce [d1]. B has no diaries and C's first diary
                    // matches.
                    List<DiaryBean> list = new ArrayList<>();
                    for (DiaryBookNewBean newBean : result) {
                        if (!ArrayAndListUtils.isListEmpty(newBean.getDiaries())) {
                            if (!StringUtils.isNullOrEmpty(diaryBookId)
                                    && !diaryBookId.equals(newBean.getDiaries().get(0).getId())) {
                                DiaryBean diaryBean = newBean.getDiaries().get(0);
                                // setUser changes the DiaryBean in place, attaching the owner from
                                // the wrapping entry so the flattened diary still carries its
                                // author.
                                diaryBean.setUser(newBean.getUser());
                                list.add(diaryBean);
                            }
                        }
                    }

                    callback.onDiariesLoaded(list, response.getMetadataBean());
                }

                // The counter advances in both branches after delivery, but only when the view is
                // attached, because the attach check above returns earlier.
                counter.increment();
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // A network error reaches the callback with its classification only while the view
                // is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // Server failures toast and send a null message with the false flag.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 书房推荐 列表
     */
    public static void loadDiaryBookRecommends(BasePresenter presenter, Counter counter, boolean force, int pageSize, String diaryBookId, DiaryListWithBooksCallback callback) {
        // Forced calls reset the counter before the recommendation request reads it.
        if (force) {
            counter.reset();
        }

        // Here diaryBookId is sent to the server as well, and it also decides below whether the
        // result is flattened.
        presenter.addDisposable(DiaryRequest.diaryBookNewRecommends(diaryBookId, counter.getValue(), pageSize, new RequestListener<List<DiaryBookNewBean>, BmyResponse<List<DiaryBookNewBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBookNewBean> result, BmyResponse<List<DiaryBookNewBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // An empty diaryBookId passes the book entries through; a non-empty one turns them
                // into diaries with their books attached.
                if (TextUtils.isEmpty(diaryBookId)) {
                    callback.onDiaryBooksLoaded(result, response.getMetadataBean());
                } else {
                    List<DiaryBean> list = new ArrayList<>();
                    for (DiaryBookNewBean newBean : result) {
                        if (!ArrayAndListUtils.isListEmpty(newBean.getDiaries())) {
                            if (!StringUtils.isNullOrEmpty(diaryBookId)
                                    && !diaryBookId.equals(newBean.getDiaries().get(0).getId())) {
                                // A DiaryBookBean is rebuilt from the entry's fields and attached
                                // to the diary. Each flattened diary therefore carries its book's
                                // id, name, pictures, both diary counts and start date, along with
                                // the user.
                                DiaryBookBean diaryBook = new DiaryBookBean();
                                diaryBook.setId(newBean.getId());
                                diaryBook.setName(newBean.getName());
                                diaryBook.setPics(newBean.getPics());
                                diaryBook.setDiariesCount(newBean.getDiariesCount());
                                diaryBook.setPublicDiariesCount(newBean.getPublicDiariesCount());
                                diaryBook.setStartAt(newBean.getStartAt());
                                diaryBook.setStartAtText(newBean.getStartAtText());

                                // Only the first diary of each kept entry is used, and it is
                                // changed in place with the user and the rebuilt book.
                                DiaryBean diaryBean = newBean.getDiaries().get(0);
                                diaryBean.setUser(newBean.getUser());
                                diaryBean.setDiaryBook(diaryBook);
                                list.add(diaryBean);
                            }
                        }
                    }

                    callback.onDiariesLoaded(list, response.getMetadataBean());
                }

                // The counter advances after whichever callback method ran, so the next call asks
                // for the following page of recommendations.
                counter.increment();
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed response reports false with a null message and no toast.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 书房热门标签
     */
    public static void loadDiaryBookHotTags(BasePresenter presenter, TagListCallback callback) {
        // Fetches the hot tags for books in one request, with no arguments and no paging.
        presenter.addDisposable(DiaryRequest.diaryBookHotTags(new RequestListener<List<TagBean>, BmyResponse<List<TagBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<TagBean> result, BmyResponse<List<TagBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // The tags go to onTagsLoaded only when the view is attached and a callback
                // exists.
                if (callback != null) {
                    callback.onTagsLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts and reports false together, inside the same guard.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 更新 书房
     */
    public static void updateDiaryBook(BasePresenter presenter, String diaryBookId, String name, List<String> pics, List<String> tagIds, PlaybackCallback callback) {
        // Sends the new name, pictures and tag ids for the book in one update request, with the
        // lists passed on as given.
        presenter.addDisposable(DiaryRequest.updateDiaryBook(diaryBookId, name, pics, tagIds, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                if (presenter.isAttachView() && callback != null) {
                    callback.onPlaybackStopped();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onPlaybackStarted();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 删除 书房
     */
    public static void deleteDiaryBook(BasePresenter presenter, String id) {
        // Deletes the book with the given id. No callback is taken; the result is announced
        // through an event.
        presenter.addDisposable(DiaryRequest.deleteDiaryBook(id, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // The deletion is broadcast through DeleteIdEvent with the id, without an attach
                // check, so any subscriber can react even after this screen is gone.
                DeleteIdEvent.postDeleteId(id);
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure only toasts, and only while the view is attached.
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 话题详情
     */
    public static void loadDiaryTagDetail(BasePresenter presenter, String id, String name, EventCallback callback) {
        // Looks up the topic by id and name together; both are passed on unchanged.
        presenter.addDisposable(DiaryRequest.diaryTagDetail(id, name, new RequestListener<EventBean, BmyResponse<EventBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, EventBean result, BmyResponse<EventBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The event bean goes to onEventLoaded once it is non-null and the view is
                    // attached.
                    callback.onEventLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // The error classification is passed through to the callback while the view is
                // attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts and then reports false to the callback.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 置顶话题
     */
    public static void loadTopEvent(BasePresenter presenter, EventSelectListener callback) {
        // A best-effort load. A result is delivered only when it is non-null, the view is attached
        // and a callback exists, and every failure is ignored.
        presenter.addDisposable(DiaryRequest.getTopEvent(new RequestListener<EventBean, BmyResponse<EventBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, EventBean result, BmyResponse<EventBean> response) {
                if (result != null && presenter.isAttachView() && callback != null) {
                    callback.onEventSelected(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 热门话题
     */
    public static void loadHotTopics(List<String> ids, BasePresenter presenter, TopicListCallback callback) {
        // The ids list is passed on unchanged, and the topics come back with metadata.
        presenter.addDisposable(DiaryRequest.getHotTopics(ids, new RequestListener<List<TopicBean>, BmyResponse<List<TopicBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<TopicBean> result, BmyResponse<List<TopicBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // Topics and the typed metadata bean reach the callback only while the view is
                // attached.
                if (callback != null) {
                    callback.onTopicsLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts and reports false while the view is attached.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 版本配置
     */
    public static void loadVersionConfig(BasePresenter presenter, Context context, VersionConfigCallback callback) {
        // The app's own version name, read from the Context through AppInfoUtils, is what the
        // server receives.
        presenter.addDisposable(PublicRequest.getVersionConfig(AppInfoUtils.getVersionName(context), new RequestListener<VersionConfigBean, BmyResponse<VersionConfigBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, VersionConfigBean result, BmyResponse<VersionConfigBean> response) {
                // A null config returns quietly, with no toast and no failure callback. The caller
                // simply hears nothing.
                if (result == null) {
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // A config that is present reaches onVersionConfigLoaded only while the view is
                // attached and a callback exists.
                if (callback != null) {
                    callback.onVersionConfigLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                if (callback != null) {
                    callback.onVersionCheckFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onVersionCheckFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 投票 列表
     */
    public static void loadVotes(BasePresenter presenter, Counter counter, boolean force, VoteFromType type, String sort, VoteListCallback callback) {
        // A forced call resets the counter before the vote list request reads it.
        if (force) {
            counter.reset();
        }

        // The counter value is the page, with a fixed page size of 10. type and sort are passed on
        // as given.
        presenter.addDisposable(VoteRequest.getVoteList2(counter.getValue(), 10, type, sort, new RequestListener<List<VoteBean>, BmyResponse<List<VoteBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<VoteBean> result, BmyResponse<List<VoteBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The votes and their metadata are delivered, and only then does the counter
                    // advance, so a failed page is retried.
                    callback.onVotesLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // Network errors pass their classification to the callback while the view is
                // attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // Server failures toast and report false, gated on the view and the callback.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 投票详情
     */
    public static void loadVote(BasePresenter presenter, String voteId, VoteDetailCallback callback) {
        // Overload with no notice value; it otherwise behaves the same as the full version.
        loadVote(presenter, voteId, null, callback);
    }

    /**
     * 获取 投票详情
     */
    public static void loadVote(BasePresenter presenter, String voteId, String notice, VoteDetailCallback callback) {
        // notice is passed on as given, and it is null when the call comes through the shorter
        // overload.
        presenter.addDisposable(VoteRequest.getVoteDetail2(voteId, notice, new RequestListener<VoteBean, BmyResponse<VoteBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, VoteBean result, BmyResponse<VoteBean> response) {
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onVoteLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // The recoverable flag and message go to the callback while the view is attached.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The toast is shown before the attach check and so appears even without a view.
                // The callback still needs an attached view.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 投票
     */
    public static void submitVote(BasePresenter presenter, String voteId, List<String> options, boolean special, VoteCallback callback) {
        // Voting requires a login. When ensureLoggedIn returns false, nothing is sent.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // special chooses the third argument: "3" when it is true and "1" when it is false.
        // options is passed on unchanged.
        presenter.addDisposable(VoteRequest.submitVote(voteId, options, special ? "3" : "1", new RequestListener<VoteBean, BmyResponse<VoteBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, VoteBean result, BmyResponse<VoteBean> response) {
                if (presenter.isAttachView() && callback != null) {
                    // On success the caller's callback gets the updated vote first.
                    // VoteReplaceAction then broadcasts it, and a success toast built with the
                    // response metadata is shown. All three happen only with an attached view and
                    // a callback.
                    callback.onVoteDetailLoaded(result);
                    VoteReplaceAction.replace(result);
                    AppHelper.showSuccessToast("投票成功", response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A server failure toasts whether or not the view is attached, then reports false
                // to the callback.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 删除 投票
     */
    public static void deleteVote(BasePresenter presenter, VoteBean vote) {
        // vote is expected to be non-null, because its id is read here to build the request before
        // anything is sent.
        presenter.addDisposable(VoteRequest.deleteVote2(vote.getId(), new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // The whole VoteBean, not just its id, goes into the delete event, which is posted
                // without an attach check.
                VoteDeleteEvent.postDeleteVote(vote);
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Errors and failures only toast, and only while the view is attached.
                if (presenter.isAttachView()) {
                    ToastUtils.show(error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 推荐投票列表
     */
    public static void loadRecommendedVotes(BasePresenter presenter, VoteListLoadCallback callback) {
        // Overload that leaves every optional filter null, so no remaining ids, type or page
        // number are sent.
        loadRecommendedVotes(presenter, null, null, null, callback);
    }

    /**
     * 获取 推荐投票列表
     */
    public static void loadRecommendedVotes(BasePresenter presenter, String remainIds, Integer type, Integer pageNo, VoteListLoadCallback callback) {
        // remainIds is a single string, wrapped into a one-element list when it is not empty. A
        // null or empty value sends a null list. Nothing is split, so a joined string stays as one
        // element.
        List<String> cacheIds = null;
        if (!TextUtils.isEmpty(remainIds)) {
            cacheIds = new ArrayList<>();
            cacheIds.add(remainIds);
        }

        presenter.addDisposable(PublicRequest.voteRecommend(cacheIds, type, pageNo, new RequestListener<List<VoteBean>, BmyResponse<List<VoteBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<VoteBean> result, BmyResponse<List<VoteBean>> response) {
                // A null list returns with no toast and no callback, so the caller keeps whatever
                // it showed before.
                if (result == null) {
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The votes and their metadata go to the callback while the view is attached.
                    callback.onVotesLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // A network error is classified and passed on, with no toast.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 小程序码
     */
    public static void loadWxaCode(BasePresenter presenter, String scene, String page, ResourceSelectCallback callback) {
        // The first argument is a fixed string, and scene and page are passed on. Failures below
        // are ignored, so a caller gets no signal when the request fails.
        presenter.addDisposable(PublicRequest.getWxaCode("bmyWechatApp", scene, page, new RequestListener<ResourceBean, BmyResponse<ResourceBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, ResourceBean result, BmyResponse<ResourceBean> response) {
                if (!presenter.isAttachView()) {
                    return;
                }

                callback.onResourceSelected(result);
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 二维码
     */
    public static void loadWxqCode(BasePresenter presenter, String path, String id, String type, StringCallback callback) {
        // path, id and type are passed on unchanged to fetch the code image.
        presenter.addDisposable(PublicRequest.getWxqCode(path, id, type, new RequestListener<WxqCodeBean, BmyResponse<WxqCodeBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, WxqCodeBean result, BmyResponse<WxqCodeBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                // Only the URL from the WxqCodeBean reaches the callback, as a plain string. The
                // callback is called without a null check, so callers are expected to pass one.
                callback.onStringReceived(result.getUrl());
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 网页快照
     */
    public static void loadUrlSnapshot(BasePresenter presenter, String url, Integer width, Integer height, ResourceLoadCallback callback) {
        // width and height may be null, as the share helpers below pass them when they set no
        // size. They are passed on unchanged.
        presenter.addDisposable(PublicRequest.getUrlSnapshot(url, width, height, new RequestListener<URLToSnapshotBean, BmyResponse<URLToSnapshotBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, URLToSnapshotBean result, BmyResponse<URLToSnapshotBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Only the image field of the snapshot bean is delivered, through
                    // onResourceLoaded.
                    callback.onResourceLoaded(result.getImg());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Failures toast and call onResourceFailed together, and only while the view is
                // attached and a callback exists.
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(error.getMsg());
                    callback.onResourceFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onResourceFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 投票分享快照
     */
    public static void loadVoteShareSnapshot(BasePresenter presenter, String id, ResourceLoadCallback callback) {
        // The host prefix is chosen by AppUrls.isTest(). The vote share path and id are appended,
        // and the snapshot is requested at 500 by 400.
        String prefix = AppUrls.isTest() ? "http://test.site.example" : "https://www.site.example";
        loadUrlSnapshot(presenter, prefix + "/apps/m/vote/share/" + id, 500, 400, callback);
    }

    /**
     * 获取 书房分享快照
     */
    public static void loadDiaryBookShareSnapshot(BasePresenter presenter, String id, ResourceLoadCallback callback) {
        // Builds the book share page address. The id follows "id=" inside the path segment rather
        // than after a question mark, and no size is given.
        String url = (AppUrls.isTest() ? "http://test.site.example" : "https://www.site.example")
                + "/apps/m/diary/book-detail-share/id=" + id;
        // The full address is logged before the snapshot request, so the exact page requested can
        // be seen in the log.
        LogUtils.e("===================uri", url);
        loadUrlSnapshot(presenter, url, null, null, callback);
    }

    /**
     * 获取 清单分享快照
     */
    public static void loadContentListSnapshot(BasePresenter presenter, String userId, ContentItemRealType type, ResourceLoadCallback callback) {
        // userId and the category string from type.toString() are joined into the query string,
        // and the size is left null.
        loadUrlSnapshot(presenter, (AppUrls.isTest() ? "http://test.site.example" : "https://www.site.example") + "/apps/m/share/list?user=" + userId
                + "&category=" + type.toString(), null, null, callback);
    }

    /**
     * 点赞/取消点赞
     */
    public static void toggleLike(BasePresenter presenter, String likeId, boolean liked, LikeType type) {
        // Liking requires a login. When ensureLoggedIn returns false, neither request is sent.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        String likeType = type.toString();
        // liked is the current state. false sends a like and true sends a dislike request, so the
        // method toggles relative to what the caller passes in. Example: liked=false calls
        // PublicRequest.like, then LikeAction.like broadcasts the new state.
        if (!liked) {
            presenter.addDisposable(PublicRequest.like(likeId, likeType, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                    // The state change is broadcast through LikeAction without an attach check, so
                    // subscribers update even if this screen has closed, and then a success toast
                    // with the metadata follows.
                    LikeAction.like(type, likeId);
                    AppHelper.showSuccessToast("点赞成功", response.getMetadataBean());
                }

                @Override
                public void onError(ExceptionHandle error) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    // A failed like only toasts, and only while the view is attached. Network
                    // errors are silent.
                    if (presenter.isAttachView()) {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        } else {
            presenter.addDisposable(PublicRequest.disLike(likeId, likeType, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                    // An unlike is broadcast as well, followed by a plain toast without metadata.
                    LikeAction.unlike(type, likeId);
                    AppHelper.showToast("取消点赞");
                }

                @Override
                public void onError(ExceptionHandle error) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (presenter.isAttachView()) {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    /**
     * 获取 动态资源
     */
    public static void loadUserDiaryPics(BasePresenter presenter, Counter counter, boolean force, String userId, DiaryResourceCallback callback) {
        // Loads all of the user's diary resources, with no tag or date filter, through the shared
        // loader.
        loadDiaryPics(presenter, counter, force, userId, null, null, null, callback);
    }

    /**
     * 获取 动态资源（按日期）
     */
    public static void loadDiaryPicsByDate(BasePresenter presenter, Counter counter, boolean force, String userId, String startDate, String endDate, DiaryResourceCallback callback) {
        // The date range is passed through as given, with no tag.
        loadDiaryPics(presenter, counter, force, userId, null, startDate, endDate, callback);
    }

    /**
     * 获取 动态资源（按标签）
     */
    public static void loadDiaryPicsByTag(BasePresenter presenter, Counter counter, boolean force, String userId, String tagId, DiaryResourceCallback callback) {
        // Tag-only variant; the dates stay null.
        loadDiaryPics(presenter, counter, force, userId, tagId, null, null, callback);
    }

    /**
     * 获取 动态资源
     */
    public static void loadDiaryPics(BasePresenter presenter, Counter counter, boolean force, String userId, String tagId, String startDate, String endDate, DiaryResourceCallback callback) {
        // Forced calls reset the counter before the request reads it, so the resources start again
        // from the first page.
        if (force) {
            counter.reset();
        }

        // No page size is sent here, only the counter value as the page, together with the user,
        // tag and date filters.
        presenter.addDisposable(DiaryRequest.getDiaryPics(userId, tagId, startDate, endDate, counter.getValue(), new RequestListener<List<DiaryResourceBean>, BmyResponse<List<DiaryResourceBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryResourceBean> result, BmyResponse<List<DiaryResourceBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The flat resource list is grouped into date buckets by
                    // groupDiaryResourcesByDate before delivery, and the counter advances after
                    // the callback.
                    List<DiaryResourceListBean> list = groupDiaryResourcesByDate(result);
                    callback.onResourcesLoaded(list, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // Errors pass their classification to the callback while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server failures toast unconditionally and then report false with a null message,
                // so the callback does not show the same text again.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 动态详情
     */
    public static void loadDiaryDetail(BasePresenter presenter, String diaryId, DiaryCallback callback) {
        // Fetches one diary by id, with no paging.
        presenter.addDisposable(DiaryRequest.diaryDetail(diaryId, new RequestListener<DiaryBean, BmyResponse<DiaryBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, DiaryBean result, BmyResponse<DiaryBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The diary goes to onDiaryLoaded once it is non-null and the view is
                    // attached.
                    callback.onDiaryLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // A network error is classified and passed on while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts and then reports false with a null message.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 最新文章
     */
    public static void loadNewArticles(BasePresenter presenter, ArticleListWithExtraCallback callback) {
        // Uses a fresh Counter, a page size of 5 and force=true, so the first page is always
        // requested. The Counter is discarded afterwards, so this overload cannot page.
        loadNewArticles(null, null, null, new Counter(), 5, true, presenter, callback);
    }

    /**
     * 获取 关注用户的文章
     */
    public static void loadFollowedArticles(String followedUsers, BasePresenter presenter, ArticleListWithExtraCallback callback) {
        // followedUsers is sent as the second filter with a page size of 4, also on a fresh
        // Counter.
        loadNewArticles(null, followedUsers, null, new Counter(), 4, true, presenter, callback);
    }

    /**
     * 获取 最新文章
     */
    public static void loadNewArticles(String recommend, String jumpPage, Counter counter, boolean force, BasePresenter presenter, ArticleListWithExtraCallback callback) {
        // Paged variant: the caller owns the counter, the page size is 20, and there is no
        // followed-users filter.
        loadNewArticles(recommend, null, jumpPage, counter, 20, force, presenter, callback);
    }

    /**
     * 获取 最新文章
     */
    public static void loadNewArticles(String recommend, String followedUsers, String jumpPage, Counter counter, int pageSize, boolean force, BasePresenter presenter, ArticleListWithExtraCallback callback) {
        // Forcing also clears jumpPage, so a refresh never sends a jumpPage value and starts from
        // the counter's reset page.
        if (force) {
            counter.reset();
            jumpPage = null;
        }

        // recommend and followedUsers are each wrapped into a one-element list when they are not
        // empty, and sent as null otherwise. A joined string stays as a single element, since
        // nothing is split.
        List<String> recommendList = null;
        if (!TextUtils.isEmpty(recommend)) {
            recommendList = new ArrayList<>();
            recommendList.add(recommend);
        }

        List<String> followedUsersList = null;
        if (!TextUtils.isEmpty(followedUsers)) {
            followedUsersList = new ArrayList<>();
            followedUsersList.add(followedUsers);
        }

        // The counter value is the page, and the page size comes from whichever overload called
        // this one.
        presenter.addDisposable(PublicRequest.newArticles(recommendList, followedUsersList, jumpPage, counter.getValue(), pageSize, new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> result, BmyResponse<List<ArticleBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The articles arrive with both the typed and the raw metadata, then the
                    // counter moves to the next page.
                    callback.onArticlesWithExtraLoaded(result, response.getMetadataBean(), response.getMetadata());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // A network error passes the recoverable flag and message on while the view is
                // attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts and reports false inside the same guard.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 标签下的文章
     */
    public static void loadTagArticles(String tagId, Counter counter, boolean force, BasePresenter presenter, ArticleListWithExtraCallback callback) {
        // A forced call resets the counter before the tag request reads it.
        if (force) {
            counter.reset();
        }

        // Only a null tagId leaves the list null; an empty string is still wrapped. This differs
        // from the TextUtils.isEmpty checks used in loadNewArticles.
        List<String> tagIds = null;
        if (tagId != null) {
            tagIds = new ArrayList<>();
            tagIds.add(tagId);
        }

        // The tag list, the counter value as the page, and a fixed page size of 20 are sent.
        presenter.addDisposable(PublicRequest.tagArticles(tagIds, counter.getValue(), 20, new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> result, BmyResponse<List<ArticleBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Delivery and the counter advance happen together, only when a callback
                    // exists.
                    callback.onArticlesWithExtraLoaded(result, response.getMetadataBean(), response.getMetadata());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 文章标签详情
     */
    public static void loadArticleTagDetail(String tagId, BasePresenter presenter, ArticleTagListener callback) {
        // Fetches the detail for one article tag. Failures go to onResult instead of
        // onRequestFailed.
        presenter.addDisposable(PublicRequest.tagDetail(tagId, new RequestListener<ArticleTagBean, BmyResponse<ArticleTagBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, ArticleTagBean result, BmyResponse<ArticleTagBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The tag bean goes to onTagSelected while the view is attached.
                    callback.onTagSelected(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    // onResult receives the error classification and message while the view is
                    // attached.
                    callback.onResult(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onResult(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 上传日志
     */
    public static void uploadPageLogs(HashMap<String, Object> params, BasePresenter presenter, SimpleListener callback) {
        // params is sent as built by the caller. Only success is reported back, through onResult;
        // failures are silent.
        presenter.addDisposable(PublicRequest.uploadPageLogs(params, new RequestListener<Boolean, BmyResponse<Boolean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, Boolean result, BmyResponse<Boolean> response) {
                // Even a successful upload is ignored once the view has detached.
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onResult();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 添加 意见反馈
     */
    public static void addFeedback(BasePresenter presenter, String message, String wxhao, List<String> pics, EmptyActionCallback callback) {
        // The message, the wxhao value and the pictures are passed on as given. Success is
        // reported through onEmpty, since the returned string is not used.
        presenter.addDisposable(MineRequest.addFeedback(message, wxhao, pics, new RequestListener<String, BmyResponse<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, String result, BmyResponse<String> response) {
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onEmpty();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Errors pass their classification to the callback while the view is attached.
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server failures toast and report false while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 用户统计
     */
    public static void loadStatistics(BasePresenter presenter, String userId, StatisticsCallback callback) {
        // Uses isLoggedIn rather than ensureLoggedIn, returning before any request when no user is
        // logged in.
        if (!LoginManager.getInstance().isLoggedIn()) {
            return;
        }

        presenter.addDisposable(MineRequest.statistics(userId, new RequestListener<StatisticsBean, BmyResponse<StatisticsBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, StatisticsBean result, BmyResponse<StatisticsBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                // The callback is gated on the view and its own presence, but
                // StatisticsAction.update below runs whenever a result exists, so the broadcast
                // does not depend on this screen.
                if (presenter.isAttachView() && callback != null) {
                    callback.onStatisticsLoaded(result);
                }
                StatisticsAction.update(result);
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // The callback is told before the toast is shown, both only while the view is
                    // attached.
                    callback.onRequestFailed(false, msg);
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 发表 评论
     */
    public static void postComment(BasePresenter presenter, String targetId, CommentableType type, String content, Integer score, List<String> pics, String relatedId, String relatedType, CommentPostCallback callback) {
        // Commenting requires a login. When ensureLoggedIn returns false, nothing is sent and the
        // callback is not called.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // type.toString() is sent as the target kind. score, pics and the related id and type may
        // be null and are passed on as given.
        presenter.addDisposable(PublicRequest.postComment(targetId, type.toString(), content, score, pics, relatedId, relatedType, new RequestListener<CommentBean, BmyResponse<CommentBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, CommentBean result, BmyResponse<CommentBean> response) {
                // A null comment with a message shows a warning and reports onPostFailed. A null
                // comment with no message returns with no callback at all.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                        if (presenter.isAttachView() && callback != null) {
                            callback.onPostFailed();
                        }
                    }
                    return;
                }

                if (score != null) {
                    // The score the caller passed is written back onto the returned comment, so
                    // the broadcast carries the score chosen locally.
                    result.setScore(score);
                }
                // The current user from UserManager is attached as commenter before the broadcast,
                // so subscribers receive a comment that already carries its author.
                result.setCommenter(UserManager.getInstance().getUser());
                // Success never calls the callback; the new comment reaches listeners only through
                // CommentAddEvent, which carries targetId and is posted without an attach check.
                CommentAddEvent.postNewComment(targetId, result);
                // The whole comment text is recorded as emoji usage. useEmoji repeats the login
                // gate and ignores its own outcome.
                useEmoji(presenter, content);
                // 打分评论不提示
                if (score == null) {
                    AppHelper.showSuccessToast("评论成功", response.getMetadataBean());
                }
            }

            // Network errors show no toast. onPostFailed needs an attached view and a callback.
            @Override
            public void onError(ExceptionHandle error) {
                if (presenter.isAttachView() && callback != null) {
                    callback.onPostFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure toast shows unconditionally, then onPostFailed runs while the view
                // is attached.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onPostFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 评论列表
     */
    public static void loadComments(BasePresenter presenter, String targetId, CommentableType type, int page, int pageSize, int replySize, String sort, CommentListCallback callback) {
        // Overload with no tags, parent id or commenter id, so all comments for the target are
        // searched.
        loadComments(presenter, targetId, type, page, pageSize, replySize, sort, null, null, null, callback);
    }

    /**
     * 获取 评论列表
     */
    public static void loadComments(BasePresenter presenter, String targetId, CommentableType type, int page, int pageSize, int replySize, String sort, List<String> tags,
                                    String parentId, String commenterId, CommentListCallback callback) {
        // A null presenter makes the method return before any request is built.
        if (presenter == null) {
            return;
        }

        // The argument order differs from this method's own: page, sizes and sort come first, then
        // targetId and the type string, then tags, parentId and commenterId.
        presenter.addDisposable(PublicRequest.searchComments(page, pageSize, replySize, sort, targetId, type.toString(), tags, parentId, commenterId, new RequestListener<List<CommentBean>, BmyResponse<List<CommentBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<CommentBean> result, BmyResponse<List<CommentBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The comments and their metadata go to the callback while the view is
                    // attached.
                    callback.onCommentsLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                if (presenter.isAttachView() && callback != null) {
                    // onCommentsFailed is called before the error is toasted, and both need an
                    // attached view.
                    callback.onCommentsFailed();
                    ToastUtils.show(error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    callback.onCommentsFailed();
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 回复 评论
     */
    public static void replyToComment(BasePresenter presenter, String commentId, CommentableType commentModelName, String targetId, String content, UserBean toUser) {
        // Replying requires a login; nothing is sent otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // commentModelName is sent in its string form, along with commentId, targetId and the
        // text.
        presenter.addDisposable(PublicRequest.replyComment(commentId, commentModelName.toString(), targetId, content, new RequestListener<CommentBean, BmyResponse<CommentBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, CommentBean result, BmyResponse<CommentBean> response) {
                if (result == null) {
                    // With no result, the warning toast also needs an attached view. Nothing is
                    // broadcast.
                    if (!TextUtils.isEmpty(response.getMsg()) && presenter.isAttachView()) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                // ReplyAction receives the server's comment together with the text and recipient
                // from this call, and is posted without an attach check.
                ReplyAction.reply(commentId, result, content, toUser);
                AppHelper.showSuccessToast("回复成功", response.getMetadataBean());
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed reply only toasts while the view is attached; network errors stay
                // silent.
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 删除 评论/评论的回复
     */
    public static void deleteComment(BasePresenter presenter, CommentBean comment, boolean isAReply) {
        // Deleting requires a login; nothing is sent otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // comment is expected to be non-null, because its id is read here before the request is
        // built.
        String commentId = comment.getId();
        presenter.addDisposable(PublicRequest.deleteComment(commentId, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // isAReply chooses the event. Replies post CommentReplyDeleteEvent and show no
                // toast; top-level comments post CommentDeleteEvent and show a toast.
                if (isAReply) {
                    CommentReplyDeleteEvent.postDeleteReply(comment);
                } else {
                    CommentDeleteEvent.postDeleteComment(comment);
                    AppHelper.showToast("删除成功");
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 置顶 评论
     */
    public static void pinComment(BasePresenter presenter, CommentBean comment) {
        // Pinning requires a login; nothing is sent otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        presenter.addDisposable(PublicRequest.topComment(comment.getId(), new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // The pinned comment is broadcast without an attach check, then a success toast
                // with the metadata is shown.
                PinCommentAction.pin(comment);
                AppHelper.showSuccessToast("置顶成功", response.getMetadataBean());
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 取消置顶 评论
     */
    public static void unpinComment(BasePresenter presenter, CommentBean comment) {
        // Unpinning requires a login; nothing is sent otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        presenter.addDisposable(PublicRequest.cancelTopComment(comment.getId(), new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // The unpinned comment is broadcast, and a plain toast confirms it.
                UnpinCommentAction.unpin(comment);
                AppHelper.showToast("已取消置顶");
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 更换 动态所属书房
     */
    public static void changeDiaryBook(BasePresenter presenter, HashMap<String, Object> paramsMap, String diaryId, DiaryBookChangeCallback callback) {
        // paramsMap is sent exactly as the caller built it; diaryId is used only for the local
        // change event.
        presenter.addDisposable(DiaryRequest.changeDiaryBook(paramsMap, new RequestListener<DiaryBookChangeSuccessBean, BmyResponse<DiaryBookChangeSuccessBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, DiaryBookChangeSuccessBean result, BmyResponse<DiaryBookChangeSuccessBean> response) {
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The callback is told first, then DiaryBookChangeEvent is posted with the
                    // diaryId. Both need an attached view and a callback, so a null callback also
                    // suppresses the event.
                    callback.onDiaryBookChanged(result);
                    DiaryBookChangeEvent.postChangeFromBean(result, diaryId);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // Errors pass their classification to the callback while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 收藏/取消收藏
     */
    public static void toggleCollect(BasePresenter presenter, String id, boolean collected, CollectType type) {
        // Collecting requires a login; neither request is sent otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // type.toString() is sent as the collect config name, while the enum value itself goes
        // into the events.
        String collectConfigName = type.toString();
        // collected is the current state: false collects and true uncollects. Example:
        // collected=true calls unCollect, then CollectEvent.postUncollect with the same id and
        // type.
        if (!collected) {
            presenter.addDisposable(PublicRequest.collect(id, collectConfigName, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                    // The collect is broadcast without an attach check, then a success toast with
                    // the metadata is shown.
                    CollectEvent.postCollect(id, type);
                    AppHelper.showSuccessToast("收藏成功", response.getMetadataBean());
                }

                @Override
                public void onError(ExceptionHandle error) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (presenter.isAttachView()) {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        } else {
            presenter.addDisposable(PublicRequest.unCollect(id, collectConfigName, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                    // The uncollect is broadcast, and a plain toast confirms it.
                    CollectEvent.postUncollect(id, type);
                    AppHelper.showToast("已取消收藏");
                }

                @Override
                public void onError(ExceptionHandle error) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (presenter.isAttachView()) {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    /**
     * 关注/取消关注 用户
     */
    public static void toggleFollow(BasePresenter presenter, UserBean user) {
        // Following requires a login; nothing happens otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // user is expected to be non-null, because its id is read before branching.
        String userId = user.getId();
        // Unfollowing waits for the user to confirm; following is sent at once.
        if (user.isFollowed()) {
            // With no top activity to host the dialog, the method returns without sending
            // anything.
            BaseActivity activity = BmyApp.getTopActivity();
            if (activity == null) {
                return;
            }

            com.kongzue.dialog.c.b_2 messageDialog = com.kongzue.dialog.c.b_2.F(activity);
            messageDialog.O("提示");
            messageDialog.K("确认不再关注？");
            messageDialog.I("取消", (baseDialog, view) -> false);
            messageDialog.M("确定", (baseDialog, view) -> {
                // The unfollow request is built only inside this lambda, so nothing is sent until
                // it runs. presenter and userId are captured from the enclosing call.
                presenter.addDisposable(PublicRequest.unfollow(userId, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                        // The unfollow is broadcast by user id without an attach check, followed
                        // by a plain toast.
                        FollowEvent.postUnfollow(userId);
                        AppHelper.showToast("已取消关注");
                    }

                    @Override
                    public void onError(ExceptionHandle error) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (presenter.isAttachView()) {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
                return false;
            });
            messageDialog.P();
        } else {
            // The second argument is the fixed string "diary".
            presenter.addDisposable(PublicRequest.follow(userId, "diary", new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                    // The follow is broadcast by user id, then a success toast with the metadata
                    // is shown.
                    FollowEvent.postFollow(userId);
                    AppHelper.showSuccessToast("关注成功", response.getMetadataBean());
                }

                @Override
                public void onError(ExceptionHandle error) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (presenter.isAttachView()) {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        }
    }

    /**
     * 标记 内容项已完成（加入清单）
     */
    public static void markDone(BasePresenter presenter, String id, ContentItemRealType type) {
        // Marking requires a login; nothing is sent otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // type.toString() is the request type. The success text is chosen from the enum: Book,
        // Movie and Shop each have their own message, and any other value gives an empty string.
        presenter.addDisposable(PublicRequest.done(id, type.toString(), new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                // ActionStateEvent marks the id as done for subscribers, then any toast already
                // showing is cancelled before the success toast appears.
                ActionStateEvent.postStartAction(id);
                ToastUtils.cancel();
                AppHelper.showSuccessToast(type == ContentItemRealType.Book ? "已成功添加至我的书单"
                                : type == ContentItemRealType.Movie ? "已成功添加至我的影单"
                                : type == ContentItemRealType.Shop ? "已成功添加至我的旅行清单" : "",
                        response.getMetadataBean());
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Errors and failures both toast only while the view is attached.
                if (presenter.isAttachView()) {
                    ToastUtils.show(error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 加入/移出 清单
     */
    public static void toggleContentItemDone(BasePresenter presenter, ContentItemBean item) {
        // Toggling requires a login; nothing happens otherwise.
        if (!LoginManager.ensureLoggedIn()) {
            return;
        }

        // These three fields are read once up front, and the requests below use these copies.
        boolean fulfilled = item.isFulfilled();
        String id = item.getId();
        String contentItemTypeStr = item.getContentItemTypeStr();
        // fulfilled is the current state. An item that is not fulfilled is added at once; a
        // fulfilled item asks for confirmation before removal.
        if (!fulfilled) {
            presenter.addDisposable(PublicRequest.done(id, contentItemTypeStr, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                    ActionStateEvent.postStartAction(id);
                    ToastUtils.cancel();
                    // Here the message is chosen from item.getCategory(), a ContentItemType,
                    // rather than the ContentItemRealType that markDone uses. Other categories
                    // give an empty message.
                    AppHelper.showSuccessToast(item.getCategory() == ContentItemType.Book ? "已成功添加至我的书单"
                                    : item.getCategory() == ContentItemType.Movie ? "已成功添加至我的影单"
                                    : item.getCategory() == ContentItemType.Shop ? "已成功添加至我的旅行清单" : "",
                            response.getMetadataBean());
                }

                @Override
                public void onError(ExceptionHandle error) {

                }

                @Override
                public void onFailed(int code, String msg) {
                    if (presenter.isAttachView()) {
                        ToastUtils.show(msg);
                    }
                }

                @Override
                public void onFinish() {

                }
            }));
        } else {
            // With no top activity to host the dialog, removal returns without sending anything.
            BaseActivity activity = BmyApp.getTopActivity();
            if (activity == null) {
                return;
            }

            // The prompt is built by joining the item's list name and title with fixed text.
            String message = "是否从" + item.getCategoryListStr() + "中移除" + item.getTitleZh();
            com.kongzue.dialog.c.b_2 messageDialog = com.kongzue.dialog.c.b_2.F(activity);
            messageDialog.O("提示");
            messageDialog.K(message);
            messageDialog.I("取消", (baseDialog, view) -> false);
            messageDialog.M("确定", (baseDialog, view) -> {
                // Removal is sent only inside this lambda, using the id and type string captured
                // above.
                presenter.addDisposable(PublicRequest.disDone(id, contentItemTypeStr, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                        // postCancelAction is the counterpart of the postStartAction used when
                        // adding, followed by a plain toast.
                        ActionStateEvent.postCancelAction(id);
                        AppHelper.showToast("已移除");
                    }

                    @Override
                    public void onError(ExceptionHandle error) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        if (presenter.isAttachView()) {
                            ToastUtils.show(msg);
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                }));
                return false;
            });
            messageDialog.P();
        }
    }

    /**
     * 分享 内容
     */
    public static void shareContent(BasePresenter presenter, ShareType type, String id) {
        // The type string is sent first and the id second. On success ShareAction broadcasts both;
        // failures are ignored.
        presenter.addDisposable(PublicRequest.share(type.toString(), id, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                ShareAction.share(id, type);
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 聚合搜索
     */
    public static void searchAggregate(BasePresenter presenter, SearchAggregateCallback callback) {
        // Fetches the aggregate search categories in one request, with no arguments.
        presenter.addDisposable(SearchRequest.searchAggregate(new RequestListener<List<AggregateCategory>, BmyResponse<List<AggregateCategory>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<AggregateCategory> result, BmyResponse<List<AggregateCategory>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The categories and their metadata go to the callback while the view is
                    // attached.
                    callback.onResultsLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // Errors pass their classification to the callback while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 搜索联想
     */
    public static void searchRelevance(BasePresenter presenter, String keyword, SearchAggregateDetailCallback callback) {
        // The keyword is passed on unchanged; a single AggregateLink comes back.
        presenter.addDisposable(SearchRequest.searchRelevance(keyword, new RequestListener<AggregateLink, BmyResponse<AggregateLink>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, AggregateLink result, BmyResponse<AggregateLink> response) {
                // Delivery needs a non-null result, an attached view and a callback. A null result
                // produces no toast here.
                if (result != null && presenter.isAttachView() && callback != null) {
                    callback.onDetailLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    // A server failure toasts and reports false while the view is attached.
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 搜索项目
     */
    public static void searchAllContentItems(BasePresenter presenter, Counter counter, boolean force, String keyword, ContentItemListCallback callback) {
        // Sets the page size to 10 and searches across every kind in the fixed list built below.
        searchAllContentItems(presenter, counter, 10, force, keyword, callback);
    }

    /**
     * 搜索项目
     */
    public static void searchAllContentItems(BasePresenter presenter, Counter counter, int pageSize, boolean force, String keyword, ContentItemListCallback callback) {
        // Searches three kinds at once by sending "Book", "Movie" and "Shop" as the recommend
        // list.
        List<String> recommend = new ArrayList<>();
        recommend.add("Book");
        recommend.add("Movie");
        recommend.add("Shop");

        searchContentItems(presenter, counter, pageSize, force, keyword, recommend, callback);
    }

    /**
     * 搜索项目（指定类型）
     */
    public static void searchContentItemsByType(BasePresenter presenter, Counter counter, boolean force, String keyword, String type, ContentItemListCallback callback) {
        // Sets the page size to 10 for a search limited to one type.
        searchContentItemsByType(presenter, counter, 10, force, keyword, type, callback);
    }

    /**
     * 搜索项目（指定类型）
     */
    public static void searchContentItemsByType(BasePresenter presenter, Counter counter, int pageSize, boolean force, String keyword, String type, ContentItemListCallback callback) {
        List<String> recommend = new ArrayList<>();
        // The single type string becomes a one-element list, so the shared search path is
        // unchanged.
        recommend.add(type);

        searchContentItems(presenter, counter, pageSize, force, keyword, recommend, callback);
    }

    /**
     * 搜索项目
     */
    private static void searchContentItems(BasePresenter presenter, Counter counter, int pageSize, boolean force, String keyword, List<String> recommend, ContentItemListCallback callback) {
        // A forced search resets the counter before the request reads it, so a new keyword starts
        // from the first page.
        if (force) {
            counter.reset();
        }

        // The counter value is the page, and pageSize, keyword and the kind list are passed on.
        presenter.addDisposable(SearchRequest.searchContentItems(counter.getValue(), pageSize, keyword, recommend, new RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ContentItemBean> result, BmyResponse<List<ContentItemBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The items are delivered, then the counter advances, only when a callback
                    // exists.
                    callback.onContentItemsLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // Errors pass their classification to the callback while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 推荐项目
     */
    public static void loadRecommendedContentItems(int count, ContentItemRealType type, BasePresenter presenter, ContentItemCallback callback) {
        // Maps the single enum to three booleans. Exactly one is true for Book, Movie or Shop, and
        // any other value makes all three false.
        loadRecommendedContentItems(count, type == ContentItemRealType.Book, type == ContentItemRealType.Movie, type == ContentItemRealType.Shop, presenter, callback);
    }

    /**
     * 获取 推荐项目
     */
    public static void loadRecommendedContentItems(int count, boolean books, boolean movies, boolean shops, BasePresenter presenter, ContentItemCallback callback) {
        // The plural names "Books", "Movies" and "Shops" are used here, not the singular names the
        // search methods send. With all flags false the list goes out empty. Example: books=true
        // and shops=true give ["Books", "Shops"].
        List<String> types = new ArrayList<>();
        if (books) {
            types.add("Books");
        }
        if (movies) {
            types.add("Movies");
        }
        if (shops) {
            types.add("Shops");
        }

        // count and the type list are passed on as built above.
        presenter.addDisposable(PublicRequest.contentItemRecommend(count, types, new RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ContentItemBean> result, BmyResponse<List<ContentItemBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The items and their metadata go to the callback while the view is attached.
                    callback.onContentItemsLoaded(result, response.getMetadataBean());
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 搜索文章
     */
    public static void searchArticles(BasePresenter presenter, String tag, boolean force, Counter counter, ArticleCallback callback) {
        // A forced search resets the counter before the request reads it.
        if (force) {
            counter.reset();
        }

        // tag is the search term, with the counter value as the page and a fixed size of 10.
        presenter.addDisposable(SearchRequest.searchArticles(counter.getValue(), 10, tag, new RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ArticleBean> result, BmyResponse<List<ArticleBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Delivery and the counter advance happen together, only when a callback
                    // exists.
                    callback.onArticlesLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Server failures toast unconditionally, then report false with a null message
                // while the view is attached.
                ToastUtils.show(msg);

                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 搜索动态
     */
    public static void searchDiaries(BasePresenter presenter, String keyword, boolean force, Counter counter, DiaryPageCallback callback) {
        // A forced search resets the counter before the request reads it.
        if (force) {
            counter.reset();
        }

        // The keyword, the counter value as the page, and a fixed size of 10 are sent.
        presenter.addDisposable(DiaryRequest.searchDiaries(keyword, counter.getValue(), 10, new RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<DiaryBean> result, BmyResponse<List<DiaryBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The diaries and their metadata are delivered, then the counter advances.
                    callback.onDiariesLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 搜索用户
     */
    public static void searchUsers(BasePresenter presenter, String keyword, boolean force, Counter counter, UserListCallback callback) {
        // A forced search resets the counter before the request reads it.
        if (force) {
            counter.reset();
        }

        // The keyword, the counter value as the page, and a fixed size of 10 are sent.
        presenter.addDisposable(SearchRequest.searchUsers(keyword, counter.getValue(), 10, new RequestListener<List<UserBean>, BmyResponse<List<UserBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<UserBean> result, BmyResponse<List<UserBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The users and their metadata are delivered, then the counter advances.
                    callback.onUsersLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 轮播图
     */
    public static void loadBanners(BasePresenter presenter, String position, BannerCallback callback) {
        // The first argument is null, the page is fixed at 1 and up to 10 banners are asked for;
        // position is passed on.
        presenter.addDisposable(PublicRequest.getBanners(null, position, 1, 10, new RequestListener<List<BannerBean>, BmyResponse<List<BannerBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<BannerBean> result, BmyResponse<List<BannerBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Banners are delivered as a bare list while the view is attached.
                    callback.onBannersLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Failures only toast, with no attach check and no callback call.
                ToastUtils.show(error.getMsg());
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.show(msg);
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 开屏广告
     */
    public static void loadSplashAdvertisements(BasePresenter presenter, AdvertisementCallback callback) {
        // Fetches the splash ads in one request, with no arguments.
        presenter.addDisposable(PublicRequest.getSplashAdvertisement(new RequestListener<List<AdvertisementBean>, BmyResponse<List<AdvertisementBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<AdvertisementBean> result, BmyResponse<List<AdvertisementBean>> response) {
                // A null list, a detached view or a missing callback each mean nothing is
                // delivered, and no toast is shown.
                if (result != null && presenter.isAttachView() && callback != null) {
                    callback.onAdsLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Both failure kinds report false with the message and show no toast.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 亲属关系
     */
    public static void loadRelationships(BasePresenter presenter, String type, ChildRelationshipCallback callback) {
        // type is passed on unchanged to fetch the relationship options.
        presenter.addDisposable(PublicRequest.relationships(type, new RequestListener<List<ChildRelationshipBean>, BmyResponse<List<ChildRelationshipBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ChildRelationshipBean> result, BmyResponse<List<ChildRelationshipBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The options go to onChildrenLoaded while the view is attached.
                    callback.onChildrenLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // Every failure is reported as an empty result through onEmpty, with no message
                // and no toast.
                if (presenter.isAttachView() && callback != null) {
                    callback.onEmpty();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    callback.onEmpty();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 资源
     */
    public static void loadResources(BasePresenter presenter, List<String> ids, ResourceListListener callback) {
        // The ids list is passed on unchanged. Failures are ignored, so the caller gets no signal
        // when the request fails.
        presenter.addDisposable(PublicRequest.getResources(ids, new RequestListener<List<ResourceBean>, BmyResponse<List<ResourceBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<ResourceBean> result, BmyResponse<List<ResourceBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The resources go to the callback while the view is attached.
                    callback.onResourcesLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 通用链接
     */
    public static void loadUniversalLink(BasePresenter presenter, String url, UniversalLinkCallback callback) {
        // The url is passed on unchanged to look up the matching link.
        presenter.addDisposable(PublicRequest.getUniversalLink(url, new RequestListener<UniversalLinkBean, BmyResponse<UniversalLinkBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, UniversalLinkBean result, BmyResponse<UniversalLinkBean> response) {
                // A null result only logs the server message; the user sees no toast.
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        LogUtils.e("=====================getUniversalLink", response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The link bean reaches onLinkOpened while the view is attached.
                    callback.onLinkOpened(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 自动签到
     */
    public static void autoCheckIn(BasePresenter presenter) {
        // Fire-and-forget check-in: every listener method is empty, so the outcome is not
        // reported.
        presenter.addDisposable(CoinRequest.autoCheckIn(new RequestListener<Boolean, BmyResponse<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, Boolean result, BmyResponse<Boolean> response) {

            }

            @Override
            public void onError(ExceptionHandle error) {

            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 签到任务
     */
    public static void loadTaskCheckIn(BasePresenter presenter, TaskListener callback) {
        // Fetches the check-in task. Failures go to onResult.
        presenter.addDisposable(CoinRequest.getTaskCheckIn(new RequestListener<TaskBean, BmyResponse<TaskBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, TaskBean result, BmyResponse<TaskBean> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The task bean goes to onTaskSelected while the view is attached.
                    callback.onTaskSelected(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    // onResult receives the error classification and message while the view is
                    // attached.
                    callback.onResult(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onResult(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 任务列表
     */
    public static void loadTasks(BasePresenter presenter, TaskListCallback callback) {
        // Fetches the task list in one request, with no paging.
        presenter.addDisposable(CoinRequest.getTasks(new RequestListener<List<TaskBean>, BmyResponse<List<TaskBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<TaskBean> result, BmyResponse<List<TaskBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // Tasks are delivered as a bare list while the view is attached.
                    callback.onTasksLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 金币记录
     */
    public static void loadCoinRecords(BasePresenter presenter, Counter counter, boolean force, CoinRecordListCallback callback) {
        // A forced call resets the counter before the records request reads it.
        if (force) {
            counter.reset();
        }

        // The counter value is the page, with a fixed size of 20.
        presenter.addDisposable(CoinRequest.getCoinRecords(counter.getValue(), 20, new RequestListener<List<CoinRecordBean>, BmyResponse<List<CoinRecordBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<CoinRecordBean> result, BmyResponse<List<CoinRecordBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (callback != null) {
                    callback.onCoinRecordsLoaded(result, response.getMetadataBean());
                    counter.increment();
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The failure toast shows unconditionally, then the callback receives false with a
                // null message.
                ToastUtils.show(msg);

                if (callback != null) {
                    callback.onRequestFailed(false, null);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 获取 全部兑换项
     */
    public static void loadAllCoupons(BasePresenter presenter, CoinExchangeListCallback callback) {
        // The response maps type keys to lists of exchange items, all returned in one request.
        presenter.addDisposable(CoinRequest.getAllCoupons(new RequestListener<HashMap<String, List<CoinExchangeBean>>, BmyResponse<HashMap<String, List<CoinExchangeBean>>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, HashMap<String, List<CoinExchangeBean>> result, BmyResponse<HashMap<String, List<CoinExchangeBean>>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                // The attach state and the callback are checked together before any group is sent
                // out.
                if (!presenter.isAttachView() || callback == null) {
                    return;
                }

                // 按兑换类型分组返回
                if (result.containsKey("1")) {
                    // Key "1" goes to onExchangesLoaded, "5" to onExchangesRefreshed and "10" to
                    // onExchangesMore. Missing keys are skipped, so a response holding only "5"
                    // calls one method.
                    callback.onExchangesLoaded(result.get("1"));
                }
                if (result.containsKey("5")) {
                    callback.onExchangesRefreshed(result.get("5"));
                }
                if (result.containsKey("10")) {
                    callback.onExchangesMore(result.get("10"));
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                // Errors pass their classification to the callback while the view is attached.
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 加载 我的兑换（类型 1）
     */
    public static void loadMyCoupons(BasePresenter presenter, boolean force, CoinExchangeLoadCallback callback) {
        // The type list holds just 1, the same key that loadAllCoupons sends to onExchangesLoaded.
        List<Integer> types = new ArrayList<>();
        types.add(1);

        loadMyCoupons(presenter, force, types, callback);
    }

    /**
     * 加载 我的兑换（类型 5 和 10）
     */
    public static void loadMyOtherCoupons(BasePresenter presenter, boolean force, CoinExchangeLoadCallback callback) {
        // Types 5 and 10 are asked for together, matching the other two keys that loadAllCoupons
        // dispatches.
        List<Integer> types = new ArrayList<>();
        types.add(5);
        types.add(10);
        loadMyCoupons(presenter, force, types, callback);
    }

    /**
     * 加载 我的兑换
     */
    public static void loadMyCoupons(BasePresenter presenter, boolean force, List<Integer> types, CoinExchangeLoadCallback callback) {
        // force is passed to CoinRequest.getMyCoupons rather than resetting a Counter, and this
        // loader keeps no paging state.
        presenter.addDisposable(CoinRequest.getMyCoupons(force, types, new RequestListener<List<CoinExchangeBean>, BmyResponse<List<CoinExchangeBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, List<CoinExchangeBean> result, BmyResponse<List<CoinExchangeBean>> response) {
                if (result == null) {
                    if (!TextUtils.isEmpty(response.getMsg())) {
                        ToastUtils.showWarning(response.getMsg());
                    }
                    return;
                }

                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    // The exchanges are delivered as one list while the view is attached.
                    callback.onExchangesLoaded(result);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                boolean isRecoverableError = AppHelper.isRecoverableError(error);
                if (presenter.isAttachView() && callback != null) {
                    callback.onRequestFailed(isRecoverableError, error.getMsg());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView() && callback != null) {
                    ToastUtils.show(msg);
                    callback.onRequestFailed(false, msg);
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * 兑换 优惠券
     */
    public static void exchangeCoupon(BasePresenter presenter, CoinExchangeBean exchangeBean, String targetId, CoinExchangeCallback callback) {
        // Overload that leaves greet null.
        exchangeCoupon(presenter, exchangeBean, targetId, null, callback);
    }

    /**
     * 兑换 优惠券
     */
    public static void exchangeCouponById(BasePresenter presenter, String exchangeId, String targetId, String greet, CoinExchangeCallback callback) {
        // A bean holding only the id is built so the shared overload can be used.
        // onExchangeSucceeded later receives this stub, not a full item.
        CoinExchangeBean exchangeBean = new CoinExchangeBean();
        exchangeBean.setId(exchangeId);
        exchangeCoupon(presenter, exchangeBean, targetId, greet, callback);
    }

    /**
     * 兑换 优惠券
     */
    public static void exchangeCoupon(BasePresenter presenter, CoinExchangeBean exchangeBean, String targetId, String greet, CoinExchangeCallback callback) {
        // Only exchangeBean.getId() is sent, and the same bean object is handed back to the
        // callback on success.
        presenter.addDisposable(CoinRequest.exchangeCoupon(exchangeBean.getId(), targetId, greet, new RequestListener<BaseBean, BmyResponse<BaseBean>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int code, BaseBean result, BmyResponse<BaseBean> response) {
                if (!presenter.isAttachView()) {
                    return;
                }

                if (callback != null) {
                    callback.onExchangeSucceeded(exchangeBean);
                }
            }

            @Override
            public void onError(ExceptionHandle error) {
                // The toast needs an attached view, but onExchangeFailed is called whenever a
                // callback exists.
                if (presenter.isAttachView()) {
                    ToastUtils.show(error.getMsg());
                }

                if (callback != null) {
                    callback.onExchangeFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (presenter.isAttachView()) {
                    ToastUtils.show(msg);
                }

                if (callback != null) {
                    callback.onExchangeFailed();
                }
            }

            @Override
            public void onFinish() {

            }
        }));
    }

    /**
     * Turns a flat list of resources into buckets keyed by the year, month and day formatted from
     * each diary's createdAt. A resource joins the current bucket when its date equals that
     * bucket's date; otherwise a new bucket opens, so only neighbours merge. Example: dates 3-01,
     * 3-01, 2-28, 3-01 produce three buckets of sizes 2, 1 and 1, so the input must already be in
     * date order to get one bucket per day.
     */
    private static List<DiaryResourceListBean> groupDiaryResourcesByDate(List<DiaryResourceBean> beanList) {
        List<DiaryResourceListBean> resultList = new ArrayList<>();

        DiaryResourceListBean resourceListBean = new DiaryResourceListBean();

        // lastYear, lastMonth and lastDay hold the date of the bucket currently being filled.
        String lastYear = "";
        String lastMonth = "";
        String lastDay = "";

        for (DiaryResourceBean bean : beanList) {
            DiaryBean diaryBean = bean.getDiary();
            if (diaryBean == null) {
                break;
            }

            // Year, month and day are formatted separately from the same createdAt string and then
            // compared as strings.
            String year = TimerUtils.getStringFromUTCString("yyyy", diaryBean.getCreatedAt());
            String month = TimerUtils.getStringFromUTCString("MM", diaryBean.getCreatedAt());
            String day = TimerUtils.getStringFromUTCString("dd", diaryBean.getCreatedAt());

            boolean isSameDate = lastYear.equals(year)
                    && lastMonth.equals(month)
                    && lastDay.equals(day);
            // All three parts must match. The same day and month in a different year therefore
            // starts a new bucket.
            if (isSameDate) {
                // 还是同一个日期
                resourceListBean.getList().add(bean);
            } else {
                // 日期已更新
                resourceListBean = new DiaryResourceListBean();
                // The new bucket is added to the result at once and filled in later loop passes
                // through the resourceListBean reference.
                resourceListBean.setYear(year);
                resourceListBean.setMonth(month);
                resourceListBean.setDay(day);
                resourceListBean.getList().add(bean);
                resultList.add(resourceListBean);

                // Storing the new date here is what lets the next resource from the same day join
                // this bucket.
                lastYear = year;
                lastMonth = month;
                lastDay = day;
            }
        }
        return resultList;
    }

}
