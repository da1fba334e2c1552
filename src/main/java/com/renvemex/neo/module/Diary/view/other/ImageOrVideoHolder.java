/*
 * Shows one banner page as either a picture or a video player, chosen per item by the bean's
 * isVideo flag. The banner library calls createView to inflate the layout and keep both child
 * views, then calls onBind for an item. onBind hides the unused view, loads the media and sets the
 * shown view's height from DiaryImageVideosView.computeFittedWidth. Taps on either view go to one
 * ClickListener, which is read at tap time, so setting it after binding still works.
 */
package com.renvemex.neo.module.Diary.view.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.common.Bean.ImageOrVideoBean;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.BmyJzvdStd;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.JZMediaExo;
import com.zhpan.bannerview.holder.ViewHolder;

public class ImageOrVideoHolder implements ViewHolder<ImageOrVideoBean> {
    /**
     * When true, each bound video starts itself 500 ms after the player is set up.
     */
    private boolean autoPlay;
    /**
     * Both view fields are assigned only in createView, and onBind dereferences them, so
     * createView must run before any bind.
     */
    private ImageView imageView;
    private BmyJzvdStd videoView;

    public ImageOrVideoHolder(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public View createView(ViewGroup container, Context context, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_banner_image_or_video, container, false);
        imageView = rootView.findViewById(R.id.iv);
        videoView = rootView.findViewById(R.id.videoView);
        return rootView;
    }

    @Override
    public void onBind(Context context, ImageOrVideoBean bean, int position, int pageSize) {
        boolean isVideo = bean.isVideo();
        // height applied to whichever view is shown
        int fitWidth = DiaryImageVideosView.computeFittedWidth(bean);

        // Each branch sets the visibility of both views, so a page that is bound again with the
        // other kind of media does not keep the old view visible.
        if (isVideo) {
            VisibleUtils.setVISIBLE(videoView);
            VisibleUtils.setGONE(imageView);

            showVideo(bean.getVideo(), fitWidth);
        } else {
            VisibleUtils.setVISIBLE(imageView);
            VisibleUtils.setGONE(videoView);

            showImage(bean.getImage(), fitWidth);
        }

        // Both listeners are reattached on every bind, whichever view is visible. Clicks are
        // dropped while listener is null.
        imageView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onImageClicked();
                }
            }
        });

        videoView.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                if (listener != null) {
                    listener.onVideoClicked();
                }
            }
        });
    }

    /**
     * A null image returns before loading or resizing, so the view keeps whatever picture and
     * height it had before.
     */
    private void showImage(ResourceBean image, int fitWidth) {
        if (image == null) return;

        ImageLoader.loadBigImage(this.imageView, image.getLarge());

        // The cast requires the view's parent in the inflated layout to be a LinearLayout; any
        // other parent type makes this line throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageView.getLayoutParams();
        int height = fitWidth;
        layoutParams.height = height;
        this.imageView.setLayoutParams(layoutParams);
    }

    private void showVideo(VideoBean video, int fitWidth) {
        if (video == null) return;
        String videoUrl = video.getVideoURLStr();
        if (video.isImage()) {

        } else {
            // The poster is loaded before setUp so a frame shows before playback. setUp receives
            // the stream URL, an empty title and JZMediaExo as the playback engine.
            String thumbnail = video.getThumbnailWaterMark();
            ImageLoader.loadVideoImage(videoView.posterImageView, thumbnail);
            videoView.showPlayingState();
            videoView.setUp(videoUrl, "", 0, JZMediaExo.class);
            if (autoPlay) {
                // The lambda reads the videoView field, which is the same view object across
                // binds, so a rebind within 500 ms starts the player with the newer URL.
                DelayUtils.runOnUiThreadDelayed(500, () -> videoView.startVideo());
            }

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.videoView.getLayoutParams();
            int height = fitWidth;
            layoutParams.height = height;
            this.videoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Null by default; both click handlers check for null before calling it.
     */
    private ClickListener listener;

    public void setOnImageOrVideoHolderListener(ClickListener listener) {
        this.listener = listener;
    }

    public interface ClickListener {
        void onVideoClicked();

        void onImageClicked();
    }

}
