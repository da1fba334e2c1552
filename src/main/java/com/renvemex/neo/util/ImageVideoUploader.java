/*
 * Uploads images and videos to Qiniu storage in three steps each. First it asks the server for an
 * upload token, then it puts the local file to Qiniu under the token's key, then it posts the key,
 * returned hash, size, dimensions and path back to the server. uploadImage and uploadVideo add the
 * media to an in-flight list. The success and failure handlers remove it, record failures, fire
 * the per-item callback and then check whether the list is empty, which fires the overall
 * callback. Images and videos use separate lists and callbacks. Every request is registered with
 * the presenter through addDisposable.
 */
package com.renvemex.neo.util;

import com.renvemex.basic.core.rxhttp.request.exception.ExceptionHandle;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.file.FileUtils;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.common.Bean.BmyLocalMediaBean;
import com.renvemex.neo.common.Bean.PublicRequest;
import com.renvemex.neo.common.Bean.QiniuUploadTokenBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.http.BmyResponse;
import com.renvemex.neo.http.RequestListener;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片视频上传工具
 */
public class ImageVideoUploader<P extends BasePresenter> {

    /**
     * Optional: while null, the image paths still update their lists but notify no one.
     */
    private ImageUploadCallback imageCallback;

    /**
     * Media whose upload has started but has not yet reached a success or failure handler. When it
     * empties, the overall image result fires. Removal is List.remove(Object), which drops the
     * first element equal to the media.
     */
    private List<LocalMedia> uploadingImages = new ArrayList<>();
    /**
     * Returned directly by getFailedImages and passed directly to onFinishedWithFailures, so
     * callers receive this same list. Nothing in this class clears it; an entry leaves only when
     * the same media later succeeds.
     */
    private List<LocalMedia> failedImages = new ArrayList<>();
    private List<LocalMedia> uploadingVideos = new ArrayList<>();
    private List<LocalMedia> failedVideos = new ArrayList<>();

    /**
     * Optional video counterpart of imageCallback; a null value skips every video notification.
     */
    private VideoUploadCallback videoCallback;

