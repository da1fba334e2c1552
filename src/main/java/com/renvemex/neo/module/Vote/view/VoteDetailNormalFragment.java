/*
 * Shows the detail page for one vote, loaded by the id passed in the fragment arguments. It
 * renders the title, options, author line, participation count, ended state and linked article,
 * and it opens the comment section only once the user has voted or the vote has ended. loadData
 * sends three independent requests: the vote itself, recommended votes and new articles. Only the
 * vote request moves the MultiStateView between loading, content and error; the other two just
 * show or hide their own sections. The `vote` field is the shared state: the load callback and
 * EventBus events set it, and refreshVoteView, the bottom bar, the share flow and the article
 * click all read it.
 */
package com.renvemex.neo.module.Vote.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.neo.R;
import com.renvemex.neo.base.BaseFragment;
import com.renvemex.neo.base.BaseView;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.ResourceBean;
import com.renvemex.neo.common.Bean.UserBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ArticleListWithExtraCallback;
import com.renvemex.neo.common.Other.ResourceLoadCallback;
import com.renvemex.neo.common.Other.VoteDetailCallback;
import com.renvemex.neo.common.Other.VoteListLoadCallback;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.VoteReplaceAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Article.view.feed.ArticleHorizontalProvider;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.module.Vote.view.adapter.VoteListAdapter2;
import com.renvemex.neo.module.Vote.view.other.VoteOptionListView;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.ImageLoader;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;
import com.kennyc.view.MultiStateView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The plain BasePresenter is used only as the handle passed to ApiRequests, the option list and
 * the comment views; the screen logic lives in this fragment.
 */
public class VoteDetailNormalFragment extends BaseFragment<BasePresenter> implements BaseView {

    @BindView(R.id.mMsv)
    MultiStateView mMsv;
    @BindView(R.id.mSv)
    ScrollView mSv;
    @BindView(R.id.mCbdvBottom)
    CustomBottomDetailView mCbdvBottom;

    @BindView(R.id.mTvVoteTitle)
    TextView mTvVoteTitle;
    @BindView(R.id.mOptionList)
    VoteOptionListView mOptionList;
    @BindView(R.id.mTvCreateUserDate)
    TextView mTvCreateUserDate;
    @BindView(R.id.mTvJoinsCount)
    TextView mTvJoinsCount;
    @BindView(R.id.mTvStateEnd)
    TextView mTvStateEnd;
    @BindView(R.id.mRcrlFrom)
    RCRelativeLayout mRcrlFrom;
    @BindView(R.id.mTvArticle)
    TextView mTvArticle;
    @BindView(R.id.mRcivCover)
    RCImageView mRcivCover;

    @BindView(R.id.mLlLock)
    LinearLayout mLlLock;
    @BindView(R.id.mTvLock)
    TextView mTvLock;
    @BindView(R.id.mLlComment)
    LinearLayout mLlComment;
    @BindView(R.id.mCommentListDetailView)
    CommentListDetailView mCommentListDetailView;

    @BindView(R.id.mLlVotes)
    LinearLayout mLlVotes;
    @BindView(R.id.mRvVotes)
    RecyclerView mRvVotes;

    @BindView(R.id.mLlArticles)
    LinearLayout mLlArticles;
    @BindView(R.id.mRvArticles)
    RecyclerView mRvArticles;

    private ArticleHorizontalProvider articleAdapter;
    private VoteListAdapter2 voteAdapter;
    private CommentDialogView commentDialog;

    /**
     * Read from the "id" argument in initVariable and passed unchanged to the vote, comment and
     * comment-dialog requests; it stays null if the fragment was created without arguments.
     */
    private String voteId;
    /**
     * Null until the first successful vote load; refreshVoteView and updateBottomData return early
     * while it is null.
     */
    private VoteBean vote;

    /**
     * Passed as the sort argument to the comment list loader; nothing in this class changes it.
     */
    private String sortOrder = "-heat";

