/*
 * Declares the app's HTTP endpoint contract as a Retrofit interface whose methods return RxJava
 * Observables, plus a helper that builds string keys from paging arguments. Callers get an
 * implementation through api(), which passes the ApiService interface to the inherited generic
 * Api.api factory, then call an endpoint method and subscribe to the returned Observable. Every
 * endpoint declared here wraps its payload in BmyResponse<T>, so callers unwrap the same envelope
 * whatever the endpoint. CacheKey stands apart from the service: its static methods fill fixed
 * format templates with pages, users or category arrays, so equal arguments always give an equal
 * key string.
 */
package com.renvemex.neo.http;

import io.reactivex.Observable;

import com.renvemex.basic.core.rxhttp.request.Api;
import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.common.Bean.AdvertisementBean;
import com.renvemex.neo.common.Bean.BannerBean;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.ChildRelationshipBean;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.EmojiResponseBean;
import com.renvemex.neo.common.Bean.QiniuUploadTokenBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.TaskBean;
import com.renvemex.neo.common.Bean.URLToSnapshotBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Bean.VersionConfigBean;
import com.renvemex.neo.common.Bean.WxqCodeBean;
import com.renvemex.neo.common.Bean.YZInfo;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateCategory;
import com.renvemex.neo.common.View.SearchAggregate.bean.AggregateLink;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Coin.model.CoinExchangeBean;
import com.renvemex.neo.module.Coin.model.CoinRecordBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListAllBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemListBean;
import com.renvemex.neo.module.Diary.model.CalendarBean;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBookChangeSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.DiaryCreateSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryEditSuccessBean;
import com.renvemex.neo.module.Diary.model.DiaryRecommendFollowBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;
import com.renvemex.neo.module.Diary.model.DiaryWrittenBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Diary.model.LocationBean;
import com.renvemex.neo.module.Diary.model.SimpleDiaryBean;
import com.renvemex.neo.module.Diary.model.TopicBean;
import com.renvemex.neo.module.Diary.view.calendar.DiaryUserTagBean;
import com.renvemex.neo.module.Home.model.ArticleTagBean;
import com.renvemex.neo.module.Home.model.HomeHotwordsBean;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Home.model.MainStatisticBean;
import com.renvemex.neo.module.Message.model.DiaryLatestUpdateBean;
import com.renvemex.neo.module.Message.model.NotificationDateBean;
import com.renvemex.neo.module.Message.model.UserMessageBean;
import com.renvemex.neo.module.Mine.model.CollectBean;
import com.renvemex.neo.module.Mine.model.FeedBean;
import com.renvemex.neo.module.Mine.model.SettingBean;
import com.renvemex.neo.module.Mine.model.StatisticsBean;
import com.renvemex.neo.module.Search.model.HotWordBean;
import com.renvemex.neo.module.Search.model.SearchResultMixBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteRuleBean;
import com.renvemex.neo.module.login.model.LoginBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Holds no instance state of its own; the class groups the endpoint interface, its accessor and
 * the key builder under one name.
 */
public class BmyApi extends Api {
    /**
     * Passes the ApiService Class object to the base class's generic factory, whose return type is
     * bound to that interface, so callers can chain straight into an endpoint such as
     * BmyApi.api().getTasks().
     */
    public static ApiService api() {
        return Api.api(ApiService.class);
    }

    /**
     * Each package-private template below is paired with a public static method of the same name,
     * which Java allows because fields and methods live in separate namespaces; outside code
     * reaches a template only through its method, which fills in the placeholders.
     */
    public static class CacheKey {
        /**
         * Public and without placeholders, so callers use it as is; its text equals the relative
         * path requested by diaryBookHotTags.
         */
        public static final String DIARY_TAGS = "diary_books/hot_tags";
        static final String DIARY_EVENT_LIST = "events/%d";
        static final String CONTENTITEM_DONE_LIST_MOVIE = "content_item_lists/items/movie/%d";
        static final String CONTENTITEM_DONE_LIST_BOOK = "content_item_lists/items/book/%d";
        static final String CONTENTITEM_DONE_LIST_SHOP = "content_item_lists/items/shop/%d";
        static final String ARTICLE_LIST_COLLECT = "collects/article/%d";
        static final String ARTICLE_LIST_HOME = "product_articles/%s/%d";
        static final String DIARYBOOK_LIST = "diary_books/%s/%d/%d";
        static final String MESSAGE_LIST_LIKE = "user_messages/like/%d";
        static final String MESSAGE_LIST_COMMENT = "user_messages/comment/%d";
        static final String MESSAGE_LIST_FOLLOW = "user_messages/follow/%d";
        static final String MESSAGE_LIST_ALL = "user_messages/all/%d";

        /**
         * Formats with a fixed Locale.CHINA instead of the device default, so the digits in the
         * key do not change with the user's language setting; page 3 gives "events/3", and a
         * negative page such as -1 gives "events/-1".
         */
        public static String DIARY_EVENT_LIST(int page) {
            return String.format(Locale.CHINA, DIARY_EVENT_LIST, page);
        }

        /**
         * The movie, book and shop builders differ only in the category segment, so the same page
         * number gives a distinct key per category: page 2 gives
         * "content_item_lists/items/movie/2" here and ".../book/2" in the next method.
         */
        public static String CONTENTITEM_DONE_LIST_MOVIE(int page) {
            return String.format(Locale.CHINA, CONTENTITEM_DONE_LIST_MOVIE, page);
        }

        public static String CONTENTITEM_DONE_LIST_BOOK(int page) {
            return String.format(Locale.CHINA, CONTENTITEM_DONE_LIST_BOOK, page);
        }

