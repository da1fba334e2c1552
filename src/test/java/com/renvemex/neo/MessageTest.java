/*
 * Tests the message tab against the backend server the test runs. Another user's actions are sent
 * as form POSTs with that user's bearer token, and system notices are inserted straight into the
 * server's store. The screens are reached through the bottom navigation, where child 3 is the
 * message tab, and MessageFragment is found among the activity's fragments. Lists are read with
 * DiaryTabTest.rowTexts after the helpers wait up to 3 s for items to appear.
 */
package com.renvemex.neo;

import static com.renvemex.neo.DiaryTabTest.rowTexts;
import static com.renvemex.neo.DiaryTabTest.startLoggedIn;
import static com.renvemex.neo.DiaryTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvemex.neo.module.Message.view.MessageFragment;

import org.junit.Test;

import java.io.IOException;
import java.util.List;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The message tab (bottom tab 3): the user's messages, the number on the tab, and the system notices by date.
 */
public class MessageTest extends AppTest {

    @Test
    public void aLikeByAnotherUserShowsInTheListAndAsTheNumberOnTheTab() throws Exception {
        // The like is sent after login, and the app is launched again so that the message count
        // and list are loaded with it.
        startLoggedIn();
        // 豆豆爸爸 likes 小鹿妈妈's diary on his phone; she comes back to the app.
        send("token-u2", "likes", "likeableType", "Diary", "likeable", "d2");
        Activity main = AppDriver.launch();
        View tab = messageTab(main);
        // Two unread messages were waiting already; the like is the third.
        assertTrue(text(tab), AppDriver.waitFor(() -> text(tab).contains("3"), 3000));

        RecyclerView messages = openMessages(main);
        // Row 0 is the newest message, so the like just sent should be there.
        String first = rowTexts(messages).get(0);
        assertTrue(first, first.contains("豆豆爸爸") && first.contains("赞了你的日记"));
    }

    @Test
    public void openingTheTabAgainReloadsTheList() throws Exception {
        Activity main = startLoggedIn();
        RecyclerView messages = openMessages(main);
        // Before the comment is sent it must not be in the list yet.
        assertFalse(String.join("\n", rowTexts(messages)).contains("小鹿放风筝的样子真好看"));

        ((ViewGroup) main.findViewById(R.id.bnb)).getChildAt(0).performClick();
        AppDriver.settle();
        // The comment is posted while another tab is shown, so it only appears if tapping the
        // message tab reloads the list.
        send("token-u2", "comments", "commentableType", "Diary", "commentable", "d3", "content", "小鹿放风筝的样子真好看");
        messageTab(main).performClick();
        AppDriver.settle();
        String first = rowTexts(messages).get(0);
        assertTrue(first, first.contains("豆豆爸爸") && first.contains("小鹿放风筝的样子真好看"));
    }

    @Test
    public void aSystemNoticeShowsUnderItsDate() throws Exception {
        insertNotice("sm-test", "国庆阅读挑战", "假期里每天读一本书，写下读书日记。", "2020-10-02T02:00:00.000Z");
        RecyclerView notices = openNotices(startLoggedIn());
        List<String> rows = rowTexts(notices);
        // Each date is its own header row, such as "2020-10-02\n", and the notice under it is the
        // next row.
        int date = rows.indexOf("2020-10-02\n");
        assertTrue(rows.toString(), date >= 0);
        assertTrue(rows.toString(), rows.get(date + 1).contains("国庆阅读挑战") && rows.get(date + 1).contains("假期里每天读一本书"));
        int older = rows.indexOf("2020-09-01\n");
        // The older seeded notice must come after the new notice's row, so the dates run newest
        // first.
        assertTrue(rows.toString(), older > date + 1 && rows.get(older + 1).contains("夏日阅读打卡开始啦"));
    }

    @Test
    public void aPageOfNoticesThatFailedLoadsWhenItsRowIsTappedAgain() throws Exception {
        // With the seeded notice, 13 notices: the oldest three are on the second page of ten.
        for (int day = 1; day <= 12; day++) {
            // %02d pads the day to two digits, giving ids sm-1 to sm-12, one notice per day.
            insertNotice("sm-" + day, "八月通知", "第" + day + "条", String.format("2020-08-%02dT02:00:00.000Z", day));
        }
        RecyclerView notices = openNotices(startLoggedIn());

        // The next system_messages request returns 500, so the page load that follows shows the
        // retry row; tapping it must bring the oldest notices, days 1 to 3.
        BackendServer.failNext("system_messages", 500);
        rowTexts(notices);
        AppDriver.settle();
        ScreenJobTest.clickText(notices, "加载失败，请点我重试");
        AppDriver.settle();
        String all = String.join("\n", rowTexts(notices));
        assertTrue(all, all.contains("第3条") && all.contains("第1条"));
    }

    // ---- helpers ----

    /** A system notice for everyone, unread, in the stand-in's store. */
    private static void insertNotice(String id, String title, String content, String createdAt) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        notice.addProperty("createdAt", createdAt);
        // An empty readBy list leaves the notice unread for every user.
        notice.add("readBy", new JsonArray());
        BackendServer.store().insert("systemMessages", notice);
    }

    /** Taps the message tab, then its notices tab; the list of notices, loaded. */
    private static RecyclerView openNotices(Activity main) {
        openMessages(main);
        MessageFragment fragment = messageFragment(main);
        fragment.getView().findViewById(R.id.tv_tab_notification).performClick();
        AppDriver.settle();
        RecyclerView notices = fragment.getView().findViewById(R.id.rv_notification);
        // Unlike openMessages, the wait result is not asserted here, so an empty list is returned
        // instead of failing.
        AppDriver.waitFor(() -> notices.getAdapter().getItemCount() > 0, 3000);
        return notices;
    }

    /** Another user's phone calls the stand-in as that user: a form POST below /wechat/api/. */
    private static void send(String token, String path, String... fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // The fields alternate key and value; an odd count makes fields[i + 1] throw.
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url("https://www.app.example/wechat/api/" + path)
                .header("Authorization", "Bearer " + token).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // The call must succeed both as HTTP 200 and as status 200 in the JSON body.
            assertEquals(200, response.code());
            assertTrue(response.body().string().contains("\"status\":200"));
        }
    }

    private static View messageTab(Activity main) {
        // Child 3 of the bottom navigation is the fourth tab, the message tab.
        return ((ViewGroup) main.findViewById(R.id.bnb)).getChildAt(3);
    }

    private static MessageFragment messageFragment(Activity main) {
        return (MessageFragment) DiaryTabTest.find(((FragmentActivity) main).getSupportFragmentManager().getFragments(), MessageFragment.class);
    }

    /** Taps the message tab; its list of messages, loaded. */
    private static RecyclerView openMessages(Activity main) {
        messageTab(main).performClick();
        AppDriver.settle();
        RecyclerView messages = messageFragment(main).getView().findViewById(R.id.rv_message);
        // This fails the test if no message row appears within 3000 ms.
        assertTrue(AppDriver.waitFor(() -> messages.getAdapter().getItemCount() > 0, 3000));
        return messages;
    }
}
