package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.renvemex.neo.module.Article.model.ArticleBean;
import com.renvemex.neo.module.Article.view.ArticleDetailActivity;
import com.renvemex.neo.module.Main.WebActivity;
import com.renvemex.neo.module.Search.view.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;
import backend.Views;

/**
 * Reading an article: a27 of stubs/backend/data-article.json carries one block of each kind.
 */
public class ArticleTest extends AppTest {

    @Test
    public void anArticleShowsItsTitleBlocksTagsDiariesRelatedArticlesAndComments() throws Exception {
        Activity article = openArticle("a27");
        String screen = AppDriver.screenText(article);
        assertTrue(screen, screen.contains("共读专栏：每晚十分钟，读出好习惯"));
        assertTrue("video block", screen.contains("00:42"));
        assertTrue("linked article", screen.contains("给孩子立规矩的正确方式"));
        assertTrue("Youzan product", screen.contains("睡前故事绘本套装"));
        // The diary count is read from the store's seed rows rather than written in, so the label
        // is checked against the data: the diaries whose diaryBook is db1.
        int bookDiaries = BackendServer.store().count("diaries", d -> "db1".equals(Store.idOf(d.get("diaryBook"))));
        assertTrue("diary book", screen.contains("共" + bookDiaries + "篇日记"));
        assertTrue("content item", screen.contains("猜猜我有多爱你"));
        assertTrue("vote", screen.contains("孩子几岁开始读桥梁书合适？"));
        assertTrue("tags", screen.contains("共读习惯"));
        assertTrue("comment", screen.contains("我家每晚都读，孩子特别期待。"));
        RecyclerView related = article.findViewById(R.id.rv_articles);
        assertTrue("related articles", related.getAdapter().getItemCount() > 0);
        // Every related row must be another article that shares tag at1 or at9 with a27.
        for (Object shown : ((BaseQuickAdapter<?, ?>) related.getAdapter()).getData()) {
            JsonObject row = BackendServer.store().find("articles", ((ArticleBean) shown).getId());
            assertTrue("another article of its tags", !"a27".equals(Store.str(row, "id"))
                    && Store.idsOf(row.get("tags")).stream().anyMatch(tag -> tag.equals("at1") || tag.equals("at9")));
        }
        assertEquals("three random diaries", 3, ((RecyclerView) article.findViewById(R.id.rv_diaries)).getAdapter().getItemCount());

        // The skeleton covers the page until the rich text has rendered.
        WebView html = article.findViewById(R.id.article_html_webview);
        // Robolectric does not render HTML, so the data passed to loadDataWithBaseURL is checked
        // instead.
        assertTrue(shadowOf(html).getLastLoadDataWithBaseURL().data.contains("每晚十分钟的亲子共读"));
        // The rendered page reports back (the phone's WebView does it once the HTML has drawn).
        shadowOf(html).getWebViewClient().onPageFinished(html, "about:blank");
        // Lets the screen act on the page-finished callback before the skeleton is checked.
        AppDriver.settle();
        assertEquals(View.GONE, article.findViewById(R.id.skeleton).getVisibility());

        // A link in the rich text opens the web page screen; a tag opens its search results.
        assertTrue(shadowOf(html).getWebViewClient().shouldOverrideUrlLoading(html, "https://www.app.example/pages/reading-guide.html"));
        // getNextStartedActivity pops the recorded intent, so each call sees the next start.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.app.example/pages/reading-guide.html", web.getStringExtra("url"));
        ((RecyclerView) article.findViewById(R.id.ll_tags).findViewById(R.id.rv_tags)).getChildAt(0).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("共读习惯", search.getStringExtra("key"));
    }

    @Test
    public void likeThenUnlikeChangesTheCountShownAndTheStore() throws Exception {
        // Logged in, so the like is recorded for user u1, whom the store checks below.
        Activity article = openArticle("a27", true);
        TextView likeRow = article.findViewById(R.id.tv_like_detail);
        assertEquals("喜欢这篇文章", likeRow.getText().toString());

        article.findViewById(R.id.iv_like_detail).performClick();
        // The like row switches from its prompt to a count once the server answers; waitFor polls
        // because the request runs on a background thread.
        assertTrue(AppDriver.waitFor(() -> likeRow.getText().toString().equals("1个人喜欢这篇文章"), 3000));
        assertEquals("1", ((TextView) article.findViewById(R.id.cbdv_bottom).findViewById(R.id.tv_likeCount)).getText().toString());
        assertTrue(Views.liked(BackendServer.store(), "u1", "Article", "a27"));

        // The bottom bar's like button takes it back.
        article.findViewById(R.id.cbdv_bottom).findViewById(R.id.rl_like).performClick();
        assertTrue(AppDriver.waitFor(() -> likeRow.getText().toString().equals("喜欢这篇文章"), 3000));
        // With no likes left, the bottom bar shows its label 点赞 instead of 0.
        assertEquals("点赞", ((TextView) article.findViewById(R.id.cbdv_bottom).findViewById(R.id.tv_likeCount)).getText().toString());
        assertEquals(0, Views.likes(BackendServer.store(), "Article", "a27"));
    }

