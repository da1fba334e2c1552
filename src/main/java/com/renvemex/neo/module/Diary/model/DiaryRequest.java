/*
 * Gathers the diary feature's network calls as static methods without shared state. Each one
 * builds a call on BmyApi.api() from its arguments plus any fixed values, hands it to the
 * inherited request helper together with the caller's listener, and returns the resulting
 * Disposable so the caller can cancel it. getEvents is the exception: it returns nothing and
 * routes its call through cacheAndNetList with an RxLife and a per-page cache key. Several methods
 * add fixed sort keys, feature flags or page sizes, so callers cannot choose those values.
 */
package com.renvemex.neo.module.Diary.model;

import android.text.TextUtils;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.core.RxLife;
import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * No instance is needed; every method is static and calls the helpers inherited from BaseRequest.
 */
public class DiaryRequest extends BaseRequest {

    
    /* ---------- Tag ---------- */

    public static Disposable diaryBookTags(@NotNull RequestListener<List<TagBean>, BmyResponse<List<TagBean>>> listener) {
        return request(BmyApi.api().diaryBookTags(), listener);
    }

    public static Disposable diaryBookHotTags(@NotNull RequestListener<List<TagBean>, BmyResponse<List<TagBean>>> listener) {
        // Unlike diaryBookTags, this call always sends the fixed argument extraTag.
        return request(BmyApi.api().diaryBookHotTags("extraTag"), listener);
    }

    public static Disposable getHotTopics(@NotNull List<String> tagTypes, @NotNull RequestListener<List<TopicBean>, BmyResponse<List<TopicBean>>> listener) {
        return request(BmyApi.api().getHotTopics(tagTypes), listener);
    }

    public static Disposable createCustomTag(@NotNull String tagName, @NotNull RequestListener<TagBean, BmyResponse<TagBean>> listener) {
        return request(BmyApi.api().createCustomTag(tagName), listener);
    }


    /* ---------- Diary ---------- */

    public static Disposable createDiary(@NotNull HashMap<String, Object> data, @NotNull RequestListener<DiaryCreateSuccessBean, BmyResponse<DiaryCreateSuccessBean>> listener) {
        // The caller's map is sent as given; unlike updateDiary, nothing is added to it.
        return request(BmyApi.api().createDiary(data), listener);
    }

    public static Disposable updateDiary(@NotNull String diaryId, @NotNull HashMap<String, Object> data, @NotNull RequestListener<DiaryEditSuccessBean, BmyResponse<DiaryEditSuccessBean>> listener) {
        // This writes into the caller's own map, replacing any existing features entry with a
        // one-item immutable list, so the map still holds that entry after the call returns.
        data.put("features", Collections.singletonList("allowDRCI"));
        return request(BmyApi.api().updateDiary(diaryId, data), listener);
    }

    public static Disposable diaryDetail(@NotNull String diaryId, @NotNull RequestListener<DiaryBean, BmyResponse<DiaryBean>> listener) {
        return request(BmyApi.api().diaryDetail(diaryId), listener);
    }

    /* Diary -> Flow */

    public static Disposable getDiaryPics(@NotNull String userId, @NotNull String diaryBookId, @NotNull String startAt, @NotNull String endAt, int page, @NotNull RequestListener<List<DiaryResourceBean>, BmyResponse<List<DiaryResourceBean>>> listener) {
        // The page size is fixed at 100; callers pick only the page number.
        return request(BmyApi.api().getDiaryPics(userId, diaryBookId, startAt, endAt, page, 100), listener);
    }

    public static Disposable randomDiaries(int page, int pageSize, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // Sends the fixed values heat and randomHot with null as the third argument; only paging
        // comes from the caller.
        return request(BmyApi.api().randomDiaries("heat", "randomHot", null, page, pageSize), listener);
    }

    public static Disposable newDiaryBookDiaries(@NotNull String diaryBookId, @NotNull String userId, boolean isCreatedAtOrder, int page, int pageSize, int diaryOrderStartAt, int diaryOrderEndAt, int type, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // Example: isCreatedAtOrder true sends -createdAt, and false sends -heat.
        String sort = isCreatedAtOrder ? "-createdAt" : "-heat";
        // The range ints and type are forwarded unchanged after the sort value.
        return request(BmyApi.api().diaryListByDiaryBook(diaryBookId, userId, sort, page, pageSize, diaryOrderStartAt, diaryOrderEndAt, type), listener);
    }