    // 上传图片步骤2：将七牛上传结果提交到服务器（触发单个成功/失败回调）
    private void sendImageInfo(final LocalMedia media, final String key, final String fileHash, final P presenter) {
        String mimeType = media.getMimeType();
        int imageWidth = media.getWidth();
        int imageHeight = media.getHeight();
        String imageAbsolutePath = getImagePath(media);
        // The size posted to the server is read from this local file, which is the compressed file
        // when the media is compressed.
        String imageFilePath = getImageFilePath(media);

        // Posted with type "image" and a duration of 0. The media is attached to the returned bean
        // so the callback can match it to the local item.
        presenter.addDisposable(PublicRequest.uploadQiniuInfoToBmy(key,
                "image",
                mimeType, fileHash,
                imageHeight, imageWidth,
                FileUtils.getSize(new File(imageFilePath)),
                imageAbsolutePath, 0, new RequestListener<BmyLocalMediaBean, BmyResponse<BmyLocalMediaBean>>() {
                    @Override
                    public void onSuccess(int i, BmyLocalMediaBean mediaBean, BmyResponse<BmyLocalMediaBean> bmyResponse) {
                        mediaBean.setLocalMedia(media);
                        handleImageSuccess(mediaBean, media);
                    }

                    @Override
                    public void onError(ExceptionHandle e) {
                        // Network errors and server-reported failures both count as this item
                        // failing.
                        handleImageFailure(media);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        handleImageFailure(media);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                }));
    }

    // 上传视频步骤2：将七牛上传结果提交到服务器（触发单个成功/失败回调）
    private void sendVideoInfo(final LocalMedia media, final String key, final String fileHash, final P presenter) {
        String mimeType = media.getMimeType();
        int videoWidth = media.getWidth();
        int videoHeight = media.getHeight();
        // On Android 10 and later both paths come from getAndroidQToPath; otherwise they come from
        // getPath.
        String videoAbsolutePath = getVideoUploadPath(media);
        String videoFilePath = getVideoFilePath(media);

        presenter.addDisposable(PublicRequest.uploadQiniuInfoToBmy(key,
                "video",
                mimeType, fileHash,
                videoHeight, videoWidth,
                FileUtils.getSize(new File(videoFilePath)),
                videoAbsolutePath,
                (int) (media.getDuration() / 1000L),
                new RequestListener<BmyLocalMediaBean, BmyResponse<BmyLocalMediaBean>>() {
                    @Override
                    public void onSuccess(int i, BmyLocalMediaBean mediaBean, BmyResponse<BmyLocalMediaBean> bmyResponse) {
                        mediaBean.setLocalMedia(media);
                        handleVideoSuccess(mediaBean, media);
                    }

                    @Override
                    public void onError(ExceptionHandle e) {
                        handleVideoFailure(media);
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        handleVideoFailure(media);
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onStart() {

                    }
                }));
    }

    // 上传图片步骤1：上传到七牛云
    private void uploadImageToQiniu(final QiniuUploadTokenBean uploadToken, final LocalMedia media, final P presenter) {
        // Built with the SDK's default configuration, unlike the video path, which forces HTTPS
        // and a fixed zone.
        UploadManager uploadManager = new UploadManager();
        String imageFilePath = getImageFilePath(media);
        // The object key comes from the server-issued token; the final null is the SDK's
        // optional-options argument.
        uploadManager.put(new File(imageFilePath), uploadToken.getKey(), uploadToken.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            // A null response body is treated as failure without inspecting
                            // ResponseInfo.
                            if (res == null) {
                                handleImageFailure(media);
                            } else {
                                // The key sent to the server is the token's key, not the key
                                // argument passed to complete.
                                String qiniuKey = uploadToken.getKey();
                                // getString throws JSONException if "hash" is absent, which the
                                // catch below turns into an item failure.
                                String fileHash = res.getString("hash");

                                sendImageInfo(media, qiniuKey, fileHash, presenter);
                            }
                        } catch (JSONException e) {
                            handleImageFailure(media);
                            LogUtils.e("===================uploadImageToQiniu", e.getMessage());
                        }
                    }
                }, null);
    }

    // 上传视频步骤1：上传到七牛云
    private void uploadVideoToQiniu(final QiniuUploadTokenBean uploadToken, final LocalMedia media, final P presenter) {
        // Videos upload over HTTPS to FixedZone.zone0.
        Configuration config = new Configuration.Builder().useHttps(true).zone(FixedZone.zone0).build();
        UploadManager uploadManager = new UploadManager(config);
        String videoFilePath = getVideoFilePath(media);
        uploadManager.put(new File(videoFilePath), uploadToken.getKey(), uploadToken.getToken(),
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        try {
                            if (res == null) {
                                handleVideoFailure(media);
                                return;
                            }
                            String qiniuKey = uploadToken.getKey();
                            String fileHash = res.getString("hash");
                            sendVideoInfo(media, qiniuKey, fileHash, presenter);
                        } catch (JSONException e) {
                            handleVideoFailure(media);
                            e.printStackTrace();
                        }
                    }
                }, null);
    }

    /**
     * 处理总体图片上传结果（触发总体成功/总体失败回调）
     * 成功: 一组图片中，所有图片都上传成功
     * 失败: 一组图片中，任意一个上传失败
     */
    private void checkImagesDone(LocalMedia media) {
        // The overall result fires only once nothing is in flight. For example, with images A, B
        // and C started and A failing first, uploading becomes [B, C] and nothing fires. After B
        // and C succeed, uploading is empty and onFinishedWithFailures receives [A].
        if (uploadingImages.size() == 0 && imageCallback != null) {
            if (failedImages.size() == 0) {
                imageCallback.onAllSuccess();
            } else {
                imageCallback.onFinishedWithFailures(failedImages);
            }
        }
    }

    /**
     * 处理总体视频上传结果（触发总体成功/总体失败回调）
     * 成功: 一组视频中，所有视频都上传成功
     * 失败: 一组视频中，任意一个上传失败
     */
    private void checkVideosDone(LocalMedia media) {
        if (uploadingVideos.size() == 0 && videoCallback != null) {
            if (failedVideos.size() == 0) {
                videoCallback.onAllSuccess();
            } else {
                videoCallback.onFinishedWithFailures(failedVideos);
            }
        }
    }

    private String getImagePath(LocalMedia media) {
        // Compressed media is uploaded from its compressed file; otherwise the original path is
        // used.
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else return media.getPath();
    }

    private String getImageFilePath(LocalMedia media) {
        if (media.isCompressed()) {
            return media.getCompressPath();
        } else return media.getPath();
    }

    public static String getVideoUploadPath(LocalMedia media) {
        // Static, so other code can resolve the same video path without an instance.
        if (AppHelper.isAndroid10OrLater()) {
            return media.getAndroidQToPath();
        } else return media.getPath();
    }

    public static String getVideoFilePath(LocalMedia media) {
        if (AppHelper.isAndroid10OrLater()) {
            return media.getAndroidQToPath();
        } else return media.getPath();
    }

    public interface ImageUploadCallback {

        /**
         * 总体失败: 一组图片中，任意一个上传失败
         */
        void onFinishedWithFailures(List<LocalMedia> failedItems);

        /***
         * 单个失败
         */
        void onItemFailed(BmyLocalMediaBean mediaBean);

        /**
         * 单个成功
         */
        void onItemSuccess(BmyLocalMediaBean mediaBean);

        /***
         * 总体成功: 一组图片中，所有图片都上传成功
         */
        void onAllSuccess();
    }

    public interface VideoUploadCallback {

        /**
         * 总体失败: 一组视频中，任意一个上传失败
         */
        void onFinishedWithFailures(List<LocalMedia> failedItems);

        /***
         * 单个成功
         */
        void onItemSuccess(BmyLocalMediaBean mediaBean);

        /**
         * 单个失败
         */
        void onItemFailed(BmyLocalMediaBean mediaBean);

        /***
         * 总体成功: 一组视频中，所有视频都上传成功
         */
        void onAllSuccess();
    }

    /**
     * 上传图片
     * （可单个/批量）
     */
    public void uploadImages(List<LocalMedia> imageList, P presenter) {
        // Each item starts its own token request; the overall callback fires when the in-flight
        // list next becomes empty.
        for (LocalMedia media : imageList) {
            uploadImage(media, presenter);
        }
    }

    /**
     * 上传压缩的图片
     * （可单个/批量）
     */
    public void uploadCompressedImages(List<String> imageList, P presenter) {
        for (String path : imageList) {
            // Only the compressed flag and path are set, so width, height, mime type and duration
            // are sent as whatever a fresh LocalMedia holds.
            LocalMedia media = new LocalMedia();
            media.setCompressed(true);
            media.setCompressPath(path);
            uploadImage(media, presenter);
        }
    }


    /**
     * 上传视频
     * （可单个/批量）
     */
    public void uploadVideos(List<LocalMedia> videoList, P presenter) {
        for (LocalMedia media : videoList) {
            uploadVideo(media, presenter);
        }
    }

    public List<LocalMedia> getFailedImages() {
        return failedImages;
    }

    public List<LocalMedia> getFailedVideos() {
        return failedVideos;
    }

    /**
     * False while anything is in flight; otherwise true only if no failures are recorded. With no
     * uploads ever started it returns true.
     */
    public boolean isImageUploadSuccess() {
        if (hasUploadingImages()) return false;
        else return failedImages.size() <= 0;
    }

    public boolean hasUploadingImages() {
        return uploadingImages.size() != 0;
    }

    public boolean isVideoUploadSuccess() {
        if (hasUploadingVideos()) return false;
        else return failedVideos.size() <= 0;
    }

    public boolean hasUploadingVideos() {
        return uploadingVideos.size() != 0;
    }

    public void setImageCallback(ImageUploadCallback imageCallback) {
        this.imageCallback = imageCallback;
    }

    public void setVideoCallback(VideoUploadCallback videoCallback) {
        this.videoCallback = videoCallback;
    }

    public void uploadImage(final LocalMedia media, final P presenter) {
        // Added before the request so that the completion handlers' removal and the emptiness
        // check account for this item.
        this.uploadingImages.add(media);
        // The token is requested with the same path later sent to the server.
        presenter.addDisposable(PublicRequest.getQiniuUploadToken(getImagePath(media), new RequestListener<QiniuUploadTokenBean, BmyResponse<QiniuUploadTokenBean>>() {
            @Override
            public void onSuccess(int i, QiniuUploadTokenBean tokenBean, BmyResponse<QiniuUploadTokenBean> bmyResponse) {
                uploadImageToQiniu(tokenBean, media, presenter);
            }

            @Override
            public void onError(ExceptionHandle e) {
                handleImageFailure(media);
            }

            @Override
            public void onFailed(int i, String s) {
                handleImageFailure(media);

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        }));
    }

    public void uploadVideo(final LocalMedia media, final P presenter) {
        this.uploadingVideos.add(media);
        // The video token request uses the Android-version-dependent upload path.
        presenter.addDisposable(PublicRequest.getQiniuUploadToken(getVideoUploadPath(media), new RequestListener<QiniuUploadTokenBean, BmyResponse<QiniuUploadTokenBean>>() {
            @Override
            public void onSuccess(int i, QiniuUploadTokenBean tokenBean, BmyResponse<QiniuUploadTokenBean> bmyResponse) {
                uploadVideoToQiniu(tokenBean, media, presenter);
            }

            @Override
            public void onError(ExceptionHandle e) {
                handleVideoFailure(media);

                // Only the network-error branch logs; server-reported failures go straight to the
                // failure handler.
                LogUtils.e("===================uploadVideo", e.getMsg());
            }

            @Override
            public void onFailed(int i, String s) {
                handleVideoFailure(media);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }
        }));
    }

    private void handleImageFailure(LocalMedia media) {
        // No server bean exists on failure, so a new one is made that only wraps the local media
        // for the callback.
        BmyLocalMediaBean localMediaBean = new BmyLocalMediaBean();
        localMediaBean.setLocalMedia(media);
        // List.add allows duplicates, so the same media failing twice appears twice.
        this.failedImages.add(media);
        this.uploadingImages.remove(media);
        if (imageCallback != null) {
            imageCallback.onItemFailed(localMediaBean);
        }
        // The lists are updated before the callbacks, so both the per-item and overall callbacks
        // see the final state, and the per-item callback always fires before the overall one.
        checkImagesDone(media);
    }

    private void handleVideoFailure(LocalMedia media) {
        BmyLocalMediaBean localMediaBean = new BmyLocalMediaBean();
        localMediaBean.setLocalMedia(media);
        this.failedVideos.add(media);
        this.uploadingVideos.remove(media);
        if (videoCallback != null) {
            videoCallback.onItemFailed(localMediaBean);
        }
        checkVideosDone(media);
    }

    private void handleImageSuccess(BmyLocalMediaBean mediaBean, LocalMedia media) {
        mediaBean.setLocalMedia(media);
        // Dropping the media from the failed list lets a retried item that now succeeds clear one
        // earlier failure entry.
        this.failedImages.remove(media);
        this.uploadingImages.remove(media);
        if (imageCallback != null) {
            imageCallback.onItemSuccess(mediaBean);
        }
        checkImagesDone(media);
    }

    private void handleVideoSuccess(BmyLocalMediaBean mediaBean, LocalMedia media) {
        mediaBean.setLocalMedia(media);
        this.failedVideos.remove(media);
        this.uploadingVideos.remove(media);
        if (videoCallback != null) {
            videoCallback.onItemSuccess(mediaBean);
        }
        checkVideosDone(media);
    }

}
