/*
 * Binds a video item: the cover image and duration, plus an embedded player set up on the video
 * URL. Player callbacks switch the row between two states. When idle, the player is invisible and
 * the cover and play overlay are visible. When playing, the player is visible and the overlay is
 * gone. Completion and the fullscreen button both return the row to the idle state. The fullscreen
 * button then opens a separate fullscreen player on the same URL.
 */
package com.renvemex.neo.module.Article.view.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.Bean.VideoBean;
import com.renvemex.neo.common.Other.BmyJzvdStd;
import com.renvemex.neo.module.Article.model.ContentVideoBean;
import com.renvemex.neo.module.Diary.view.JzvdStdDiaryCreate;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.JZMediaExo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gcssloop.widget.RCRelativeLayout;

public class ContentVideoProvider extends BaseQuickAdapter<ContentVideoBean, BaseViewHolder> {
    public static int getLayoutId() {
        return R.layout.item_article_content_content_video;
    }

    public ContentVideoProvider() {
        super(getLayoutId());
    }

    @Override
    protected void convert(BaseViewHolder helper, ContentVideoBean data) {
        // Uses the adapter's own context, which the fullscreen button later needs to start the
        // fullscreen player.
        bindItem(helper, data, this.mContext);
    }

    public static void bindItem(final BaseViewHolder helper, ContentVideoBean data, final Context context) {
        RCRelativeLayout rcRelativeLayout = (RCRelativeLayout) helper.getView(R.id.rcrv_content_item);
        rcRelativeLayout.setVisibility(View.VISIBLE);
        CustomRatioImageView cover_image = (CustomRatioImageView) helper.getView(R.id.content_video_cover_image);
        final BmyJzvdStd video_player = (BmyJzvdStd) helper.getView(R.id.content_video_player);
        final RelativeLayout cover_layout = (RelativeLayout) helper.getView(R.id.content_video_cover_layout);
        final LinearLayout play_layout = (LinearLayout) helper.getView(R.id.content_video_play_layout);
        TextView duration_tv = (TextView) helper.getView(R.id.content_video_duration_tv);
        // The bean's video is dereferenced at once, so it must not be null.
        final VideoBean videoBean = data.getVideo();
        final String video_url = videoBean.getVideoURLStr();
        String cover_url = data.getCoverUrl();
        duration_tv.setText(videoBean.getDurationStr());
        ImageLoader.loadSmallImage(cover_image, cover_url);
        // The same cover goes into the player's poster, so the player and the overlay show the
        // same image.
        ImageLoader.loadSmallImage(video_player.posterImageView, cover_url);
        video_player.showCoverState();
        // The player gets the URL with JZMediaExo as its media class; it does not start until
        // startVideo is called.
        video_player.setUp(video_url, "", 0, JZMediaExo.class);
        // The player stays hidden behind the cover until playback starts.
        VisibleUtils.setINVISIBLE(video_player);
        VisibleUtils.setVISIBLE(play_layout, cover_layout);
        // Set on every bind, so each callback works on the views of the holder it was bound with.
        video_player.setBmyJzvdStdListener(new BmyJzvdStd.BmyJzvdStdListener() {
            @Override
            public void onPlayStart() {
                VisibleUtils.setVISIBLE(video_player);
                VisibleUtils.setGONE(play_layout, cover_layout);
            }

            @Override
            public void onComplete() {
                // Completion restores exactly the state set at bind time, so the play overlay can
                // start the video again.
                VisibleUtils.setINVISIBLE(video_player);
                VisibleUtils.setVISIBLE(play_layout, cover_layout);
            }

            @Override
            public void onBackClick() {
            }
        });
        video_player.fullscreenButton.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // The inline player is reset to the idle state before fullscreen starts, so the
                // row shows its cover while fullscreen plays.
                VisibleUtils.setINVISIBLE(video_player);
                VisibleUtils.setVISIBLE(play_layout, cover_layout);
                // FULLSCREEN_ORIENTATION is static, so this value stays in effect for later
                // fullscreen starts elsewhere.
                Jzvd.FULLSCREEN_ORIENTATION = 1;
                Jzvd.startFullscreenDirectly(context, JzvdStdDiaryCreate.class, video_url, "");
            }
        });
        play_layout.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                // Only starts playback; the overlay is hidden later by onPlayStart, not here.
                video_player.startVideo();
            }
        });
    }
}