        public static String CONTENTITEM_DONE_LIST_SHOP(int page) {
            return String.format(Locale.CHINA, CONTENTITEM_DONE_LIST_SHOP, page);
        }

        /**
         * Page 1 gives "collects/article/1".
         */
        public static String ARTICLE_LIST_COLLECT(int page) {
            return String.format(Locale.CHINA, ARTICLE_LIST_COLLECT, page);
        }

        /**
         * Arrays.toString renders the categories with brackets and comma-space separators, so
         * {"a","b"} with page 2 gives "product_articles/[a, b]/2". Element order matters:
         * {"b","a"} gives a different key for the same set. An empty array yields "[]" and a null
         * array yields "null" rather than throwing.
         */
        public static String ARTICLE_LIST_HOME(String[] categories, int pageIndex) {
            String categoryString = Arrays.toString(categories);
            return String.format(Locale.CHINA, ARTICLE_LIST_HOME, categoryString, pageIndex);
        }

        /**
         * The user goes in through %s, so a null user becomes the literal text "null" instead of
         * failing; ("u1", 1, 0) gives "diary_books/u1/1/0", and swapping the two flags gives a
         * different key.
         */
        public static String DIARYBOOK_LIST(String user, int ofPublicFlag, int isMe) {
            return String.format(Locale.CHINA, CacheKey.DIARYBOOK_LIST, user, ofPublicFlag, isMe);
        }

        /**
         * The four message builders differ only in the type segment (like, comment, follow, all),
         * keeping each message tab's pages apart; page 4 here gives "user_messages/like/4".
         */
        public static String MESSAGE_LIST_LIKE(int page) {
            return String.format(Locale.CHINA, MESSAGE_LIST_LIKE, page);
        }

        public static String MESSAGE_LIST_COMMENT(int page) {
            return String.format(Locale.CHINA, MESSAGE_LIST_COMMENT, page);
        }

        public static String MESSAGE_LIST_FOLLOW(int page) {
            return String.format(Locale.CHINA, MESSAGE_LIST_FOLLOW, page);
        }

        public static String MESSAGE_LIST_ALL(int page) {
            return String.format(Locale.CHINA, MESSAGE_LIST_ALL, page);
        }
    }

    public interface ApiService {
        /**
         * Both query values are plain strings, so a null category or version is dropped from the
         * URL instead of being sent empty.
         */
        @GET("version_configs/home/structure")
        Observable<BmyResponse<HomeStructureBean>> homeStructure(@Query("category") String category, @Query("version") String version);

        @GET("users/youzan_info")
        Observable<BmyResponse<YZInfo>> fetchYZInfo();

        /**
         * features=["a","b"] becomes features=a&features=b on the query string; an empty list
         * sends no features parameter.
         */
        @GET("users/me")
        Observable<BmyResponse<UserBean>> fetchUserInfo(@Query("features") List<String> features);

        @GET("users/main_statistic")
        Observable<BmyResponse<List<MainStatisticBean>>> mainStatistic();

        @GET("diaries/followee_new_diary")
        Observable<BmyResponse<DiaryLatestUpdateBean>> getNewestFollowInfo();

        @GET("diary_books/user_info")
        Observable<BmyResponse<UserBean>> getUserInfo(@Query("user") String user);

        @GET("diary_books/hot_topics")
        Observable<BmyResponse<List<TopicBean>>> getHotTopics(@Query("features") List<String> features);

        @GET("version_configs/fetch_config_and_version_check_result")
        Observable<BmyResponse<VersionConfigBean>> versionConfig(@Query("category") String category, @Query("versionNumber") String versionNumber);

        /**
         * Shares the "actions/" path with splashAdvertisement and differs only in its query
         * parameters and result type; note that "actions/" and the "actions" used by
         * contentItemBannerNav are different relative paths, so the trailing slash must be kept as
         * written.
         */
        @GET("actions/")
        Observable<BmyResponse<List<BannerBean>>> banners(@Query("category") String category,
                                                 @Query("q") String q,
                                                 @Query("page") int page,
                                                 @Query("perPage") int perPage);

        /**
         * Same "actions/" path as banners; page and perPage are primitive and always sent, while a
         * null adContainerType is left out of the URL.
         */
        @GET("actions/")
        Observable<BmyResponse<List<AdvertisementBean>>> splashAdvertisement(@Query("page") int page,
                                                                    @Query("perPage") int perPage,
                                                                    @Query("adContainerType") String adContainerType);

        @GET("product_articles/articles/recommend")
        Observable<BmyResponse<List<ArticleBean>>> newArticles(@Query("categories") List<String> categories,
                                                      @Query("noExpectedIds") List<String> noExpectedIds,
                                                      @Query("scrollId") String noExpectedIds1,
                                                      @Query("page") int page,
                                                      @Query("perPage") int perPage,
                                                      @Query("adCategory") String adCategory);

        /**
         * articles has three overloads, chosen at compile time by argument types: (String[], int,
         * int) here, (String[], String[], int, int) next, and (String, int, int) for
         * recommendations by id. A literal null as the first argument of a three-argument call
         * matches both this one and the String overload, which the compiler rejects as ambiguous,
         * so such a call needs a cast.
         */
        @GET("product_articles")
        Observable<BmyResponse<List<ArticleBean>>> articles(@Query("categories") String[] categories,
                                                   @Query("page") int page,
                                                   @Query("perPage") int perPage);

        /**
         * Adds sortType as a second array, sent as repeated sortType parameters alongside the
         * repeated categories.
         */
        @GET("product_articles")
        Observable<BmyResponse<List<ArticleBean>>> articles(@Query("categories") String[] categories,
                                                   @Query("sortType") String[] sortType,
                                                   @Query("page") int page,
                                                   @Query("perPage") int perPage);

