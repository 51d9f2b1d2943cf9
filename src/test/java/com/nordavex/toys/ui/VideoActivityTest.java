package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.tokenLogged;
import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.send;
import static com.nordavex.toys.ui.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;
import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** Opens a video as its callers do (the String extra vids) and waits for its detail. */
    private VideoActivity open(int vid) {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("vids", String.valueOf(vid))).setup().get();
        waitFor(() -> text(activity, R.id.tv_title).equals(backend.store().work(vid).title));
        return activity;
    }

    /** The video's title, author and newest comment show; a tap on the comment opens the full list. */
    @Test
    public void openVideoShowsTitleAndComments() {
        VideoActivity activity = open(101);
        assertEquals("小明", text(activity, R.id.tv_uname));
        String newest = backend.store().comments(101).get(0).content;
        waitFor(() -> text(activity, R.id.tv_contentp1).equals(newest));

        activity.findViewById(R.id.ll_p1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("tids"));
        assertEquals("1", intent.getStringExtra("type"));
    }

    /** A comment needs a logged-in user and some text; then it is stored under the video. */
    @Test
    public void addComment() {
        VideoActivity activity = open(103);
        activity.findViewById(R.id.rl_addping).performClick();
        send("好看");
        assertEquals("您还未登录，请先登录再发表评论", ShadowToast.getTextOfLatestToast());

        TotalApi.setuid(activity, "1");
        activity.findViewById(R.id.rl_addping).performClick();
        send("  ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_addping).performClick();
        send("积木好看");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("积木好看", backend.store().comments(103).get(0).content);
        assertEquals(1, backend.store().comments(103).get(0).uid);
    }

    /** Like, then unlike: the count goes up and back down, and the backend agrees each time. */
    @Test
    public void likeAndUnlike() {
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "3");
        VideoActivity activity = open(102);
        int before = backend.store().likeCount(102);
        assertEquals(String.valueOf(before), text(activity, R.id.tv_zan));

        activity.findViewById(R.id.ll_zan).performClick();
        assertEquals(String.valueOf(before + 1), text(activity, R.id.tv_zan));
        waitFor(() -> backend.store().hasLiked(3, 102));
        assertEquals(before + 1, backend.store().likeCount(102));
        View again = boundAgain(activity);
        assertEquals("select", again.findViewById(R.id.iv_zan).getTag());
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.tv_zan)).getText().toString());

        activity.findViewById(R.id.ll_zan).performClick();
        assertEquals(String.valueOf(before), text(activity, R.id.tv_zan));
        waitFor(() -> !backend.store().hasLiked(3, 102));
        assertEquals(before, backend.store().likeCount(102));
        assertFalse(tokenLogged());
    }

    /** The video's row as the list binds it again, after a scroll or a new page. */
    private static View boundAgain(VideoActivity activity) {
        ListView list = activity.findViewById(R.id.video_lv);
        return list.getAdapter().getView(0, null, list);
    }

    /** Favourite and 关注 tapped in the video's row: once the follow reaches the backend, the row bound again still shows both. */
    @Test
    public void favouriteAndFollowInTheRow() throws Exception {
        int me = JsonParser.parseString(TestBackend.get("Taoqi/Signin?phone=13900000107&password=abc123&action=1"))
                .getAsJsonObject().getAsJsonObject("data").get("uid").getAsInt();
        TotalApi.setuid(RuntimeEnvironment.getApplication(), String.valueOf(me));
        VideoActivity activity = open(107);
        int before = Integer.parseInt(text(activity, R.id.tv_shou));
        activity.findViewById(R.id.ll_shou).performClick();
        activity.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> backend.store().isFollowing(me, 3));
        View again = boundAgain(activity);
        assertEquals("select", again.findViewById(R.id.iv_shou).getTag());
        assertEquals(String.valueOf(before + 1), ((TextView) again.findViewById(R.id.tv_shou)).getText().toString());
        assertEquals("select", again.findViewById(R.id.iv_follow).getTag());
    }

    /** Favouriting while logged out asks to log in and opens the login screen. */
    @Test
    public void favouriteLoggedOutOpensLogin() {
        VideoActivity activity = open(104);
        activity.findViewById(R.id.ll_shou).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MyEnterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sharing to WeChat fails while it is not installed; then it gets the video's link and title. Each counts a share. */
    @Test
    public void shareHandsTheVideoToWeChat() {
        VideoActivity activity = open(105);
        Store.Work work = backend.store().work(105);
        int before = work.shares;
        activity.findViewById(R.id.iv_fenxiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
        assertEquals("WEIXIN 分享失败啦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PackageInfo weixin = new PackageInfo();
        weixin.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(weixin);
        activity.findViewById(R.id.iv_fenxiang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textView1).performClick();
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(work.title) && text.contains(Store.HOST + work.video));
        waitFor(() -> backend.store().work(105).shares == before + 2);
    }

    /** 关注 on the page of a video's author follows them in the backend; tapped again it unfollows. */
    @Test
    public void followOnAuthorsPage() throws Exception {
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "6");
        UserhomepageActivity page = TestBackend.open(open(107), R.id.iv_uimage);
        waitFor(() -> text(page, R.id.tv_name).equals(backend.store().user(3).username));
        assertEquals("关注", text(page, R.id.tv_shifouguanzhu));

        page.findViewById(R.id.tv_shifouguanzhu).performClick();
        assertEquals("已关注", text(page, R.id.tv_shifouguanzhu));
        waitFor(() -> backend.store().isFollowing(6, 3));

        page.findViewById(R.id.tv_shifouguanzhu).performClick();
        assertEquals("关注", text(page, R.id.tv_shifouguanzhu));
        waitFor(() -> !backend.store().isFollowing(6, 3));
    }

    /** The author's avatar opens their page, also for a visitor who is not logged in; one's own does not. */
    @Test
    public void authorAvatar() {
        VideoActivity activity = open(106);
        activity.findViewById(R.id.iv_uimage).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserhomepageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("uids"));

        TotalApi.setuid(activity, "1");
        activity = open(106);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_follow).getVisibility());
        activity.findViewById(R.id.iv_uimage).performClick();
        assertEquals("这是您本人头像", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
