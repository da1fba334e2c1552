/*
 * Connects an AlbumPreviewFragment to its inflated layout. The constructor looks up eight widgets
 * by resource id and stores them straight into the fragment's fields. It then finds four clickable
 * views and gives each a listener that forwards the click to one fragment handler. The binding
 * keeps its own references to those four views so that unbind can later detach their listeners.
 * unbind clears the fragment's fields and the stored views; a second call throws, because target
 * is already null by then.
 */
package com.renvemex.neo.module.Mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.common.Other.BmyJzvdStd;
import com.luck.picture.lib.photoview.PhotoView;

public class AlbumPreviewFragment_ViewBinding implements Unbinder {

    /**
     * Fragment being bound. It is set in the constructor and cleared by unbind, which treats null
     * here as the sign that unbinding already happened.
     */
    private AlbumPreviewFragment target;

    /**
     * Kept only so unbind can remove the click listener from the same view it was attached to; the
     * next three fields serve the same purpose.
     */
    private View bottomView;

    private View likeView;

    private View commentView;

    private View indicatorView;

    /**
     * Each listener class below holds the fragment and calls one of its click handlers. Extending
     * ButterKnife's DebouncingOnClickListener puts the work in doClick, so a click that arrives
     * while another is still being handled is dropped before it reaches the fragment.
     */
    class BottomClickListener extends DebouncingOnClickListener {

        final AlbumPreviewFragment fragment;

        BottomClickListener(AlbumPreviewFragment albumPreviewFragment) {
            this.fragment = albumPreviewFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClickBottom();
        }
    }

    class LikeClickListener extends DebouncingOnClickListener {

        final AlbumPreviewFragment fragment;

        LikeClickListener(AlbumPreviewFragment albumPreviewFragment) {
            this.fragment = albumPreviewFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClickLike();
        }
    }

    class CommentClickListener extends DebouncingOnClickListener {

        final AlbumPreviewFragment fragment;

        CommentClickListener(AlbumPreviewFragment albumPreviewFragment) {
            this.fragment = albumPreviewFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClickComment();
        }
    }

    class IndicatorClickListener extends DebouncingOnClickListener {

        final AlbumPreviewFragment fragment;

        IndicatorClickListener(AlbumPreviewFragment albumPreviewFragment) {
            this.fragment = albumPreviewFragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.onClickIndicator();
        }
    }

    public AlbumPreviewFragment_ViewBinding(AlbumPreviewFragment albumPreviewFragment, View view) {
        this.target = albumPreviewFragment;
        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // has another type. A layout change therefore breaks binding at once instead of leaving a
        // null field behind.
        albumPreviewFragment.mPvImage = Utils.findRequiredViewAsType(view, 2131362854, "field 'mPvImage'", PhotoView.class);
        albumPreviewFragment.mJzVideo = Utils.findRequiredViewAsType(view, 2131362520, "field 'mJzVideo'", BmyJzvdStd.class);
        albumPreviewFragment.mPbLoading = Utils.findRequiredViewAsType(view, 2131362832, "field 'mPbLoading'", ProgressBar.class);
        albumPreviewFragment.mIvVideoTag = Utils.findRequiredViewAsType(view, 2131362513, "field 'mIvVideoTag'", ImageView.class);
        albumPreviewFragment.mTvDesc = Utils.findRequiredViewAsType(view, 2131363396, "field 'mTvDesc'", TextView.class);
        albumPreviewFragment.mTvComment = Utils.findRequiredViewAsType(view, 2131363331, "field 'mTvComment'", TextView.class);
        albumPreviewFragment.mIvLike = Utils.findRequiredViewAsType(view, 2131362470, "field 'mIvLike'", ImageView.class);
        albumPreviewFragment.mTvLike = Utils.findRequiredViewAsType(view, 2131363462, "field 'mTvLike'", TextView.class);
        // Click targets are looked up without a type cast because only setOnClickListener is
        // needed on them. The quoted method name appears in the error if the id is absent.
        View bottom = Utils.findRequiredView(view, 2131363006, "method 'onClickBottom'");
        this.bottomView = bottom;
        bottom.setOnClickListener(new BottomClickListener(albumPreviewFragment));
        View like = Utils.findRequiredView(view, 2131362664, "method 'onClickLike'");
        this.likeView = like;
        like.setOnClickListener(new LikeClickListener(albumPreviewFragment));
        View comment = Utils.findRequiredView(view, 2131362586, "method 'onClickComment'");
        this.commentView = comment;
        comment.setOnClickListener(new CommentClickListener(albumPreviewFragment));
        View indicator = Utils.findRequiredView(view, 2131362659, "method 'onClickIndicator'");
        this.indicatorView = indicator;
        indicator.setOnClickListener(new IndicatorClickListener(albumPreviewFragment));
    }

    @Override
    public void unbind() {
        AlbumPreviewFragment albumPreviewFragment = this.target;
        // A null target means unbind already ran, and that case falls through to the exception
        // below.
        if (albumPreviewFragment != null) {
            this.target = null;
            albumPreviewFragment.mPvImage = null;
            albumPreviewFragment.mJzVideo = null;
            albumPreviewFragment.mPbLoading = null;
            albumPreviewFragment.mIvVideoTag = null;
            albumPreviewFragment.mTvDesc = null;
            albumPreviewFragment.mTvComment = null;
            albumPreviewFragment.mIvLike = null;
            albumPreviewFragment.mTvLike = null;
            // Listeners are removed before the references are dropped, so the views stop holding
            // the listener objects, and through them the fragment.
            this.bottomView.setOnClickListener(null);
            this.bottomView = null;
            this.likeView.setOnClickListener(null);
            this.likeView = null;
            this.commentView.setOnClickListener(null);
            this.commentView = null;
            this.indicatorView.setOnClickListener(null);
            this.indicatorView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
