/*
 * Shows one album item as a pager page. initVariable reads the serialized resource that
 * newInstance put in the arguments, and takes its diary from it; the show methods then fill the
 * media area and the diary bar from those two fields. Picture pages load through ImageLoader with
 * a Glide listener that hides the spinner. Video pages set up the player with a poster and show or
 * hide the play tag from the player's callbacks. Taps on the bar fold or unfold the text, open the
 * diary or its comments, or ask for a like toggle, whose outcome comes back over EventBus into
 * onLikeEvent.
 */
package com.renvemex.neo.module.Mine.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.PlaceHolderType;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.BmyJzvdStd;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryResourceBean;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.JZMediaExo;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.photoview.PhotoView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of AlbumPreviewActivity: a zoomable picture, or a video with its poster, and below it
 * the diary the item belongs to, with its text, comments count and like.
 */
public class AlbumPreviewFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.pv_image)
    PhotoView mPvImage;
    @BindView(R.id.jz_video)
    BmyJzvdStd mJzVideo;
    @BindView(R.id.pb_loading)
    ProgressBar mPbLoading;
    @BindView(R.id.iv_video_tag)
    ImageView mIvVideoTag;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.iv_like)
    ImageView mIvLike;
    @BindView(R.id.tv_like)
    TextView mTvLike;

    /**
     * Null when the fragment has no arguments or none under "resource"; showMedia then returns at
     * once and leaves the media area as the layout has it.
     */
    private DiaryResourceBean resource;
    /**
     * Read from the resource's source map; null when the item came without its diary, and the
     * diary actions then do nothing.
     */
    private DiaryBean diary;
    /**
     * The text starts folded to the display text in three lines; a tap on the bottom bar shows the
     * whole content.
     */
    private boolean descExpanded = false;

    /**
     * The resource travels as a Serializable under the "resource" key, so it comes back when
     * Android re-creates the fragment from its arguments; initVariable reads the same key.
     */
    public static AlbumPreviewFragment newInstance(DiaryResourceBean resource) {
        AlbumPreviewFragment fragment = new AlbumPreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("resource", resource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariable() {
        // Fills resource and then diary, which every show method reads; diary stays null whenever
        // resource is null.
        if (getArguments() != null) {
            resource = (DiaryResourceBean) getArguments().getSerializable("resource");
        }
        if (resource != null) {
            diary = resource.getDiary();
        }
    }

    @Override
    protected void initView() {
        // Each show method copes with a null resource or diary, so a page without arguments
        // renders empty instead of throwing.
        showMedia();
        showDesc();
        showCommentCount();
        showLikeState();
    }

    private void showMedia() {
        if (resource == null) return;

        // isVideo picks one pair of views and hides the other, so the picture and the player are
        // never visible together on a page.
        if (resource.isVideo()) {
            VisibleUtils.setGONE(mPvImage, mPbLoading);
            VisibleUtils.setVISIBLE(mJzVideo, mIvVideoTag);

            // Prefers the watermarked thumbnail; an empty watermark falls back to the plain
            // thumbnail, and a null poster becomes an empty URL.
            String poster = !TextUtils.isEmpty(resource.getThumbnailWaterMark()) ? resource.getThumbnailWaterMark() : resource.getThumbnail();
            ImageLoader.loadVideoImage(mJzVideo.posterImageView, poster == null ? "" : poster);
            // The player's own start button stays invisible but takes the tap; the tag drawn over
            // it is the visible play sign and is hidden while the video plays.
            mJzVideo.showCoverState();
            // Prepares the player with the video URL, an empty title, normal (not full-screen)
            // mode and the JZMediaExo media class.
            mJzVideo.setUp(resource.getVideoURLStr(), "", Jzvd.SCREEN_NORMAL, JZMediaExo.class);
            mJzVideo.setBmyJzvdStdListener(new BmyJzvdStd.BmyJzvdStdListener() {
                @Override
                public void onBackClick() {
                    // Also sent when the video pauses.
                    if (mIvVideoTag != null) VisibleUtils.setVISIBLE(mIvVideoTag);
                }

                @Override
                public void onComplete() {
                    if (mIvVideoTag != null) VisibleUtils.setVISIBLE(mIvVideoTag);
                }

                @Override
                public void onPlayStart() {
                    if (mIvVideoTag != null) VisibleUtils.setGONE(mIvVideoTag);
                }
            });
        } else {
            VisibleUtils.setGONE(mJzVideo, mIvVideoTag);
            VisibleUtils.setVISIBLE(mPvImage, mPbLoading);

            // The spinner shows until the picture has arrived or failed.
            ImageLoader.loadImageWithListener(mPvImage, getImageUrl(), PlaceHolderType.TypeBig, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    if (mPbLoading != null) VisibleUtils.setGONE(mPbLoading);
                    // Returning false lets Glide still put its error drawable into the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (mPbLoading != null) VisibleUtils.setGONE(mPbLoading);
                    // Returning false lets Glide set the drawable into mPvImage as usual.
                    return false;
                }
            });
        }
    }

    /**
     * The original file first, then the medium size, then the small-app size; "" when none is set.
     */
    private String getImageUrl() {
        // Only called from the picture branch of showMedia, after resource has been checked for
        // null.
        if (!TextUtils.isEmpty(resource.getFile())) return resource.getFile();
        if (!TextUtils.isEmpty(resource.getMedium())) return resource.getMedium();
        if (!TextUtils.isEmpty(resource.getWxApp())) return resource.getWxApp();
        return "";
    }

    private void showDesc() {
        // Worked example: with contentText "abc" and content "abcdef", the folded text shows "abc"
        // in at most three lines and the expanded text shows "abcdef". With no contentText, both
        // states use content.
        if (diary == null) {
            mTvDesc.setText("");
            return;
        }
        String folded = !TextUtils.isEmpty(diary.getContentText()) ? diary.getContentText() : diary.getContent();
        // full falls back to folded, so an empty content never blanks the expanded text.
        String full = !TextUtils.isEmpty(diary.getContent()) ? diary.getContent() : folded;
        mTvDesc.setText(descExpanded ? full : folded);
        // Integer.MAX_VALUE lifts the line limit entirely while expanded.
        mTvDesc.setMaxLines(descExpanded ? Integer.MAX_VALUE : 3);
        // A diary without text leaves only the action row in the bottom bar.
        mTvDesc.setVisibility(VisibleUtils.getVisibleOrGone(!TextUtils.isEmpty(folded)));
    }

    private void showCommentCount() {
        int count = diary == null ? 0 : diary.getCommentsCount();
        // No diary, or a count of 0 or less, shows the bare label; a count of 5 shows the label
        // followed by " 5".
        mTvComment.setText(count > 0 ? "评论 " + count : "评论");
    }

    private void showLikeState() {
        boolean liked = diary != null && diary.isLiked();
        int count = diary == null ? 0 : diary.getLikesCount();
        mIvLike.setImageResource(liked ? R.drawable.ic_thumb_liked : R.drawable.ic_thumb_normal);
        // Likes follow the same rule: a count of 0 shows the label, and 12 shows "12".
        mTvLike.setText(count > 0 ? String.valueOf(count) : "赞");
    }

    @OnClick(R.id.rl_bottom)
    void onClickBottom() {
        // Each tap flips the fold state and redraws only the text; the media and the counts are
        // left as they are.
        descExpanded = !descExpanded;
        showDesc();
    }

    @OnClick(R.id.ll_like)
    void onClickLike() {
        if (diary == null) return;
        // The result arrives as a LikeAction, which onLikeEvent applies.
        ApiRequests.toggleLike(presenter, diary.getId(), diary.isLiked(), LikeType.Diary);
    }

    @OnClick(R.id.ll_comment)
    void onClickComment() {
        // The diary page opens with its comments.
        AppHelper.openDiaryDetail(diary, true);
    }

    @OnClick(R.id.ll_indicator)
    void onClickIndicator() {
        AppHelper.openDiary(diary);
    }

    /**
     * Several pages can show the same diary; each one follows the like state of its own copy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction event) {
        if (getRootView() == null || diary == null) return;
        if (event.getType() != LikeType.Diary || !TextUtils.equals(event.getTargetId(), diary.getId())) return;

        // The count moves only when the state really changes, so a repeated event is not counted
        // twice. For example, not liked with 3 likes plus an event liked=true gives 4, and a
        // second such event leaves 4. Math.max keeps an unlike at 0 likes from going negative.
        if (diary.isLiked() != event.isLiked()) {
            diary.setLiked(event.isLiked());
            diary.setLikesCount(Math.max(0, diary.getLikesCount() + (event.isLiked() ? 1 : -1)));
        }
        showLikeState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pager pauses a page when it is swiped away.
        if (resource != null && resource.isVideo()) {
            // releaseAllVideos stops every player, not only this page's; picture pages skip it, so
            // pausing them leaves any playing video alone.
            Jzvd.releaseAllVideos();
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Turns on the subscription that delivers LikeAction posts to onLikeEvent.
        return true;
    }

    @Override
    protected void setupEvents() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected BasePresenter initPresenter() {
        // A bare BasePresenter, used here only as the owner of the like request in onClickLike.
        return new BasePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_album_preview;
    }
}