        /**
         * The article id is substituted into the path; version is a primitive int, so it is always
         * sent, for example version=0 when callers pass zero.
         */
        @GET("product_articles/{id}")
        Observable<BmyResponse<ArticleBean>> articleDetail(@Path("id") String articleId, @Query("version") int version);

        /**
         * Puts the id in the path and paginates the recommendations for that article; this is the
         * String overload of articles.
         */
        @GET("product_articles/recommendations/{id}")
        Observable<BmyResponse<List<ArticleBean>>> articles(@Path("id") String articleId,
                                                   @Query("page") int page,
                                                   @Query("perPage") int perPage);

        /**
         * Both coordinates are primitive doubles, so both are always sent; the Java parameter
         * names are longitude and latitude but the query keys are lng and lat.
         */
        @GET("diaries/location")
        Observable<BmyResponse<LocationBean>> getLocation(@Query("lng") double longitude,
                                                 @Query("lat") double latitude);

        @GET("events")
        Observable<BmyResponse<List<EventBean>>> getEvents(@Query("page") int page,
                                                  @Query("perPage") int perPage);

        /**
         * The whole map becomes the request body through the configured converter, so the keys
         * placed in params are the body's field names; nothing here checks which keys are present.
         */
        @POST("diaries")
        Observable<BmyResponse<DiaryCreateSuccessBean>> createDiary(@Body HashMap<String, Object> params);

        @GET("diary_books/{id}")
        Observable<BmyResponse<DiaryBookBean>> diaryBookDetail(@Path("id") String bookId, @Query("type") String diaryChannel);

        /**
         * Every filter is an optional string, so a caller can set only diaryBook and pass null for
         * tag, event and sortType to filter by that book alone; page and perPage are always sent.
         */
        @GET("diaries")
        Observable<BmyResponse<List<DiaryBean>>> diaryList(@Query("diaryBook") String diaryBookId,
                                                  @Query("tag") String tag,
                                                  @Query("event") String event,
                                                  @Query("sortType") String sortType,
                                                  @Query("features") List<String> features,
                                                  @Query("page") int page,
                                                  @Query("perPage") int perPage);

        /**
         * startDate and endDate are passed as strings untouched, so their format is whatever the
         * caller builds; null bounds are dropped from the query.
         */
        @GET("diaries/line")
        Observable<BmyResponse<List<DiaryBean>>> diaryListByTimeOrTag(@Query("user") String uid,
                                                             @Query("tag") String tag,
                                                             @Query("startDate") String startDate,
                                                             @Query("endDate") String endDate,
                                                             @Query("sortBy") String sortBy,
                                                             @Query("page") int page,
                                                             @Query("perPage") int perPage);

        @GET("events/{id}")
        Observable<BmyResponse<EventBean>> getDiaryEventDetail(@Path("id") String id);

        /**
         * Requests the same "tags/{id}" path as tagDetail but deserializes the response into
         * EventBean rather than ArticleTagBean, and adds user and repeated features parameters.
         */
        @GET("tags/{id}")
        Observable<BmyResponse<EventBean>> getDiaryTagDetail(@Path("id") String id,
                                                    @Query("user") String uid,
                                                    @Query("features") List<String> features);

        @GET("diary_books/tags")
        Observable<BmyResponse<List<TagBean>>> diaryBookTags();

        /**
         * Its path is the same string as CacheKey.DIARY_TAGS.
         */
        @GET("diary_books/hot_tags")
        Observable<BmyResponse<List<TagBean>>> diaryBookHotTags(@Query("viewType") String viewType);

        /**
         * contentItemListCreate and done both POST a map body to "content_item_lists" with the
         * same result type, so on the wire they differ only in the map the caller builds.
         */
        @POST("content_item_lists")
        Observable<BmyResponse<BaseBean>> contentItemListCreate(@Body HashMap<String, Object> params);

        @GET("content_item_lists/init")
        Observable<BmyResponse<List<ContentItemListBean>>> contentItemListCreateInit(@Query("category") String category);

        @GET("content_item_lists/detail")
        Observable<BmyResponse<ContentItemListAllBean>> contentItemListDetail(@Query("user") String user,
                                                                     @Query("category") String type);

        @POST("content_item_lists")
        Observable<BmyResponse<BaseBean>> done(@Body HashMap<String, Object> params);

        /**
         * DELETE carries its data in the query: items=["x","y"] becomes items=x&items=y next to
         * category.
         */
        @DELETE("content_item_lists")
        Observable<BmyResponse<BaseBean>> disDone(@Query("category") String category,
                                         @Query("items") List<String> itemIds);

        /**
         * Paginates a user's items in one category; uid goes out under the query key user.
         */
        @GET("content_item_lists/items")
        Observable<BmyResponse<List<ContentItemBean>>> doneContentItems(@Query("user") String uid,
                                                               @Query("category") String category,
                                                               @Query("page") int page,
                                                               @Query("perPage") int perPage);

        /**
         * Here page is a String sent as is, not a page number; getWxaCode takes the same three
         * parameters but requests the wxa_code path and returns ResourceBean.
         */
        @GET("qr_codes/wxq_code")
        Observable<BmyResponse<WxqCodeBean>> getWxqCode(@Query("mpName") String mpName,
                                               @Query("scene") String scene,
                                               @Query("page") String page);

        @GET("qr_codes/wxa_code")
        Observable<BmyResponse<ResourceBean>> getWxaCode(@Query("mpName") String mpName,
                                                @Query("scene") String scene,
                                                @Query("page") String page);

