/*
 * Multi-type list adapter for article detail components that maps seven integer view types to
 * layouts supplied by provider classes, then hands each item in convert to the provider that
 * matches its type. Article and rich-text items are bound at once; Youzan, diary-book,
 * content-item, video and vote items are bound 500 ms later through DelayUtils. Each delayed task
 * first checks the activity that was current when convert ran. The presenter, diary callback and
 * rich-text listener given to the constructor are stored and passed on to the vote, diary-book and
 * rich-text providers.
 */
package com.renvemex.neo.module.Article.view.component;

import com.renvemex.basic.utils.listener.SimpleListener;
import com.renvemex.neo.base.BaseActivity;
import com.renvemex.neo.base.BasePresenter;
import com.renvemex.neo.base.BmyApp;
import com.renvemex.neo.module.Article.model.ArticleComponentMultiItem;
import com.renvemex.neo.util.DelayUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ArticleComponentAdapter extends BaseMultiItemQuickAdapter<ArticleComponentMultiItem, BaseViewHolder> {

    /**
     * View type keys; convert switches on helper.getItemViewType(), so only these seven codes get
     * bound, and each must be registered with a layout in the constructor.
     */
    private static final int TYPE_ARTICLE = 1;
    private static final int TYPE_YOUZAN = 2;
    private static final int TYPE_DIARY_BOOK = 3;
    private static final int TYPE_CONTENT_ITEM = 4;
    private static final int TYPE_RICH_TEXT = 5;
    private static final int TYPE_VIDEO = 6;
    private static final int TYPE_VOTE = 7;

    // Delayed components are bound only if the current activity is still alive
    private static final int DEFAULT_DELAY_MILLIS = 500;

    /**
     * Passed only to VoteProvider.bindItem.
     */
    private BasePresenter presenter;
    /**
     * Passed only to DiaryBookProvider.fillDiaryBook.
     */
    private DiaryBookProvider.DiaryIdCallback diaryListener;
    /**
     * Passed only to HtmlProvider.bindItem for rich-text items.
     */
    private SimpleListener richTextListener;

    public ArticleComponentAdapter(BasePresenter baseDetailPresenter, DiaryBookProvider.DiaryIdCallback diaryIdCallback, SimpleListener listener) {
        // No initial list is given; rows come from data set on the adapter later.
        super(null);
        presenter = baseDetailPresenter;
        diaryListener = diaryIdCallback;

        richTextListener = listener;

        // Each addItemType call ties a type code to the layout that its provider binds against, so
        // a code and its provider's getLayoutId must stay paired.
        addItemType(TYPE_ARTICLE, ArticleProvider.getLayoutId());
        addItemType(TYPE_YOUZAN, YouzanProvider.getLayoutId());
        addItemType(TYPE_CONTENT_ITEM, ContentItemProvider.getLayoutId());
        addItemType(TYPE_DIARY_BOOK, DiaryBookProvider.getLayoutId());

        addItemType(TYPE_RICH_TEXT, HtmlProvider.getLayoutId());
        addItemType(TYPE_VIDEO, ContentVideoProvider.getLayoutId());
        addItemType(TYPE_VOTE, VoteProvider.getLayoutId());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ArticleComponentMultiItem item) {
        // Read once per convert call, before any delay is scheduled, so a delayed task checks the
        // activity that requested the bind and not whichever activity is current 500 ms later.
        final BaseActivity baseActivity = BmyApp.getCurrentBaseActivity();

        // There is no default branch, so a view type outside the seven codes binds nothing. When a
        // type's payload is null, the row is also left unbound.
        switch (helper.getItemViewType()) {
            case TYPE_ARTICLE: {
                // Bound synchronously, with no activity check.
                if (item.getArticle() != null) {
                    ArticleProvider.bindItem(helper, item.getArticle());
                }
                break;
            }
            case TYPE_YOUZAN: {
                if (item.getYouzan() != null) {
                    // Runs 500 ms later on the UI thread, and the bind is skipped if the captured
                    // activity is null or has been destroyed by then.
                    DelayUtils.runOnUiThreadDelayed(DEFAULT_DELAY_MILLIS, new DelayUtils.TaskCallback() {
                        @Override
                        public void onExecute() {
                            if (baseActivity != null && !baseActivity.isDestroyed()) {
                                YouzanProvider.bindItem(helper, item.getYouzan());
                            }
                        }
                    });
                }
                break;
            }
            case TYPE_DIARY_BOOK: {
                if (item.getDiaryBookNew() != null) {
                    DelayUtils.runOnUiThreadDelayed(DEFAULT_DELAY_MILLIS, new DelayUtils.TaskCallback() {
                        @Override
                        public void onExecute() {
                            if (baseActivity != null && !baseActivity.isDestroyed()) {
                                // This type needs the adapter's context and the diary callback in
                                // addition to the holder and payload.
                                DiaryBookProvider.fillDiaryBook(helper, item.getDiaryBookNew(), mContext, diaryListener);
                            }
                        }
                    });
                }
                break;
            }
            case TYPE_CONTENT_ITEM: {
                if (item.getContentItem() != null) {
                    DelayUtils.runOnUiThreadDelayed(DEFAULT_DELAY_MILLIS, new DelayUtils.TaskCallback() {
                        @Override
                        public void onExecute() {
                            if (baseActivity != null && !baseActivity.isDestroyed()) {
                                ContentItemProvider.bindItem(helper, item.getContentItem());
                            }
                        }
                    });
                }
                break;
            }
            case TYPE_RICH_TEXT: {
                if (item.getRichText() != null) {
                    // Bound synchronously like articles, with the context and the constructor's
                    // rich-text listener.
                    HtmlProvider.bindItem(mContext, helper, item.getRichText(), richTextListener);
                }
                break;
            }
            case TYPE_VIDEO: {
                if (item.getVideo() != null) {
                    DelayUtils.runOnUiThreadDelayed(DEFAULT_DELAY_MILLIS, new DelayUtils.TaskCallback() {
                        @Override
                        public void onExecute() {
                            if (baseActivity != null && !baseActivity.isDestroyed()) {
                                // The video provider also receives the adapter's context.
                                ContentVideoProvider.bindItem(helper, item.getVideo(), mContext);
                            }
                        }
                    });
                }
                break;
            }
            case TYPE_VOTE: {
                if (item.getVote() != null) {
                    DelayUtils.runOnUiThreadDelayed(DEFAULT_DELAY_MILLIS, new DelayUtils.TaskCallback() {
                        @Override
                        public void onExecute() {
                            if (baseActivity != null && !baseActivity.isDestroyed()) {
                                // The vote provider receives the presenter given to the
                                // constructor.
                                VoteProvider.bindItem(helper, item.getVote(), presenter);
                            }
                        }
                    });
                }
                break;
            }
        }
    }
}
