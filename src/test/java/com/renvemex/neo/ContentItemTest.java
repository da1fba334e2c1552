/*
 * Exercises ContentItemDetailActivity for film m13 and for one trip, each reached by tapping its
 * card in a home tab page. openFilmFromHome starts the app logged out or as u1 and waits until the
 * score has loaded, so every test begins on a filled page. Actions that call the backend (comment,
 * done, want, like slot, share) are checked both on the page and in BackendServer.store(), where
 * the shares and ownComment helpers count records for m13. The video source choice is checked
 * through the intent it starts.
 */
package com.renvemex.neo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.renvemex.basic.ui.CustomStarView;
import com.renvemex.neo.module.ContentItem.view.ContentItemDetailActivity;
import com.renvemex.neo.module.Main.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.BackendServer;
import backend.Store;

/**
 * The book, film, trip or course page: opened from the home tab's film grid, against the
 * backend stand-in's film m13 (千与千寻, seeded in data-contentitem.json with two video sources).
 */
@Config(qualifiers = "w360dp-h780dp")
public class ContentItemTest extends ScreenJobTest {

    @Test
    public void aFilmFromTheHomeGridShowsItsTitlesAndScore() throws Exception {
        // Logged out: the titles, score and shops shown here need no user.
        Activity page = openFilmFromHome(false);
        String text = AppDriver.screenText(page);
        assertTrue(text, text.contains("影视详情"));
        assertTrue(text, text.contains("千与千寻"));
        assertTrue(text, text.contains("Spirited Away (2001)"));
        assertTrue(text, text.contains("9.4"));
        assertTrue(text, text.contains("京东商城"));
    }