        @FormUrlEncoded
        @POST("comments")
        Observable<BmyResponse<CommentBean>> replyOrPostComment(@Field("commentable") String commentableId,
                                                       @Field("commentableType") String commentableType,
                                                       @Field("content") String content,
                                                       @Field("replyTo") String commentToId,
                                                       @Field("score") Integer score,
                                                       @Field("pics") List<String> pics,
                                                       @Field("subCommentableType") String subCommentableType,
                                                       @Field("subCommentable") String subCommentable);

        /**
         * offset is a boxed Integer so it can be omitted with null, while page, perPage and
         * repliesLength are primitives and always sent; noExpectedIds repeats once per id.
         */
        @GET("v1/comments/list")
        Observable<BmyResponse<List<CommentBean>>> searchComments(@Query("page") int page,
                                                         @Query("perPage") int perPage,
                                                         @Query("offset") Integer offset,
                                                         @Query("sortBy") String sortBy,
                                                         @Query("commentable") String commentableId,
                                                         @Query("commentableType") String commentableType,
                                                         @Query("repliesLength") int repliesLength,
                                                         @Query("noExpectedIds") List<String> noExpectedIds,
                                                         @Query("subCommentableType") String subCommentableType,
                                                         @Query("subCommentable") String subCommentable);

        /**
         * The map is written as the body and the response payload is a single Boolean.
         */
        @POST("page_logs/logger")
        Observable<BmyResponse<Boolean>> uploadPageLogs(@Body HashMap<String, Object> infos);

        /**
         * Reports an uploaded file's metadata as form fields; the numeric fields are primitives,
         * so height, width, size and duration are always present, for example duration=0 for a
         * still image if the caller passes 0.
         */
        @FormUrlEncoded
        @POST("resources/qiniu_upload")
        Observable<BmyResponse<BmyLocalMediaBean>> uploadQiniuInfoToBmy(@Field("file") String qiniuKey,
                                                                @Field("fileCategory") String fileCategory,
                                                                @Field("fileType") String fileType,
                                                                @Field("hash") String hash,
                                                                @Field("height") int height,
                                                                @Field("width") int width,
                                                                @Field("size") long size,
                                                                @Field("name") String name,
                                                                @Field("duration") int duration);

        /**
         * collects lists by collectableType with always-sent paging.
         */
        @GET("collects")
        Observable<BmyResponse<List<CollectBean>>> collects(@Query("collectableType") String collectableType,
                                                   @Query("page") int page,
                                                   @Query("perPage") int perPage);

        /**
         * collect and unCollect form a pair: adding POSTs id and type as form fields, while
         * removing DELETEs with the id in the path and the type in the query.
         */
        @FormUrlEncoded
        @POST("collects")
        Observable<BmyResponse<BaseBean>> collect(@Field("collectable") String collectableId,
                                         @Field("collectableType") String collectableType);

        @DELETE("collects/{collectable}")
        Observable<BmyResponse<BaseBean>> unCollect(@Path("collectable") String collectableId,
                                           @Query("collectableType") String collectableType);

        /**
         * isTag is a primitive boolean, so the query always carries tag=true or tag=false.
         */
        @GET("sagittarius/articles")
        Observable<BmyResponse<List<ArticleBean>>> searchArticles(@Query("q") String keyword,
                                                         @Query("tag") boolean isTag,
                                                         @Query("page") int page,
                                                         @Query("perPage") int perPage);

        /**
         * categories repeats once per category; an empty list sends none and leaves only the
         * keyword and paging.
         */
        @GET("sagittarius/v1/items")
        Observable<BmyResponse<List<ContentItemBean>>> searchContentItems(@Query("q") String keyword,
                                                                 @Query("categories") List<String> categories,
                                                                 @Query("page") int page,
                                                                 @Query("perPage") int perPage);

        @GET("diaries/search/keyword")
        Observable<BmyResponse<List<DiaryBean>>> searchDiaries(@Query("q") String keyword,
                                                      @Query("page") int page,
                                                      @Query("perPage") int perPage);

        @GET("content_items/{id}")
        Observable<BmyResponse<ContentItemBean>> contentItemDetail(@Path("id") String itemId);

        /**
         * POSTs with no body or parameters, and the response payload is a single Boolean.
         */
        @POST("check_in_records/auto_check_in")
        Observable<BmyResponse<Boolean>> autoCheckIn();

        @GET("tasks/list")
        Observable<BmyResponse<List<TaskBean>>> getTasks();

        @GET("tasks/check_in")
        Observable<BmyResponse<TaskBean>> getTaskCheckIn();

        /**
         * Only page and perPage are primitives; referenceType, timeCycle, category and time are
         * strings, each dropped when null.
         */
        @GET("ranking_lists")
        Observable<BmyResponse<List<FeedItemBean>>> rankingList(@Query("referenceType") String referenceType,
                                                       @Query("page") int page,
                                                       @Query("perPage") int perPage,
                                                       @Query("timeCycle") String timeCycle,
                                                       @Query("category") String category,
                                                       @Query("time") String time);

        @GET("ranking_lists/tags")
        Observable<BmyResponse<List<TagBean>>> rankingTags(@Query("referenceType") String referenceType,
                                                  @Query("page") int page,
                                                  @Query("perPage") int perPage);

        /**
         * The payload is a bare String rather than a bean.
         */
        @GET("ranking_lists/rules")
        Observable<BmyResponse<String>> rankingRules(@Query("referenceType") String referenceType);

        /**
         * rankingMainList returns feed sections rather than flat items, with from sent as a
         * string.
         */
        @GET("ranking_lists/home")
        Observable<BmyResponse<List<FeedSectionBean>>> rankingMainList(@Query("page") int page,
                                                              @Query("perPage") int perPage,
                                                              @Query("from") String from);

