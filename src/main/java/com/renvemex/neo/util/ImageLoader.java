/*
 * Loads images into ImageView targets through Glide, choosing how to build the request from the
 * URL and the arguments. Most entry points lead into loadImageWithPlaceholder or the size-aware
 * variants. These test whether the URL contains ".gif" and then build either an animated GIF
 * request or a normal drawable request. The named helpers such as loadUserImage differ only in the
 * PlaceHolderType they pass, which getPlaceholderResId maps to a drawable resource id. That
 * drawable is shown while loading and, on the drawable path, on error as well. A size is applied
 * through override only when both width and height are positive.
 */
package com.renvemex.neo.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

public class ImageLoader {

    /**
     * 加载用户图片
     */
    public static void loadUserImage(ImageView imageView, String originUrl) {
        // Like every typed loader below, this needs a non-null URL, because
        // loadImageWithPlaceholder calls contains on it.
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeUser);
    }

    /**
     * 加载男宝宝图
     */
    public static void loadBoyImage(ImageView imageView, String originUrl) {
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeBoy);
    }

    /**
     * 加载女宝宝图
     */
    public static void loadGirlImage(ImageView imageView, String originUrl) {
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeGirl);
    }

    /**
     * 加载儿童图
     */
    public static void loadChildImage(ImageView imageView, String originUrl) {
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeChild);
    }

    /**
     * 加载大图
     */
    public static void loadBigImage(ImageView imageView, String originUrl) {
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeBig);
    }

    /**
     * 加载小图
     */
    public static void loadSmallImage(ImageView imageView, String originUrl) {
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeSamll);
    }

    public static void loadVideoImage(ImageView imageView, String originUrl) {
        loadImageWithPlaceholder(imageView, originUrl, PlaceHolderType.TypeVideo);
    }

    /**
     * 加载文件图
     */
    public static void loadFileImage(ImageView imageView, File file) {
        // A null file leaves the view untouched, so whatever it showed before stays; no
        // placeholder is set on this path.
        if (file == null) {
            return;
        }
        Glide.with(imageView).load(file).into(imageView);
    }

    public static void loadImageWithSize(ImageView imageView, String originUrl, int width, int height) {
        // The test is a case-sensitive substring match anywhere in the URL, so "a.gif?w=100" takes
        // the GIF path while "a.GIF" takes the drawable path.
        if (originUrl.contains(".gif")) {
            loadGifWithSize(imageView, originUrl, width, height);
        } else if (width > 0 && height > 0) {
            Glide.with(imageView).load(originUrl).override(width, height).into(imageView);
        } else {
            Glide.with(imageView).load(originUrl).into(imageView);
        }
    }

    /**
     * 加载图
     */
    public static void loadImage(ImageView imageView, String originUrl) {
        // Passing 0, 0 selects the unsized branches of loadImageWithSize, so only the GIF check
        // decides the request here.
        loadImageWithSize(imageView, originUrl, 0, 0);
    }

    /**
     * 根据路径自动判断加载Image或者Gif
     *
     * @param originUrl 图片路径
     */
    public static void loadImageOrGif(ImageView imageView, String originUrl) {
        if (originUrl.contains(".gif")) {
            // asGif makes Glide decode the resource as an animated GIF and hand a GifDrawable to
            // the view.
            RequestBuilder<GifDrawable> imageRequest = Glide.with(imageView).asGif();
            imageRequest.load(originUrl);
            imageRequest.into(imageView);
        } else {
            Glide.with(imageView).load(originUrl).into(imageView);
        }
    }

    public static void loadDrawable(ImageView imageView, Drawable drawable) {
        Glide.with(imageView).load(drawable).into(imageView);
    }

    public static void loadImageWithPlaceholderSize(ImageView imageView, String originUrl, PlaceHolderType placeHolderType, int width, int height) {
        // Both branches request a GifDrawable whatever the URL; the callers in this class reach it
        // only with URLs containing ".gif". Unlike the drawable paths, no error drawable is set,
        // so the placeholder id is used only while loading.
        int placeHolderResId = getPlaceholderResId(placeHolderType);
        if (width > 0 && height > 0) {
            RequestBuilder<GifDrawable> builder = Glide.with(imageView).asGif();
            builder.load(originUrl);
            builder.placeholder(placeHolderResId).override(width, height).into(imageView);
        } else {
            RequestBuilder<GifDrawable> builder = Glide.with(imageView).asGif();
            builder.load(originUrl);
            builder.placeholder(placeHolderResId).into(imageView);
        }
    }

    public static void loadImageOrGifWithPlaceholderSize(ImageView imageView, String originUrl, PlaceHolderType placeHolderType, int width, int height) {
        if (originUrl.contains(".gif")) {
            loadImageWithPlaceholderSize(imageView, originUrl, placeHolderType, width, height);
        } else {
            int placeHolderResId = getPlaceholderResId(placeHolderType);
            if (width > 0 && height > 0) {
                // The same resource id serves as both error and placeholder, so a failed load
                // keeps showing the placeholder picture.
                Glide.with(imageView).load(originUrl).error(placeHolderResId).placeholder(placeHolderResId).override(width, height).into(imageView);
            } else {
                Glide.with(imageView).load(originUrl).error(placeHolderResId).placeholder(placeHolderResId).into(imageView);
            }
        }
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String originUrl, PlaceHolderType placeHolderType) {
        if (originUrl.contains(".gif")) {
            loadImageWithPlaceholderSize(imageView, originUrl, placeHolderType, 0, 0);
        } else {
            int placeHolderResId = getPlaceholderResId(placeHolderType);
            Glide.with(imageView).load(originUrl).error(placeHolderResId).placeholder(placeHolderResId).into(imageView);
        }
    }

    /**
     * 占位图资源 id
     */
    public static int getPlaceholderResId(PlaceHolderType placeHolderType) {
        // Each type maps to a fixed drawable id. TypeDiaryHome and TypeVideo share one id, and
        // TypeBig shares the default with any type not listed, so a new enum constant falls back
        // to the TypeBig image. A null argument throws NullPointerException, as switching on a
        // null enum does.
        switch (placeHolderType) {
            case TypeBoy:
                return 2131233026;
            case TypeGirl:
                return 2131233027;
            case TypeChild:
                return 2131233025;
            case TypeDiaryHome:
                return 2131233029;
            case TypeDiaryHomeBanner:
                return 2131233030;
            case TypeDiaryCollect:
                return 2131233028;
            case TypeSamll:
                return 2131233031;
            case TypeVideo:
                return 2131233029;
            case TypeVersionUpdate:
                return 2131233033;
            case TypeUser:
                return 2131233032;
            case TypeBig:
            default:
                return 2131233024;
        }
    }

    public static void loadGifWithSize(ImageView imageView, String originUrl, int width, int height) {
        // Same size rule as loadImageWithSize: override only when both dimensions are positive,
        // otherwise the GIF loads unsized.
        if (width > 0 && height > 0) {
            RequestBuilder<GifDrawable> imageRequest = Glide.with(imageView).asGif();
            imageRequest.load(originUrl);
            imageRequest.override(width, height)
                    .into(imageView);
        } else {
            RequestBuilder<GifDrawable> imageRequest = Glide.with(imageView).asGif();
            imageRequest.load(originUrl);
            imageRequest.into(imageView);
        }
    }

    public static void loadImageWithSizeAndListener(ImageView imageView, String originUrl, PlaceHolderType
            placeHolderType, int width, int height, RequestListener<Drawable> listener) {
        // With a valid size the request is built inline; otherwise loadImageWithListener builds
        // the same request without override, so both paths share placeholder, error and disk-cache
        // settings.
        if (width > 0 && height > 0) {
            int placeHolderResId = getPlaceholderResId(placeHolderType);
            RequestBuilder<Drawable> imageRequest = Glide.with(imageView).load(originUrl).error(placeHolderResId).placeholder(placeHolderResId).override(width, height);

            // The listener receives Glide's load-failed and resource-ready callbacks for this
            // request, and its return value decides whether Glide still applies the result to the
            // view.
            imageRequest.listener(listener);
            // DiskCacheStrategy.ALL keeps both the fetched original and the transformed result on
            // disk, so a later load of the same URL at another size can reuse the original.
            imageRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);
        } else {
            loadImageWithListener(imageView, originUrl, placeHolderType, listener);
        }
    }

    public static void loadImageWithListener(ImageView imageView, String originUrl, PlaceHolderType placeHolderType, RequestListener<Drawable> listener) {
        int placeHolderResId = getPlaceholderResId(placeHolderType);
        // No GIF check is made here, so every URL goes through the same Drawable request with the
        // placeholder used for both loading and error.
        RequestBuilder<Drawable> imageRequest = Glide.with(imageView).load(originUrl).error(placeHolderResId).placeholder(placeHolderResId);
        imageRequest.listener(listener);
        imageRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(imageView);
    }
}
