/*
 * Drives MainActivity's 消息 tab as user 1, whose unread counts for fans, likes and comments are
 * read from the backend by index 0, 1 and 2. The parallel arrays COUNTS, BADGES and TILES map each
 * index to its count request, badge view and tile. Tests cause new activity through the backend as
 * freshly registered users. openTile checks that the badge matched the backend, taps the tile,
 * waits for the backend count to reach zero and builds the started screen. back then returns a
 * result so the tab fetches its counts again and the badge disappears. The opened field carries
 * the started intent from openTile to back, so they must be called in that order.
 */
package com.nordavex.toys.fragment;

import static com.nordavex.toys.TestBackend.get;
import static com.nordavex.toys.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MainActivity;
import com.nordavex.toys.ui.NewsCommentActivity;
import com.nordavex.toys.ui.NewsFabulousActivity;
import com.nordavex.toys.ui.NewsFansActivity;
import com.nordavex.toys.ui.NoticeActivity;
import com.nordavex.toys.ui.VideoActivity;
import com.nordavex.toys.ui.WelH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import standin.Backend;

/** The 消息 tab, logged in as user 1: unread counts, the fans, likes and comments received, the notices. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    /**
     * User 1 is logged in; VIDEO and PHOTO are works of that user that the tests like and comment
     * on.
     */
    private static final int ME = 1, VIDEO = 101, PHOTO = 203;
    private static final String[] COUNTS = {"addfans", "addzan", "addping"};
    private static final int[] BADGES = {R.id.tv_fensinum, R.id.tv_zannum, R.id.tv_pinglunnum};
    private static final int[] TILES = {R.id.ll_fensi, R.id.ll_zan, R.id.ll_pinglun};
    /**
     * Static counter, so each newUser call in the class registers a different 137 phone number,
     * the first being the counter 1 padded to eight digits.
     */
    private static int users;
    private Backend backend;
    /**
     * Set by openTile and read by back, which returns the result for that same intent.
     */
    private Intent opened;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    private static JsonObject json(String pathAndQuery) throws IOException {
        return JsonParser.parseString(get(pathAndQuery)).getAsJsonObject();
    }

    /** A new user, registered through the backend. */
    private static int newUser() throws IOException {
        String phone = String.format("137%08d", ++users);
        return json("Taoqi/Signin?phone=" + phone + "&password=abc123&action=1").getAsJsonObject("data").get("uid").getAsInt();
    }

    /** The backend's unread count k (0 fans, 1 likes, 2 comments) of ME. */
    private static int unread(int k) {
        try {
            // Each count request's value is read from its data object's fansnumber field.
            return json("Taoqi/" + COUNTS[k] + "?uid=" + ME).getAsJsonObject("data").get("fansnumber").getAsInt();
        } catch (IOException e) {
            // Wrapping the IOException lets unread be used inside the waitFor conditions without a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    private static void awaitBadge(Activity main, int k, int count) {
        TextView badge = main.findViewById(BADGES[k]);
        // A count of zero must hide the badge entirely (GONE), while any other count must be
        // visible with exactly that number.
        waitFor(() -> count == 0 ? badge.getVisibility() == View.GONE
                : badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals(String.valueOf(count)));
    }

    private static ActivityController<MainActivity> newsTab(int uid) {
        TotalApi.setuid(RuntimeEnvironment.getApplication(), String.valueOf(uid));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_news).performClick();
        return controller;
    }

    /** Taps tile k, which marks its kind read in the backend, and opens the screen it starts. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T openTile(MainActivity main, int k) throws Exception {
        // Confirms the badge shows the backend's current count and that it is above zero, so the
        // tap has something to clear.
        awaitBadge(main, k, unread(k));
        assertTrue(unread(k) > 0);
        main.findViewById(TILES[k]).performClick();
        // The started intent is kept in the field so back can deliver a result for it.
        waitFor(() -> (opened = shadowOf(main).getNextStartedActivity()) != null);
        // Tapping the tile marks that kind read, so the test waits until the backend reports zero.
        waitFor(() -> unread(k) == 0);
        Class<T> type = (Class<T>) Class.forName(opened.getComponent().getClassName());
        // Robolectric does not run started activities, so the screen is built from the recorded
        // intent; the unchecked cast trusts the caller's expected type.
        return Robolectric.buildActivity(type, opened).setup().get();
    }

    /** Back from tile k's screen the tab fetches the counts again: that badge is gone. */
    private void back(MainActivity main, int k) {
        // Returning RESULT_OK is what makes the tab fetch the counts again.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, new Intent());
        awaitBadge(main, k, 0);
    }

    /** Waits for the first row of the screen's list and checks whose it is. */
    private static View firstRow(Activity screen, String name) {
        ListView list = screen.findViewById(R.id.listView);
        // More than one child is awaited, so the first row is laid out before its name is read.
        waitFor(() -> list.getChildCount() > 1);
        View row = list.getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        return row;
    }

    private String name(int uid) {
        return backend.store().user(uid).username;
    }

    /** The tab shows the backend's counts; after another user follows me, likes and comments on my work, each rises by one. */
    @Test
    public void countsAreTheBackendsAndRise() throws Exception {
        ActivityController<MainActivity> controller = newsTab(ME);
        MainActivity main = controller.get();
        assertEquals("消息", ((TextView) main.findViewById(R.id.tv_main_title)).getText().toString());
        int[] before = new int[3];
        for (int k = 0; k < 3; k++) {
            // Baselines are read from the backend rather than fixed, because earlier actions may
            // already have raised user 1's counts.
            awaitBadge(main, k, before[k] = unread(k));
        }

        int other = newUser();
        get("Taoqi/addguanzhu?uid=" + other + "&guid=" + ME);
        get("Taoqi/addczan?uid=" + other + "&tid=" + VIDEO + "&type=1");
        get("Taoqi/Comment?uid=" + other + "&tid=" + VIDEO + "&type=1&content=hello");
        // A pause and resume makes the tab fetch the counts again; each must rise by exactly one
        // from its baseline.
        controller.pause().resume();
        for (int k = 0; k < 3; k++) {
            assertEquals(before[k] + 1, unread(k));
            awaitBadge(main, k, before[k] + 1);
        }
    }

    /** 粉丝 lists the new fan first; 回粉 follows the fan back and a second tap unfollows. */
    @Test
    public void fansTileListsTheNewFanToFollowBack() throws Exception {
        int fan = newUser();
        get("Taoqi/addguanzhu?uid=" + fan + "&guid=" + ME);
        MainActivity main = newsTab(ME).get();
        NewsFansActivity fans = openTile(main, 0);
        View follow = firstRow(fans, name(fan)).findViewById(R.id.iv_follow);

        follow.performClick();
        waitFor(() -> backend.store().isFollowing(ME, fan));
        ListView list = fans.findViewById(R.id.listView);
        // A freshly built view for position 0 carries the select tag once the fan is followed
        // back.
        assertEquals("select", list.getAdapter().getView(0, null, list).findViewById(R.id.iv_follow).getTag());
        // Tapping the same view again must unfollow, and back then expects badge 0 cleared.
        follow.performClick();
        waitFor(() -> !backend.store().isFollowing(ME, fan));
        back(main, 0);
    }

    /** 赞 lists who liked my video first; its cover opens the video. */
    @Test
    public void likesTileListsTheLikeAndOpensTheWork() throws Exception {
        int liker = newUser();
        get("Taoqi/addczan?uid=" + liker + "&tid=" + VIDEO + "&type=1");
        MainActivity main = newsTab(ME).get();
        NewsFabulousActivity likes = openTile(main, 1);

        // tv_xiangqing on the like row opens the liked video with vids 101.
        firstRow(likes, name(liker)).findViewById(R.id.tv_xiangqing).performClick();
        Intent work = shadowOf(likes).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), work.getComponent().getClassName());
        assertEquals(String.valueOf(VIDEO), work.getStringExtra("vids"));
        back(main, 1);
    }

    /** 评论 lists the comment on my photo post with my reply under it; its cover opens the post. */
    @Test
    public void commentsTileListsTheCommentAndItsReplies() throws Exception {
        int other = newUser();
        // The comment id from the response is needed to attach user 1's reply to it.
        int cid = json("Taoqi/Comment?uid=" + other + "&tid=" + PHOTO + "&type=2&content=nice")
                .getAsJsonObject("data").get("cid").getAsInt();
        get("Taoqi/Reply?uid=" + ME + "&cid=" + cid + "&tid=" + PHOTO + "&content=thanks");
        MainActivity main = newsTab(ME).get();
        NewsCommentActivity comments = openTile(main, 2);

        View row = firstRow(comments, name(other));
        assertEquals("nice", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        ListView replies = row.findViewById(R.id.huifu_lv);
        // The reply list is a ListView nested in the row and fills separately, so it is awaited on
        // its own.
        waitFor(() -> replies.getChildCount() == 1);
        // A reply reads as the replier's name, a full-width colon, then the text.
        assertEquals(name(ME) + "：thanks", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_huifu)).getText().toString());
        row.findViewById(R.id.iv_xiangqing).performClick();
        Intent work = shadowOf(comments).getNextStartedActivity();
        assertEquals(InformalActivity2.class.getName(), work.getComponent().getClassName());
        assertEquals(String.valueOf(PHOTO), work.getStringExtra("tid"));
        back(main, 2);
    }

    /** A new user sees the notices as new; a notice opens the activity list, where 详情 opens its H5 page. */
    @Test
    public void noticeOpensItsH5Page() throws Exception {
        // A new user has not read any notice, so the second row must show its unread dot.
        MainActivity main = newsTab(newUser()).get();
        ListView list = main.findViewById(R.id.lv_xiaoxi);
        waitFor(() -> list.getChildCount() == 2);
        View row = list.getChildAt(1);
        assertEquals("社区公约更新", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_diannum).getVisibility());

        list.performItemClick(row, 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The second notice opens the notice list with nids 2, built here from the intent.
        assertEquals("2", intent.getStringExtra("nids"));
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        ListView items = notices.findViewById(R.id.listView);
        // Waits until the adapter has more than two items and at least two rows are laid out.
        waitFor(() -> items.getCount() > 2 && items.getChildCount() > 1);
        // The first item shows no 详情 button, while the second one's 详情 opens WelH5Activity.
        assertEquals(View.GONE, items.getChildAt(0).findViewById(R.id.tv_xiangqing).getVisibility());
        items.getChildAt(1).findViewById(R.id.tv_xiangqing).performClick();
        WelH5Activity page = TestBackend.next(notices);
        String url = page.getIntent().getStringExtra("url");
        // The page URL must equal the h5 field of item 1 on page 1 of the backend's notice list.
        assertEquals(json("Taoqi/newslist?p=1").getAsJsonArray("result").get(1).getAsJsonObject().get("h5").getAsString(), url);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_h5)).getLastLoadedUrl());
        // The host prefix is stripped so the page can be fetched through get, and it must be HTML.
        assertTrue(get(url.substring("http://api.example/".length())).contains("<html>"));
    }
}