    public static Disposable getDiaryUserTags(@NotNull String userId, int page, int pageSize, @NotNull RequestListener<List<DiaryUserTagBean>, BmyResponse<List<DiaryUserTagBean>>> listener) {
        return request(BmyApi.api().getUserTags(userId, page, pageSize), listener);
    }

    public static Disposable viewsDiaries(@NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // The single argument is fixed at 30.
        return request(BmyApi.api().viewsDiaries(30), listener);
    }

    public static Disposable diaryWirtten(@NotNull RequestListener<DiaryWrittenBean, BmyResponse<DiaryWrittenBean>> listener) {
        return request(BmyApi.api().getDiaryWritten(), listener);
    }

    public static Disposable userTimeOrTagDiaries(@NotNull String userId, @Nullable String startAt, @Nullable String endAt, @Nullable String tagId, @Nullable String eventId, int page, int pageSize, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // Nullable filters are forwarded as is, so a null startAt, endAt, tagId or eventId is sent
        // as null rather than replaced.
        return request(BmyApi.api().diaryListByTimeOrTag(userId, startAt, endAt, tagId, eventId, page, pageSize), listener);
    }

    public static Disposable eventDiaries(@NotNull String eventId, @NotNull String userId, int page, int pageSize, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // Shares diaryList with tagDiaries: here the event id goes in the third slot, with the
        // first, second and fifth slots null.
        return request(BmyApi.api().diaryList(null, null, eventId, userId, null, page, pageSize), listener);
    }

    public static Disposable tagDiaries(@Nullable String tagId, @NotNull String userId, int page, int pageSize, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // Same call as eventDiaries, with the tag id moved to the second slot and the event slot
        // null; tagId itself may also be null.
        return request(BmyApi.api().diaryList(null, tagId, null, userId, null, page, pageSize), listener);
    }

    public static Disposable simpleDiaries(@Nullable String userId, @Nullable String diaryBookId, @Nullable String keyword, int page, int pageSize, @NotNull RequestListener<List<SimpleDiaryBean>, BmyResponse<List<SimpleDiaryBean>>> listener) {
        // The feature flag list is a one-item immutable list built on each call.
        List<String> features = Collections.singletonList("notAddVideosToPics");
        return request(BmyApi.api().simpleDiaries(userId, diaryBookId, keyword, features, page, pageSize), listener);
    }

    public static Disposable searchDiaries(@Nullable String keyword, int page, int pageSize, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        return request(BmyApi.api().searchDiaries(keyword, page, pageSize), listener);
    }