    @Test
    public void aWrittenCommentAppearsInTheList() throws Exception {
        Activity article = openArticle("a27", true);
        // A tap on the input row opens the comment dialog; settle lets it show before it is looked
        // up.
        article.findViewById(R.id.rcrl_input_container).performClick();
        AppDriver.settle();
        Dialog dialog = shownDialogWith(R.id.et_comment_dialog_content);
        EditText input = dialog.findViewById(R.id.et_comment_dialog_content);
        input.setText("睡前读了三本，孩子还要听。");
        dialog.findViewById(R.id.rl_comment_dialog_send).performClick();

        assertTrue(AppDriver.waitFor(() -> AppDriver.screenText(article).contains("睡前读了三本，孩子还要听。"), 3000));
        // The count label grows to 2条, the seed comment plus the new one.
        assertTrue(AppDriver.screenText(article).contains("2条"));
        // Exactly one stored comment must match the text, commenter u1 and target a27, so a double
        // send would fail here.
        assertEquals(1, BackendServer.store().count("comments", c -> "睡前读了三本，孩子还要听。".equals(Store.str(c, "content"))
                && "u1".equals(Store.idOf(c.get("commenter"))) && "a27".equals(Store.str(c, "commentable"))));
    }

    @Test
    public void aVoteAnsweredInPlaceShowsItsVotedState() throws Exception {
        Activity article = openArticle("a27", true);
        View vote = article.findViewById(R.id.vote_option_list);
        assertNotNull(vote);
        View button = vote.findViewById(R.id.voteOptionListView_voteButton_layout);
        assertEquals(View.VISIBLE, button.getVisibility());

        ((RecyclerView) vote.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        button.performClick();
        // Answering in place swaps the vote button for the voted layout.
        assertTrue(AppDriver.waitFor(() -> vote.findViewById(R.id.voteOptionListView_voted_layout).getVisibility() == View.VISIBLE, 3000));
        assertEquals(View.GONE, button.getVisibility());
        // get(0) throws if no record for u1 and v1 was stored, failing the test at this point.
        JsonObject record = BackendServer.store().where("voteRecords", r -> "u1".equals(Store.idOf(r.get("user"))) && "v1".equals(Store.str(r, "vote"))).get(0);
        assertEquals("v1o2", record.getAsJsonArray("options").get(0).getAsString());
    }

    @Test
    public void anArticleTheServerReportsGoneClosesTheScreen() throws Exception {
        // a-gone names an article the backend answers as missing; the screen must finish itself
        // within 3 s.
        Activity article = openArticle("a-gone");
        assertTrue(AppDriver.waitFor(article::isFinishing, 3000));
    }

    /** Starts the app, then opens the article as a tap on it in a list does. */
    private static Activity openArticle(String id) throws Exception {
        return openArticle(id, false);
    }

    private static Activity openArticle(String id, boolean loggedIn) throws Exception {
        Activity main = AppDriver.launch();
        if (loggedIn) {
            Login.as("token-u1");
            AppDriver.settle();
        }
        // Under Robolectric, start only records the intent; the test takes it back and builds the
        // activity itself.
        ArticleDetailActivity.start(main, id);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // Two seconds for the article's requests to answer before the lists are laid out again.
        AppDriver.waitFor(() -> false, 2000);
        relayout(article);
        return article;
    }

    private static Dialog shownDialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Takes the first dialog still showing that contains the view, so the dialog's class
            // need not be known.
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        // Fails the test with the missing view id.
        throw new AssertionError("no dialog shows view " + viewId);
    }

    /** Lays the page out again, as scrolling through it does, so every row of its lists is built. */
    private static void relayout(Activity activity) {
        requestLayouts(activity.getWindow().getDecorView());
        AppDriver.settle();
    }

    private static void requestLayouts(View view) {
        // Every view in the tree is marked; the settle that follows runs the layout pass that
        // builds the list rows.
        view.requestLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                requestLayouts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
