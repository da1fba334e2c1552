/*
 * Connects the fragment's bound fields and click methods to the inflated layout. The constructor
 * looks up each view by id, where a missing view or a view of the wrong type raises an error, and
 * assigns it to the matching field. It also attaches DebouncingOnClickListener handlers, which
 * suppress rapid repeat clicks, to four views. Those four views are kept in fields so that unbind
 * can remove their listeners after nulling every bound field on the fragment.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.neo.R;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.module.Vote.view.other.VoteOptionListView;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;

public class VoteDetailNormalFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private VoteDetailNormalFragment target;

  /**
   * The four view fields hold the click sources only so that unbind can detach their listeners.
   */
  private View view2131362925;

  private View view2131362494;

  private View view2131362677;

  private View view2131362679;

  @UiThread
  public VoteDetailNormalFragment_ViewBinding(final VoteDetailNormalFragment target, View source) {
    this.target = target;

    View view;
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.mMsv, "field 'mMsv'", MultiStateView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.mSv, "field 'mSv'", ScrollView.class);
    target.mCbdvBottom = Utils.findRequiredViewAsType(source, R.id.mCbdvBottom, "field 'mCbdvBottom'", CustomBottomDetailView.class);
    target.mTvVoteTitle = Utils.findRequiredViewAsType(source, R.id.mTvVoteTitle, "field 'mTvVoteTitle'", TextView.class);
    target.mOptionList = Utils.findRequiredViewAsType(source, R.id.mOptionList, "field 'mOptionList'", VoteOptionListView.class);
    target.mTvCreateUserDate = Utils.findRequiredViewAsType(source, R.id.mTvCreateUserDate, "field 'mTvCreateUserDate'", TextView.class);
    target.mTvJoinsCount = Utils.findRequiredViewAsType(source, R.id.mTvJoinsCount, "field 'mTvJoinsCount'", TextView.class);
    target.mTvStateEnd = Utils.findRequiredViewAsType(source, R.id.mTvStateEnd, "field 'mTvStateEnd'", TextView.class);
    // mRcrlFrom is both a field and a click source, so it is found once, cast for the field and
    // given the click listener on that same instance.
    view = Utils.findRequiredView(source, R.id.mRcrlFrom, "field 'mRcrlFrom' and method 'onClickArticleFrom'");
    target.mRcrlFrom = Utils.castView(view, R.id.mRcrlFrom, "field 'mRcrlFrom'", RCRelativeLayout.class);
    view2131362925 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArticleFrom();
      }
    });
    target.mTvArticle = Utils.findRequiredViewAsType(source, R.id.mTvArticle, "field 'mTvArticle'", TextView.class);
    target.mRcivCover = Utils.findRequiredViewAsType(source, R.id.mRcivCover, "field 'mRcivCover'", RCImageView.class);
    target.mLlLock = Utils.findRequiredViewAsType(source, R.id.mLlLock, "field 'mLlLock'", LinearLayout.class);
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.mTvLock, "field 'mTvLock'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.mLlComment, "field 'mLlComment'", LinearLayout.class);
    target.mCommentListDetailView = Utils.findRequiredViewAsType(source, R.id.mCommentListDetailView, "field 'mCommentListDetailView'", CommentListDetailView.class);
    target.mLlVotes = Utils.findRequiredViewAsType(source, R.id.mLlVotes, "field 'mLlVotes'", LinearLayout.class);
    target.mRvVotes = Utils.findRequiredViewAsType(source, R.id.mRvVotes, "field 'mRvVotes'", RecyclerView.class);
    target.mLlArticles = Utils.findRequiredViewAsType(source, R.id.mLlArticles, "field 'mLlArticles'", LinearLayout.class);
    target.mRvArticles = Utils.findRequiredViewAsType(source, R.id.mRvArticles, "field 'mRvArticles'", RecyclerView.class);
    // mTvForward, mLlMoreArticle and mLlMoreVote are click sources only and get no fragment field.
    view = Utils.findRequiredView(source, R.id.mTvForward, "method 'forward'");
    view2131362494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forward();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlMoreArticle, "method 'moreArticles'");
    view2131362677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreArticles();
      }
    });
    view = Utils.findRequiredView(source, R.id.mLlMoreVote, "method 'moreVotes'");
    view2131362679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreVotes();
      }
    });
  }

  @Override
  public void unbind() {
    VoteDetailNormalFragment target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, which is why its delayed task and onDestroy
    // check mCbdvBottom and mCommentListDetailView for null.
    target.mMsv = null;
    target.mSv = null;
    target.mCbdvBottom = null;
    target.mTvVoteTitle = null;
    target.mOptionList = null;
    target.mTvCreateUserDate = null;
    target.mTvJoinsCount = null;
    target.mTvStateEnd = null;
    target.mRcrlFrom = null;
    target.mTvArticle = null;
    target.mRcivCover = null;
    target.mLlLock = null;
    target.mTvLock = null;
    target.mLlComment = null;
    target.mCommentListDetailView = null;
    target.mLlVotes = null;
    target.mRvVotes = null;
    target.mLlArticles = null;
    target.mRvArticles = null;

    // Removing the listeners means these views stop referencing the fragment through the anonymous
    // click handlers.
    view2131362925.setOnClickListener(null);
    view2131362925 = null;
    view2131362494.setOnClickListener(null);
    view2131362494 = null;
    view2131362677.setOnClickListener(null);
    view2131362677 = null;
    view2131362679.setOnClickListener(null);
    view2131362679 = null;
  }
}