        /**
         * action is a list of integers, so [1, 2] becomes action=1&action=2; an empty list sends
         * no action filter.
         */
        @GET("user_messages")
        Observable<BmyResponse<List<UserMessageBean>>> userMessages(@Query("page") int page,
                                                           @Query("perPage") int perPage,
                                                           @Query("action") List<Integer> action);

        /**
         * showType is a string dropped when null, page and perPage are always sent.
         */
        @GET("system_messages")
        Observable<BmyResponse<List<NotificationDateBean>>> getNotifications(@Query("page") int page,
                                                                    @Query("perPage") int perPage,
                                                                    @Query("showType") String showType);

        /**
         * commentsLimit and repliesLimit are boxed, so passing null omits them and leaves the
         * limit to the server, unlike the int limits of diaryListByDiaryBook.
         */
        @GET("diaries/follow")
        Observable<BmyResponse<List<DiaryBean>>> followDiaries(@Query("sortBy") String sortBy,
                                                      @Query("commentsLimit") Integer commentsLimit,
                                                      @Query("repliesLimit") Integer repliesLimit,
                                                      @Query("page") int page,
                                                      @Query("perPage") int perPage);

        /**
         * Only a limit is sent, with no paging, so each call returns one batch.
         */
        @GET("diaries/views")
        Observable<BmyResponse<List<DiaryBean>>> viewsDiaries(@Query("limit") int limit);

        /**
         * like and disLike mirror the collect pair: form POST with type and id, versus DELETE with
         * the id in the path and the type in the query.
         */
        @FormUrlEncoded
        @POST("likes")
        Observable<BmyResponse<BaseBean>> like(@Field("likeableType") String likeableType,
                                      @Field("likeable") String likeableId);

        @DELETE("likes/{likeable}")
        Observable<BmyResponse<BaseBean>> disLike(@Path("likeable") String likeableId,
                                         @Query("likeableType") String likeableType);

        /**
         * feedableTypes repeats per type, and version is a primitive int, so it is always
         * included.
         */
        @GET("feeds")
        Observable<BmyResponse<List<FeedBean>>> getFeeds(@Query("page") int page,
                                                @Query("perPage") int perPage,
                                                @Query("feedableTypes") List<String> feedableTypes,
                                                @Query("type") String type,
                                                @Query("user") String user,
                                                @Query("version") int version);

        /**
         * Moving diaries to another book is sent as a map body.
         */
        @POST("diaries/move")
        Observable<BmyResponse<DiaryBookChangeSuccessBean>> changeDiaryBook(@Body HashMap<String, Object> params);

        /**
         * follow sends form fields in a POST body, while unfollow uses DELETE on the same path
         * with user in the query.
         */
        @FormUrlEncoded
        @POST("user_relationships/follow")
        Observable<BmyResponse<BaseBean>> follow(@Field("user") String user, @Field("fromChannel") String fromChannel);

        @DELETE("user_relationships/follow")
        Observable<BmyResponse<BaseBean>> unfollow(@Query("user") String user);

        /**
         * The type string picks which relation list is paged for the given user; both are omitted
         * if null.
         */
        @GET("user_relationships/list")
        Observable<BmyResponse<List<UserBean>>> getFollowFansList(@Query("user") String user,
                                                         @Query("type") String type,
                                                         @Query("page") int page,
                                                         @Query("perPage") int perPage);

        @FormUrlEncoded
        @POST("shares")
        Observable<BmyResponse<BaseBean>> share(@Field("shareableType") String shareableType,
                                       @Field("shareable") String shareableId);

        /**
         * A PUT with form fields: pics and tags are sent as repeated fields, and an empty list
         * adds no field at all, exactly like null; name is dropped when null.
         */
        @FormUrlEncoded
        @PUT("diary_books/{id}")
        Observable<BmyResponse<BaseBean>> updateDiaryBook(@Path("id") String id,
                                                 @Field("pics") List<String> pics,
                                                 @Field("name") String name,
                                                 @Field("tags") List<String> tags);

        /**
         * The book id is substituted into the path.
         */
        @DELETE("diary_books/{id}")
        Observable<BmyResponse<BaseBean>> deleteDiaryBook(@Path("id") String id);

        /**
         * Unlike updateDiaryBook, this PUT sends a map body rather than form fields, with the
         * diary id in the path.
         */
        @PUT("diaries/{id}")
        Observable<BmyResponse<DiaryEditSuccessBean>> updateDiary(@Path("id") String id, @Body HashMap<String, Object> params);

        /**
         * Credentials travel as form fields in the POST body, not in the URL.
         */
        @FormUrlEncoded
        @POST("youzan_user_sign_in")
        Observable<BmyResponse<LoginBean>> phoneLogin(@Field("mobile") String mobile,
                                             @Field("password") String password);

        /**
         * expiresIn is a primitive int and always sent; the string fields are dropped when null,
         * and openId and unionId go out under the lower-case keys openid and unionid.
         */
        @FormUrlEncoded
        @POST("app_sign_in")
        Observable<BmyResponse<LoginBean>> wxLogin(@Field("appId") String appId,
                                          @Field("openid") String openId,
                                          @Field("unionid") String unionId,
                                          @Field("accessToken") String accessToken,
                                          @Field("refreshToken") String refreshToken,
                                          @Field("expiresIn") int expiresIn,
                                          @Field("scope") String scope);

