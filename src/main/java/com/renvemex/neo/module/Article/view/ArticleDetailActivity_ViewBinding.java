/*
 * Looks up the article detail screen's views inside a given root view, stores them into the
 * activity's fields, and connects four views to activity methods through debounced click
 * listeners. The constructor does all of this at once, so every field is set before it returns.
 * The four clickable views are also kept in this object's own fields, so unbind can remove their
 * listeners without looking them up again. Unbind clears each activity field, then detaches and
 * drops the clickable views. It can succeed only once; a second call throws.
 */
package com.renvemex.neo.module.Article.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.R;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.common.View.MultipleUsersView;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.kennyc.view.MultiStateView;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind; null means the bindings are already cleared.
     */
    private ArticleDetailActivity target;
    /**
     * Each of these four views has a click listener that refers to the activity, so it is kept
     * here for unbind to detach.
     */
    private View backToTopView;
    private View likeView;
    private View moreDiariesView;
    private View moreArticlesView;

    /**
     * Each id must resolve in source to a view of the stated class; Butter Knife's required-view
     * lookups fail with an exception if one is missing, and the quoted text names the field or
     * method in that error.
     */
    public ArticleDetailActivity_ViewBinding(final ArticleDetailActivity target, View source) {
        this.target = target;
        target.mMsv = Utils.findRequiredViewAsType(source, 2131362789, "field 'mMsv'", MultiStateView.class);
        target.mNsv = Utils.findRequiredViewAsType(source, 2131362811, "field 'mNsv'", NestedScrollView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        // This view is both a field and a click source, so it is found once, then cast for the
        // field, and kept as backToTopView.
        View view = Utils.findRequiredView(source, 2131362017, "field 'mCfabBackToTop' and method 'backToTop'");
        target.mCfabBackToTop = Utils.castView(view, 2131362017, "field 'mCfabBackToTop'", CustomFloatActionButton.class);
        this.backToTopView = view;
        // The debouncing listener drops a repeat tap that arrives before the previous tap has been
        // handled, so backToTop is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backToTop();
            }
        });
        target.mSkeleton = Utils.findRequiredViewAsType(source, 2131363154, "field 'mSkeleton'", SkeletonLayout.class);
        target.mCbdvBottom = Utils.findRequiredViewAsType(source, 2131361997, "field 'mCbdvBottom'", CustomBottomDetailView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, 2131363576, "field 'mTvTitle'", TextView.class);
        target.mTvCreateAt = Utils.findRequiredViewAsType(source, 2131363382, "field 'mTvCreateAt'", TextView.class);
        target.mRvContentComponent = Utils.findRequiredViewAsType(source, 2131363065, "field 'mRvContentComponent'", RecyclerView.class);
        // Same pattern as the back-to-top button: one lookup feeds both the field and the like
        // click handler.
        View view2 = Utils.findRequiredView(source, 2131362471, "field 'mIvLikeDetail' and method 'onClickLike'");
        target.mIvLikeDetail = Utils.castView(view2, 2131362471, "field 'mIvLikeDetail'", ImageView.class);
        this.likeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLike();
            }
        });
        target.mTvLikeDetail = Utils.findRequiredViewAsType(source, 2131363464, "field 'mTvLikeDetail'", TextView.class);
        target.mMuvUsers = Utils.findRequiredViewAsType(source, 2131362800, "field 'mMuvUsers'", MultipleUsersView.class);
        target.mLlTags = Utils.findRequiredViewAsType(source, 2131362730, "field 'mLlTags'", LinearLayout.class);
        target.mRvTags = Utils.findRequiredViewAsType(source, 2131363103, "field 'mRvTags'", RecyclerView.class);
        target.mLlDiaries = Utils.findRequiredViewAsType(source, 2131362612, "field 'mLlDiaries'", LinearLayout.class);
        target.mRvDiaries = Utils.findRequiredViewAsType(source, 2131363069, "field 'mRvDiaries'", RecyclerView.class);
        target.mLlArticles = Utils.findRequiredViewAsType(source, 2131362556, "field 'mLlArticles'", LinearLayout.class);
        target.mRvArticleTags = Utils.findRequiredViewAsType(source, 2131363104, "field 'mRvArticleTags'", RecyclerView.class);
        target.mRvArticles = Utils.findRequiredViewAsType(source, 2131363060, "field 'mRvArticles'", RecyclerView.class);
        target.mLlRefs = Utils.findRequiredViewAsType(source, 2131362701, "field 'mLlRefs'", LinearLayout.class);
        target.mRvRefs = Utils.findRequiredViewAsType(source, 2131363095, "field 'mRvRefs'", RecyclerView.class);
        target.mCommentListDetailView = Utils.findRequiredViewAsType(source, 2131362006, "field 'mCommentListDetailView'", CommentListDetailView.class);
        // This view has no field on the activity; the binding holds its only reference, which
        // unbind needs to detach the listener.
        View view3 = Utils.findRequiredView(source, 2131362678, "method 'moreDiaries'");
        this.moreDiariesView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreDiaries();
            }
        });
        // Like the diaries link, this view exists here only to carry the moreArticles click.
        View view4 = Utils.findRequiredView(source, 2131362677, "method 'moreArticles'");
        this.moreArticlesView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.moreArticles();
            }
        });
    }

    @Override
    public void unbind() {
        // Target is read into a local before this.target is nulled, so the rest of the method can
        // still clear its fields.
        ArticleDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a second unbind hit the guard above.
        this.target = null;
        // The activity keeps no view references after unbind, so any later access to these fields
        // gets null.
        target.mMsv = null;
        target.mNsv = null;
        target.mLlContainer = null;
        target.mCfabBackToTop = null;
        target.mSkeleton = null;
        target.mCbdvBottom = null;
        target.mTvTitle = null;
        target.mTvCreateAt = null;
        target.mRvContentComponent = null;
        target.mIvLikeDetail = null;
        target.mTvLikeDetail = null;
        target.mMuvUsers = null;
        target.mLlTags = null;
        target.mRvTags = null;
        target.mLlDiaries = null;
        target.mRvDiaries = null;
        target.mLlArticles = null;
        target.mRvArticleTags = null;
        target.mRvArticles = null;
        target.mLlRefs = null;
        target.mRvRefs = null;
        target.mCommentListDetailView = null;
        // Removing each listener drops the anonymous class that holds target, so the views stop
        // referring to the activity.
        this.backToTopView.setOnClickListener(null);
        this.backToTopView = null;
        this.likeView.setOnClickListener(null);
        this.likeView = null;
        this.moreDiariesView.setOnClickListener(null);
        this.moreDiariesView = null;
        this.moreArticlesView.setOnClickListener(null);
        this.moreArticlesView = null;
    }
}
