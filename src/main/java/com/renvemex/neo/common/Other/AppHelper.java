/*
 * Static helpers that act on whatever BmyApp reports as the current activity: opening screens and
 * system settings, building dialogs for comments, diary books, photos and version updates, and
 * formatting counts, numbers and view geometry. Many methods first fetch that activity and quietly
 * return when there is none. Network work goes through ApiRequests with the activity's presenter,
 * and results come back through callbacks that update dialogs, post events or fire a
 * SimpleListener. State shared between calls includes the occurrences counter, the version update
 * bean and shown version number held by ConfigManager (checkVersionUpdate writes them,
 * downloadUpdate and later checks read them), and per-target comment drafts kept by BmyApp.
 */
package com.renvemex.neo.common.Other;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.renvemex.basic.core.mvp.MvpActivity;
import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.event.DiaryBookUpdateEvent;
import com.renvemex.neo.event.ReloadEvent;
import com.renvemex.neo.base.AppUrls;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.feed.ReferenceType;
import com.renvemex.neo.common.Bean.AppType;
import com.renvemex.neo.common.Bean.ChildBean;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UniversalLinkBean;
import com.renvemex.neo.common.Bean.VersionConfigBean;
import com.renvemex.neo.common.Bean.VersionUpdateBean;
import com.renvemex.neo.common.View.BottomChooseDialogView;
import com.renvemex.neo.common.View.CancelOrOkDialogView;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDialogView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.DownloadDialogView;
import com.renvemex.neo.common.View.RichTextActivity;
import com.renvemex.neo.common.View.VersionUpdateDialogView;
import com.renvemex.neo.common.View.VersionUpdateImagesDialogView;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.ContentItem.model.ContentItemRealType;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookBean;
import com.renvemex.neo.module.Diary.model.DiaryBookChangeSuccessBean;
import com.renvemex.neo.module.Diary.view.DiaryAddChooseActivity;
import com.renvemex.neo.module.Diary.view.DiaryBookCreateActivity;
import com.renvemex.neo.module.Diary.view.DiaryBookDetailActivity;
import com.renvemex.neo.module.Diary.view.DiaryDetailActivity;
import com.renvemex.neo.module.Diary.view.other.BottomTipManager;
import com.renvemex.neo.module.Diary.view.other.ChooseDiaryBookDialogView;
import com.renvemex.neo.module.Diary.view.other.DiaryBookNameUpdateDialogView;
import com.renvemex.neo.module.Home.view.ArticleSubjectActivity;
import com.renvemex.neo.module.Home.view.CIRecommendActivity;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.module.Mine.view.ContentItemListActivity;
import com.renvemex.neo.module.Mine.view.ContentItemListCreateActivity;
import com.renvemex.neo.module.Mine.view.ContentItemOtherListActivity;
import com.renvemex.neo.module.Mine.view.HomePageActivity;
import com.renvemex.neo.module.Ranking.view.RankingItemActivity;
import com.renvemex.neo.util.SavePhotoUtil;
import com.renvemex.neo.util.IntentUtils;
import com.renvemex.neo.util.ConfigManager;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.UserManager;
import com.renvemex.neo.util.datacache.DataCacheKey;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.kennyc.view.MultiStateView;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelper {
    /**
     * Running total shared by every caller of countSubstring; countOccurrences sets it to 0 before
     * each count, while a direct countSubstring call adds to whatever total is already there.
     */
    public static int occurrences;

    /**
     * Opens RichTextActivity with the given title and content, or does nothing when no activity is
     * current.
     */
    public static void openRichText(String title, String content) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        RichTextActivity.start(activity, title, content);
    }

    /**
     * Opens this app's details page in system settings, using the current activity's package name
     * in a "package:" URI.
     */
    public static void openAppSettings() {
        final Activity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // The intent is started only when something can handle it, so startActivity is never
        // handed an intent that would throw ActivityNotFoundException.
        if (IntentUtils.canResolve(activity, localIntent)) {
            activity.startActivity(localIntent);
        }
    }

    /**
     * Jumps into the external app for appType when it is installed and the URL is non-empty, using
     * the intent URI that appType builds from the URL; in every other case, including an empty
     * scheme, the URL opens in WebActivity without requiring login.
     */
    public static void openUrl(AppType appType, String url) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        if (isAppInstalled(appType) && !TextUtils.isEmpty(url)) {
            String intentUri = appType.getScheme(url);
            if (!TextUtils.isEmpty(intentUri)) {
                LogUtils.e("===================url", url);
                LogUtils.e("===================scheme", intentUri);
                // Both the web URL and its app scheme are logged just before the jump.
                startIntentUri(intentUri);
            } else {
                WebActivity.startWithoutLogin(activity, url);
            }
        } else {
            WebActivity.startWithoutLogin(activity, url);
        }
    }

    /**
     * Parses intentUri with the intent URI scheme and starts the result from the current activity;
     * an empty string does nothing.
     */
    public static void startIntentUri(String intentUri) {
        Activity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        if (!TextUtils.isEmpty(intentUri)) {
            try {
                Intent intent = Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME);
                activity.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for write-storage permission through RxPermissions and, once granted, deletes
     * PictureFileUtils' cache folder for the given type.
     */
    public static void clearPictureCache(int type) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean hasPermission) {
                // A denial, like an error or completion, does nothing, so the cache stays
                // untouched.
                if (hasPermission) {
                    PictureFileUtils.deleteCacheDirFile(activity, type);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Removes everything between a '<' and the next '>' with one regex, e.g. "<b>hi</b>" gives
     * "hi"; a null input throws NullPointerException.
     */
    public static String stripHtml(String str) {
        return str.replaceAll("<[^>]*>", "");
    }

    /**
     * Sends the diary-to-book move described by hashMap, with oldDiaryBookId as the book it
     * leaves, and afterwards chooses between a plain toast and a rename tip. Nothing happens
     * without a current activity or its presenter.
     */
    public static void changeDiaryBook(HashMap<String, Object> hashMap, String oldDiaryBookId, DiaryBookBean diaryBookBean, DiaryBean diaryBean) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        BasePresenter basePresenter = (BasePresenter) activity.presenter;
        if (basePresenter == null) return;
        // The wait dialog opens before the request; both callbacks below make the same TipDialog
        // call first, on success and on failure alike.
        WaitDialog.H(activity, "请稍后...").A(true);
        ApiRequests.changeDiaryBook(basePresenter, hashMap, oldDiaryBookId, new DiaryBookChangeCallback() {
            @Override
            public void onDiaryBookChanged(DiaryBookChangeSuccessBean diaryBookChangeSuccessBean) {
                TipDialog.y();
                // Without a target book (or when it was already renamed or has no pictures) only a
                // success toast is shown.
                if (diaryBookBean == null) {
                    ToastUtils.showInfo("日记本更换成功");
                } else {
                    if (diaryBookBean.hasUpdateDiaryBookName() || ArrayAndListUtils.isListEmpty(diaryBookBean.getPics())) {
                        ToastUtils.showInfo("日记本更换成功");
                    } else {
                        // Assumes diaryBean is non-null; otherwise this throws. The tip offers a
                        // rename only for books with pictures whose name has not been updated.
                        ResourceBean resourceBean = diaryBookBean.getPics().get(0);
                        String tip = diaryBookBean.getName();
                        // The diary is pointed at the new book locally so the rename dialog opened
                        // from the tip edits that book.
                        diaryBean.setDiaryBook(diaryBookBean);
                        BottomTipManager.getInstance().show(activity, resourceBean, tip, "修改日记本名称", () -> showRenameDiaryBook(diaryBean));
                    }
                }
            }

            @Override
            public void onRequestFailed(boolean isServerError, String errorMsg) {
                // The server message and error flag are not used here; no toast is shown on
                // failure.
                TipDialog.y();
            }
        });
    }

    /**
     * The scroll is posted to the view's queue so it runs after any pending layout, scrolling
     * smoothly to (0, 0).
     */
    public static void scrollToTop(ScrollView scrollView) {
        scrollView.post(() -> scrollView.smoothScrollTo(0, 0));
    }

    /**
     * Builds a CancelOrOkDialogView with the given texts and icon resource and shows it at once;
     * the listener gets the user's choice.
     */
    public static void showCancelOkDialog(Context context, String title, String tip, String cancel, String ok, int iconId, CancelOrOkDialogView.CancelOrOkListener cancelOrOkListener) {
        CancelOrOkDialogView cancelOrOkDialogView = new CancelOrOkDialogView(context);
        cancelOrOkDialogView.setData(title, tip, cancel, ok, iconId, cancelOrOkListener);
        cancelOrOkDialogView.show();
    }

    public static void showToast(String msg) {
        ToastUtils.showInfo(msg);
    }

    /**
     * Opens the book picker for a diary. Picking a book sends the change right away; confirming at
     * a list position opens DiaryBookCreateActivity in change mode with that position, the diary
     * and its current book. Nothing happens when the diary has no book or the activity has no
     * presenter.
     */
    public static void chooseDiaryBook(DiaryBean diaryBean) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        BasePresenter basePresenter = (BasePresenter) activity.presenter;
        DiaryBookBean currentDiaryBook = diaryBean.getDiaryBook();
        if (currentDiaryBook == null || basePresenter == null) return;
        new ChooseDiaryBookDialogView(activity, currentDiaryBook.getId(), basePresenter, new ChooseDiaryBookDialogView.OnBookDialogListener() {
            @Override
            public void onBookSelected(DiaryBookBean diaryBook) {
                // The request body holds the diary id under "diaryId" and the chosen book id under
                // "diaryBookId"; the previous book's id travels separately.
                HashMap<String, Object> map = new HashMap<>();
                map.put("diaryId", diaryBean.getId());
                map.put("diaryBookId", diaryBook.getId());
                changeDiaryBook(map, currentDiaryBook.getId(), diaryBook, diaryBean);
            }

            @Override
            public void onConfirmed(int pos) {
                DiaryBookCreateActivity.startForChange(activity, true, pos, diaryBean, currentDiaryBook);
            }
        }).show();
    }

    /**
     * Book picker keyed only by a book id, with no diary attached: a pick is broadcast as a
     * DiaryBookUpdateEvent instead of being sent to the server, and the create screen is opened
     * with null diary and book.
     */
    public static void chooseDiaryBookById(String currentDiaryBookId) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        BasePresenter basePresenter = (BasePresenter) activity.presenter;
        if (basePresenter == null) return;
        new ChooseDiaryBookDialogView(activity, currentDiaryBookId, basePresenter, new ChooseDiaryBookDialogView.OnBookDialogListener() {
            @Override
            public void onBookSelected(DiaryBookBean diaryBook) {
                DiaryBookUpdateEvent.postDiaryBookUpdate(diaryBook);
            }

            @Override
            public void onConfirmed(int pos) {
                DiaryBookCreateActivity.startForChange(activity, true, pos, null, null);
            }
        }).show();
    }

    /**
     * Shows a two-option bottom sheet with no title: the first option runs onTakePhoto, the second
     * onAlbumPicture. Both listeners are called without a null check, so each must be non-null.
     */
    public static void showPhotoChooser(Context context, SimpleListener onTakePhoto, SimpleListener onAlbumPicture) {
        BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(context);
        bottomChooseDialogView.setTwoOptions(null, "拍照", "从手机相册选择", new BottomChooseDialogView.TwoOptionListener() {
            @Override
            public void onFirstOption() {
                onTakePhoto.onResult();
            }

            @Override
            public void onSecondOption() {
                onAlbumPicture.onResult();
            }
        });
        bottomChooseDialogView.show();
    }

    /**
     * Builds a CommentListDialogView for the given target id, comment count and type, and shows
     * it; canWriteComment and the submit listener go straight to that dialog.
     */
    public static void showCommentList(Context context, String id, int count, boolean canWriteComment, CommentableType commentableType,
                                       BasePresenter basePresenter,
                                       CommentSubmitListener commentSubmitListener) {
        new CommentListDialogView(context, id, count, canWriteComment, commentableType, basePresenter, commentSubmitListener).show();
    }

    /**
     * Asks for confirmation in a bottom sheet that warns replies are deleted too, then deletes the
     * comment with the reply flag set to false.
     */
    public static void confirmDeleteComment(BasePresenter presenter, CommentBean commentBean) {
        if (BmyApp.getCurrentBaseActivity() == null) return;
        BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(BmyApp.getCurrentBaseActivity());
        bottomChooseDialogView.setOneOption("删除评论后，评论下所有的回复都会被删除", "删除评论", () -> ApiRequests.deleteComment(presenter, commentBean, false));
        bottomChooseDialogView.show();
    }

    /**
     * Same flow as confirmDeleteComment but without a warning title and with the reply flag set to
     * true.
     */
    public static void confirmDeleteReply(BasePresenter presenter, CommentBean replyBean) {
        if (BmyApp.getCurrentBaseActivity() == null) return;
        BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(BmyApp.getCurrentBaseActivity());
        bottomChooseDialogView.setOneOption(null, "删除回复", () -> ApiRequests.deleteComment(presenter, replyBean, true));
        bottomChooseDialogView.show();
    }

    /**
     * Registers one of two error layouts, picked by isServerError, for the ERROR state without
     * switching to it, attaches the reload click when a listener is given, and then shows the
     * error state.
     */
    public static void showStateError(MultiStateView multiStateView, boolean isServerError, SimpleListener reloadListener) {
        multiStateView.setViewForState(isServerError ? 2131558903 : 2131558904, MultiStateView.ViewState.ERROR, false);
        if (reloadListener != null) {
            MultiStateViewUtils.setErrorClickListener(multiStateView, reloadListener);
        }
        MultiStateViewUtils.showError(multiStateView);
    }

    /**
     * isFail picks the request-failure layout (with its server/other split); otherwise the
     * network-error layout is used.
     */
    public static void showStateErrorWithType(MultiStateView multiStateView, boolean isFail, boolean isServerError, SimpleListener listener) {
        if (isFail) {
            showStateError(multiStateView, isServerError, listener);
        } else {
            showNetworkError(multiStateView, listener);
        }
    }

    /**
     * Same steps as showStateError but always with the network-error layout.
     */
    public static void showNetworkError(MultiStateView multiStateView, SimpleListener listener) {
        multiStateView.setViewForState(2131558902, MultiStateView.ViewState.ERROR, false);
        if (listener != null) {
            MultiStateViewUtils.setErrorClickListener(multiStateView, listener);
        }
        MultiStateViewUtils.showError(multiStateView);
    }

    /**
     * Shows a settings prompt only when system notifications are off for the app and ConfigManager
     * still allows the prompt; OK opens the notification settings and cancel does nothing.
     */
    public static void promptNotificationPermission(String tip) {
        final Activity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        boolean isNotificationEnabled = isNotificationEnabled(activity);
        boolean isShowNotificationEnable = ConfigManager.getInstance().isShowNotificationEnable();

        if (!isNotificationEnabled && isShowNotificationEnable) {
            showCancelOkDialog(activity, "系统通知未开启", tip, "残忍拒绝", "去设置", 2131232625, new CancelOrOkDialogView.CancelOrOkListener() {
                @Override
                public void onOk() {
                    openNotificationSettings(activity);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Opens the full-screen viewer starting from currentImage; imageArray maps list positions to
     * their on-screen thumbnails so the viewer can animate from them.
     */
    public static void showImageWatcher(ImageView currentImage, SparseArray<ImageView> imageArray, List<Uri> urls) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        createImageWatcher(activity).show(currentImage, imageArray, urls);
    }

    /**
     * Single-image case: the view is stored under key 0, which matches the only URI's index 0 in
     * the list.
     */
    public static void showSingleImage(ImageView imageView, String uri) {
        SparseArray<ImageView> imagesSparseArray = new SparseArray<>();
        imagesSparseArray.append(0, imageView);
        showImageWatcher(imageView, imagesSparseArray, Collections.singletonList(Uri.parse(uri)));
    }

    /**
     * A new viewer is built on each call with Glide loading and a progress indicator;
     * long-pressing a picture offers saving it to the gallery, followed by a success toast.
     */
    private static ImageWatcherHelper createImageWatcher(BaseActivity activity) {
        ImageWatcherHelper imageWatchers = ImageWatcherHelper.with(activity, new com.renvemex.neo.common.View.PicturesView.GlidePictureLoader());
        imageWatchers.setLoadingUIProvider(new com.renvemex.neo.common.View.PicturesView.ProgressLoadingFactory());
        imageWatchers.setOnPictureLongPressListener((v, url, position) -> {
            BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(activity);
            bottomChooseDialogView.setOneOption(null, "保存图片到相册", () -> new SavePhotoUtil(activity).save(v, () -> ToastUtils.showInfo("保存图片成功")));
            bottomChooseDialogView.show();
        });
        // The newest viewer is handed to BmyApp, replacing whatever was registered before.
        BmyApp.setImageWatcher(imageWatchers);
        return imageWatchers;
    }

    /**
     * Opens the viewer on a plain URI list at the given position, without thumbnail views to
     * animate from.
     */
    public static void showImageList(List<Uri> urls, int position) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        createImageWatcher(activity).show(urls, position);
    }

    /**
     * Adds a fixed dimension resource to the device status bar height, so the result includes the
     * status bar.
     */
    public static int getTopBarHeight() {
        return ((int) ResUtils.getDimens(2131165265)) + DisplayInfoUtils.getInstance().getStatusBarHeight();
    }

    /**
     * Parses the string as a double and groups thousands, e.g. "1234567" gives "1,234,567";
     * non-numeric text throws NumberFormatException and null throws NullPointerException.
     */
    public static String formatThousands(String originStr) {
        DecimalFormat df = new DecimalFormat(",###");
        return df.format(Double.parseDouble(originStr));
    }

    /**
     * Fetches the resources for the given ids, turns each link into a Uri in the order they come
     * back, and opens the viewer at position.
     */
    public static void previewResourceImages(BasePresenter presenter, int position, List<String> resourceIds) {
        ApiRequests.loadResources(presenter, resourceIds, resourceBeans -> {
            List<Uri> imageUris = new ArrayList<>();
            for (ResourceBean resourceBean : resourceBeans) {
                imageUris.add(Uri.parse(resourceBean.getLink()));
            }
            showImageList(imageUris, position);
        });
    }

    /**
     * Loads the version config and decides whether to show an update dialog. The listener is
     * called here when nothing is shown; when a dialog is shown, showVersionUpdate passes the
     * listener on to that dialog's callbacks.
     */
    public static void checkVersionUpdate(BasePresenter presenter, SimpleListener listener) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        ApiRequests.loadVersionConfig(presenter, activity, new VersionConfigCallback() {
            @Override
            public void onVersionConfigLoaded(VersionConfigBean versionConfigBean) {
                // A missing body or missing inner config counts as a failed check, which just
                // fires the listener.
                if (versionConfigBean == null || versionConfigBean.getVersionConfig() == null) {
                    onVersionCheckFailed();
                    return;
                }
                VersionUpdateBean versionUpdateBean = versionConfigBean.getVersionConfig();
                // The bean is stored even when no dialog follows, because downloadUpdate later
                // reads its download URL from ConfigManager.
                ConfigManager.getInstance().setVersionUpdateBean(versionUpdateBean);

                boolean isShowUpdate = versionConfigBean.isShow();
                if (isShowUpdate && versionUpdateBean != null && versionUpdateBean.canUpdate()) {
                    String versionNumber = versionUpdateBean.getVersionNumber();
                    String showedVersionNumber = ConfigManager.getInstance().getShowedVersionUpdateNumber();
                    // A forced update shows every time; an optional one shows only while its
                    // version number differs from the last one recorded, e.g. once 2.1 has been
                    // shown, another check for 2.1 skips the dialog.
                    if (versionUpdateBean.isForceUpdate() || !versionNumber.equals(showedVersionNumber)) {
                        showVersionUpdate(versionUpdateBean, listener);
                        return;
                    }
                }
                if (listener != null) {
                    listener.onResult();
                }
            }

            @Override
            public void onVersionCheckFailed() {
                if (listener != null) {
                    listener.onResult();
                }
            }
        });
    }

    /**
     * Like previewResourceImages, but when the number of loaded links equals the number of
     * thumbnails in currentImageView the viewer animates from imageView; on any count mismatch it
     * opens the plain list at position 0.
     */
    public static void previewImagesWithView(BasePresenter presenter, ImageView imageView, SparseArray<ImageView> currentImageView, List<String> resourceIds) {
        ApiRequests.loadResources(presenter, resourceIds, resourceBeans -> {
            List<Uri> imageUris = new ArrayList<>();
            for (ResourceBean resourceBean : resourceBeans) {
                imageUris.add(Uri.parse(resourceBean.getLink()));
            }
            if (imageUris.size() == currentImageView.size()) {
                showImageWatcher(imageView, currentImageView, imageUris);
            } else {
                showImageList(imageUris, 0);
            }
        });
    }

    /**
     * Replaces the primary clip with empty plain text so later paste reads see nothing useful.
     */
    public static void clearClipboard() {
        Activity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData mClipData = ClipData.newPlainText(null, "");
            clipboard.setPrimaryClip(mClipData);
        }
    }

    /**
     * Shorthand for showCommentDialogFull with no star rating and no task ids.
     */
    public static CommentDialogView showCommentDialog(CommentDialogView commentDialog, BasePresenter basePresenter,
                                                      CommentToType commentToType, String targetId, CommentBean commentBean, String hint) {
        return showCommentDialogFull(commentDialog, basePresenter, commentToType, targetId, commentBean, hint, false, null, null);
    }

    /**
     * Downloads the new version after storage permission is granted. It expects checkVersionUpdate
     * to have stored an update bean first, because the download URL is read from ConfigManager
     * before the activity check; an empty URL or no activity stops here.
     */
    public static void downloadUpdate(boolean forceUpdate) {
        final BaseActivity activity = BmyApp.getCurrentBaseActivity();
        String downloadUrl = ConfigManager.getInstance().getVersionUpdateBean().getDownloadUrl();
        if (activity == null || TextUtils.isEmpty(downloadUrl)) return;

        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean hasPermission) {
                if (hasPermission) {
                    // With both storage permissions the download dialog starts on the stored URL.
                    new DownloadDialogView(activity).showDownloadDialog(true, downloadUrl);
                } else {
                    // When permission is refused during a forced update, a dialog with a single
                    // confirm button is shown and confirming ends the process with System.exit(0);
                    // an optional update only shows a warning toast.
                    if (forceUpdate) {
                        com.kongzue.dialog.c.b_2 messageDialog = com.kongzue.dialog.c.b_2.F(activity);
                        messageDialog.K("当前APP版本太旧，因无法更新到最新版本，APP将被强制退出...");
                        messageDialog.J(false);
                        messageDialog.M("确定", (baseDialog, v) -> {
                            System.exit(0);
                            return false;
                        });
                        messageDialog.P();
                    } else {
                        ToastUtils.showWarning("因没有权限读写手机存储，导致应用内更新功能无法使用");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Opens a comment box for a target or, when replyBean is given, for a reply to that comment.
     * Passing an existing dialog reuses it, otherwise a new one is built with the final comment
     * type, the star option and the presenter. A draft kept in BmyApp is loaded into the box, and
     * the dialog's callbacks decide whether a draft is saved or cleared.
     */
    public static CommentDialogView showCommentDialogFull(CommentDialogView commentDialog, BasePresenter basePresenter,
                                                          CommentToType commentToType, String targetId, CommentBean replyBean, String hint,
                                                          boolean needStar, String metaTaskId, String propertyTaskId) {
        if (BmyApp.getCurrentBaseActivity() == null) return commentDialog;
        // Diary, Article, ContentItem and VoteActivity map to the matching commentable type; any
        // other value, Comment included, falls back to ContentItem.
        CommentableType commentableType = commentToType == CommentToType.Diary ? CommentableType.Diary
                : commentToType == CommentToType.Article ? CommentableType.Article
                : commentToType == CommentToType.ContentItem ? CommentableType.ContentItem
                : commentToType == CommentToType.VoteActivity ? CommentableType.VoteActivity : CommentableType.ContentItem;
        // A reply is always typed as Comment, whatever commentToType says.
        CommentToType finalCommentType = replyBean != null ? CommentToType.Comment : commentToType;
        CommentDialogView dialog = commentDialog;
        if (commentDialog == null) {
            dialog = new CommentDialogView(BmyApp.getCurrentBaseActivity(), finalCommentType, needStar, basePresenter);
        }
        dialog.setHint(hint);
        // Reply drafts are read from BmyApp's tag values by the reply's id, and top-level drafts
        // from its link values by targetId, so each target keeps its own draft.
        String content = finalCommentType == CommentToType.Comment ? BmyApp.getTagValue(replyBean != null ? replyBean.getId() : targetId) : BmyApp.getLinkValue(targetId);
        dialog.setContent(content);
        // A new comment is posted with its text, star, pictures and both task ids; a reply sends
        // the text with the reply's id and author, and the star and pictures are not sent.
        dialog.setOnCommentDialogViewListener((commentStr, pics, star) -> {
            if (replyBean == null) {
                ApiRequests.postComment(basePresenter, targetId, commentableType, commentStr, star, pics, metaTaskId, propertyTaskId, null);
            } else {
                ApiRequests.replyToComment(basePresenter, targetId, commentableType, commentStr, replyBean.getId(), replyBean.getCommenter());
            }
        });
        // Sending clears the matching draft and closing with text saves it under the same key used
        // for loading; when the type is Comment but no replyBean was given, neither clears nor
        // saves anything.
        dialog.setOnCommentCacheListener(new CommentDialogView.CommentCacheListener() {
            @Override
            public void onCommentSent() {
                if (finalCommentType == CommentToType.Comment) {
                    if (replyBean != null) {
                        BmyApp.clearTagValue(replyBean.getId());
                    }
                } else {
                    BmyApp.clearLinkValue(targetId);
                }
            }

            @Override
            public void onDraftSaved(String content) {
                if (finalCommentType == CommentToType.Comment) {
                    if (replyBean != null) {
                        BmyApp.putTagValue(replyBean.getId(), content);
                    }
                } else {
                    BmyApp.putLinkValue(targetId, content);
                }
            }
        });
        dialog.showCommentDialog();
        return dialog;
    }

    /**
     * Formats to at most two decimals with trailing zeros dropped. The value times 100, rounded
     * half up, picks the pattern: 2.0 gives 200, a multiple of 100, so "2"; 1.5 gives 150, a
     * multiple of 10, so "#.0" and "1.5"; 0.25 gives 25, so "#.00" and ".25".
     */
    public static String formatFloat(float originFloat) {
        int mulInt = (int) (originFloat * 100 + 0.5);
        String resultStr;
        if (mulInt % 100f == 0) {
            resultStr = String.valueOf(mulInt / 100);
        } else {
            // The pattern only chooses the number of digits; DecimalFormat still formats the
            // original float with its own rounding.
            resultStr = mulInt % 10f == 0 ? new DecimalFormat("#.0").format(originFloat) : new DecimalFormat("#.00").format(originFloat);
        }
        // DecimalFormat with a "#" integer part leaves out a leading zero, so ".25" becomes
        // "0.25".
        if (resultStr.startsWith(".")) {
            resultStr = "0" + resultStr;
        }
        return resultStr;
    }

    /**
     * Shows a bottom tip with the book's first picture and name. A book already renamed offers
     * moving the diary to another book; one not yet renamed offers renaming. A missing book or a
     * book without pictures shows nothing.
     */
    public static void showDiaryBookEditDialog(DiaryBean diaryBean) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        DiaryBookBean diaryBook = diaryBean.getDiaryBook();
        if (diaryBook == null) return;
        if (ArrayAndListUtils.isListEmpty(diaryBook.getPics())) {
            return;
        }

        if (diaryBook.hasUpdateDiaryBookName()) {
            ResourceBean resourceBean = diaryBook.getPics().get(0);
            String tip = diaryBook.getName();
            BottomTipManager.getInstance().show(activity, resourceBean, tip, "更换", () -> chooseDiaryBook(diaryBean));
        } else {
            ResourceBean resourceBean = diaryBook.getPics().get(0);
            String tip = diaryBook.getName();
            BottomTipManager.getInstance().show(activity, resourceBean, tip, "修改日记本名称", () -> showRenameDiaryBook(diaryBean));
        }
    }

    /**
     * Returns the text of the first item on the primary clip, or null when there is no activity,
     * no clipboard service, no clip, no items, or the text is empty.
     */
    public static String getClipboardText() {
        Activity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return null;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String pasteText = null;
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && !TextUtils.isEmpty(item.getText())) {
                    pasteText = item.getText().toString();
                }
            }
        }
        return pasteText;
    }

    /**
     * Shows a success tip only when there is an activity and a non-empty tip, and skips it when
     * the metadata reports a task.
     */
    public static void showSuccessToast(String tip, MetaDataBean metaDataBean) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity != null && !TextUtils.isEmpty(tip) && !(metaDataBean != null && metaDataBean.hasTask())) {
            TipDialog.F(activity, tip, TipDialog.TYPE.SUCCESS);
        }
    }

    /**
     * Counts non-overlapping matches of find in str by resetting the shared counter and walking
     * the string with countSubstring.
     */
    public static int countOccurrences(String str, String find) {
        occurrences = 0;
        return countSubstring(str, find, true);
    }

    /**
     * Offers pin or unpin (depending on the comment's current top state) plus delete; delete opens
     * a second confirmation dialog and only its confirm button sends the delete.
     */
    public static void showCommentActions(BasePresenter presenter, CommentBean commentBean) {
        boolean isTop = commentBean.isTop();
        final BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;

        if (isTop) {
            BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(activity);
            bottomChooseDialogView.setTwoOptions(null, "取消置顶", "删除评论", new BottomChooseDialogView.TwoOptionListener() {
                @Override
                public void onFirstOption() {
                    ApiRequests.unpinComment(presenter, commentBean);
                }

                @Override
                public void onSecondOption() {
                    com.kongzue.dialog.c.b_2 messageDialog = com.kongzue.dialog.c.b_2.F(activity);
                    messageDialog.O("提示");
                    messageDialog.K("删除评论后，评论下所有的回复都会被删除");
                    messageDialog.I("取消", (baseDialog, v) -> false);
                    messageDialog.M("确定", (baseDialog, v) -> {
                        ApiRequests.deleteComment(presenter, commentBean, false);
                        return false;
                    });
                    messageDialog.P();
                }
            });
            bottomChooseDialogView.show();
        } else {
            BottomChooseDialogView bottomChooseDialogView = new BottomChooseDialogView(BmyApp.getCurrentBaseActivity());
            bottomChooseDialogView.setTwoOptions(null, "置顶评论", "删除评论", new BottomChooseDialogView.TwoOptionListener() {
                @Override
                public void onFirstOption() {
                    ApiRequests.pinComment(presenter, commentBean);
                }

                @Override
                public void onSecondOption() {
                    com.kongzue.dialog.c.b_2 messageDialog = com.kongzue.dialog.c.b_2.F(activity);
                    messageDialog.O("提示");
                    messageDialog.K("删除评论后，评论下所有的回复都会被删除");
                    messageDialog.I("取消", (baseDialog, v) -> false);
                    messageDialog.M("确定", (baseDialog, v) -> {
                        ApiRequests.deleteComment(presenter, commentBean, false);
                        return false;
                    });
                    messageDialog.P();
                }
            });
            bottomChooseDialogView.show();
        }
    }

    /**
     * Each call that finds a match adds one to the shared counter and recurses on the text after
     * the first match, so matches never overlap. With "abab" and "ab": count 1, recurse on "ab",
     * count 2, recurse on "" which returns 0, giving 2. With "aaa" and "aa" the result is 1; empty
     * or null inputs return 0 without counting.
     */
    public static int countSubstring(String str, String find, boolean initCall) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(find)) return 0;
        if (str.contains(find)) occurrences++;
        else return 0;
        countSubstring(str.substring(str.indexOf(find) + find.length()), find, false);
        return occurrences;
    }

    /**
     * Opens the rename dialog prefilled with the book's current name and sends the new name with
     * the book's existing picture and tag ids. If the activity has no presenter, the dialog still
     * shows but the entered name is not sent.
     */
    public static void showRenameDiaryBook(DiaryBean diaryBean) {
        MvpActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        BasePresenter presenter = (BasePresenter) activity.presenter;
        DiaryBookBean diaryBookBean = diaryBean.getDiaryBook();
        if (diaryBookBean == null) return;

        DiaryBookNameUpdateDialogView requestDialog = new DiaryBookNameUpdateDialogView(activity, diaryBookBean.getName());
        requestDialog.setOnDiaryBookNameUpdateDialogViewListener(diaryBookName -> {
            if (presenter != null) {
                ApiRequests.updateDiaryBook(presenter, diaryBookBean.getId(), diaryBookName, diaryBookBean.getPicIds(), diaryBookBean.getTagIds(), new PlaybackCallback() {
                    @Override
                    public void onPlaybackStarted() {

                    }

                    @Override
                    public void onPlaybackStopped() {
                        // After the update, a reload event is posted, the local book gets a fresh
                        // UTC update time and the new name, and the tip is shown again so it
                        // reflects the edited book.
                        ReloadEvent.postReload();
                        diaryBookBean.setUserUpdatedAt(TimerUtils.getUTCString());
                        diaryBookBean.setName(diaryBookName);
                        showDiaryBookEditDialog(diaryBean);
                    }
                });
            }
        });
        requestDialog.showDialog();
    }

    /**
     * Looks up a URL's file in Glide's disk cache without loading it: it builds the data-cache key
     * for the URL with an empty signature, hashes it with SafeKeyGenerator, and reads that entry.
     * Returns null when there is no entry or on IOException.
     */
    public static File getCachedImageFile(Context context, String downloadUrl) {
        GlideUrl url = new GlideUrl(downloadUrl);
        DataCacheKey key = new DataCacheKey(url, EmptySignature.obtain());
        String evictKey = new SafeKeyGenerator().getSafeKey(key);
        try {
            File diskCacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
            // Opens the cache folder with app version 1, one value per entry and a
            // 100,000,000-byte limit; the lookup only works when these match how the folder was
            // written.
            DiskLruCache diskLruCache = DiskLruCache.open(diskCacheDir, 1, 1, 100000000);
            DiskLruCache.Value value;
            try {
                value = diskLruCache.get(evictKey);
            } finally {
                // The cache is closed in finally, even if get throws; the File of value 0 is only
                // a path, so it is still usable after closing.
                diskLruCache.close();
            }
            if (null != value) {
                return value.getFile(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a text-style or image-style update dialog depending on the bean. With no activity or
     * no bean the listener fires at once and nothing is shown.
     */
    public static void showVersionUpdate(VersionUpdateBean versionUpdateBean, SimpleListener listener) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null || versionUpdateBean == null) {
            if (listener != null) {
                listener.onResult();
            }
            return;
        }
        if (versionUpdateBean.isUpdateByText()) {
            VersionUpdateDialogView versionUpdateDialogView = new VersionUpdateDialogView(activity);
            versionUpdateDialogView.setData(versionUpdateBean, new VersionUpdateDialogView.UpdateListener() {
                @Override
                public void onLinkClick(UniversalLinkBean universalLinkBean) {
                    Map<String, Object> opts = universalLinkBean.getOptions();
                    // The force flag is copied into the link's options under "isFocus" before
                    // opening the link, and the listener fires after the link is opened.
                    opts.put("isFocus", versionUpdateBean.isForceUpdate());
                    universalLinkBean.setOptions(opts);
                    BmyApp.openUniversalLink(universalLinkBean);
                    if (listener != null) {
                        listener.onResult();
                    }
                }
            });
            versionUpdateDialogView.show();
        } else {
            VersionUpdateImagesDialogView versionUpdateImagesDialogView = new VersionUpdateImagesDialogView(activity);
            versionUpdateImagesDialogView.setData(versionUpdateBean, new VersionUpdateImagesDialogView.UpdateImagesListener() {
                @Override
                public void onLinkClick(UniversalLinkBean universalLinkBean) {
                    Map<String, Object> opts = universalLinkBean.getOptions();
                    opts.put("isFocus", versionUpdateBean.isForceUpdate());
                    universalLinkBean.setOptions(opts);
                    BmyApp.openUniversalLink(universalLinkBean);
                    if (listener != null) {
                        listener.onResult();
                    }
                }

                @Override
                public void onClose() {
                    // Only the image-style dialog has a close callback; it also fires the
                    // listener, so closing goes on like a link click.
                    if (listener != null) {
                        listener.onResult();
                    }
                }
            });
            versionUpdateImagesDialogView.show();
        }
        // The version is recorded as shown right after the dialog opens, which checkVersionUpdate
        // compares against to skip optional updates it has already shown.
        ConfigManager.getInstance().setShowedVersionUpdateNumber(versionUpdateBean.getVersionNumber());
    }

    public static void openDiaryAddChoose() {
        if (BmyApp.getCurrentBaseActivity() == null) return;
        DiaryAddChooseActivity.start(BmyApp.getCurrentBaseActivity());
    }

    public static void openArticleSubject(String subjectId) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        ArticleSubjectActivity.start(activity, subjectId);
    }

    public static void openHomePage(String userId) {
        if (BmyApp.getCurrentBaseActivity() == null) return;
        HomePageActivity.start(BmyApp.getCurrentBaseActivity(), userId);
    }

    /**
     * Estimates the list's scroll distance as first visible position times that row's height minus
     * its top: position 3, height 100 and top -40 give 340. Every row above is counted at the
     * first visible row's height. When no row is visible the lookup finds no view and the result
     * is 0.
     */
    public static int getScrollOffset(LinearLayoutManager layoutManager) {
        int firstVPos = layoutManager.findFirstVisibleItemPosition();
        View view = layoutManager.findViewByPosition(firstVPos);
        if (view != null) {
            return firstVPos * view.getHeight() - view.getTop();
        } else {
            return 0;
        }
    }

    /**
     * Opens the app's notification settings, with extras for API 26 and later or for older
     * versions; any exception while building or starting the intent falls back to the app details
     * page.
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
                localIntent.putExtra("android.intent.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            } else {
                localIntent.putExtra("app_package", context.getPackageName());
                localIntent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
            openAppDetailsSettings(context);
        }
    }

    /**
     * Returns the share of the view's height that is on screen, from its local visible rectangle:
     * a 200 px view with 50 px showing gives 0.25. A null view or no visible part gives 0; a
     * zero-height view that reports a visible rectangle gives 0/0, which is NaN in float math.
     */
    public static float getVisibleRatio(View view) {
        if (view == null) return 0f;
        float viewVisibleHeight = 0;
        float viewHeight = view.getHeight();
        Rect rect = new Rect();
        if (!view.getLocalVisibleRect(rect)) {
            return 0.0f;
        } else {
            viewVisibleHeight = rect.bottom - rect.top;
        }
        return viewVisibleHeight / viewHeight;
    }

    /**
     * Opens the system app details page for the application's package name.
     */
    public static void openAppDetailsSettings(Context context) {
        context.startActivity(new Intent().setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.fromParts("package", context.getApplicationContext().getPackageName(), null)));
    }

    /**
     * Counts under 10000 are returned as plain digits; larger ones are divided by 10000, passed
     * through formatFloat and suffixed with wanString, e.g. 15000 gives "1.5" plus the suffix and
     * 10000 gives "1" plus the suffix.
     */
    public static String formatCount(int count, String wanString) {
        if (count < 10000) return count + "";
        float fWan = count / 10000f;
        String formatStr = formatFloat(fWan);
        return formatStr + wanString;
    }

    /**
     * The user's own list opens the editable list screen; anyone else's opens the read-only list
     * screen.
     */
    public static void openContentItemList(ContentItemRealType contentItemRealType, String userId) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        if (UserManager.isSelf(userId)) {
            ContentItemListActivity.launch(activity, contentItemRealType, userId);
        } else {
            ContentItemOtherListActivity.start(activity, contentItemRealType, userId);
        }
    }

    /**
     * True from API 29 up, since P is API 28.
     */
    public static boolean isAndroid10OrLater() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    public static void openContentItemCreate(ContentItemRealType contentItemRealType) {
        if (BmyApp.getCurrentBaseActivity() == null) return;
        ContentItemListCreateActivity.launch(BmyApp.getCurrentBaseActivity(), contentItemRealType);
    }

    /**
     * Scans every installed package and compares names ignoring case with the package named by
     * appType; without an activity the answer is false.
     */
    public static boolean isAppInstalled(AppType appType) {
        Activity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return false;
        List<PackageInfo> packageInfos = activity.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(appType.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * isShowAll opens the full recommendation screen; otherwise it opens the screen filtered by
     * type, or does nothing when the type is null.
     */
    public static void openRecommend(boolean isShowAll, ContentItemRealType contentItemRealType) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        if (isShowAll) {
            CIRecommendActivity.start(activity);
        } else if (contentItemRealType != null) {
            CIRecommendActivity.startWithType(activity, contentItemRealType);
        }
    }


    /**
     * Treats exactly the error codes 0 and 1 as recoverable; all other codes return false.
     */
    public static boolean isRecoverableError(ExceptionHandle e) {
        return e.getCode() == 0 ||
                e.getCode() == 1;
    }

    public static void openDiaryBookDetail(String diaryBookId, boolean isForMv) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        DiaryBookDetailActivity.launch(activity, diaryBookId, isForMv);
    }

    /**
     * Needs an 11-digit string with nothing before or after: one of the listed three-digit
     * prefixes followed by eight digits. A null input throws.
     */
    public static boolean isValidPhone(String mobiles) {
        Pattern p = Pattern.compile("^(13[0-9]|15[012356789]|17[013678]|18[0-9]|14[57]|19[89]|166)[0-9]{8}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * Opens the diary without the comment dialog.
     */
    public static void openDiary(DiaryBean diaryBean) {
        openDiaryDetail(diaryBean, false);
    }

    public static boolean isNotificationEnabled(Context context) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

    /**
     * A null diary is ignored; otherwise this goes through openDiaryDetailById with the diary's
     * id.
     */
    public static void openDiaryDetail(DiaryBean diaryBean, boolean needComment) {
        if (diaryBean == null) return;
        openDiaryDetailById(diaryBean.getId(), needComment);
    }

    /**
     * Compares screen coordinates against the view's on-screen box from getLocationOnScreen plus
     * its measured size; all four edges count as inside, and a null view gives false.
     */
    public static boolean isPointInView(View view, int x, int y) {
        if (view == null) return false;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        //If y and x are within the area of the view
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Opens the diary by id without the comment dialog.
     */
    public static void openDiaryById(String diaryId) {
        openDiaryDetailById(diaryId, false);
    }

    /**
     * Starts the diary detail screen; an empty id or no activity does nothing, and
     * showCommentDialog is passed through to the screen.
     */
    public static void openDiaryDetailById(String diaryId, boolean showCommentDialog) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null || TextUtils.isEmpty(diaryId)) return;
        DiaryDetailActivity.start(activity, diaryId, showCommentDialog);
    }

    /**
     * Builds the report page URL by adding the child's id as the "child" query parameter to the
     * index URL and opens it in WebActivity for logged-in users; childBean must be non-null.
     */
    public static void openChildReport(ChildBean childBean) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        if (activity == null) return;
        String url = AppUrls.getIndexUrl() + "?child=" + childBean.getId();
        if (childBean.hasTestReport()) {
            WebActivity.startWhenLoggedIn(activity, url);
        } else {
            WebActivity.startWhenLoggedIn(activity, url);
        }
    }

    /**
     * Opens the ranking list at tab index 0.
     */
    public static void openRankingList(String refType) {
        openRankingListByType(refType, 0);
    }

    /**
     * Maps both the plural lower-case and the singular capitalized spelling of each kind, e.g.
     * "books" and "Book", to a ReferenceType and opens the ranking screen at index.
     */
    public static void openRankingListByType(String refType, int index) {
        BaseActivity activity = BmyApp.getCurrentBaseActivity();
        ReferenceType referenceType = ReferenceType.DiaryBook;
        if (activity == null) return;
        // An unknown string leaves the DiaryBook default in place; a null string throws
        // NullPointerException, as any switch on a null String does.
        switch (refType) {
            case "diaryBooks":
            case "DiaryBook":
                referenceType = ReferenceType.DiaryBook;
                break;
            case "users":
            case "User":
                referenceType = ReferenceType.User;
                break;
            case "shops":
            case "Shop":
                referenceType = ReferenceType.Shop;
                break;
            case "movies":
            case "Movie":
                referenceType = ReferenceType.Movie;
                break;
            case "books":
            case "Book":
                referenceType = ReferenceType.Book;
                break;
            case "talents":
            case "Talent":
                referenceType = ReferenceType.Talent;
                break;
            case "youZans":
            case "YouZan":
                referenceType = ReferenceType.YouZan;
                break;
        }
        RankingItemActivity.start(activity, referenceType, index);
    }
}