        /**
         * All filters are optional strings; only page and perPage are guaranteed to appear.
         */
        @GET("diary_books/contain_diary")
        Observable<BmyResponse<List<DiaryBookNewBean>>> diaryBookNews(@Query("tag") String tag,
                                                             @Query("sortBy") String sortBy,
                                                             @Query("viewType") String viewType,
                                                             @Query("user") String user,
                                                             @Query("page") int page,
                                                             @Query("perPage") int perPage);

        /**
         * Recommends books relative to a diary and a book, with features repeated per entry.
         */
        @GET("v1/diary_books/recommends/tag")
        Observable<BmyResponse<List<DiaryBookNewBean>>> diaryBookNewRecommends(@Query("diaryId") String diaryId,
                                                                      @Query("diaryBookId") String diaryBookId,
                                                                      @Query("features") List<String> features,
                                                                      @Query("page") int page,
                                                                      @Query("perPage") int perPage);

        /**
         * Takes only paging parameters.
         */
        @GET("v1/diary_books/hot_diary_book")
        Observable<BmyResponse<List<DiaryBookNewBean>>> randomDiaryBooks(@Query("page") int page,
                                                                @Query("perPage") int perPage);

        /**
         * Same optional-filter pattern as diaryBookNews, but returns diaries instead of books.
         */
        @GET("v1/diaries/index_latest")
        Observable<BmyResponse<List<DiaryBean>>> randomDiaries(@Query("sortBy") String sortBy,
                                                      @Query("viewType") String viewType,
                                                      @Query("user") String user,
                                                      @Query("page") int page,
                                                      @Query("perPage") int perPage);

        /**
         * A single keyword in, a single AggregateLink out, with no paging.
         */
        @GET("v1/search/relevance_search")
        Observable<BmyResponse<AggregateLink>> searchRelevance(@Query("q") String q);

        @GET("v1/users/keyword/search")
        Observable<BmyResponse<List<UserBean>>> searchUsers(@Query("q") String q,
                                                   @Query("page") int page,
                                                   @Query("perPage") int perPage);

        /**
         * categories repeats per category name; an empty list sends the request with no category
         * filter.
         */
        @GET("search/aggregate")
        Observable<BmyResponse<List<AggregateCategory>>> searchAggregate(@Query("categories") List<String> categories);

        @GET("sagittarius/common")
        Observable<BmyResponse<List<SearchResultMixBean>>> searchCommon(@Query("q") String q,
                                                               @Query("page") int page,
                                                               @Query("perPage") int perPage);

        /**
         * The map is the PUT body, so only the keys the caller puts in are sent.
         */
        @PUT("users/me")
        Observable<BmyResponse<BaseBean>> updateUserInfo(@Body HashMap<String, Object> map);

        @FormUrlEncoded
        @POST("users/feedback")
        Observable<BmyResponse<String>> addFeedback(@Field("content") String content,
                                           @Field("client") String client,
                                           @Field("app") String app,
                                           @Field("contactInfo") String contactInfo,
                                           @Field("imgs") List<String> imgs);

        /**
         * getUserSetting and setUserSetting share the "user_settings/{userId}" path; the read is a
         * GET, the write a PUT with a map body.
         */
        @GET("user_settings/{userId}")
        Observable<BmyResponse<SettingBean>> getUserSetting(@Path("userId") String userId);

        @PUT("user_settings/{userId}")
        Observable<BmyResponse<BaseBean>> setUserSetting(@Path("userId") String userId, @Body HashMap<String, Object> map);

        /**
         * The id goes in the path, followUsers repeats per user id, and the paging is always sent.
         */
        @GET("suggested_follows/{id}")
        Observable<BmyResponse<List<DiaryRecommendFollowBean>>> recommendFollows(@Path("id") String typeId,
                                                                        @Query("followUsers") List<String> followUsers,
                                                                        @Query("page") int page,
                                                                        @Query("perPage") int perPage);

        @GET("content_items/recommendations/{id}")
        Observable<BmyResponse<List<ContentItemBean>>> recommendContentItems(@Path("id") String typeId,
                                                                    @Query("category") String category,
                                                                    @Query("perPage") int perPage);

        /**
         * itemNumber is a primitive int and is always sent; categories repeats per entry.
         */
        @GET("v1/content_items/recommend")
        Observable<BmyResponse<List<ContentItemBean>>> contentItemRecommend(@Query("itemNumber") int itemNumber,
                                                                   @Query("categories") List<String> categories);

        @GET("users/statistic_v3")
        Observable<BmyResponse<StatisticsBean>> statistics(@Query("user") String user);

        /**
         * permissionLevel is a primitive int, so it is always sent, even as 0.
         */
        @GET("v1/diary_books")
        Observable<BmyResponse<List<DiaryBookBean>>> diaryBooks(@Query("user") String uidOfUser,
                                                       @Query("permissionLevel") int permissionLevel,
                                                       @Query("page") int page,
                                                       @Query("perPage") int perPage);

        /**
         * Same optional filters as diaryBookNews, with repeated features, returning lighter
         * SimpleDiaryBean entries.
         */
        @GET("v1/diaries/home")
        Observable<BmyResponse<List<SimpleDiaryBean>>> simpleDiaries(@Query("tag") String tag,
                                                            @Query("sortBy") String sortBy,
                                                            @Query("viewType") String viewType,
                                                            @Query("features") List<String> features,
                                                            @Query("page") int page,
                                                            @Query("perPage") int perPage);


        /**
         * sex is a primitive int and always sent, while relationship is a boxed Integer, so a null
         * relationship drops the field and relationshipDesc can be sent on its own.
         */
        @FormUrlEncoded
        @POST("children/children")
        Observable<BmyResponse<BaseBean>> createChild(@Field("nickname") String nickname,
                                             @Field("birthday") String birthday,
                                             @Field("sex") int sex,
                                             @Field("relationship") Integer relationship,
                                             @Field("relationshipDesc") String relationshipDesc,
                                             @Field("avatar") String avatar
        );

