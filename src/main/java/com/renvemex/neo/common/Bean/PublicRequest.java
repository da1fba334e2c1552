/*
 * Static entry points for the app's HTTP calls. Each method builds one call on the BmyApi service
 * and hands it, with the caller's RequestListener, to the request helper inherited from
 * BaseRequest. It returns the Disposable that helper produces. Results reach the caller only
 * through the listener, typed by the bean each endpoint yields. No state is kept between calls, so
 * the methods can be called in any order. A few fill in fixed arguments or build a request body
 * before the call.
 */
package com.renvemex.neo.common.Bean;

import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.rxhttp.request.base.BaseBean;
import com.renvemex.neo.feed.FeedItemBean;
import com.renvemex.neo.feed.FeedSectionBean;
import com.renvemex.neo.http.BaseRequest;
import com.renvemex.neo.http.BmyApi;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.Home.model.ArticleTagBean;
import com.renvemex.neo.module.Home.model.HomeStructureBean;
import com.renvemex.neo.module.Vote.model.VoteBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PublicRequest extends BaseRequest {


    /**
     * Always sends the fixed code "+86" as the first API argument, ahead of the phone number;
     * callers supply only phone.
     */
    public static Disposable sendCodeForLogined(String phone, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        String code = "+86";
        return request(BmyApi.api().sendCodeForLogined(code, phone), listener);
    }

    public static Disposable verifyCode(String phone, String code, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().verifyCode(phone, code), listener);
    }

    public static Disposable updateUserInfo(HashMap<String, Object> params, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().updateUserInfo(params), listener);
    }

    public static Disposable fetchYZInfo(RequestListener<YZInfo, BmyResponse<YZInfo>> listener) {
        return request(BmyApi.api().fetchYZInfo(), listener);
    }

    public static Disposable updateYZInfo(String redBook, String zhiHu, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().updateYZInfo(redBook, zhiHu), listener);
    }

    public static Disposable fetchUserInfo(List<String> users, RequestListener<UserBean, BmyResponse<UserBean>> listener) {
        return request(BmyApi.api().fetchUserInfo(users), listener);
    }

    public static Disposable getUrlSnapshot(String path, Integer x, Integer y, RequestListener<URLToSnapshotBean, BmyResponse<URLToSnapshotBean>> listener) {
        return request(BmyApi.api().getUrlSnapshot(path, x, y), listener);
    }

    public static Disposable getWxqCode(String path, String url, String dir, RequestListener<WxqCodeBean, BmyResponse<WxqCodeBean>> listener) {
        return request(BmyApi.api().getWxqCode(path, url, dir), listener);
    }

    public static Disposable getWxaCode(String page, String params, String dir,
                                 RequestListener<ResourceBean, BmyResponse<ResourceBean>> listener) {
        return request(BmyApi.api().getWxaCode(page, params, dir), listener);
    }

    /**
     * Passes the fixed arguments 1, 10 and "WalkThrough" on every call, so the caller cannot
     * change what is asked for and supplies only the listener.
     */
    public static Disposable getSplashAdvertisement(RequestListener<List<AdvertisementBean>, BmyResponse<List<AdvertisementBean>>> listener) {
        return request(BmyApi.api().splashAdvertisement(1, 10, "WalkThrough"), listener);
    }

    public static Disposable getQiniuUploadToken(String env, RequestListener<QiniuUploadTokenBean, BmyResponse<QiniuUploadTokenBean>> listener) {
        return request(BmyApi.api().getQiniuUploadToken(env), listener);
    }

    /**
     * Every call sends the same fixed arguments 1, 100, 6 and 6, so the method takes no input
     * besides the listener.
     */
    public static Disposable getEmojis(RequestListener<EmojiResponseBean, BmyResponse<EmojiResponseBean>> listener) {
        return request(BmyApi.api().getEmojis(1, 100, 6, 6), listener);
    }

    public static Disposable useEmoji(String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().useEmoji(id), listener);
    }

    /**
     * The platform argument is fixed to "Android"; only the version string varies between calls.
     */
    public static Disposable getVersionConfig(String version, RequestListener<VersionConfigBean, BmyResponse<VersionConfigBean>> listener) {
        return request(BmyApi.api().versionConfig("Android", version), listener);
    }

    /**
     * Unlike most methods here, the listener receives a Boolean rather than a bean.
     */
    public static Disposable uploadPageLogs(HashMap<String, Object> params, RequestListener<Boolean, BmyResponse<Boolean>> listener) {
        return request(BmyApi.api().uploadPageLogs(params), listener);

    }

    /**
     * Forwards the nine upload details to the API in the same order as its own parameters; the
     * listener gets the BmyLocalMediaBean the endpoint returns.
     */
    public static Disposable uploadQiniuInfoToBmy(String key, String type, String fileName, String file, int fileWidth, int fileHeight, long fileSize, String hash, int timeSupportUpload, RequestListener<BmyLocalMediaBean, BmyResponse<BmyLocalMediaBean>> listener) {
        return request(BmyApi.api().uploadQiniuInfoToBmy(key, type, fileName, file, fileWidth, fileHeight, fileSize, hash, timeSupportUpload), listener);
    }

    public static Disposable getResources(List<String> resourceIds, RequestListener<List<ResourceBean>, BmyResponse<List<ResourceBean>>> listener) {
        return request(BmyApi.api().getResources(resourceIds), listener);
    }

    /**
     * The API method takes category before location, the reverse of this method's parameter order,
     * so the call keeps that swapped order.
     */
    public static Disposable getBanners(String location, String category, int index, int length, RequestListener<List<BannerBean>, BmyResponse<List<BannerBean>>> listener) {
        return request(BmyApi.api().banners(category, location, index, length), listener);
    }

    /**
     * The API call takes id first and category second, the reverse of this method's parameters;
     * disLike, collect, unCollect, share and follow pass category first.
     */
    public static Disposable like(String category, String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().like(id, category), listener);
    }

    public static Disposable disLike(String category, String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().disLike(category, id), listener);
    }

    public static Disposable collect(String category, String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().collect(category, id), listener);
    }

    public static Disposable unCollect(String category, String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().unCollect(category, id), listener);
    }

    public static Disposable share(String category, String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().share(category, id), listener);
    }

    /**
     * Builds the body {category, isAdd: true, items: [{id}]}: one map holding only the id, wrapped
     * in a one-element list. For id "a1" and category "Diary", items is [{"id": "a1"}]. The raw
     * HashMap and ArrayList let the nested values go in without generic checks.
     */
    public static Disposable done(String id, String category, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {

        HashMap item = new HashMap<String, Object>();
        item.put("id", id);

        ArrayList items = new ArrayList();
        items.add(item);

        HashMap<String, Object> param = new HashMap<>();
        param.put("category", category);
        // isAdd is always true here; disDone below uses its own endpoint rather than this body
        // with false.
        param.put("isAdd", true);
        param.put("items", items);

        return request(BmyApi.api().done(param), listener);
    }

    /**
     * Wraps the single id in an immutable one-element list because the endpoint takes a list; this
     * method's parameters are id then category, but the API gets category first.
     */
    public static Disposable disDone(String id, String category, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().disDone(category, Collections.singletonList(id)), listener);
    }

    public static Disposable follow(String category, String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().follow(category, id), listener);
    }

    /**
     * Unlike follow, takes no category; only the id is sent.
     */
    public static Disposable unfollow(String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().unfollow(id), listener);
    }

    /**
     * The version sent is always "V2"; only the category varies.
     */
    public static Disposable homeStructure(String category, RequestListener<HomeStructureBean, BmyResponse<HomeStructureBean>> listener) {
        String version = "V2";
        return request(BmyApi.api().homeStructure(category, version), listener);
    }

    public static Disposable relationships(String id, RequestListener<List<ChildRelationshipBean>, BmyResponse<List<ChildRelationshipBean>>> listener) {
        return request(BmyApi.api().getChildrenRelationships(id), listener);
    }

    public static Disposable tagArticles(List<String> tags, int currentPage, int itemsPerPage, RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>> listener) {
        return request(BmyApi.api().tagArticles(tags, currentPage, itemsPerPage), listener);
    }

    public static Disposable tagDetail(String id, RequestListener<ArticleTagBean, BmyResponse<ArticleTagBean>> listener) {
        return request(BmyApi.api().tagDetail(id), listener);
    }

    /**
     * Takes no paging input. It asks for page 1 with 10 items per page from six fixed categories,
     * sorted by the key "-createdAt". Adding or removing a category string here changes what every
     * caller receives.
     */
    public static Disposable leadnewsArticles(RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>> listener) {
        String[] cateArticle = new String[]{
                "Knowledge_Article",
                "YanXuan_Article",
                "Travel_Product",
                "Travel_Article",
                "EduTour_Product",
                "EduTour_Article",
        };
        String[] sort = new String[]{"-createdAt"};
        int currentPage = 1;
        int itemsPerPage = 10;
        return request(BmyApi.api().articles(cateArticle, sort, currentPage, itemsPerPage), listener);
    }

    public static Disposable newArticles(List<String> cate, List<String> sort, String order, int currentPage, int itemsPerPage, RequestListener<List<ArticleBean>, BmyResponse<List<ArticleBean>>> listener) {
        // Appends the fixed value "MainPageFeeds" as the last API argument after the paging
        // numbers.
        return request(BmyApi.api().newArticles(cate, sort, order, currentPage, itemsPerPage, "MainPageFeeds"), listener);
    }

    public static Disposable rankingRules(String category, RequestListener<String, BmyResponse<String>> listener) {
        return request(BmyApi.api().rankingRules(category), listener);
    }

    public static Disposable rankingMainList(int currentPage, int itemsPerPage, String sort,
                                      RequestListener<List<FeedSectionBean>, BmyResponse<List<FeedSectionBean>>> listener) {
        return request(BmyApi.api().rankingMainList(currentPage, itemsPerPage, sort), listener);
    }

    /**
     * categoryId moves to the first API argument, ahead of the paging numbers, then the three
     * region values follow.
     */
    public static Disposable rankingList(int currentPage, int itemsPerPage, String categoryId, String regionCategory, String parentRegionId, String regionId, RequestListener<List<FeedItemBean>, BmyResponse<List<FeedItemBean>>> listener) {
        return request(BmyApi.api().rankingList(categoryId, currentPage, itemsPerPage, regionCategory, parentRegionId, regionId), listener);
    }

    /**
     * Tags are requested with the fixed numbers 1 and 10 after the category.
     */
    public static Disposable rankingTags(String category, RequestListener<List<TagBean>, BmyResponse<List<TagBean>>> listener) {
        return request(BmyApi.api().rankingTags(category, 1, 10), listener);
    }

    /**
     * take and skip are boxed Integers, so a caller can pass null; they go to the API unchanged.
     */
    public static Disposable voteRecommend(List<String> category, Integer take, Integer skip, RequestListener<List<VoteBean>, BmyResponse<List<VoteBean>>> listener) {
        return request(BmyApi.api().voteRecommend(category, take, skip), listener);
    }

    public static Disposable contentItemRecommend(int currentPage, List<String> categories, RequestListener<List<ContentItemBean>, BmyResponse<List<ContentItemBean>>> listener) {
        return request(BmyApi.api().contentItemRecommend(currentPage, categories), listener);
    }

    public static Disposable contentItemBannerNav(String category, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().contentItemBannerNav(category), listener);
    }

    public static Disposable getUniversalLink(String path, RequestListener<UniversalLinkBean, BmyResponse<UniversalLinkBean>> listener) {
        return request(BmyApi.api().getUniversalLink(path), listener);
    }

    /**
     * Posts a new comment through the same endpoint as replyComment. replyId is passed as null,
     * while the score, media list, extension and bList are filled in.
     */
    public static Disposable postComment(String pk, String replyPk, String replyTo, Integer score, List<String> mediaList, String extension, String bList, RequestListener<CommentBean, BmyResponse<CommentBean>> listener) {
        return request(BmyApi.api().replyOrPostComment(pk, replyPk, replyTo, null, score, mediaList, extension, bList), listener);
    }

    /**
     * Replies through the shared endpoint with score, media list, extension and bList all null;
     * only the reply targets and replyId are set.
     */
    public static Disposable replyComment(String pk, String replyPk, String replyTo, String replyId, RequestListener<CommentBean, BmyResponse<CommentBean>> listener) {
        return request(BmyApi.api().replyOrPostComment(pk, replyPk, replyTo, replyId, null, null, null, null), listener);
    }

    public static Disposable deleteComment(String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().deleteComment(id), listener);
    }

    public static Disposable topComment(String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().topComment(id), listener);
    }

    public static Disposable cancelTopComment(String id, RequestListener<BaseBean, BmyResponse<BaseBean>> listener) {
        return request(BmyApi.api().cancelTopComment(id), listener);
    }

    /**
     * Inserts the fixed value -1 between replyId and withs, an argument the caller cannot set.
     */
    public static Disposable searchComments(int currentPage, int itemsPerPage, int sort, String replyPk, String replyTo, String replyId, List<String> withs, String orderBy, String createdBy, RequestListener<List<CommentBean>, BmyResponse<List<CommentBean>>> listener) {
        return request(BmyApi.api().searchComments(currentPage, itemsPerPage, sort, replyPk, replyTo, replyId, -1, withs, orderBy, createdBy), listener);
    }
}
