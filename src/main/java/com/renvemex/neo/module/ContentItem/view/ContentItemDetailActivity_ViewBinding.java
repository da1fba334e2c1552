/*
 * Binds the detail screen's layout into the activity's view fields, wires five click handlers, and
 * undoes both on teardown. The constructor searches the given root for each view by resource id,
 * checks it against the field's declared type and stores it on the activity. For the five
 * clickable views it also keeps the raw view in a private field and installs a debouncing listener
 * that calls an activity method. unbind() may succeed only once after construction: it clears the
 * activity's view fields, detaches each stored listener and drops the stored views, so the layout
 * no longer reaches the activity through those listeners.
 */
package com.renvemex.neo.module.ContentItem.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.CustomRatioImageView;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.neo.R;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.CustomBigTitleView;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.common.View.SearchAggregate.SearchAggregateView;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemBmyEvaluation;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemBookIntroduction;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemScore;
import com.renvemex.neo.module.ContentItem.view.other.ContentItemVideoSourceView;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;

import per.goweii.actionbarex.common.ActionBarSuper;

/**
 * Implementing Unbinder lets the activity keep one handle and release every binding below with a
 * single unbind call.
 */
public class ContentItemDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled in unbind, and that null is
   * what marks the binding as already released.
   */
  private ContentItemDetailActivity target;

  /**
   * Kept only so unbind can remove the back-to-top listener. The activity's own field for the same
   * view is cleared separately.
   */
  private View backToTopView;

  /**
   * Holds the rcrl_want view whose listener calls collect, so unbind can detach it.
   */
  private View wantView;

  /**
   * Holds the rcrl_done view whose listener calls cancelDone, so unbind can detach it.
   */
  private View cancelDoneView;

  /**
   * Holds the ll_videoSource view whose listener calls onClickVideoSource, so unbind can detach
   * it.
   */
  private View videoSourceView;

  /**
   * The activity has no field for rcrl_done2, so this is the only reference through which its done
   * listener can later be removed.
   */
  private View doneView;

  /**
   * source is the root searched for every id. Each required lookup throws IllegalStateException,
   * quoting the description text, if the id is absent or the view has the wrong type. So a layout
   * missing any of these ids fails here, before the activity uses a field. An exception midway
   * leaves the earlier fields already assigned, and no binder is returned.
   */
  public ContentItemDetailActivity_ViewBinding(final ContentItemDetailActivity target, View source) {
    this.target = target;

    // A reused scratch variable for the clickable views. These are fetched untyped first because
    // they need both a field assignment and a listener.
    View view;
    target.mAbs = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mAbs'", ActionBarSuper.class);
    target.mMsv = Utils.findRequiredViewAsType(source, R.id.msv, "field 'mMsv'", MultiStateView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mSv'", ScrollView.class);
    // For views that also get a click handler, the lookup is split in two. findRequiredView
    // returns the raw View, which is needed to attach the listener and to save for unbind.
    // castView then checks that view against CustomFloatActionButton before it is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.dfab_backToTop, "field 'mDfabBackToTop' and method 'onClickBackToTop'");
    target.mDfabBackToTop = Utils.castView(view, R.id.dfab_backToTop, "field 'mDfabBackToTop'", CustomFloatActionButton.class);
    backToTopView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread's next pass, so a
    // fast double tap runs onClickBackToTop once. The anonymous listener captures target, which is
    // why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackToTop();
      }
    });
    // Views without a handler use findRequiredViewAsType, which does the lookup and the type check
    // in one call because no raw View needs to be kept.
    target.mRatioImgView = Utils.findRequiredViewAsType(source, R.id.ratioImgView, "field 'mRatioImgView'", CustomRatioImageView.class);
    target.mTvTitleZh = Utils.findRequiredViewAsType(source, R.id.tv_titleZh, "field 'mTvTitleZh'", TextView.class);
    target.mTvTitleEn = Utils.findRequiredViewAsType(source, R.id.tv_titleEn, "field 'mTvTitleEn'", TextView.class);
    target.mRcrlSubCategory = Utils.findRequiredViewAsType(source, R.id.rcrl_subCategory, "field 'mRcrlSubCategory'", RCRelativeLayout.class);
    target.mTvSubCategory = Utils.findRequiredViewAsType(source, R.id.tv_subCategory, "field 'mTvSubCategory'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mIvWant = Utils.findRequiredViewAsType(source, R.id.iv_want, "field 'mIvWant'", ImageView.class);
    target.mTvWant = Utils.findRequiredViewAsType(source, R.id.tv_want, "field 'mTvWant'", TextView.class);
    target.mLlWant = Utils.findRequiredViewAsType(source, R.id.ll_want, "field 'mLlWant'", LinearLayout.class);
    // The description names both the field and the collect method, matching the two uses of this
    // view: it is stored as mRcrlWant and it triggers collect.
    view = Utils.findRequiredView(source, R.id.rcrl_want, "field 'mRcrlWant' and method 'collect'");
    target.mRcrlWant = Utils.castView(view, R.id.rcrl_want, "field 'mRcrlWant'", RCRelativeLayout.class);
    wantView = view;
    // Tapping the want button reaches the activity only through collect. The icon, label and
    // layout bound just above are plain fields with no handler of their own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collect();
      }
    });
    target.mTvDone = Utils.findRequiredViewAsType(source, R.id.tv_done, "field 'mTvDone'", TextView.class);
    // rcrl_done is wired to cancelDone, while rcrl_done2 further down is wired to done. Swapping
    // these ids in the layout would swap the two actions.
    view = Utils.findRequiredView(source, R.id.rcrl_done, "field 'mRcrlDone' and method 'cancelDone'");
    target.mRcrlDone = Utils.castView(view, R.id.rcrl_done, "field 'mRcrlDone'", RCRelativeLayout.class);
    cancelDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelDone();
      }
    });
    target.mTvDone2 = Utils.findRequiredViewAsType(source, R.id.tv_done2, "field 'mTvDone2'", TextView.class);
    target.mCsvDoneStar = Utils.findRequiredViewAsType(source, R.id.csv_doneStar, "field 'mCsvDoneStar'", CustomStarView.class);
    target.mTvDoneDate = Utils.findRequiredViewAsType(source, R.id.tv_doneDate, "field 'mTvDoneDate'", TextView.class);
    // ContentItemScore and the other custom classes are checked by exact declared type, so
    // replacing one in the layout with a different class fails binding.
    target.mCisScore = Utils.findRequiredViewAsType(source, R.id.cis_score, "field 'mCisScore'", ContentItemScore.class);
    target.mLlRecReason = Utils.findRequiredViewAsType(source, R.id.ll_recReason, "field 'mLlRecReason'", LinearLayout.class);
    target.mRvRecReason = Utils.findRequiredViewAsType(source, R.id.rv_recReason, "field 'mRvRecReason'", RecyclerView.class);
    target.mRcrlBmyEvaluation = Utils.findRequiredViewAsType(source, R.id.rcrl_bmyEvaluation, "field 'mRcrlBmyEvaluation'", RCRelativeLayout.class);
    target.mCibeBmyEvaluation = Utils.findRequiredViewAsType(source, R.id.cibe_bmyEvaluation, "field 'mCibeBmyEvaluation'", ContentItemBmyEvaluation.class);
    target.mLlIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'mLlIntroduce'", LinearLayout.class);
    target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    target.mIvIntroduceShadow = Utils.findRequiredViewAsType(source, R.id.iv_introduceShadow, "field 'mIvIntroduceShadow'", ImageView.class);
    target.mCbtnIntroduceSeeAll = Utils.findRequiredViewAsType(source, R.id.cbtn_introduceSeeAll, "field 'mCbtnIntroduceSeeAll'", LinearLayout.class);
    target.mTvIntroduceSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_introduceSeeAll, "field 'mTvIntroduceSeeAll'", TextView.class);
    target.mIvIntroduceIndicator = Utils.findRequiredViewAsType(source, R.id.iv_introduceIndicator, "field 'mIvIntroduceIndicator'", ImageView.class);
    target.mLlAuthorIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_authorIntroduce, "field 'mLlAuthorIntroduce'", LinearLayout.class);
    target.mTvAuthorIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_authorIntroduce, "field 'mTvAuthorIntroduce'", TextView.class);
    target.mIvAuthorIntroduceShadow = Utils.findRequiredViewAsType(source, R.id.iv_authorIntroduceShadow, "field 'mIvAuthorIntroduceShadow'", ImageView.class);
    target.mLlAuthorIntroduceSeeAll = Utils.findRequiredViewAsType(source, R.id.ll_authorIntroduceSeeAll, "field 'mLlAuthorIntroduceSeeAll'", LinearLayout.class);
    target.mTvAuthorIntroduceSeeAll = Utils.findRequiredViewAsType(source, R.id.tv_authorIntroduceSeeAll, "field 'mTvAuthorIntroduceSeeAll'", TextView.class);
    target.mIvAuthorIntroduceIndicator = Utils.findRequiredViewAsType(source, R.id.iv_authorIntroduceIndicator, "field 'mIvAuthorIntroduceIndicator'", ImageView.class);
    target.mLlImages = Utils.findRequiredViewAsType(source, R.id.ll_images, "field 'mLlImages'", LinearLayout.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'mRvImages'", RecyclerView.class);
    target.mLlService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'mLlService'", LinearLayout.class);
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    target.mLlBookIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_bookIntroduce, "field 'mLlBookIntroduce'", LinearLayout.class);
    target.mCibiBookIntroduction = Utils.findRequiredViewAsType(source, R.id.cibi_bookIntroduction, "field 'mCibiBookIntroduction'", ContentItemBookIntroduction.class);
    target.mLlPurchase = Utils.findRequiredViewAsType(source, R.id.ll_purchase, "field 'mLlPurchase'", LinearLayout.class);
    target.mCbtvPurchase = Utils.findRequiredViewAsType(source, R.id.cbtv_purchase, "field 'mCbtvPurchase'", CustomBigTitleView.class);
    target.mRvPurchase = Utils.findRequiredViewAsType(source, R.id.rv_purchase, "field 'mRvPurchase'", RecyclerView.class);
    // The whole ll_videoSource row is the tap target for onClickVideoSource. The
    // ContentItemVideoSourceView inside it is bound next as a plain field with no listener.
    view = Utils.findRequiredView(source, R.id.ll_videoSource, "field 'mLlVideoSource' and method 'onClickVideoSource'");
    target.mLlVideoSource = Utils.castView(view, R.id.ll_videoSource, "field 'mLlVideoSource'", LinearLayout.class);
    videoSourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVideoSource();
      }
    });
    target.mCIVideoSource = Utils.findRequiredViewAsType(source, R.id.ci_videoSource, "field 'mCIVideoSource'", ContentItemVideoSourceView.class);
    target.mLlTags = Utils.findRequiredViewAsType(source, R.id.ll_tags, "field 'mLlTags'", LinearLayout.class);
    target.mRvTags = Utils.findRequiredViewAsType(source, R.id.rv_tags, "field 'mRvTags'", RecyclerView.class);
    target.mLlComments = Utils.findRequiredViewAsType(source, R.id.ll_comments, "field 'mLlComments'", LinearLayout.class);
    target.mCommentListDetailView = Utils.findRequiredViewAsType(source, R.id.clv_commentDetail, "field 'mCommentListDetailView'", CommentListDetailView.class);
    target.mSearchAggregateView = Utils.findRequiredViewAsType(source, R.id.sav_aggregate, "field 'mSearchAggregateView'", SearchAggregateView.class);
    target.mCbdvBottom = Utils.findRequiredViewAsType(source, R.id.cbdv_bottom, "field 'mCbdvBottom'", CustomBottomDetailView.class);
    target.mLlDiaries = Utils.findRequiredViewAsType(source, R.id.ll_diaries, "field 'mLlDiaries'", LinearLayout.class);
    target.mRvDiaries = Utils.findRequiredViewAsType(source, R.id.rv_diaries, "field 'mRvDiaries'", RecyclerView.class);
    target.mLlRecTop = Utils.findRequiredViewAsType(source, R.id.ll_recTop, "field 'mLlRecTop'", LinearLayout.class);
    target.mCbtvTop = Utils.findRequiredViewAsType(source, R.id.cbtv_top, "field 'mCbtvTop'", CustomBigTitleView.class);
    target.mRvRecTop = Utils.findRequiredViewAsType(source, R.id.rv_recTop, "field 'mRvRecTop'", RecyclerView.class);
    target.mLlRecMiddle = Utils.findRequiredViewAsType(source, R.id.ll_recMiddle, "field 'mLlRecMiddle'", LinearLayout.class);
    target.mCbtvMiddle = Utils.findRequiredViewAsType(source, R.id.cbtv_middle, "field 'mCbtvMiddle'", CustomBigTitleView.class);
    target.mRvRecMiddle = Utils.findRequiredViewAsType(source, R.id.rv_recMiddle, "field 'mRvRecMiddle'", RecyclerView.class);
    target.mLlRecBottom = Utils.findRequiredViewAsType(source, R.id.ll_recBottom, "field 'mLlRecBottom'", LinearLayout.class);
    target.mCbtvBottom = Utils.findRequiredViewAsType(source, R.id.cbtv_bottom, "field 'mCbtvBottom'", CustomBigTitleView.class);
    target.mRvRecBottom = Utils.findRequiredViewAsType(source, R.id.rv_recBottom, "field 'mRvRecBottom'", RecyclerView.class);
    // This view is bound only for its click. The description names just the method, and no
    // activity field receives it.
    view = Utils.findRequiredView(source, R.id.rcrl_done2, "method 'done'");
    doneView = view;
    // The same debouncing applies to done, so repeated taps on this button within one frame
    // produce a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.done();
      }
    });
  }

  /**
   * Releases everything the constructor set up, in three steps: mark this binder as released, null
   * the activity's fields, then detach the listeners.
   */
  @Override
  public void unbind() {
    // Copied to a local because this.target is nulled next, yet the clearing below still needs the
    // activity.
    ContentItemDetailActivity target = this.target;
    // A second call throws instead of quietly doing nothing, because this.target is already null
    // after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any clearing, so the guard above trips on any later call even though the work
    // below has not run yet.
    this.target = null;

    // Clearing each field lets the activity drop its references to the view tree. Activity code
    // that reads these fields after unbind sees null, not a stale view.
    target.mAbs = null;
    target.mMsv = null;
    target.mSv = null;
    target.mDfabBackToTop = null;
    target.mRatioImgView = null;
    target.mTvTitleZh = null;
    target.mTvTitleEn = null;
    target.mRcrlSubCategory = null;
    target.mTvSubCategory = null;
    target.mTvDesc = null;
    target.mIvWant = null;
    target.mTvWant = null;
    target.mLlWant = null;
    target.mRcrlWant = null;
    target.mTvDone = null;
    target.mRcrlDone = null;
    target.mTvDone2 = null;
    target.mCsvDoneStar = null;
    target.mTvDoneDate = null;
    target.mCisScore = null;
    target.mLlRecReason = null;
    target.mRvRecReason = null;
    target.mRcrlBmyEvaluation = null;
    target.mCibeBmyEvaluation = null;
    target.mLlIntroduce = null;
    target.mTvIntroduce = null;
    target.mIvIntroduceShadow = null;
    target.mCbtnIntroduceSeeAll = null;
    target.mTvIntroduceSeeAll = null;
    target.mIvIntroduceIndicator = null;
    target.mLlAuthorIntroduce = null;
    target.mTvAuthorIntroduce = null;
    target.mIvAuthorIntroduceShadow = null;
    target.mLlAuthorIntroduceSeeAll = null;
    target.mTvAuthorIntroduceSeeAll = null;
    target.mIvAuthorIntroduceIndicator = null;
    target.mLlImages = null;
    target.mRvImages = null;
    target.mLlService = null;
    target.mRvService = null;
    target.mLlBookIntroduce = null;
    target.mCibiBookIntroduction = null;
    target.mLlPurchase = null;
    target.mCbtvPurchase = null;
    target.mRvPurchase = null;
    target.mLlVideoSource = null;
    target.mCIVideoSource = null;
    target.mLlTags = null;
    target.mRvTags = null;
    target.mLlComments = null;
    target.mCommentListDetailView = null;
    target.mSearchAggregateView = null;
    target.mCbdvBottom = null;
    target.mLlDiaries = null;
    target.mRvDiaries = null;
    target.mLlRecTop = null;
    target.mCbtvTop = null;
    target.mRvRecTop = null;
    target.mLlRecMiddle = null;
    target.mCbtvMiddle = null;
    target.mRvRecMiddle = null;
    target.mLlRecBottom = null;
    target.mCbtvBottom = null;
    target.mRvRecBottom = null;

    // Listeners are removed before the stored views are dropped. Each anonymous listener holds the
    // activity, and the views can outlive this binding, so leaving a listener attached would keep
    // the activity reachable and let a late click call into it after teardown.
    backToTopView.setOnClickListener(null);
    backToTopView = null;
    wantView.setOnClickListener(null);
    wantView = null;
    cancelDoneView.setOnClickListener(null);
    cancelDoneView = null;
    videoSourceView.setOnClickListener(null);
    videoSourceView = null;
    // Because no activity field points at rcrl_done2, this is the last reference this binder holds
    // to it. Once it is cleared, the binder holds no views.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