    public static Disposable deleteDiaryBook(@NotNull String diaryBookId, @NotNull RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().deleteDiaryBook(diaryBookId), listener);
    }

    public static Disposable changeDiaryBook(@NotNull HashMap<String, Object> data, @NotNull RequestListener<DiaryBookChangeSuccessBean, BmyResponse<DiaryBookChangeSuccessBean>> listener) {
        return request(BmyApi.api().changeDiaryBook(data), listener);
    }

    public static Disposable updateDiaryBook(@NotNull String id, @NotNull String name, @Nullable List<String> tags, @Nullable List<String> pics, @NotNull RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        // Argument order changes here: the api receives tags before name, while this method takes
        // name before tags, so keep both orders in mind when editing either signature.
        return request(BmyApi.api().updateDiaryBook(id, tags, name, pics), listener);
    }


    /* ---------- DiaryBook ---------- */

    public static Disposable diaryBookDetail(@NotNull String diaryBookId, @NotNull String userId, @NotNull RequestListener<DiaryBookBean, BmyResponse<DiaryBookBean>> listener) {
        return request(BmyApi.api().diaryBookDetail(diaryBookId, userId), listener);
    }

    public static Disposable diaryBooks(@NotNull String userId, int page, int pageSize, int type, @NotNull RequestListener<List<DiaryBookBean>, BmyResponse<List<DiaryBookBean>>> listener) {
        return request(BmyApi.api().diaryBooks(userId, page, pageSize, type), listener);
    }

    public static Disposable randomDiaryBooks(int page, int pageSize, @NotNull RequestListener<List<DiaryBookNewBean>, BmyResponse<List<DiaryBookNewBean>>> listener) {
        return request(BmyApi.api().randomDiaryBooks(page, pageSize), listener);
    }

    public static Disposable diaryBookNewRecommends(String userId, int page, int pageSize, @NotNull RequestListener<List<DiaryBookNewBean>, BmyResponse<List<DiaryBookNewBean>>> listener) {
        // Same feature flag as simpleDiaries, but in a mutable ArrayList; the second api argument
        // is always null, and userId carries no null annotation.
        List<String> features = new ArrayList<>();
        features.add("notAddVideosToPics");
        return request(BmyApi.api().diaryBookNewRecommends(userId, null, features, page, pageSize), listener);
    }

    public static Disposable diaryBookNews(@Nullable String sort, @Nullable String id, @Nullable String userId, int page, int pageSize, @NotNull RequestListener<List<DiaryBookNewBean>, BmyResponse<List<DiaryBookNewBean>>> listener) {
        // The api takes id and userId first, then a null third argument, then sort, so the
        // parameter order differs from this method's.
        return request(BmyApi.api().diaryBookNews(id, userId, null, sort, page, pageSize), listener);
    }

    
    /* ---------- Location ---------- */
    
    public static Disposable getLocation(double latitude, double longitude, @NotNull RequestListener<LocationBean, BmyResponse<LocationBean>> listener) {
        // Coordinates are forwarded as doubles with no range check.
        return request(BmyApi.api().getLocation(latitude, longitude), listener);
    }


    /* ---------- FollowSeason ---------- */

    public static Disposable followDiaries(int page, int pageSize, @Nullable Integer refreshedAt, @NotNull RequestListener<List<DiaryBean>, BmyResponse<List<DiaryBean>>> listener) {
        // Sort is fixed to -createdAt and the third api argument to -1; refreshedAt is a boxed
        // Integer, so null can be passed through.
        return request(BmyApi.api().followDiaries("-createdAt", refreshedAt, -1, page, pageSize), listener);
    }

    public static Disposable recommendFollows(@NotNull String userId, int page, int pageSize, @NotNull RequestListener<List<DiaryRecommendFollowBean>, BmyResponse<List<DiaryRecommendFollowBean>>> listener) {
        // A new empty list is passed as the second argument on every call.
        return request(BmyApi.api().recommendFollows(userId, new ArrayList<>(), page, pageSize), listener);
    }


    /* ---------- Calendar ---------- */

    public static Disposable getDiaryUserCalendar(String userId, String timeBegin, int year, RequestListener<CalendarBean, BmyResponse<CalendarBean>> listener) {
        // Unlike its neighbours, this method carries no null annotations, and timeBegin and year
        // are forwarded unchanged.
        return request(BmyApi.api().getDiaryUserCalendar(userId, timeBegin, year), listener);
    }


    /* ---------- Event ---------- */

    public static Disposable diaryEventDetail(@NotNull String eventId, @NotNull RequestListener<EventBean, BmyResponse<EventBean>> listener) {
        return request(BmyApi.api().getDiaryEventDetail(eventId), listener);
    }

    public static void getEvents(@NotNull RxLife rxLife, int page, int pageSize, @NotNull RequestListener<List<EventBean>, BmyResponse<List<EventBean>>> listener) {
        // Each page gets its own cache key from DIARY_EVENT_LIST(page), and EventBean.class is
        // passed along as the list's element class; rxLife is taken in place of returning a
        // Disposable.
        cacheAndNetList(rxLife, BmyApi.api().getEvents(page, pageSize), BmyApi.CacheKey.DIARY_EVENT_LIST(page), EventBean.class, listener);
    }

    public static Disposable diaryTagDetail(@NotNull String tagId, @Nullable String userId, @NotNull RequestListener<EventBean, BmyResponse<EventBean>> listener) {
        // features stays null when userId is null or empty, since TextUtils.isEmpty covers both.
        // Example: userId "" sends null, while userId "u1" sends a one-item list with
        // checkUserRelation.
        List<String> features = null;
        if (!TextUtils.isEmpty(userId)) {
            features = new ArrayList<>();
            features.add("checkUserRelation");
        }

        return request(BmyApi.api().getDiaryTagDetail(tagId, userId, features), listener);
    }
    public static Disposable getTopEvent(@NotNull RequestListener<EventBean, BmyResponse<EventBean>> listener) {
        return request(BmyApi.api().getTopEvent(), listener);
    }
}
