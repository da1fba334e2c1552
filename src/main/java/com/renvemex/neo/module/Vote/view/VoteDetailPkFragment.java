/*
 * Shows a two-option vote: it loads the vote by the id passed in the arguments, then fills the pk
 * view, the participation count, the lock overlay and two comment lists (agree and against) from
 * it. loadData shows the loading state and calls loadVoteDetail, whose callback stores the vote
 * and then runs updateLockState and refreshVoteViews. The two VoteCommentListView listeners report
 * counts and hasMore flags back into shared fields. Those fields drive the header labels, lock
 * text, bottom bar total, empty and add prompts, and the "more" row and cover. Event bus handlers
 * patch or reload the held vote, and vote() merges a submit result into it.
 */
package com.renvemex.neo.module.Vote.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.CustomScrollView;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.listener.OnClickListener2;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.ResourceLoadCallback;
import com.renvemex.neo.common.Other.VoteCallback;
import com.renvemex.neo.common.Other.VoteDetailCallback;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.event.CommentAddEvent;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.model.VoteOptionBean;
import com.renvemex.neo.module.Vote.view.other.VotePkView;
import com.renvemex.neo.module.Vote.view.other.comment.VoteCommentListView;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.kennyc.view.MultiStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses a plain BasePresenter only as the handle passed to ApiRequests, the comment lists and the
 * comment dialog.
 */
