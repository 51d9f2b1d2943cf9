/*
 * Opens single posts in InformalActivity1 and InformalActivity2, each started with extra tid as
 * the lists start them. It checks liking, favouriting, commenting, following the author, and what
 * happens for a post the backend lacks. Every test runs as user 4, whose uid setUp stores before
 * any screen is built. open waits until the title matches the store before returning, and
 * likeFavouriteComment holds the steps the photo post and the essay share, built on
 * CommentActivityTest's send, row, shows and text helpers.
 */
package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.tokenLogged;
import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.row;
import static com.nordavex.toys.ui.CommentActivityTest.send;
import static com.nordavex.toys.ui.CommentActivityTest.shows;
import static com.nordavex.toys.ui.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class InformalActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Stored before any activity is built, so each screen acts as user 4, the uid under which
        // the store is checked for likes, favourites and follows.
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "4");
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** Opens post tid in the layout its type picks, as the lists do (extra tid), and waits for it. */
    private <T extends Activity> T open(Class<T> type, int tid) {
        // tid goes as a string, as the list screens pass it.
        T activity = Robolectric.buildActivity(type, new Intent().putExtra("tid", String.valueOf(tid))).setup().get();
        // Returning only once tv_title equals the store's title means the post has loaded, so
        // counts read afterwards are the loaded ones.
        waitFor(() -> text(activity, R.id.tv_title).equals(backend.store().work(tid).title));
        return activity;
    }

    /** Like, favourite and comment on a post; the counts move and the backend keeps each. */
    private void likeFavouriteComment(Activity activity, int tid, String comment) {
        // Counts come from the screen, e.g. tv_zan showing 5 must show 6 right after the click;
        // the screen is checked at once, while the backend's record is waited for.
        int likes = Integer.parseInt(text(activity, R.id.tv_zan));
        activity.findViewById(R.id.ll_zan).performClick();
        assertEquals(String.valueOf(likes + 1), text(activity, R.id.tv_zan));
        waitFor(() -> backend.store().hasLiked(4, tid));

        int favourites = Integer.parseInt(text(activity, R.id.tv_shou));
        activity.findViewById(R.id.ll_shou).performClick();
        assertEquals(String.valueOf(favourites + 1), text(activity, R.id.tv_shou));
        waitFor(() -> backend.store().hasCollected(4, tid));

        // ll_search opens the comment dialog on these screens.
        activity.findViewById(R.id.ll_search).performClick();
        send(comment);
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new comment is expected first in the store's list for the post, then shown as a row
        // of new_comment_lv.
        assertEquals(comment, backend.store().comments(tid).get(0).content);
        row((ListView) activity.findViewById(R.id.new_comment_lv), comment);
    }

    /** A photo post (type "1", InformalActivity2): its pictures page by page, like, favourite, comment. */
    @Test
    public void photoPost() {
        InformalActivity2 activity = open(InformalActivity2.class, 202);
        // The photo post's contents are compared whole with tv_content.
        assertEquals(backend.store().work(202).contents, text(activity, R.id.tv_content));
        // Post 202 has two pictures, so tv_num must end in "/2"; only the total is checked.
        waitFor(() -> text(activity, R.id.tv_num).endsWith("/2"));
        likeFavouriteComment(activity, 202, "二十四根的好难");
        // tokenLogged must still be false after the whole flow.
        assertFalse(tokenLogged());
    }

    /** An essay (type "2", InformalActivity1): its paragraphs under the pictures, like, favourite, comment. */
    @Test
    public void essay() {
        InformalActivity1 activity = open(InformalActivity1.class, 302);
        // One paragraph of post 302 is looked for anywhere in image_lv's tree.
        waitFor(() -> shows(activity.findViewById(R.id.image_lv), "再看能不能反复玩。"));
        likeFavouriteComment(activity, 302, "很有用");
    }

    /** Following the author shows on their page, which the avatar opens, with their works. */
    @Test
    public void followAuthorSeenOnTheirPage() throws Exception {
        // Post 201 is by user 2, as the follow check and the uids extra below both expect.
        InformalActivity2 activity = open(InformalActivity2.class, 201);
        activity.findViewById(R.id.iv_follow).performClick();
        // The follow is stored for follower 4 and author 2.
        waitFor(() -> backend.store().isFollowing(4, 2));

        activity.findViewById(R.id.iv_uimage).performClick();
        UserhomepageActivity page = next(activity);
        // The avatar passes the author's uid as the string extra uids.
        assertEquals("2", page.getIntent().getStringExtra("uids"));
        // The author's page reads the follow back and shows 已关注.
        waitFor(() -> text(page, R.id.tv_shifouguanzhu).equals("已关注"));
        assertEquals("玩具控阿花", text(page, R.id.tv_name));
        waitFor(() -> shows(page.findViewById(R.id.recyclerViewlike2), "宝宝的木头积木城堡"));
        // The works-list path must not be in what the backend reports as heard in clear.
        assertFalse(backend.heardInClear("Taoqi/Followuserworkslist"));

        // The first picture in recyclerViewlike2 opens VideoActivity with the work id as extra
        // vids, and the store must list that work as user 2's.
        page.findViewById(R.id.recyclerViewlike2).findViewById(R.id.iv_image1).performClick();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        assertTrue(backend.store().work(Integer.parseInt(video.getStringExtra("vids"))).uid == 2);
    }

    /** A post that is gone says so, and follow, share and comment do nothing. */
    @Test
    public void postThatIsGone() {
        // Post 9999 is expected to be unknown to the backend, so loading ends in the failure
        // toast.
        InformalActivity2 activity = Robolectric.buildActivity(InformalActivity2.class, new Intent().putExtra("tid", "9999")).setup().get();
        waitFor(() -> "数据加载失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // None of these three taps may start a screen once loading failed.
        for (int id : new int[] {R.id.iv_follow, R.id.iv_fenxiang, R.id.ll_search}) {
            activity.findViewById(id).performClick();
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