        /**
         * Lists relationships by a single childParent string.
         */
        @GET("children/child_relationship")
        Observable<BmyResponse<List<ChildRelationshipBean>>> getChildrenRelationships(@Query("childParent") String childParent);

        /**
         * Takes the same form fields as createChild, with the child id added in the path and the
         * verb changed to PUT.
         */
        @FormUrlEncoded
        @PUT("children/children/{id}")
        Observable<BmyResponse<BaseBean>> updateChild(@Path("id") String id,
                                             @Field("nickname") String nickname,
                                             @Field("birthday") String birthday,
                                             @Field("sex") int sex,
                                             @Field("relationship") Integer relationship,
                                             @Field("relationshipDesc") String relationshipDesc,
                                             @Field("avatar") String avatar);

        @DELETE("children/children/{id}")
        Observable<BmyResponse<BaseBean>> deleteChild(@Path("id") String id);

        @GET("users/existing_cover")
        Observable<BmyResponse<List<ResourceBean>>> getCoverList();

        /**
         * The link is sent as a single form field, and the result is a QiniuUploadTokenBean.
         */
        @FormUrlEncoded
        @POST("resources/qiniu_upload_token")
        Observable<BmyResponse<QiniuUploadTokenBean>> getQiniuUploadToken(@Field("link") String link);

        /**
         * Requests "actions" without the trailing slash used by banners, and reads the payload
         * only as a BaseBean.
         */
        @GET("actions")
        Observable<BmyResponse<BaseBean>> contentItemBannerNav(@Query("category") String category);

        /**
         * The tag name is posted as one form field; the path keeps its trailing slash.
         */
        @FormUrlEncoded
        @POST("tags/")
        Observable<BmyResponse<TagBean>> createCustomTag(@Field("tagName") String tagName);

        @DELETE("comments/{id}")
        Observable<BmyResponse<BaseBean>> deleteComment(@Path("id") String id);

        /**
         * createVote and updateVote both take a map body; the update adds the vote id in the path
         * and uses PUT.
         */
        @POST("vote_activity")
        Observable<BmyResponse<VoteBean>> createVote(@Body HashMap<String, Object> params);

        @GET("vote_activity/rule")
        Observable<BmyResponse<VoteRuleBean>> getVoteRule();

        /**
         * A null taskRewardId is dropped from the query, so the detail can be requested with the
         * id alone.
         */
        @GET("vote_activity/{id}")
        Observable<BmyResponse<VoteBean>> getVoteDetail(@Path("id") String id, @Query("taskRewardId") String taskRewardId);

        /**
         * showType and sortBy are optional strings; page and perPage are always sent.
         */
        @GET("vote_activity/")
        Observable<BmyResponse<List<VoteBean>>> getVoteList(@Query("page") int page, @Query("perPage") int perPage,
                                                   @Query("showType") String showType, @Query("sortBy") String sortBy);

        /**
         * topComment and cancelTopComment act on a comment id in the path: POST to pin it, DELETE
         * on a separate cancel path to unpin.
         */
        @POST("comments/top/{id}")
        Observable<BmyResponse<BaseBean>> topComment(@Path("id") String commentId);

        @DELETE("comments/top/cancel/{id}")
        Observable<BmyResponse<BaseBean>> cancelTopComment(@Path("id") String commentId);

        /**
         * optionIds is sent as one optionIds form field per chosen option, so a multi-choice vote
         * of two options posts two fields.
         */
        @FormUrlEncoded
        @POST("vote_activity/vote")
        Observable<BmyResponse<VoteBean>> vote(@Field("id") String voteId,
                                      @Field("optionIds") List<String> optionIds,
                                      @Field("voteSource") String voteSource);

        @PUT("vote_activity/{id}")
        Observable<BmyResponse<VoteBean>> updateVote(@Path("id") String voteId, @Body HashMap<String, Object> params);

        @DELETE("vote_activity/{id}")
        Observable<BmyResponse<BaseBean>> deleteVote(@Path("id") String voteId);

        /**
         * mostPopularCount and latestCount are boxed, so either can be omitted with null;
         * noExpectedIds repeats per id.
         */
        @GET("v1/vote_activities/recommend")
        Observable<BmyResponse<List<VoteBean>>> voteRecommend(@Query("noExpectedIds") List<String> noExpectedIds,
                                                     @Query("mostPopularCount") Integer mostPopularCount,
                                                     @Query("latestCount") Integer latestCount);

        /**
         * The same optional user, tag and date filters as the diary timeline, returning resources
         * instead of diaries.
         */
        @GET("v1/diaries/pics")
        Observable<BmyResponse<List<DiaryResourceBean>>> getDiaryPics(@Query("user") String user,
                                                             @Query("tag") String tag,
                                                             @Query("startDate") String startDate,
                                                             @Query("endDate") String endDate,
                                                             @Query("page") int page,
                                                             @Query("perPage") int perPage);

        /**
         * Lists one user's tags with always-sent paging.
         */
        @GET("tags/user_tags")
        Observable<BmyResponse<List<DiaryUserTagBean>>> getUserTags(@Query("userId") String userId,
                                                           @Query("page") int page,
                                                           @Query("perPage") int perPage);

        /**
         * offset is a primitive int and always sent; day is a string in whatever format the caller
         * supplies.
         */
        @GET("v1/diaries/user_calendar")
        Observable<BmyResponse<CalendarBean>> getDiaryUserCalendar(@Query("user") String user,
                                                          @Query("day") String day,
                                                          @Query("offset") int offset);

