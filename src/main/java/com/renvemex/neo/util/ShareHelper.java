/*
 * Builds WeChat mini-program share cards for diaries, diary books, events, votes, articles,
 * content items and content lists. Each share method checks its input, builds a page path ending
 * in source=android (plus the sharer's id for diaries and diary books), writes a title and picks a
 * cover. A remote image URL goes through shareWithImageUrl, which loads it with Glide into the
 * static shareBitmap and puts it on a white background before sending. A screenshot or a caller's
 * bitmap goes straight to sendMiniProgram, which compresses the cover into a thumbnail and posts a
 * chat-session request. Diary, diary-book, vote, article and content-item shares are also reported
 * through the current activity's presenter.
 */
package com.renvemex.neo.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.renvemex.basic.core.mvp.MvpActivity;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.model.EventBean;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ShareHelper {

    /**
     * Holds the white-backed bitmap from the most recently finished loadShareBitmap. The
     * shareWithImageUrl callback reads it right after the load calls its listener, and each new
     * load resets it to null first.
     */
    private static Bitmap shareBitmap;

    /**
     * 压缩图片
     */
    public static byte[] compressBitmap(Bitmap bitmap, int wx_thumb_size) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Quality for the JPEG retries only; the first PNG pass ignores quality because PNG is
        // lossless.
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
        // The limit is wx_thumb_size kilobytes, so 128 allows 131072 bytes. Qualities 100, 90 and
        // so on down to 20 are tried. After the quality-20 pass, options drops to 10 and the loop
        // stops, so that last encoding is returned even if it is still over the limit.
        while (bos.toByteArray().length > 1024 * wx_thumb_size) {
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, bos);
            options -= 10;
            if (options == 10) {
                break;
            }
        }
        return bos.toByteArray();
    }

    /**
     * 拿到图片 Bitmap 对象
     */
    public static void loadShareBitmap(String imgUrl, SimpleListener listener) {
        // With no current activity, nothing is requested and the listener is never called, so
        // callers waiting on it get no result.
        shareBitmap = null;
        final Activity activity = BmyApp.getCurrentActivity();
        if (activity != null) {
            RequestBuilder<Bitmap> builder = Glide.with(activity).asBitmap();
            builder.load(imgUrl);
            builder.into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareBitmap = resource;
                    // Replaced by a white-backed copy so transparent areas are white before
                    // compressBitmap may re-encode it as JPEG, which has no alpha channel.
                    shareBitmap = ShareHelper.toRoundedBitmap(shareBitmap);
                    // shareWithImageUrl sends the card from this listener, so the share only goes
                    // out once the cover has loaded.
                    listener.onResult();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure the listener is not called, so no card is sent and only the toast
                    // tells the user.
                    com.kongzue.dialog.v3.TipDialog.y();
                    ToastUtils.show("分享失败");
                }
            });
        }
    }

    private static String getUserNickname() {
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            return user.getNickname();
        }
        // Titles use this fixed fallback when no user is logged in.
        return "我";
    }

    private static String getUserId() {
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            return user.getId();
        }
        // Null makes the diary and diary-book paths leave out the shareUser parameter.
        return null;
    }

    /**
     * 生成当前页面截图
     */
    public static Bitmap captureScreenshot() {
        return captureScreen(false);
    }

    /**
     * 生成当前页面截图
     *
     * @param isFull 是否全屏
     */
    public static Bitmap captureScreen(boolean isFull) {
        View view = BmyApp.getCurrentActivity().getWindow().getDecorView();
        // Turns on the drawing cache so getDrawingCache returns the rendered decor view. Needs a
        // current activity, because getCurrentActivity is used here without a null check.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap screenshotImg = view.getDrawingCache();
        // Crops a square as wide as the screen, starting below the status bar and title bar unless
        // isFull is set. For example, a 1080-pixel screen with a 72-pixel status bar and a
        // 132-pixel title bar gives rows 204 to 1283. The decor view must be at least that tall,
        // or createBitmap throws.
        int screenWidth = DisplayInfoUtils.getInstance().getWidthPixels();
        // 生成的截图 默认状态栏是在里面的
        screenshotImg = Bitmap.createBitmap(screenshotImg, 0, isFull ? 0 : (int) ResUtils.getDimens(R.dimen.activity_title_height) + DisplayInfoUtils.getInstance().getStatusBarHeight(), screenWidth, screenWidth);
        return screenshotImg;
    }

    /**
     * 上报分享内容
     */
    private static void reportShare(ShareType shareType, String shareContentId) {
        // With no current base activity or no presenter, the report is skipped quietly, so a share
        // can go out without being reported.
        MvpActivity mvpActivity = BmyApp.getCurrentBaseActivity();
        if (mvpActivity == null) return;
        BasePresenter presenter = (BasePresenter) mvpActivity.presenter;
        if (presenter == null) return;
        ApiRequests.shareContent(presenter, shareType, shareContentId);
    }

    // ====================================================================================================
    //  触发分享
    // ====================================================================================================

    /**
     * 分享日记
     */
    public static void shareDiary(DiaryBean diary) {
        if (diary != null) {
            String diaryId = diary.getId();
            String path = "/diary/pages/detail/index?id=" + diaryId + "&from=share";

            // 分享用户
            String shareUserId = getUserId();
            if (shareUserId != null) {
                path += "&shareUser=" + shareUserId + "&source=android";
            } else {
                path += "&source=android";
            }

            // diary.getUser() is dereferenced without a check, so a diary without a user cannot be
            // shared.
            String title = "@" + diary.getUser().getNickname() + "发了一篇超赞的日记，快来看看吧\uD83D\uDC47\uD83D\uDC47";

            // Cover priority is the poster file, then the first picture's share image, then the
            // first video's watermarked thumbnail. A non-null poster with an empty file stops the
            // search and leads to the failure toast. shareDiaryBookInternal instead falls through
            // to its pictures in that case.
            String imgUrl = "";
            if (diary.getPoster() != null) {
                imgUrl = diary.getPoster().getFile();
            } else if (!ArrayAndListUtils.isListEmpty(diary.getPics())) {
                imgUrl = diary.getPics().get(0).getWxShare();
            } else if (!ArrayAndListUtils.isListEmpty(diary.getVideos())) {
                imgUrl = diary.getVideos().get(0).getThumbnailWaterMark();
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                shareWithImageUrl(title, imgUrl, path);
                // The report is made as soon as the image load starts, before the card is sent, so
                // a share whose image then fails to load is still reported.
                ShareHelper.reportShare(ShareType.Diary, diaryId);
            } else {
                ToastUtils.show("分享失败");
            }
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享旧日记本
     */
    public static void shareDiaryBook(DiaryBookBean diaryBook) {
        if (diaryBook != null) {
            ShareHelper.shareDiaryBookInternal(diaryBook.getId(), diaryBook.getUser(), diaryBook.getTags(),
                    diaryBook.getPoster(), diaryBook.getPics());
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享新日记本
     */
    public static void shareDiaryBookNew(DiaryBookNewBean diaryBook) {
        if (diaryBook != null) {
            // New diary books pass no poster, so their cover can only come from the first picture.
            ShareHelper.shareDiaryBookInternal(diaryBook.getId(), diaryBook.getUser(), diaryBook.getTags(),
                    null, diaryBook.getPics());
        } else {
            ToastUtils.show("分享失败");
        }
    }

    private static void shareDiaryBookInternal(String id, UserBean user, List<TagBean> tags, ResourceBean poster, List<ResourceBean> pics) {
        String path = "/diary/pages/book-share/index?id=" + id + "&from=share";

        // 分享用户
        String shareUserId = getUserId();
        if (shareUserId != null) {
            path += "&shareUser=" + shareUserId + "&source=android";
        } else {
            path += "&source=android";
        }

        // Only the first tag names the book; with no tags an empty string sits between the title's
        // fixed parts.
        String tagName = ArrayAndListUtils.isListEmpty(tags) ? "" : tags.get(0).getName();
        String title = "@" + user.getNickname() + "家的" + tagName + "日记本，快来看看吧\uD83D\uDC47\uD83D\uDC47";

        String imgUrl = "";
        // A poster with an empty file falls through to the first picture's share image.
        if (poster != null && !TextUtils.isEmpty(poster.getFile())) {
            imgUrl = poster.getFile();
        } else if (!ArrayAndListUtils.isListEmpty(pics)) {
            imgUrl = pics.get(0).getWxShare();
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            shareWithImageUrl(title, imgUrl, path);
            ShareHelper.reportShare(ShareType.DiaryBook, id);
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享活动
     */
    public static void shareEvent(EventBean eventBean, boolean forShopping) {
        if (eventBean != null) {
            // forShopping puts type=tag in the path instead of type=event.
            String from = forShopping ? "tag" : "event";

            String path = "/diary/pages/activity/index?id=" + eventBean.getId() + "&type=" + from + "&source=android";
            String title = "@" + getUserNickname() + "邀请你写#" + eventBean.getName() + "#日记 领现金券啦\uD83D\uDC47\uD83D\uDC47";
            // Events always use the cropped screenshot of the current page as the cover and are
            // not reported. This local hides the static field of the same name.
            Bitmap shareBitmap = ShareHelper.captureScreenshot();
            if (shareBitmap != null) {
                sendWithBitmap(title, shareBitmap, path);
            } else {
                ToastUtils.show("分享失败");
            }
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享投票
     */
    public static void shareVote(VoteBean vote, String imageUrl) {
        // vote is dereferenced before any check, so it must be non-null. A missing user or an
        // empty vote id leads to the failure toast instead.
        String voteId = vote.getId();
        String title = vote.getTitle();

        UserBean user = UserManager.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(voteId)) {
            String path = "/vote/pages/detail/index?id=" + voteId + "&source=android";

            if (!TextUtils.isEmpty(imageUrl)) {
                shareWithImageUrl(title, imageUrl, path);
            } else {
                // With no image URL, the cover is the decor view captured from the very top,
                // status bar included.
                sendWithBitmap(title, captureScreen(true), path);
            }
            // Reported with either cover source, right after sending starts and before any image
            // load has finished.
            ShareHelper.reportShare(ShareType.VoteActivity, voteId);
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享文章
     */
    public static void shareArticle(ArticleBean article) {
        if (article != null) {
            String articleId = article.getId();
            String path = "/pages/article/detail/index?id=" + articleId + "&source=android";
            // Uses the content as the card title when it is non-empty and the title otherwise;
            // getContent must not return null.
            String title = article.getContent().length() > 0 ? article.getContent() : article.getTitle();

            if (article.getCover() != null) {
                // A cover whose share URL is empty makes shareWithImageUrl send a screenshot
                // instead.
                shareWithImageUrl(title, article.getCover().getWxShare(), path);
                ShareHelper.reportShare(ShareType.Article, articleId);
            } else {
                ToastUtils.show("分享失败");
            }
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享单条内容（书籍、电影、地方）
     */
    public static void shareContentItem(ContentItemBean contentItem) {
        if (contentItem != null) {
            String contentItemId = contentItem.getId();
            String path = "pages/content-items/detail/index?type=" + contentItem.getCategory().toString() + "&id=" + contentItemId + "&source=android";
            String ageRangeStr = contentItem.getMaxAgeRangeStr();
            // Stays empty when the item is none of book, movie or shop, and the share still goes
            // ahead with an empty title.
            String title = "";
            if (contentItem.isTypeBook()) {
                title = "@" + getUserNickname() + "推荐了1本适合" + ageRangeStr + "的好书，快来看看吧...";
            } else if (contentItem.isTypeMovie()) {
                title = "@" + getUserNickname() + "推荐了1部适合" + ageRangeStr + "的好片，快来看看吧...";
            } else if (contentItem.isTypeShop()) {
                title = "@" + getUserNickname() + "推荐了1个适合" + ageRangeStr + "的好地方，快来看看吧...";
            }

            // As with articles, an empty share URL on a present cover falls back to a screenshot.
            if (contentItem.getCover() != null) {
                shareWithImageUrl(title, contentItem.getCover().getWxShare(), path);
                ShareHelper.reportShare(ShareType.ContentItem, contentItemId);
            } else {
                ToastUtils.show("分享失败");
            }
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 分享内容列表（书单、影单、清单）
     */
    public static void shareContentItemList(ContentItemRealType type, String listId, Bitmap shareBitmap) {
        // A logged-in user is needed for the nickname in the title; without one, only the failure
        // toast appears.
        UserBean user = UserManager.getInstance().getUser();
        if (user != null) {
            String userNickname = user.getNickname();

            String path = "/pages/content-items/list/index?id=" + listId + "&type=" + type.toString() + "&source=android";

            String titleStr = "";
            // Any other type leaves titleStr empty, so the title's list word is missing.
            switch (type) {
                case Book:
                    titleStr = "书单";
                    break;
                case Movie:
                    titleStr = "影单";
                    break;
                case Shop:
                    titleStr = "清单";
                    break;
            }

            String title = "@" + userNickname + "向你推荐了1个" + titleStr + "，快来看看吧！";

            // The caller supplies the cover bitmap, and list shares are not reported.
            if (shareBitmap != null) {
                sendWithBitmap(title, shareBitmap, path);
            } else {
                ToastUtils.show("分享失败");
            }
        } else {
            ToastUtils.show("分享失败");
        }
    }

    /**
     * 根据 Bitmap 分享
     */
    private static void sendWithBitmap(String title, Bitmap bitmap, String path) {
        ShareHelper.sendMiniProgram(title, bitmap, path);
    }

    /**
     * 根据 imgUrl 分享
     */
    private static void shareWithImageUrl(final String title, String imgUrl, final String path) {
        if (TextUtils.isEmpty(imgUrl)) {
            ShareHelper.sendWithBitmap(title, ShareHelper.captureScreenshot(), path);
        } else {
            if (BmyApp.getCurrentBaseActivity() != null) {
                WaitDialog.H(BmyApp.getCurrentBaseActivity(), "请稍后...").A(true);
            }
            // The waiting dialog is dismissed in this callback, which also sends, or when the
            // image fails to load. An empty imgUrl takes the screenshot branch instead and shows
            // no dialog.
            ShareHelper.loadShareBitmap(imgUrl, new SimpleListener() {
                @Override
                public void onResult() {
                    com.kongzue.dialog.v3.TipDialog.y();
                    // Reads the static field that loadShareBitmap set just before calling this
                    // listener.
                    ShareHelper.sendMiniProgram(title, ShareHelper.shareBitmap, path);
                }
            });
        }
    }

    /**
     * 微信小程序分享
     *
     * @param path 小程序路径
     */
    private static void sendMiniProgram(String title, Bitmap bitmap, String path) {
        // With no current activity the card is dropped without any message.
        Activity activity = BmyApp.getCurrentActivity();
        if (activity != null) {
            WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
            wxMiniProgramObject.webpageUrl = "https://www.mini-share.example/"; // 兼容低版本的网页链接
            wxMiniProgramObject.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
            wxMiniProgramObject.userName = "MINI_PROGRAM_ORIGINAL_ID";     //小程序原始id
            wxMiniProgramObject.path = path;            //小程序页面路径；

            WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
            msg.title = title;                    // 小程序消息title
            msg.description = title;               // 小程序消息desc
            msg.thumbData = ShareHelper.compressBitmap(bitmap, 128);                      // 小程序消息封面图片，小于128k

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Millisecond timestamp used as the transaction id, so requests sent at different
            // moments get different ids.
            req.transaction = System.currentTimeMillis() + "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "WECHAT_APP_ID");
            api.sendReq(req);
        }
    }

    /**
     * 生成白色背景的图片副本
     */
    public static Bitmap toRoundedBitmap(Bitmap bitmap) {
        // Output is the same size as the input and starts fully transparent. The three draws below
        // leave each pixel as the source laid over white.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        // A zero corner radius makes drawRoundRect fill a plain rectangle, so no corners are cut.
        final float roundPx = 0;

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the source only where the rectangle was drawn, which is the whole bitmap,
        // and carries its alpha over unchanged.
        final Xfermode patchMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        paint.setXfermode(patchMode);
        canvas.drawBitmap(bitmap, rect, rectF, paint);

        paint.setColor(Color.WHITE);
        // DST_ATOP draws white beneath the existing pixels. A pixel with alpha 0 becomes pure
        // white, one with alpha 128 ends up about half source and half white, and opaque pixels
        // stay the same.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));  //透明区域填充白色
        canvas.drawRect(rectF, paint);

        return output;
    }

}