public class VoteDetailPkFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.msv) MultiStateView mMsv;
    @BindView(R.id.csv) CustomScrollView mCsv;
    @BindView(R.id.ll_bottom) LinearLayout mLlBottom;
    @BindView(R.id.cbdv_bottom) CustomBottomDetailView mCbdvBottom;

    @BindView(R.id.pk_view) VotePkView mPkView;
    @BindView(R.id.tv_count_join) TextView mTvCountJoin;

    @BindView(R.id.ll_comment_start) LinearLayout mLlCommentStart;
    @BindView(R.id.tv_count_agree) TextView mTvCountAgree;
    @BindView(R.id.tv_count_against) TextView mTvCountAgainst;

    @BindView(R.id.ll_comment) LinearLayout mLlComment;

    @BindView(R.id.ll_agree) LinearLayout mLlAgree;
    @BindView(R.id.ll_agree_empty) LinearLayout mLlAgreeEmpty;
    @BindView(R.id.ll_agree_add) LinearLayout mLlAgreeAdd;
    @BindView(R.id.vclv_agree) VoteCommentListView mVclvAgree;

    @BindView(R.id.ll_against) LinearLayout mLlAgainst;
    @BindView(R.id.ll_against_empty) LinearLayout mLlAgainstEmpty;
    @BindView(R.id.ll_against_add) LinearLayout mLlAgainstAdd;
    @BindView(R.id.vclv_against) VoteCommentListView mVclvAgainst;

    @BindView(R.id.v_commentcover) View mVCommentcover;
    @BindView(R.id.ll_comment_more) LinearLayout mLlCommentMore;
    @BindView(R.id.tv_comment_more) TextView mTvCommentMore;

    @BindView(R.id.ll_progress) LinearLayout mLlProgress;

    @BindView(R.id.ll_lock) LinearLayout mLlLock;
    @BindView(R.id.tv_lock) TextView mTvLock;

    /**
     * Read from the "id" argument in initVariable. It is also used to match CommentAddEvent parent
     * ids and is passed to both comment lists and the comment dialog.
     */
    private String voteId;
    /**
     * Null until the first load succeeds; forward, refreshVoteViews, updateCommentCount and the
     * bottom bar callbacks check it before use.
     */
    private VoteBean vote;
    /**
     * Set when expandComments starts a load and cleared by either list's onLoadComplete; the
     * scroll listener checks it so that scroll events during a pending load don't start another
     * one.
     */
    private boolean commentsExpanded;
    /**
     * Holds the latest hasMore value from the agree list's onHasMoreChanged, so true means that
     * list can load more.
     */
    private boolean agreeListEnded = false;
    /**
     * Holds the latest hasMore value from the against list, with the same meaning as
     * agreeListEnded.
     */
    private boolean againstListEnded = false;
    /**
     * Last count reported by the agree list; it is summed with againstCommentCount for the bottom
     * bar and the lock text.
     */
    private int agreeCommentCount = 0;
    private int againstCommentCount = 0;
    /**
     * Reassigned to the dialog returned by AppHelper.showCommentDialogFull on every
     * showCommentDialog call.
     */
    private CommentDialogView commentDialog;

    /**
     * True only when neither list reports more to load. For example, agree hasMore=false with
     * against hasMore=true gives false, so the "more" row stays visible.
     */
    private boolean isAllCommentsShown() {
        return !agreeListEnded && !againstListEnded;
    }

    /**
     * Used for the first load and for the reload on NoOpActionW. On success the lock state is set
     * before the views are bound; on failure the state view switches to error and a toast shows
     * only if showToast is set.
     */
    private void loadVoteDetail() {
        ApiRequests.loadVote(presenter, voteId, new VoteDetailCallback() {
            @Override
            public void onVoteLoaded(VoteBean vote) {
                VoteDetailPkFragment.this.vote = vote;
                MultiStateViewUtils.showContent(mMsv);

                updateLockState();
                refreshVoteViews();
            }

            @Override
            public void onRequestFailed(boolean showToast, String errString) {
                MultiStateViewUtils.showError(mMsv);
                if (showToast) ToastUtils.showToast(errString);
            }
        });
    }

    /**
     * Hides the "more" row, shows the progress row and asks only the lists that still report more
     * to load their next page; it does nothing once both report none.
     */
    private void expandComments() {
        if (!isAllCommentsShown()) {
            VisibleUtils.setGONE(mLlCommentMore);

            showProgress(true);
            commentsExpanded = true;

            if (agreeListEnded) mVclvAgree.loadMore();
            if (againstListEnded) mVclvAgainst.loadMore();
        }
    }

    /**
     * The id is stored under "id", which initVariable reads back.
     */
    public static VoteDetailPkFragment newInstance(String id) {
        VoteDetailPkFragment fragment = new VoteDetailPkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Scrolls so the comment section's start row sits at the top of the scroll view; getTop gives
     * a useful value only after layout has run.
     */
    private void scrollToComments() {
        int commentStartTop = mLlCommentStart.getTop();
        mCsv.smoothScrollTo(0, commentStartTop);
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vote_detail_pk;
    }

    @Override
    protected void initVariable() {
        // Arguments are absent when the fragment isn't created through newInstance, and voteId
        // then stays null.
        if (getArguments() != null) {
            voteId = getArguments().getString("id");
        }
    }

    /**
     * Wires the pk view, comment lists and bottom bar before any data arrives; the state view's
     * click listener reruns loadData as a retry.
     */
    @Override
    protected void initView() {
        setupPkView();
        setupCommentLists();
        setupBottomView();

        StatusBarUtil.setStatusBarLightMode(getActivity());

        MultiStateViewUtils.setClickListeners(mMsv, () -> {
            loadData();
        });
    }

    @Override
    protected void loadData() {
        MultiStateViewUtils.showLoading(mMsv);

        loadVoteDetail();
    }

    @Override
    protected void setupEvents() {
        // All four empty and add rows open a top-level comment dialog with no reply target and no
        // hint; showCommentDialog then picks the option and the default hint.
        mLlAgreeEmpty.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                showCommentDialog(null, null);
            }
        });
        mLlAgreeAdd.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                showCommentDialog(null, null);
            }
        });
        mLlAgainstEmpty.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                showCommentDialog(null, null);
            }
        });
        mLlAgainstAdd.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                showCommentDialog(null, null);
            }
        });

        // Setting a listener makes the lock overlay clickable, so taps on it don't reach the views
        // beneath; the handler itself does nothing.
        mLlLock.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {

            }
        });
    }

    /**
     * Bound to R.id.ll_like and also called from the bottom bar's like callback. It resets the
     * like icon, then requests a share snapshot of the vote and passes the returned file to
     * ShareHelper.shareVote.
     */
    @OnClick(R.id.ll_like)
    void forward() {
        mCbdvBottom.showNormalLikeIcon();

        // Returns after the icon reset when no vote has loaded yet.
        if (vote == null) return;

        com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getCurrentBaseActivity(), "加载中...").A(true);

        ApiRequests.loadVoteShareSnapshot(presenter, vote.getId(), new ResourceLoadCallback() {
            @Override
            public void onResourceLoaded(ResourceBean resourceBean) {
                com.kongzue.dialog.v3.TipDialog.y();

                ShareHelper.shareVote(vote, resourceBean.getFile());
            }

            @Override
            public void onResourceFailed() {
                com.kongzue.dialog.v3.TipDialog.y();
            }
        });
    }

    /**
     * Wraps the vote in a one-item list so ShareAction.applyToVotes can act on it, reads element 0
     * back, and pushes the comment total to the bottom bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDetached()) return;

        List<VoteBean> tmp = Collections.singletonList(vote);
        event.applyToVotes(tmp);
        vote = tmp.get(0);

        updateCommentCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) return;

        // 用户信息改变 投票刷新
        loadVoteDetail();
    }

    /**
     * Ignores comments whose parent id is a different vote. Otherwise the new comment goes first
     * in the user's comment list, which is created if absent. The list is then no longer empty, so
     * updateEmptyAddViews hides the add prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteCommentEvent(CommentAddEvent event) {
        if (!event.getParentId().equals(voteId)) return;

        List<CommentBean> userComments = vote.getUserCommentsList();
        if (userComments == null) userComments = new ArrayList<>();
        userComments.add(0, event.getComment());
        vote.setUserCommentsList(userComments);

        updateEmptyAddViews();
        updateCommentCount();
    }

    /**
     * The left side votes for the agree option and the right side for the against option.
     */
    private void setupPkView() {
        // pk 投票
        mPkView.setOnVotePkViewListener(new VotePkView.VotePkViewListener() {
            @Override
            public void onLeftVote() {
                vote(true);
            }

            @Override
            public void onRightVote() {
                vote(false);
            }
        });
    }

    /**
     * Both lists are set up the same way except for the isAgree flag. Auto load-more is off, so
     * further pages load only through the "more" row and the scroll listener.
     */
    private void setupCommentLists() {
        VisibleUtils.setGONE(mLlAgreeEmpty, mLlAgreeAdd, mLlAgainstEmpty, mLlAgainstAdd);

        // comment-agree
        {
            mVclvAgree.setIsAgree(true);
            mVclvAgree.setAutoLoadMoreEnable(false);
            mVclvAgree.setOnShowReplyDialogListener((reply, defHint) -> {
                showCommentDialog(reply, defHint);
            });
            mVclvAgree.setCommentListListener(new VoteCommentListView.CommentListListener() {
                @Override
                public void onCountChanged(int count) {
                    // Each count report updates the header label, which gets the count appended
                    // only when it is above zero. It also refreshes the empty and add prompts, the
                    // bottom bar total and the lock text.
                    agreeCommentCount = count;

                    String commentCount = agreeCommentCount > 0 ? "正方观点 " + agreeCommentCount : "正方观点";
                    mTvCountAgree.setText(commentCount);

                    updateEmptyAddViews();
                    updateCommentCount();

                    updateLockText();
                }

                @Override
                public void onLoadComplete() {
                    // Whichever list finishes first clears commentsExpanded and hides the progress
                    // row.
                    commentsExpanded = false;
                    showProgress(false);
                }

                @Override
                public void onHasMoreChanged(boolean hasMore) {
                    // Stores the raw hasMore value, then shows or hides the "more" row and its
                    // cover.
                    agreeListEnded = hasMore;
                    updateCommentCover();
                }

                @Override
                public void onCommentsChanged(List<CommentBean> comments) {

                }
            });
        }

        // comment-against
        {
            mVclvAgainst.setIsAgree(false);
            mVclvAgainst.setAutoLoadMoreEnable(false);
            mVclvAgainst.setOnShowReplyDialogListener((reply, defHint) -> {
                showCommentDialog(reply, defHint);
            });
            mVclvAgainst.setCommentListListener(new VoteCommentListView.CommentListListener() {
                @Override
                public void onCountChanged(int count) {
                    // Same handling as the agree list, with its own count field and header label.
                    againstCommentCount = count;

                    String commentCount = againstCommentCount > 0 ? "反方观点 " + againstCommentCount : "反方观点";
                    mTvCountAgainst.setText(commentCount);

                    updateEmptyAddViews();
                    updateCommentCount();

                    updateLockText();
                }

                @Override
                public void onLoadComplete() {
                    commentsExpanded = false;
                    showProgress(false);
                }

                @Override
                public void onHasMoreChanged(boolean hasMore) {
                    againstListEnded = hasMore;
                    updateCommentCover();
                }

                @Override
                public void onCommentsChanged(List<CommentBean> comments) {

                }
            });
        }

        // show-more
        mLlCommentMore.setOnClickListener(new OnClickListener2() {
            @Override
            public void onClick2(View v) {
                expandComments();
            }
        });
        // Measures the gap from the viewport bottom to the comment section's bottom. For example,
        // a section bottom of 3000, scrollY 1800 and height 1000 give a gap of 200, which triggers
        // if comment_trigger_height is at least 200 px.
        mCsv.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            boolean slideToBottom = mLlComment.getBottom() - (scrollY + mCsv.getMeasuredHeight()) <= (int) ResUtils.getDimens(R.dimen.comment_trigger_height);

            // The commentsExpanded check keeps repeated scroll events from starting overlapping
            // loads.
            if (slideToBottom && !isAllCommentsShown() && !commentsExpanded) expandComments();
        });
    }

    private void setupBottomView() {
        mCbdvBottom.showCommentHint();

        mCbdvBottom.setOnCustomBottomDetailListener(new CustomBottomDetailView.BottomDetailListener() {
            @Override
            public void onLikeClick() {
                forward();
            }

            @Override
            public void onWriteCommentClick() {
                // Write-comment only scrolls to the comment section, and only after the user has
                // voted.
                if (vote == null || !vote.isVoteState()) return;

                scrollToComments();
            }

            @Override
            public void onShareClick() {
                // This callback opens the comment dialog, and only when a vote is loaded and
                // hasCommented is false.
                if (vote == null || vote.hasCommented()) return;

                showCommentDialog(null, null);
            }

            @Override
            public void onCommentClick() {

            }

            @Override
            public void onCollectClick() {

            }
        });

        // After 10000 ms the like icon switches to its selected form, unless the fragment is
        // detached or the bottom view has been unbound.
        DelayUtils.runOnUiThreadDelayed(10000, () -> {
            if (isDetached() || mCbdvBottom == null) return;

            mCbdvBottom.showSelectedLikeIcon();
        });
    }

    /**
     * Using invisible rather than gone keeps the space the row and cover take up.
     */
    private void updateCommentCover() {
        if (isAllCommentsShown()) {
            VisibleUtils.setINVISIBLE(mLlCommentMore, mVCommentcover);
        } else {
            VisibleUtils.setVISIBLE(mLlCommentMore, mVCommentcover);
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            VisibleUtils.setVISIBLE(mLlProgress);
        } else {
            VisibleUtils.setINVISIBLE(mLlProgress);
        }
    }

    /**
     * Shared by the first load and the vote result. loadCommentLists sets up both lists again, and
     * they report counts back through their listeners.
     */
    private void refreshVoteViews() {
        if (vote == null) return;

        updateCommentCount();
        updateLockText();
        bindVoteSummary();
        loadCommentLists();
    }

    /**
     * Before voting the lock overlay shows and the scroll view gets setScroll(false); after voting
     * the overlay is gone and setScroll(true) is applied.
     */
    private void updateLockState() {
        boolean isPass = vote != null && vote.isVoteState();

        if (isPass) {
            VisibleUtils.setGONE(mLlLock);
            mCsv.setScroll(true);
        } else {
            VisibleUtils.setVISIBLE(mLlLock);
            mCsv.setScroll(false);
        }
    }

    private void bindVoteSummary() {
        mPkView.setData(vote);

        String participationsText = "已有" + vote.getParticipation() + "人参与了投票";
        mTvCountJoin.setText(participationsText);
    }

    /**
     * Skips setup when either option is missing. Each list gets the vote id, the value 5, the
     * presenter, its comment ids, its option id, its preloaded comments and that option's
     * isVoteState flag.
     */
    private void loadCommentLists() {
        VoteOptionBean agreeOption = vote.getAgreeOption();
        VoteOptionBean againstOption = vote.getAgainstOption();

        if (agreeOption == null || againstOption == null) return;

        List<CommentBean> agreeComments = vote.getAgreeComments();
        mVclvAgree.setup(voteId, 5, presenter, vote.getAgreeCommentIds(),
                agreeOption.getId(), agreeComments, agreeOption.isVoteState());

        List<CommentBean> againstComments = vote.getAgainstComments();
        mVclvAgainst.setup(voteId, 5, presenter, vote.getAgainstCommentIds(),
                againstOption.getId(), againstComments, againstOption.isVoteState());
    }

    /**
     * Top-level comments require a vote first, while replies are allowed either way. The option
     * the user picked supplies selectedOptionId and, when no hint was passed, a hint quoting that
     * option's content. With neither option picked, the id stays null and the hint is left
     * unchanged.
     */
    private void showCommentDialog(CommentBean reply, String defHint) {
        boolean isPass = vote.isVoteState();
        if (!isPass && reply == null) {
            ToastUtils.showToast("请先投票");
            return;
        }

        String selectedOptionId = null;

        VoteOptionBean agreeOption = vote.getAgreeOption();
        VoteOptionBean againstOption = vote.getAgainstOption();

        if (agreeOption != null && againstOption != null) {
            boolean isAgreeMode = agreeOption.isVoteState();

            if (isAgreeMode) {
                selectedOptionId = agreeOption.getId();

                if (TextUtils.isEmpty(defHint)) {
                    String optionContent = agreeOption.getContent();
                    defHint = "你选择了「" + optionContent + "」，说说你的观点 ~";
                }

            } else if (againstOption.isVoteState()) {
                selectedOptionId = againstOption.getId();

                if (TextUtils.isEmpty(defHint)) {
                    String optionContent = againstOption.getContent();
                    defHint = "你选择了「" + optionContent + "」，说说你的观点 ~";
                }
            }
        }

        commentDialog = null;
        commentDialog = AppHelper.showCommentDialogFull(null, presenter, CommentToType.VoteActivity, voteId, reply, defHint, false, "VoteActivity.Options", selectedOptionId);

    }

    /**
     * The sum of the two lists' counts replaces the vote's own comment count before the vote is
     * handed to the bottom bar.
     */
    private void updateCommentCount() {
        if (vote != null) {
            int commentCount = agreeCommentCount + againstCommentCount;
            vote.setCommentsCount(commentCount);
            mCbdvBottom.setVoteData(vote);
        }
    }

    /**
     * Starts with all four prompts hidden. After voting, the add prompt for the chosen side
     * appears only if the user has no comment yet. Before voting, each side's empty prompt shows
     * when that side's count is 0.
     */
    private void updateEmptyAddViews() {
        VisibleUtils.setGONE(mLlAgreeEmpty, mLlAgreeAdd, mLlAgainstEmpty, mLlAgainstAdd);

        boolean isPass = vote.isVoteState();
        boolean isMyCommented = !ArrayAndListUtils.isListEmpty(vote.getUserCommentsList());

        if (isPass) {
            if (!isMyCommented) {
                VoteOptionBean agreeOption = vote.getAgreeOption();
                VoteOptionBean againstOption = vote.getAgainstOption();

                if (agreeOption != null && agreeOption.isVoteState()) {
                    VisibleUtils.setVISIBLE(mLlAgreeAdd);
                } else if (againstOption != null && againstOption.isVoteState()) {
                    VisibleUtils.setVISIBLE(mLlAgainstAdd);
                }
            }
        } else {
            if (agreeCommentCount == 0) {
                VisibleUtils.setVISIBLE(mLlAgreeEmpty);
            }
            if (againstCommentCount == 0) {
                VisibleUtils.setVISIBLE(mLlAgainstEmpty);
            }
        }
    }

    /**
     * For example, counts 3 and 4 give a text containing 7; a total of 0 uses the shorter text
     * with no number.
     */
    private void updateLockText() {
        int commentCount = agreeCommentCount + againstCommentCount;
        String text = commentCount > 0 ? "已有" + commentCount + "条热评，投票后可参与评论" : "投票后可参与评论";
        mTvLock.setText(text);
    }

    /**
     * Submits a single option id. It then copies the options, vote state and participation from
     * the result into the held vote instead of replacing it, so other fields such as the user's
     * comments are kept.
     */
    private void vote(boolean isAgreeOption) {
        List<String> optionIds = Collections.singletonList(isAgreeOption ? vote.getAgreeOptionId() : vote.getAgainstOptionId());

        ApiRequests.submitVote(presenter, vote.getId(), optionIds, false, new VoteCallback() {
            @Override
            public void onRequestFailed(boolean showToast, String errString) {
                if (showToast) ToastUtils.showToast(errString);
            }

            @Override
            public void onVoteDetailLoaded(VoteBean resultVote) {
                vote.setOptions(resultVote.getOptions());
                vote.setVoteState(resultVote.isVoteState());
                vote.setParticipation(resultVote.getParticipation());

                // refreshVoteViews sets up the lists with the new option states before
                // updateLockState removes the overlay and turns scrolling back on.
                refreshVoteViews();
                updateLockState();
            }
        });
    }

    /**
     * Each comment list unregisters itself from the event bus; the null checks cover views that
     * were never bound or were already unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mVclvAgree != null) mVclvAgree.unregisterEventBus();
        if (mVclvAgainst != null) mVclvAgainst.unregisterEventBus();
    }
}
