/*
 * Shows one article's detail page: the article id comes from the launching intent, initView builds
 * every list adapter, and loadData fetches the article through the presenter plus related articles
 * and random diaries through ApiRequests. The presenter answers through showArticle or showError,
 * and bindArticle fans the article out to the title, the like strip, the content components, the
 * tags and the product references. A skeleton covers the page until every counted rich-text
 * component reports it has loaded, with an 8-second fallback. Like, collect and share events from
 * EventBus change the held ArticleBean, and refreshLikeInfo then redraws the like strip and the
 * bottom bar. initView must run before any data arrives, because the adapters and articleId it
 * sets are what the load callbacks write into and read.
 */
package com.renvemex.neo.module.Article.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.renvemex.basic.ui.CustomFloatActionButton;
import com.renvemex.basic.ui.R;
import com.renvemex.basic.ui.statusBar.StatusBarUtil;
import com.renvemex.basic.utils.ArrayAndListUtils;
import com.renvemex.basic.utils.LogUtils;
import com.renvemex.basic.utils.ResUtils;
import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.VisibleUtils;
import com.renvemex.basic.utils.display.DisplayInfoUtils;
import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.article.mvp.ArticlePresenter;
import com.renvemex.neo.article.mvp.ArticleView;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.common.Bean.CollectType;
import com.renvemex.neo.common.Bean.CommentBean;
import com.renvemex.neo.common.Bean.CommentToType;
import com.renvemex.neo.common.Bean.CommentableType;
import com.renvemex.neo.common.Bean.LikeType;
import com.renvemex.neo.common.Bean.ShareType;
import com.renvemex.neo.common.Bean.TagBean;
import com.renvemex.neo.common.Bean.YouzanBean;
import com.renvemex.neo.common.Other.ApiRequests;
import com.renvemex.neo.common.Other.AppHelper;
import com.renvemex.neo.common.Other.ArticleListWithExtraCallback;
import com.renvemex.neo.common.Other.Counter;
import com.renvemex.neo.common.Other.DiaryListLoadCallback;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListDetailView;
import com.renvemex.neo.common.View.Comment.CommentList.CommentListView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentDialogView;
import com.renvemex.neo.common.View.Comment.WriteComment.CommentSubmitListener;
import com.renvemex.neo.common.View.CustomBottomDetailView;
import com.renvemex.neo.common.View.MultipleUsersView;
import com.renvemex.neo.event.CollectEvent;
import com.renvemex.neo.event.LikeAction;
import com.renvemex.neo.event.NoOpActionW;
import com.renvemex.neo.event.ShareAction;
import com.renvemex.neo.http.MetaDataBean;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.model.ArticleComponentMultiItem;
import com.renvemex.neo.module.Article.model.ContentComponentBean;
import com.renvemex.neo.module.Article.model.ContentVideoBean;
import com.renvemex.neo.module.Article.model.LinkDataBean;
import com.renvemex.neo.module.Article.view.component.ArticleComponentAdapter;
import com.renvemex.neo.module.Article.view.component.DiaryBookProvider;
import com.renvemex.neo.module.Article.view.feed.ArticleHorizontalProvider;
import com.renvemex.neo.module.ContentItem.model.ContentItemBean;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Diary.model.DiaryBean;
import com.renvemex.neo.module.Diary.model.DiaryBookNewBean;
import com.renvemex.neo.module.Diary.view.adapter.TagNameAdapter;
import com.renvemex.neo.module.Diary.view.adapter.diary.DiaryVideoAdapter;
import com.renvemex.neo.module.Home.view.adapter.YouzanRefAdapter;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.module.Search.view.SearchResultActivity;
import com.renvemex.neo.module.Vote.model.VoteBean;
import com.renvemex.neo.util.DelayUtils;
import com.renvemex.neo.util.MultiStateViewUtils;
import com.renvemex.neo.util.ShareHelper;
import com.renvemex.basic.utils.ToastUtils;
import com.faltenreich.skeletonlayout.SkeletonLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kennyc.view.MultiStateView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ArticleView so the presenter created in initPresenter can deliver showArticle and
 * showError back to this screen.
 */
public class ArticleDetailActivity extends BaseActivity<ArticlePresenter> implements ArticleView {
    /**
     * Passed to loadComments right after the literal 10; CommentListDetailView decides how each of
     * the two is used.
     */
    private static final int COMMENT_LENGTH = 5;