    /**
     * The "id" key written here must match the key initVariable reads back.
     */
    public static VoteDetailNormalFragment newInstance(String voteId) {
        VoteDetailNormalFragment fragment = new VoteDetailNormalFragment();
        Bundle args = new Bundle();
        args.putString("id", voteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_vote_detail_normal;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected BasePresenter initPresenter() {
        return new BasePresenter();
    }

    @Override
    protected void initVariable() {
        if (getArguments() != null) {
            voteId = getArguments().getString("id");
        }
    }

    @Override
    protected void initView() {
        initBottomView();
        initVoteList();
        initArticleList();
        StatusBarUtil.setStatusBarLightMode(getActivity());
        MultiStateViewUtils.setClickListeners(mMsv, this::loadData);
    }

    @Override
    protected void loadData() {
        // The loading state is cleared only by the vote request's callbacks; the recommended-vote
        // and article requests never touch the MultiStateView.
        MultiStateViewUtils.showLoading(mMsv);

        loadVoteDetail();

        ApiRequests.loadRecommendedVotes(presenter, new VoteListLoadCallback() {
            @Override
            public void onVotesLoaded(List<VoteBean> votes, MetaDataBean metaDataBean) {
                showVotes(votes);
            }

            @Override
            public void onRequestFailed(boolean showErrorToast, String errorMessage) {
                // A failed recommendation request just hides its section and shows no error.
                VisibleUtils.setGONE(mLlVotes);
            }
        });

        ApiRequests.loadNewArticles(presenter, new ArticleListWithExtraCallback() {
            @Override
            public void onArticlesWithExtraLoaded(List<ArticleBean> articles, MetaDataBean metaDataBean, HashMap<String, ?> extras) {
                showArticles(articles);
            }

            @Override
            public void onRequestFailed(boolean showErrorToast, String errorMessage) {
                VisibleUtils.setGONE(mLlArticles);
            }
        });
    }

    @Override
    protected void setupEvents() {

    }

    private void initArticleList() {
        articleAdapter = new ArticleHorizontalProvider();
        // The listener's adapter parameter shadows the field of the same name, and its untyped
        // item data is cast to ArticleBean.
        articleAdapter.setOnItemClickListener((articleAdapter, view, position) -> {
            ArticleBean article = (ArticleBean) articleAdapter.getData().get(position);
            ArticleDetailActivity.start(getContext(), article.getId());
        });
        // Both scroll directions are disabled, so the RecyclerView does not scroll itself and the
        // outer ScrollView mSv scrolls the whole page, list included.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvArticles.setLayoutManager(layoutManager);
        mRvArticles.setAdapter(articleAdapter);
    }

    private void showArticles(List<ArticleBean> articles) {
        // An empty result hides the whole section instead of showing an empty list.
        if (!ArrayAndListUtils.isListEmpty(articles)) {
            VisibleUtils.setVISIBLE(mLlArticles);
            articleAdapter.setNewData(articles);
        } else {
            VisibleUtils.setGONE(mLlArticles);
        }
    }

    private void initVoteList() {
        voteAdapter = new VoteListAdapter2();
        // Tapping a recommended vote opens a new detail screen for that vote's id instead of
        // reloading this fragment.
        voteAdapter.setOnItemClickListener((voteAdapter, view, position) -> {
            VoteBean vote = (VoteBean) voteAdapter.getData().get(position);
            VoteDetailActivity.startWithId(getContext(), vote.getId());
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvVotes.setLayoutManager(layoutManager);
        mRvVotes.setAdapter(voteAdapter);
    }

    private void showVotes(List<VoteBean> votes) {
        if (!ArrayAndListUtils.isListEmpty(votes)) {
            VisibleUtils.setVISIBLE(mLlVotes);
            voteAdapter.setNewData(votes);
        } else {
            VisibleUtils.setGONE(mLlVotes);
        }
    }

    private void initBottomView() {
        mCbdvBottom.showCommentHint();
        mCbdvBottom.setOnCustomBottomDetailListener(new CustomBottomDetailView.BottomDetailListener() {
            @Override
            public void onShareClick() {
                forward();
            }

            @Override
            public void onLikeClick() {

            }

            @Override
            public void onCollectClick() {

            }

            @Override
            public void onCommentClick() {
                scrollToComment();
            }

            @Override
            public void onWriteCommentClick() {
                if (mLlLock.getVisibility() == View.VISIBLE) {
                    scrollToComment();
                } else {
                    showCommentDialog(null, null);
                }
            }
        });

        // Switch the bottom bar's icon after ten seconds, unless the fragment is gone by then
        DelayUtils.runOnUiThreadDelayed(10000, () -> {
            if (isDetached()) {
                return;
            }
            // Unbinding nulls the bound views, so the delayed task checks mCbdvBottom as well as
            // isDetached.
            if (mCbdvBottom != null) {
                mCbdvBottom.showSelectedLikeIcon();
            }
        });
    }

    private void scrollToComment() {
        // Scrolls to whichever of the lock panel or the comment block refreshVoteView left
        // visible.
        int scrollY = mLlLock.getVisibility() == View.VISIBLE ? mLlLock.getTop() : mLlComment.getTop();
        mSv.smoothScrollTo(0, scrollY);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The comment view keeps its own EventBus subscription, and this releases it when the
        // fragment is destroyed.
        if (mCommentListDetailView != null) {
            mCommentListDetailView.unregisterEventBus();
        }
    }

    private void refreshVoteView() {
        if (vote == null) {
            return;
        }

        updateBottomData();
        // Comments are shown once the user has voted or the vote has ended. In that case
        // initCommentList runs on every refresh, so each matching VoteReplaceAction reloads the
        // comments.
        boolean showComment = vote.isVoteState() || vote.isEnd();
        if (showComment) {
            initCommentList();
            VisibleUtils.setVISIBLE(mLlComment);
            VisibleUtils.setGONE(mLlLock);
        } else {
            VisibleUtils.setGONE(mLlComment);
            VisibleUtils.setVISIBLE(mLlLock);

            // For example, a count of 12 gives a hint that 12 popular comments exist and that
            // voting unlocks commenting; a count of 0 shows only the voting hint.
            if (vote.getCommentsCount() > 0) {
                String hintInfo = "已有" + vote.getCommentsCount() + "条热评，投票后可参与评论";
                mTvLock.setText(hintInfo);
            } else {
                mTvLock.setText("投票后可参与评论");
            }
        }

        String title = vote.getTitleWithType();
        mTvVoteTitle.setText(title);
        mOptionList.bindData(vote, false, presenter);

        UserBean u = vote.getUser();
        String msgStartAt = vote.getMsgStartAtText();
        String userInfo;
        // A user with an empty id gets a fixed community label in place of a nickname, followed by
        // the start-time text.
        if (!TextUtils.isEmpty(u.getId())) {
            userInfo = u.getNickname() + " · " + msgStartAt;
        } else {
            userInfo = "示例社区 · 发起于" + msgStartAt;
        }
        mTvCreateUserDate.setText(userInfo);

        // For example, 30 participants on an open vote shows "30人参与"; the line is hidden when the
        // count is 0 or the vote has ended.
        if (vote.getParticipation() != 0 && !vote.isEnd()) {
            VisibleUtils.setVISIBLE(mTvJoinsCount);
            String voted = vote.getParticipation() + "人参与";
            mTvJoinsCount.setText(voted);
        } else {
            VisibleUtils.setGONE(mTvJoinsCount);
        }

        mTvStateEnd.setVisibility(VisibleUtils.getVisibleOrGone(vote.isEnd()));
        // Only the first linked article is shown, and the click handler opens that same article.
        if (ArrayAndListUtils.isListEmpty(vote.getArticles())) {
            VisibleUtils.setGONE(mRcrlFrom);
        } else {
            VisibleUtils.setVISIBLE(mRcrlFrom);
            ArticleBean article = vote.getArticles().get(0);

            String articleTitle = vote.getArticles().get(0).getTitle();
            mTvArticle.setText(articleTitle);
            // Without a cover, no image is loaded and the image view keeps whatever it showed
            // before.
            if (article.getCover() != null) {
                ImageLoader.loadSmallImage(mRcivCover, article.getCover().getWxApp());
            }
        }
    }

    private void initCommentList() {
        mCommentListDetailView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onDataChanged(List<CommentBean> comments) {

            }

            @Override
            public void onCountChanged(int commentCount) {
                // The new count is written back into the vote so that the bottom bar, which reads
                // from the vote, shows the same number as the list.
                vote.setCommentsCount(commentCount);
                updateBottomData();
            }

            @Override
            public void onLoadFinished() {

            }
        });
        // Loads the comments for this vote id in sortOrder; the other literal flags and counts are
        // passed straight through to the comment view. Its submit callback opens the comment
        // dialog as a reply to the chosen comment, using that comment's key.
        mCommentListDetailView.loadComments(
                CommentableType.VoteActivity, voteId, false,
                5, 5, sortOrder,
                false, true, false,
                presenter,
                new CommentSubmitListener() {
                    @Override
                    public void onSubmit(CommentBean currentComment, String viewKey) {
                        showCommentDialog(currentComment, viewKey);
                    }
                });
        mCommentListDetailView.setTitleStyle();
    }

    private void updateBottomData() {
        // Does nothing while no vote has loaded; otherwise the bottom bar is redrawn from the
        // current vote bean.
        VoteBean currentVote = vote;
        if (currentVote != null) {
            mCbdvBottom.setVoteData(currentVote);
        }
    }

    private void loadVoteDetail() {
        ApiRequests.loadVote(presenter, voteId, new VoteDetailCallback() {
            @Override
            public void onVoteLoaded(VoteBean vote) {
                // The field is assigned before refreshVoteView because refresh reads only the
                // field, not the callback parameter.
                VoteDetailNormalFragment.this.vote = vote;
                MultiStateViewUtils.showContent(mMsv);

                refreshVoteView();
            }

            @Override
            public void onRequestFailed(boolean showErrorToast, String errorMessage) {
                MultiStateViewUtils.showError(mMsv);
                // The error state always shows on failure, and a toast appears only when the
                // callback asks for one.
                if (showErrorToast) {
                    ToastUtils.show(errorMessage);
                }
            }
        });
    }

    public void showCommentDialog(@Nullable CommentBean otherComment, String key) {
        // Each call replaces the stored dialog reference. A null otherComment means a top-level
        // comment on the vote rather than a reply.
        commentDialog = null;
        commentDialog = AppHelper.showCommentDialog(null, presenter, CommentToType.VoteActivity, voteId, otherComment, key);
    }

    @OnClick(R.id.mRcrlFrom)
    void onClickArticleFrom() {
        if (!ArrayAndListUtils.isListEmpty(vote.getArticles())) {
            ArticleDetailActivity.start(getContext(), vote.getArticles().get(0).getId());
        }
    }

    @OnClick(R.id.mLlMoreArticle)
    void moreArticles() {
        BmyApp.openArticles(getContext());
    }

    @OnClick(R.id.mLlMoreVote)
    void moreVotes() {
        BmyApp.openVoteTab(0, getContext());
    }

    /**
     * Reached from the mTvForward click and from the bottom bar's share button. With no vote
     * loaded, only the icon reset happens. Otherwise a share snapshot is requested for the vote's
     * id, and the file from the returned resource is passed to ShareHelper with the vote.
     */
    @OnClick(R.id.mTvForward)
    void forward() {
        mCbdvBottom.showNormalLikeIcon();

        if (vote != null) {
            com.kongzue.dialog.v3.WaitDialog.H(BmyApp.getTopActivity(), "加载中...").A(true);
            ApiRequests.loadVoteShareSnapshot(presenter, vote.getId(), new ResourceLoadCallback() {
                @Override
                public void onResourceFailed() {
                    com.kongzue.dialog.v3.TipDialog.y();
                }

                @Override
                public void onResourceLoaded(ResourceBean resourceBean) {
                    com.kongzue.dialog.v3.TipDialog.y();
                    ShareHelper.shareVote(vote, resourceBean.getFile());
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoteSuccessEvent(VoteReplaceAction event) {
        if (isDetached()) {
            return;
        }

        // Only an event for this page's own vote id replaces it, so events for other votes (for
        // example those in the recommended list) leave the page unchanged.
        if (vote != null && vote.getId().equals(event.getVote().getId())) {
            vote = event.getVote();
            refreshVoteView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction event) {
        if (isDetached()) {
            return;
        }

        // Wraps the vote so the event's list-based method can be applied.
        // Collections.singletonList is immutable, so applyToVotes can only change the bean itself,
        // and list.get(0) returns the same object.
        List<VoteBean> list = Collections.singletonList(vote);
        event.applyToVotes(list);
        vote = list.get(0);
        updateBottomData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        if (isDetached()) {
            return;
        }

        // Refreshes the comment input and re-fetches the vote; the MultiStateView is not switched
        // to loading for this reload.
        mCommentListDetailView.refreshInput();
        loadVoteDetail();
    }
}