    @Test
    public void onAPhoneScreenThePageLaysOutItsPurchaseRowAndANewComment() throws Exception {
        Activity page = openFilmFromHome(true);
        // With the screen size set by @Config, the first score bar and the first purchase row must
        // have been laid out with real height.
        View firstScoreBar = page.findViewById(R.id.chpb_star_5);
        assertTrue("a score bar of its own height", firstScoreBar.getHeight() > 0 && firstScoreBar.getHeight() < 100);
        RecyclerView purchases = page.findViewById(R.id.rv_purchase);
        assertTrue("a purchase row with height", purchases.getChildCount() > 0 && purchases.getChildAt(0).getHeight() > 0);

        // The comment composer is the latest dialog; send posts the comment, and the list gets its
        // first row only after that call returns.
        page.findViewById(R.id.rl_writeComment).performClick();
        AppDriver.settle();
        Dialog composer = ShadowDialog.getLatestDialog();
        ((EditText) composer.findViewById(R.id.et_comment_dialog_content)).setText("值得一看");
        composer.findViewById(R.id.rl_comment_dialog_send).performClick();
        RecyclerView comments = page.findViewById(R.id.common_comment_list_detail).findViewById(R.id.recyclerView);
        AppDriver.waitFor(() -> comments.getChildCount() > 0, 4000);
        assertTrue("the new comment's row", comments.getChildCount() > 0 && comments.getChildAt(0).getHeight() > 0);
        TextView content = comments.getChildAt(0).findViewById(R.id.tv_content);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("值得一看"));
    }

    @Test
    public void doneWithATouchedRatingShowsTheDoneCardAndUndoingClearsIt() throws Exception {
        Activity page = openFilmFromHome(true);
        page.findViewById(R.id.rcrl_done2).performClick();
        AppDriver.settle();
        Dialog composer = ShadowDialog.getLatestDialog();
        CustomStarView stars = composer.findViewById(R.id.csv_comment_dialog_star);
        // A single down event at the centre of the star bar picks the rating; no up event is sent.
        long now = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() / 2f, stars.getHeight() / 2f, 0));
        ((EditText) composer.findViewById(R.id.et_comment_dialog_content)).setText("画面很美");
        composer.findViewById(R.id.rl_comment_dialog_send).performClick();
        AppDriver.waitFor(() -> page.findViewById(R.id.rcrl_done).getVisibility() == View.VISIBLE, 4000);

        Store store = BackendServer.store();
        // Done writes one contentItemDones record for u1 and m13 plus a comment by u1 that carries
        // the score, and the page switches to the done card showing the stars.
        assertEquals(1, store.count("contentItemDones", d -> "u1".equals(Store.idOf(d.get("user"))) && "m13".equals(Store.idOf(d.get("item")))));
        assertEquals("three stars of five", 6.0, Store.num(ownComment(store), "score"), 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.rcrl_done).getVisibility());
        assertEquals("已看过", ((TextView) page.findViewById(R.id.tv_done2)).getText().toString());
        assertEquals(3.0f, ((CustomStarView) page.findViewById(R.id.csv_doneStar)).getStarRating(), 0);

        // Tapping the done card asks whether to remove the film; the answer is given in the latest
        // dialog.
        page.findViewById(R.id.rcrl_done).performClick();
        AppDriver.settle();
        assertTrue(AppDriver.screenText(page).contains("是否从影单中移除千与千寻"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppDriver.waitFor(() -> page.findViewById(R.id.ll_want).getVisibility() == View.VISIBLE, 4000);

        // Undoing removes the done record and zeroes the comment's score, but the comment stays:
        // ownComment still finds exactly one.
        assertEquals(0, store.count("contentItemDones", d -> "u1".equals(Store.idOf(d.get("user"))) && "m13".equals(Store.idOf(d.get("item")))));
        assertEquals(0.0, Store.num(ownComment(store), "score"), 0);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rcrl_done).getVisibility());
        assertEquals("看过", ((TextView) page.findViewById(R.id.tv_done)).getText().toString());
    }

    @Test
    public void wantTogglesTheCollect() throws Exception {
        Activity page = openFilmFromHome(true);
        TextView want = page.findViewById(R.id.tv_want);
        assertEquals("想看", want.getText().toString());

        // Each tap flips the want state; the label changes once the call returns, and a collects
        // record for u1 and m13 is added and then removed.
        page.findViewById(R.id.rcrl_want).performClick();
        AppDriver.waitFor(() -> "已想看".contentEquals(want.getText()), 3000);
        assertEquals("已想看", want.getText().toString());
        assertEquals(1, BackendServer.store().count("collects", c -> "u1".equals(Store.idOf(c.get("user")))
                && "m13".equals(Store.idOf(c.get("collectable")))));

        page.findViewById(R.id.rcrl_want).performClick();
        AppDriver.waitFor(() -> "想看".contentEquals(want.getText()), 3000);
        assertEquals("想看", want.getText().toString());
        assertEquals(0, BackendServer.store().count("collects", c -> "u1".equals(Store.idOf(c.get("user")))
                && "m13".equals(Store.idOf(c.get("collectable")))));
    }

    @Test
    public void theBottomBarsLikeSlotAndShareButtonShareTheFilm() throws Exception {
        Activity page = openFilmFromHome(true);
        Store store = BackendServer.store();
        // The slot in the like position is tapped twice; each tap adds a share record for m13, and
        // neither adds a like.
        page.findViewById(R.id.rl_like).performClick();
        AppDriver.settle();
        page.findViewById(R.id.rl_like).performClick();
        AppDriver.waitFor(() -> shares(store) == 2, 3000);
        assertEquals(2, shares(store));
        assertEquals(0, store.count("likes", l -> "m13".equals(Store.idOf(l.get("likeable")))));

        TextView shares = page.findViewById(R.id.tv_shareCount);
        // The share button adds a third share, and the count on the page must match the store's
        // total after it.
        page.findViewById(R.id.rcrl_share).performClick();
        AppDriver.waitFor(() -> "3".contentEquals(shares.getText()), 3000);
        assertEquals("the page shows the reported shares", "3", shares.getText().toString());
        assertEquals(3, shares(store));
    }

    @Test
    public void theVideoSourceChooserListsTheFilmsSourcesAndOpensTheChosenOne() throws Exception {
        Activity page = openFilmFromHome(false);
        // Listing the sources needs no login.
        page.findViewById(R.id.ll_videoSource).performClick();
        AppDriver.settle();
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String text = AppDriver.screenText(page);
        assertTrue(text, text.contains("腾讯视频"));
        assertTrue(text, text.contains("爱奇艺视频"));

        clickText(chooser, "爱奇艺视频");
        // Choosing a source starts WebActivity, and that source's address for m13 must appear in
        // its extras.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(String.valueOf(web.getExtras()), String.valueOf(web.getExtras()).contains("https://www.iqiyi.example/m13"));
    }

    @Test
    public void aTripFromTheHomeGridShowsItsKind() throws Exception {
        // Logged out, a card in the trip tab opens the same detail screen, which then shows the
        // trip's sub-category.
        Activity main = startApp(null);
        clickText(main.findViewById(R.id.stl), "亲子游");
        AppDriver.waitFor(() -> findText(main.getWindow().getDecorView(), "上海自然博物馆") != null, 3000);
        clickText(main.getWindow().getDecorView(), "上海自然博物馆");
        Activity page = follow(ContentItemDetailActivity.class);
        AppDriver.waitFor(() -> AppDriver.screenText(page).contains("旅行详情"), 3000);
        assertEquals("博物馆", ((TextView) page.findViewById(R.id.tv_subCategory)).getText().toString());
    }

    // ---- helpers ----

    /**
     * Starts the app, agrees to the terms, logs in as u1 (loggedIn), opens the home tab's 影视 page and
     * taps the film's card.
     */
    private Activity openFilmFromHome(boolean loggedIn) throws Exception {
        // loggedIn chooses between the u1 token and no login.
        Activity main = startApp(loggedIn ? "token-u1" : null);
        clickText(main.findViewById(R.id.stl), "影视");
        // The grid loads after the tab switch, so the code waits for the film's title before
        // tapping it.
        AppDriver.waitFor(() -> findText(main.getWindow().getDecorView(), "千与千寻") != null, 3000);
        clickText(main.getWindow().getDecorView(), "千与千寻");
        Activity page = follow(ContentItemDetailActivity.class);
        AppDriver.waitFor(() -> AppDriver.screenText(page).contains("9.4"), 3000);
        AppDriver.settle();
        return page;
    }

    private static int shares(Store store) {
        // Counts the share records on content item m13 from any user.
        return store.count("shares", r -> "ContentItem".equals(Store.str(r, "shareableType"))
                && "m13".equals(Store.idOf(r.get("shareable"))));
    }

    private static JsonObject ownComment(Store store) {
        // u1's comments on m13; exactly one is required, and callers read its score.
        List<JsonObject> comments = store.where("comments", c -> "m13".equals(Store.idOf(c.get("commentable")))
                && "u1".equals(Store.idOf(c.get("commenter"))));
        assertEquals(1, comments.size());
        return comments.get(0);
    }
}