        /**
         * Unlike followDiaries, every limit here is a primitive int, so commentsLimit,
         * repliesLimit and offsetSort are always in the query, 0 included.
         */
        @GET("v1/diaries/search_by_diary_book")
        Observable<BmyResponse<List<DiaryBean>>> diaryListByDiaryBook(@Query("diaryId") String diaryId,
                                                             @Query("diaryBookId") String diaryBookId,
                                                             @Query("commentsSortBy") String commentsSortBy,
                                                             @Query("commentsLimit") int commentsLimit,
                                                             @Query("repliesLimit") int repliesLimit,
                                                             @Query("offsetSort") int offsetSort,
                                                             @Query("page") int page,
                                                             @Query("perPage") int perPage);

        /**
         * Pages the coin records with no filters.
         */
        @GET("reward/coins/record")
        Observable<BmyResponse<List<CoinRecordBean>>> getCoinRecords(@Query("page") int page,
                                                            @Query("perPage") int perPage);

        /**
         * Same "tags/{id}" path as getDiaryTagDetail, without the extra query parameters,
         * deserialized into ArticleTagBean.
         */
        @GET("tags/{id}")
        Observable<BmyResponse<ArticleTagBean>> tagDetail(@Path("id") String id);

        @GET("diaries/{id}")
        Observable<BmyResponse<DiaryBean>> diaryDetail(@Path("id") String id);

        @GET("users/written_diary_users")
        Observable<BmyResponse<DiaryWrittenBean>> getDiaryWritten();

        /**
         * Sends one resourceIds parameter per id and returns the matching resources as a list.
         */
        @GET("resources/user_unique_id")
        Observable<BmyResponse<List<ResourceBean>>> getResources(@Query("resourceIds") List<String> resourceId);

        /**
         * The phone number goes out under the form key mobile, next to countryCode.
         */
        @FormUrlEncoded
        @POST("sms_records/send_code")
        Observable<BmyResponse<BaseBean>> sendCodeForLogined(@Field("countryCode") String countryCode,
                                                    @Field("mobile") String phone);

        /**
         * The confirmed number is posted under mobile alongside the code.
         */
        @FormUrlEncoded
        @POST("sms_records/verify_code")
        Observable<BmyResponse<BaseBean>> verifyCode(@Field("mobile") String confirmedMobile,
                                            @Field("code") String code);

        @FormUrlEncoded
        @PUT("users/youzan_info")
        Observable<BmyResponse<BaseBean>> updateYZInfo(@Field("mobile") String confirmedMobile,
                                              @Field("mobile") String mobile);

        /**
         * The payload is a map from string keys to coupon lists, so callers look up each group by
         * key rather than by position.
         */
        @GET("coupon/users/all")
        Observable<BmyResponse<HashMap<String, List<CoinExchangeBean>>>> getAllCoupons(@Query("page") int page,
                                                                              @Query("perPage") int perPage,
                                                                              @Query("features") List<String> features);

        @FormUrlEncoded
        @POST("coupon/users/exchange")
        Observable<BmyResponse<BaseBean>> exchangeCoupon(@Field("couponId") String couponId,
                                                @Field("mobile") String productId,
                                                @Field("taskRewardId") String taskRewardId);

        /**
         * status and categories are integer lists, each repeated per value; an empty list sends no
         * filter of that kind.
         */
        @GET("coupon/users/list")
        Observable<BmyResponse<List<CoinExchangeBean>>> getMyCoupons(@Query("page") int page,
                                                            @Query("perPage") int perPage,
                                                            @Query("status") List<Integer> status,
                                                            @Query("categories") List<Integer> categories);

        /**
         * Takes no parameters and returns a single EventBean.
         */
        @GET("events/fetch_top_event")
        Observable<BmyResponse<EventBean>> getTopEvent();

        /**
         * Uses the same "product_articles" path as the articles overloads, but filters by repeated
         * tags parameters instead of categories.
         */
        @GET("product_articles")
        Observable<BmyResponse<List<ArticleBean>>> tagArticles(@Query("tags") List<String> categories,
                                                      @Query("page") int page,
                                                      @Query("perPage") int perPage);

        /**
         * homeHotWords and getHotWords request the same "hot_words?type=" URL and differ only in
         * the bean the response is read into.
         */
        @GET("hot_words")
        Observable<BmyResponse<HomeHotwordsBean>> homeHotWords(@Query("type") String type);

        @GET("links/{id}")
        Observable<BmyResponse<UniversalLinkBean>> getUniversalLink(@Path("id") String id);

        @POST("v1/print_uri")
        @FormUrlEncoded
        Observable<BmyResponse<URLToSnapshotBean>> getUrlSnapshot(@Field("uri") String uri,
                                                         @Field("width") Integer width,
                                                         @Field("height") Integer height);

        @GET("hot_words")
        Observable<BmyResponse<HotWordBean>> getHotWords(@Query("type") String type);

        /**
         * Posts the used emoji content as one form field.
         */
        @POST("emoji/use")
        @FormUrlEncoded
        Observable<BmyResponse<BaseBean>> useEmoji(@Field("content") String content);

        /**
         * All four counts are primitives, so recentNum=0 or hotNum=0 are still sent as explicit
         * zeros rather than left out.
         */
        @GET("emoji")
        Observable<BmyResponse<EmojiResponseBean>> getEmojis(@Query("page") int page,
                                                    @Query("perPage") int perPage,
                                                    @Query("recentNum") int recentNum,
                                                    @Query("hotNum") int hotNum);
    }
}
