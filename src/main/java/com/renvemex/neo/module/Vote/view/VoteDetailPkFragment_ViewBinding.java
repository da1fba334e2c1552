/*
 * Binds each view field of VoteDetailPkFragment by id from the inflated layout and wires
 * R.id.ll_like to forward() through a debouncing listener. A missing view, or one of the wrong
 * type, fails with the quoted field name. unbind reverses this by nulling every field and removing
 * the click listener, and it may run only once.
 */
package com.renvemex.neo.module.Vote.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomScrollView;
import com.renvemex.neo.R;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.module.Vote.view.other.VotePkView;
import com.renvemex.neo.module.Vote.view.other.comment.VoteCommentListView;
import com.kennyc.view.MultiStateView;

/**
 * Built with the fragment and its root view, and keeps the fragment only until unbind.
 */
public class VoteDetailPkFragment_ViewBinding implements Unbinder {
  private VoteDetailPkFragment target;

  /**
   * Keeps the view that got the click listener so unbind can remove it.
   */
  private View view2131362494;

  public VoteDetailPkFragment_ViewBinding(final VoteDetailPkFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id isn't found or the view isn't of the given class;
    // the string names the field in that error.
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mCsv = Utils.findRequiredViewAsType(source, R.id.csv, "field 'mCsv'", CustomScrollView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mCbdvBottom = Utils.findRequiredViewAsType(source, R.id.cbdv_bottom, "field 'mCbdvBottom'", CustomBottomDetailView.class);
    target.mPkView = Utils.findRequiredViewAsType(source, R.id.pk_view, "field 'mPkView'", VotePkView.class);
    target.mTvCountJoin = Utils.findRequiredViewAsType(source, R.id.tv_count_join, "field 'mTvCountJoin'", TextView.class);
    target.mLlCommentStart = Utils.findRequiredViewAsType(source, R.id.ll_comment_start, "field 'mLlCommentStart'", LinearLayout.class);
    target.mTvCountAgree = Utils.findRequiredViewAsType(source, R.id.tv_count_agree, "field 'mTvCountAgree'", TextView.class);
    target.mTvCountAgainst = Utils.findRequiredViewAsType(source, R.id.tv_count_against, "field 'mTvCountAgainst'", TextView.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mLlAgree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'mLlAgree'", LinearLayout.class);
    target.mLlAgreeEmpty = Utils.findRequiredViewAsType(source, R.id.ll_agree_empty, "field 'mLlAgreeEmpty'", LinearLayout.class);
    target.mLlAgreeAdd = Utils.findRequiredViewAsType(source, R.id.ll_agree_add, "field 'mLlAgreeAdd'", LinearLayout.class);
    target.mVclvAgree = Utils.findRequiredViewAsType(source, R.id.vclv_agree, "field 'mVclvAgree'", VoteCommentListView.class);
    target.mLlAgainst = Utils.findRequiredViewAsType(source, R.id.ll_against, "field 'mLlAgainst'", LinearLayout.class);
    target.mLlAgainstEmpty = Utils.findRequiredViewAsType(source, R.id.ll_against_empty, "field 'mLlAgainstEmpty'", LinearLayout.class);
    target.mLlAgainstAdd = Utils.findRequiredViewAsType(source, R.id.ll_against_add, "field 'mLlAgainstAdd'", LinearLayout.class);
    target.mVclvAgainst = Utils.findRequiredViewAsType(source, R.id.vclv_against, "field 'mVclvAgainst'", VoteCommentListView.class);
    // mVCommentcover is a plain View, so it is looked up without a type.
    target.mVCommentcover = Utils.findRequiredView(source, R.id.v_commentcover, "field 'mVCommentcover'");
    target.mLlCommentMore = Utils.findRequiredViewAsType(source, R.id.ll_comment_more, "field 'mLlCommentMore'", LinearLayout.class);
    target.mTvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'mTvCommentMore'", TextView.class);
    target.mLlProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'mLlProgress'", LinearLayout.class);
    target.mLlLock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'mLlLock'", LinearLayout.class);
    target.mTvLock = Utils.findRequiredViewAsType(source, R.id.tv_lock, "field 'mTvLock'", TextView.class);
    // ll_like has no field; it is looked up only to attach the forward() handler.
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'forward'");
    view2131362494 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // doesn't call forward() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forward();
      }
    });
  }

  @Override
  public void unbind() {
    VoteDetailPkFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment's null checks (mCbdvBottom in the delayed task, the
    // comment lists in onDestroy) see that the views are gone.
    target.mMsv = null;
    target.mCsv = null;
    target.mLlBottom = null;
    target.mCbdvBottom = null;
    target.mPkView = null;
    target.mTvCountJoin = null;
    target.mLlCommentStart = null;
    target.mTvCountAgree = null;
    target.mTvCountAgainst = null;
    target.mLlComment = null;
    target.mLlAgree = null;
    target.mLlAgreeEmpty = null;
    target.mLlAgreeAdd = null;
    target.mVclvAgree = null;
    target.mLlAgainst = null;
    target.mLlAgainstEmpty = null;
    target.mLlAgainstAdd = null;
    target.mVclvAgainst = null;
    target.mVCommentcover = null;
    target.mLlCommentMore = null;
    target.mTvCommentMore = null;
    target.mLlProgress = null;
    target.mLlLock = null;
    target.mTvLock = null;

    // Removing the listener drops the anonymous listener's reference back to the fragment.
    view2131362494.setOnClickListener(null);
    view2131362494 = null;
  }
}