    /**
     * Holds the dialog most recently opened by sendComment and stays null until then;
     * onActivityResult forwards input focus and picked media to it.
     */
    private CommentDialogView commentDialog;
    /**
     * Read from the intent extra "id" in initView and used by every request on this page, so it
     * must be set before initCommentView and loadData run.
     */
    private String articleId;
    /**
     * Written only by the comment list's onCountChanged callback; openComment uses it to choose
     * between showing the comment list and opening the write dialog directly.
     */
    private int commentCount;
    /**
     * Null until showArticle delivers data; every user action method checks for null first, so
     * taps made before loading finishes do nothing.
     */
    private ArticleBean article;

    /**
     * Handed to loadComments as the comment sort order.
     */
    private String sortOrder = "-createdAt";
    private LinearLayoutManager linearLayoutManager;
    private TagNameAdapter tagAdapter;
    private TagNameAdapter articleTagAdapter;
    private DiaryVideoAdapter diaryAdapter;
    private ArticleHorizontalProvider articleListAdapter;
    private YouzanRefAdapter refAdapter;
    private ArticleComponentAdapter componentAdapter;

    private SimpleListener retryListener;

    /**
     * Counts rich-text components still waiting to load: buildComponents adds one per kept
     * rich-text item, and the component adapter's listener subtracts one per finished item, hiding
     * the skeleton once the count is zero or below.
     */
    private int loadingCount = 0;
    /**
     * Lets setLoading(false) return at once when the skeleton is already hidden, so the 8-second
     * fallback and late load callbacks don't repeat the teardown.
     */
    private boolean skeletonShowing = false;

    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.msv)
    MultiStateView mMsv;
    @BindView(R.id.nsv)
    NestedScrollView mNsv;

    @BindView(R.id.cfab_back_to_top)
    CustomFloatActionButton mCfabBackToTop;

    @BindView(R.id.cbdv_bottom)
    CustomBottomDetailView mCbdvBottom;

    @BindView(R.id.ll_tags)
    LinearLayout mLlTags;


    @BindView(R.id.skeleton)
    SkeletonLayout mSkeleton;
    @BindView(R.id.ll_diaries)
    LinearLayout mLlDiaries;
    @BindView(R.id.ll_articles)
    LinearLayout mLlArticles;
    @BindView(R.id.ll_refs)
    LinearLayout mLlRefs;

    // region 我喜欢
    @BindView(R.id.tv_like_detail)
    TextView mTvLikeDetail;
    @BindView(R.id.iv_like_detail)
    ImageView mIvLikeDetail;
    @BindView(R.id.muv_users)
    MultipleUsersView mMuvUsers;
    // endregion

    @BindView(R.id.cdlv)
    CommentListDetailView mCommentListDetailView;

    @BindView(R.id.rv_content_component)
    RecyclerView mRvContentComponent;
    @BindView(R.id.rv_tags)
    RecyclerView mRvTags;
    @BindView(R.id.rv_article_tags)
    RecyclerView mRvArticleTags;
    @BindView(R.id.rv_diaries)
    RecyclerView mRvDiaries;
    @BindView(R.id.rv_articles)
    RecyclerView mRvArticles;
    @BindView(R.id.rv_refs)
    RecyclerView mRvRefs;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_create_at)
    TextView mTvCreateAt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    /**
     * A null or empty id only shows a toast and never opens the screen; the "id" extra key must
     * match the one initView reads.
     */
    public static void start(Context context, String outId) {
        if (TextUtils.isEmpty(outId)) {
            ToastUtils.show("无此文章");
            return;
        }

        Intent intent = new Intent(context, ArticleDetailActivity.class);
        intent.putExtra("id", outId);
        context.startActivity(intent);
    }

    @Override
    protected ArticlePresenter initPresenter() {
        return new ArticlePresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void setupEvents() {

    }

    private void setupScrollListener() {
        // The back-to-top button shows only when the page is scrolled more than 500 px: scrollY
        // 501 shows it, and scrollY 500 hides it.
        mNsv.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> mCfabBackToTop.setVisibility(VisibleUtils.getVisibleOrGone(scrollY > 500)));
    }

    // region 点击事件
    @OnClick(R.id.cfab_back_to_top)
    void backToTop() {
        // Posting queues the smooth scroll on the view's message queue, so it runs after work
        // already pending on that view.
        mNsv.post(new Runnable() {
            @Override
            public void run() {
                mNsv.smoothScrollTo(0, 0);
            }
        });
    }


    @OnClick(R.id.tv_more_articles)
    void moreArticles() {
        BmyApp.openArticles(getContext());
    }

    @OnClick(R.id.tv_more_diaries)
    void moreDiaries() {
        BmyApp.openMainTab(1, getContext());
    }
    // endregion

    // region 点赞
    @OnClick(R.id.iv_like_detail)
    void onClickLike() {
        likeArticle();
    }
    // endregion

    // region 分享 收藏 评论
    private void openComment() {
        if (article != null) {

            if (commentCount > 0) {
                AppHelper.showCommentList(this, articleId, commentCount, false, CommentableType.Article, presenter, new CommentSubmitListener() {
                    @Override
                    public void onSubmit(CommentBean parentComment, String defaultPlaceHolder) {
                        sendComment(parentComment, defaultPlaceHolder);
                    }
                });
            } else {
                sendComment(null, "");
            }
        }
    }

    private void shareArticle() {
        if (article != null) {
            // Resets the bottom bar's like icon to its normal state before handing the article to
            // ShareHelper.
            mCbdvBottom.showNormalLikeIcon();
            ShareHelper.shareArticle(article);
        }
    }

    private void likeArticle() {
        if (article != null) {
            // Sends the current liked state so the request can toggle it; nothing on screen
            // changes here, because the UI is updated when the resulting LikeAction reaches
            // onLikeEvent.
            ApiRequests.toggleLike(presenter, articleId, article.isLiked(), LikeType.Article);
        }
    }

    private void collect() {
        if (article != null) {
            // As with likes, the collected state shown on screen changes only when a CollectEvent
            // reaches onCollectEvent.
            ApiRequests.toggleCollect(presenter, articleId, article.isCollected(), CollectType.Article);
        }
    }
    // endregion

    private void bindArticle(ArticleBean article) {
        this.article = article;
        refreshLikeInfo();
        mTvTitle.setText(this.article.getTitle());
        String createAtString = TimerUtils.getStringFromUTCString("yyyy/MM/dd", this.article.getCreatedAt());
        mTvCreateAt.setText(createAtString);

        // Each call adds to loadingCount again, so a reload (see onUserInfoUpdateEvent) adds new
        // pending rich-text items on top of any still counted.
        buildComponents(article.getContentComponents());

        if (ArrayAndListUtils.isListEmpty(this.article.getTags())) {
            VisibleUtils.setGONE(mLlTags);
        } else {
            VisibleUtils.setVISIBLE(mLlTags);
            tagAdapter.setNewData(this.article.getTags());
            articleTagAdapter.setNewData(this.article.getTags());
        }

        if (ArrayAndListUtils.isListEmpty(this.article.getRefYouzanItems())) {
            VisibleUtils.setGONE(mLlRefs);
        } else {
            VisibleUtils.setVISIBLE(mLlRefs);
            refAdapter.setNewData(this.article.getRefYouzanItems());
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshLikeInfo() {
        if (article != null) {
            mCbdvBottom.setArticleData(article);

            // 点赞信息
            int likeCount = article.getLikesCount();
            Drawable drawable;
            if (article.isLiked()) {
                drawable = ResUtils.getDrawable(R.drawable.ic_like_selected_detail);
            } else {
                drawable = ResUtils.getDrawable(R.drawable.ic_like_normal_detail);
            }
            mIvLikeDetail.setImageDrawable(drawable);
            String likeDesc = (likeCount == 0) ? "喜欢这篇文章" : likeCount + "个人喜欢这篇文章";
            mTvLikeDetail.setText(likeDesc);

            // An empty like-user list hides the avatar strip; otherwise the total like count is
            // passed along with the users.
            if (ArrayAndListUtils.isListEmpty(article.getLikeUsers())) {
                VisibleUtils.setGONE(mMuvUsers);
            } else {
                mMuvUsers.setUsers(article.getLikeUsers(), article.getLikesCount());
                VisibleUtils.setVISIBLE(mMuvUsers);
            }
        }
    }

    private void initComponentsView() {
        // The component adapter takes the presenter, a callback that opens a diary book by id, and
        // a per-item load-finished listener that drives the skeleton countdown.
        componentAdapter = new ArticleComponentAdapter(presenter, new DiaryBookProvider.DiaryIdCallback() {
            @Override
            public void onIdResult(String diaryBookId) {
                AppHelper.openDiaryBookDetail(diaryBookId, true);
            }
        }, new SimpleListener() {
            @Override
            public void onResult() {
                // Each finished rich-text item counts down once; the count reaching zero or below
                // means every counted item is done.
                loadingCount -= 1;
                LogUtils.e("===================loadingCount", loadingCount);
                if (loadingCount <= 0) {
                    setLoading(false);
                }
            }
        });
        // A tap on an item of type 1 opens the linked article, type 2 opens the product's detail
        // URL in a web page, and type 4 opens the content item; every other item type does nothing
        // here.
        componentAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            ArticleComponentMultiItem item = (ArticleComponentMultiItem) baseQuickAdapter.getData().get(position);
            switch (item.getItemType()) {
                case 1: {
                    if (item.getArticle() != null) {
                        ArticleDetailActivity.start(getContext(), item.getArticle().getId());
                    }
                }
                break;
                case 2: {
                    if (item.getYouzan() != null) {
                        WebActivity.startWithoutLogin(getContext(), item.getYouzan().getDetail_url());
                    }
                }
                break;
                case 4: {
                    if (item.getContentItem() != null) {
                        ContentItemDetailActivity.start(getContext(), item.getContentItem().getId());
                    }
                }
                break;
            }
        });

        // Disabling vertical scrolling leaves all scroll gestures to the outer NestedScrollView,
        // so the components scroll together with the rest of the page.
        linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvContentComponent.setLayoutManager(linearLayoutManager);
        mRvContentComponent.setAdapter(componentAdapter);
    }

    /**
     * Flattens the server components into adapter items. For example, [rich text, author, link
     * with 2 articles, video] gives 4 items (1 + 0 + 2 + 1) and adds 1 to loadingCount.
     */
    private void buildComponents(List<ContentComponentBean> list) {
        List<ArticleComponentMultiItem> tempList = new ArrayList<>();
        for (ContentComponentBean bean : list) {
            if (bean.isRichText()) {
                String richTextHtml = bean.getContentIfRichText();
                // Rich text equal to this fixed empty-div markup is skipped and not counted, so it
                // never leaves the skeleton waiting for a load callback that won't come.
                if (!richTextHtml.equals("<div class=\"bmy-tag bmy-tag-div bmy-tag_div\"></div>")) {
                    tempList.add(new ArticleComponentMultiItem(richTextHtml));
                    loadingCount++;
                } else {
                    LogUtils.e("========================", "RichText为空");
                }
            } else if (bean.isAuthor()) {
                // 不显示作者
            } else if (bean.isLink() && bean.getLinkDataIfLink() != null) {
                LinkDataBean linkDataBean = bean.getLinkDataIfLink();
                if (linkDataBean.isArticle()) {
                    List<ArticleBean> articleBeanList = linkDataBean.getArticlesIfArticle();
                    if (!ArrayAndListUtils.isListEmpty(articleBeanList)) {
                        for (ArticleBean item : articleBeanList) {
                            tempList.add(new ArticleComponentMultiItem(item));
                        }
                    }
                } else if (linkDataBean.isProduct()) {
                    List<YouzanBean> youzanBeanList = linkDataBean.getYouzansIfProduct();
                    if (!ArrayAndListUtils.isListEmpty(youzanBeanList)) {
                        for (YouzanBean item : youzanBeanList) {
                            tempList.add(new ArticleComponentMultiItem(item));
                        }
                    }
                } else if (linkDataBean.isDiaryBook()) {
                    List<DiaryBookNewBean> diaryBookNewBeanList = linkDataBean.getDiaryBookNewsIfDiaryBookNew();
                    if (!ArrayAndListUtils.isListEmpty(diaryBookNewBeanList)) {
                        for (DiaryBookNewBean item : diaryBookNewBeanList) {
                            tempList.add(new ArticleComponentMultiItem(item));
                        }
                    }
                } else if (linkDataBean.isContentItem()) {
                    List<ContentItemBean> contentItemBeans = linkDataBean.getContentItemsIfContentItem();
                    if (!ArrayAndListUtils.isListEmpty(contentItemBeans)) {
                        for (ContentItemBean item : contentItemBeans) {
                            tempList.add(new ArticleComponentMultiItem(item));
                        }
                    }
                } else if (linkDataBean.isVote()) {
                    List<VoteBean> voteBeanList = linkDataBean.getVotesIfVote();
                    if (!ArrayAndListUtils.isListEmpty(voteBeanList)) {
                        for (VoteBean item : voteBeanList) {
                            tempList.add(new ArticleComponentMultiItem(item));
                        }
                    }
                }
            } else if (bean.isVideo() && bean.getContentVideoIfVideo() != null) {
                ContentVideoBean contentVideoBean = bean.getContentVideoIfVideo();
                tempList.add(new ArticleComponentMultiItem(contentVideoBean));
            }
        }

        // Replaces the whole adapter list, so earlier components are dropped rather than appended
        // to.
        componentAdapter.setNewData(tempList);
    }

    private void initTagsView() {
        tagAdapter = new TagNameAdapter();
        // Tapping a tag opens search results for that tag's name.
        tagAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            TagBean tagBean = (TagBean) tagAdapter.getData().get(position);
            SearchResultActivity.start(getContext(), tagBean.getName());
        });

        // With scrolling disabled in both directions, the tags wrap in place inside the page.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvTags.setLayoutManager(flexboxLayoutManager);
        mRvTags.setAdapter(tagAdapter);
    }

    private void initArticleTagsView() {
        // A second tag list bound to the same tags as tagAdapter, with the same search-on-tap
        // behaviour.
        articleTagAdapter = new TagNameAdapter();
        articleTagAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            TagBean tagBean = (TagBean) articleTagAdapter.getData().get(position);
            SearchResultActivity.start(getContext(), tagBean.getName());
        });

        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvArticleTags.setLayoutManager(flexboxLayoutManager);
        mRvArticleTags.setAdapter(articleTagAdapter);
    }

    private void initDiariesView() {
        diaryAdapter = new DiaryVideoAdapter();
        diaryAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            AppHelper.openDiary(diaryAdapter.getData().get(position));
        });

        // Three columns, matching the 3 diaries requested in loadData, so one full row shows them
        // all.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ArticleDetailActivity.this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvDiaries.setLayoutManager(gridLayoutManager);
        mRvDiaries.setAdapter(diaryAdapter);
    }

    private void initArticlesView() {
        articleListAdapter = new ArticleHorizontalProvider();
        // Opens a new detail screen for the tapped related article on top of this one.
        articleListAdapter.setOnItemClickListener((bAdapter, view, position) -> {
            ArticleBean articleBean = (ArticleBean) bAdapter.getData().get(position);
            ArticleDetailActivity.start(getContext(), articleBean.getId());
        });
        LinearLayoutManager articlesLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRvArticles.setLayoutManager(articlesLayoutManager);
        mRvArticles.setAdapter(articleListAdapter);
    }

    private void initRefsView() {
        // Card width is the screen width minus 27 dp and 56 dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 81 - 168 = 831 px.
        int refAdapterWidth = (int) (DisplayInfoUtils.getInstance().getWidthPixels() - DisplayInfoUtils.getInstance().dp2px(27.0F) - DisplayInfoUtils.getInstance().dp2px(56.0F));
        refAdapter = new YouzanRefAdapter(refAdapterWidth);
        refAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // Reads the product from the article's reference list by position, which works because
            // bindArticle gives refAdapter that same list.
            YouzanBean youzanBean = (YouzanBean) article.getRefYouzanItems().get(position);
            WebActivity.startWithoutLogin(getContext(), youzanBean.getDetail_url());
        });

        // Horizontal row; vertical scrolling is disabled so vertical drags go to the page.
        LinearLayoutManager refLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRvRefs.setLayoutManager(refLayoutManager);
        mRvRefs.setAdapter(refAdapter);
    }

    private void initBottomListener() {
        // The comment and write-comment buttons both go through openComment, so both follow its
        // list-or-dialog choice.
        mCbdvBottom.setOnCustomBottomDetailListener(new CustomBottomDetailView.BottomDetailListener() {
            @Override
            public void onLikeClick() {
                likeArticle();
            }

            @Override
            public void onCommentClick() {
                openComment();
            }

            @Override
            public void onCollectClick() {
                collect();
            }

            @Override
            public void onWriteCommentClick() {
                openComment();
            }

            @Override
            public void onShareClick() {
                shareArticle();
            }
        });
    }

    private void initCommentView() {
        mCommentListDetailView.setCommentListListener(new CommentListView.CommentListener() {
            @Override
            public void onLoadFinished() {

            }

            @Override
            public void onCountChanged(int count) {
                // The count reported by the comment list becomes the one openComment relies on,
                // and the bottom bar is redrawn with it.
                commentCount = count;
                refreshLikeInfo();
            }

            @Override
            public void onDataChanged(List<CommentBean> commentBeanList) {

            }
        });
        // Loads this article's comments, so articleId must already be set; replies started from
        // the list go through sendComment like the bottom-bar path.
        mCommentListDetailView.loadComments(CommentableType.Article, articleId, false, 10, COMMENT_LENGTH, this.sortOrder, false, false, false, presenter, new CommentSubmitListener() {
            @Override
            public void onSubmit(CommentBean parentComment, String defaultPlaceHolder) {
                sendComment(parentComment, defaultPlaceHolder);
            }
        });
        mCommentListDetailView.setSmallTitle();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setLoading(boolean loading) {
        if (!skeletonShowing && !loading) {
            return;
        }

        if (mSkeleton == null) {
            return;
        }

        if (loading) {
            setBottomBarVisible(false);
            skeletonShowing = true;
            mSkeleton.c();
            // A touch listener returning true consumes every event, so the page can't be scrolled
            // under the skeleton; returning false in the other branch gives touches back.
            mNsv.setOnTouchListener((v, event) -> true);
        } else {
            setBottomBarVisible(true);
            skeletonShowing = false;
            mSkeleton.setVisibility(View.GONE);
            mNsv.setOnTouchListener((v, event) -> false);
            mSkeleton.b();
        }
    }

    private void setBottomBarVisible(boolean visible) {
        // Hides the bar by setting its height to 0 rather than changing visibility; the bar's
        // parent must give it RelativeLayout params or this cast fails.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCbdvBottom.getLayoutParams();
        layoutParams.height = visible ? (int) ResUtils.getDimens(R.dimen.bottom_bar_height) : 0;
        mCbdvBottom.setLayoutParams(layoutParams);

        // Every call schedules this 10-second action, which runs only if the activity still exists
        // and the bar is still bound.
        DelayUtils.runOnUiThreadDelayed(10 * 1000, () -> {
            if (!isDestroyed()) {
                if (mCbdvBottom != null) {
                    mCbdvBottom.showSelectedLikeIcon();
                }
            }
        });
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarLightMode(this);
        // Must come before initCommentView, which passes articleId into loadComments.
        articleId = getIntent().getStringExtra("id");

        initComponentsView();

        initTagsView();
        initArticleTagsView();
        initDiariesView();
        initArticlesView();
        initRefsView();
        initCommentView();
        initBottomListener();
        setupScrollListener();

        // The same listener serves the state view's buttons and the error state set in showError,
        // so every retry path calls loadData.
        retryListener = () -> loadData();

        MultiStateViewUtils.setClickListeners(mMsv, retryListener);
        // Scheduled before the skeleton is shown, so the skeleton is hidden after 8 seconds even
        // if component loads never report back.
        DelayUtils.runOnUiThreadDelayed(8 * 1000, () -> {
            setLoading(false);
        });
        setLoading(true);
    }

    @Override
    protected void loadData() {
        // The three requests run independently: a failed related-articles or diary request hides
        // only that section, while an article failure reaches showError.
        loadArticle();

        // Asks for up to 5 articles, passing this article's id as the first argument.
        ApiRequests.loadNewArticles(articleId, null, null, new Counter(), 5, true, presenter, new ArticleListWithExtraCallback() {
            @Override
            public void onArticlesWithExtraLoaded(List<ArticleBean> articleBeanList, MetaDataBean metaDataBean, HashMap<String, ?> extraBean) {
                showArticles(articleBeanList);
            }

            @Override
            public void onRequestFailed(boolean hasCache, String errorMsg) {
                VisibleUtils.setGONE(mLlArticles);
            }
        });
        // Asks for 3 random diaries to fill the three-column grid.
        ApiRequests.loadRandomDiaries(presenter, new Counter(), true, 3, new DiaryListLoadCallback() {
            @Override
            public void onDiariesLoaded(List<DiaryBean> diaryBeanList) {
                showDiaries(diaryBeanList);
            }

            @Override
            public void onRequestFailed() {
                hideDiaries();
            }
        });
    }


    private void loadArticle() {
        presenter.loadArticle(articleId);
    }

    private void showArticles(List<ArticleBean> articleList) {
        if (!ArrayAndListUtils.isListEmpty(articleList)) {
            VisibleUtils.setVISIBLE(mLlArticles);
            articleListAdapter.setNewData(articleList);
        } else {
            VisibleUtils.setGONE(mLlArticles);
        }
    }

    private void hideDiaries() {
        VisibleUtils.setGONE(mLlDiaries);
    }

    private void showDiaries(List<DiaryBean> diaryBeanList) {
        if (!ArrayAndListUtils.isListEmpty(diaryBeanList)) {
            VisibleUtils.setVISIBLE(mLlDiaries);
            diaryAdapter.setNewData(diaryBeanList);
        } else {
            VisibleUtils.setGONE(mLlDiaries);
        }
    }

    // region ArticleView
    @Override
    public void showArticle(ArticleBean bean) {
        // Switches the state view to content before binding, so a retry after an error shows the
        // page again.
        MultiStateViewUtils.showContent(mMsv);
        bindArticle(bean);
    }
    // endregion


    @Override
    public void showError(boolean hasCache, String errorMsg) {
        // Shows the error state with retry; a message containing the same text start uses for a
        // missing article also closes the screen after 1 second.
        AppHelper.showStateErrorWithType(mMsv, hasCache, false, retryListener);
        if (errorMsg.contains("无此文章")) {
            DelayUtils.runOnUiThreadDelayed(1000, () -> BmyApp.finishCurrentActivity());
        }
    }

    /**
     * Replaces any earlier dialog reference, so onActivityResult only ever talks to the newest
     * dialog.
     */
    public void sendComment(CommentBean childCommentBean, String placeHolder) {
        commentDialog = null;
        commentDialog = AppHelper.showCommentDialog(null, presenter, CommentToType.Article, articleId, childCommentBean, placeHolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Focus goes back to the open dialog after any result; picked media are passed on only for
        // RESULT_OK with request code 188.
        if (commentDialog != null) {
            commentDialog.focusInput();
        }
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 188:
                        if (commentDialog != null) {
                            List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                            commentDialog.setLocalMedias(localMediaList);
                        }
                        break;
                }
                break;
        }
    }

    // region 刷新界面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeEvent(LikeAction action) {
        // applyToArticles works on a list, so the article is wrapped in an immutable singleton
        // list and read back; any change must be made on the bean itself.
        if(isDestroyed()) return;

        if (action.getType() == LikeType.Article) {
            List<ArticleBean> list = Collections.singletonList(article);
            action.applyToArticles(list);
            article = list.get(0);
            refreshLikeInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCollectEvent(CollectEvent action) {
        // Uses the same singleton-list wrapping as onLikeEvent, then redraws the bottom bar
        // through refreshLikeInfo.
        if(isDestroyed()) return;

        if(action.getType() == CollectType.Article) {
            List<ArticleBean> list = Collections.singletonList(article);
            action.applyArticleCollect(list);
            article = list.get(0);
            refreshLikeInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareEvent(ShareAction shareAction) {
        // Uses the same singleton-list pattern; only article-type shares change this page.
        if (isDestroyed()) {
            return;
        }

        if (shareAction.getType() == ShareType.Article) {
            List<ArticleBean> list = Collections.singletonList(article);
            shareAction.applyToArticles(list);
            article = list.get(0);
            refreshLikeInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdateEvent(NoOpActionW event) {
        // Refreshes the comment input and reloads the article, which runs bindArticle and
        // buildComponents again when the result arrives.
        if (isDestroyed()) {
            return;
        }

        mCommentListDetailView.refreshInput();
        loadArticle();
    }
    // endregion

    // region 生命周期
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comment view registers with EventBus separately, so it is unregistered here; all
        // video players are then released so none keeps playing after the screen closes.
        if (mCommentListDetailView != null) {
            mCommentListDetailView.unregisterEventBus();
        }
        Jzvd.releaseAllVideos();
    }
    // endregion
}
