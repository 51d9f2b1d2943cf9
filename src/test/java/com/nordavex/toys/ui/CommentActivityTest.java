/*
 * Exercises the comment screens: CommentActivity's list for a post or an article, and
 * ReplylistActivity's replies under one comment, with a uid set in TotalApi before each screen is
 * built. The static helpers here are also imported by InformalActivityTest and PublishTest: send
 * fills the latest dialog's comment box, text reads a TextView by id, row waits for a list row by
 * its content, and shows searches a view tree for a text. Assertions read the backend store to
 * confirm that replies land under the right comment.
 */
package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
public class CommentActivityTest {
    /**
     * Read by the tests to look up comments and replies as the backend saved them.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Assigned before each test, so the store read in assertions is the one the screens talked
        // to.
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** Types text into the comment / reply box that was just opened and sends it. */
    public static void send(String text) {
        // Works on whichever dialog Robolectric saw shown last, so the click that opens the
        // comment box must come right before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText(text);
        dialog.findViewById(R.id.btn_send).performClick();
    }

    /** The text of view id ("" while the screen does not show it yet). */
    public static String text(Activity activity, int id) {
        // findViewById gives null for a view not yet in the layout, which yields "" here, so
        // callers can poll this inside waitFor without a null check.
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The row of list whose tv_content shows content, once the list shows it. */
    static View row(ListView list, String content) {
        // A one-element array lets the lambda record the row, since a local captured by a lambda
        // must be effectively final.
        View[] found = new View[1];
        waitFor(() -> {
            // Only rows the ListView has created as children are searched, so a row not laid out
            // is not found; when several rows match, the last one is kept.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (((TextView) row.findViewById(R.id.tv_content)).getText().toString().equals(content)) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first search of view's tree: true if view or any descendant is a TextView whose whole
     * text equals text, e.g. "萌宠小队 回复：是儿歌串烧" matches only that full string, never a part of it.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Leaves that are neither TextView nor ViewGroup, such as an ImageView, fall through to
        // false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A reply to a comment in the full list is stored under it and shows in that comment's reply list. */
    @Test
    public void replyAndSeeItInReplylist() throws Exception {
        // The uid is stored before the activity is built, so the screen acts as user 4.
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "4");
        // tids names post 101 and type "1" makes this a post's comment list; articleComments
        // builds one without type.
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("tids", "101").putExtra("type", "1")).setup().get();
        View row = row((ListView) activity.findViewById(R.id.comment_lv), "背景音乐叫什么？");

        // Tapping a comment's text opens the reply box that send then fills.
        row.findViewById(R.id.tv_content).performClick();
        send("是儿歌串烧");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));

        // iv_huifunum on the same row opens that comment's reply list, which must then contain the
        // new reply.
        row.findViewById(R.id.iv_huifunum).performClick();
        ReplylistActivity replies = next(activity);
        waitFor(() -> shows(replies.findViewById(R.id.huifu_lv), "萌宠小队 回复：是儿歌串烧"));
        // The reply list is headed by the comment it belongs to.
        assertEquals("背景音乐叫什么？", text(replies, R.id.tv_content));
    }

    /** A reply written on the reply list goes under the comment that list shows. */
    @Test
    public void replyFromReplylist() {
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "4");
        // cid picks comment 3 and tid its post 301; waiting for the header text makes sure the
        // comment loaded before a reply is typed.
        ReplylistActivity activity = Robolectric.buildActivity(ReplylistActivity.class,
                new Intent().putExtra("cid", "3").putExtra("tid", "301")).setup().get();
        waitFor(() -> text(activity, R.id.tv_content).equals("收纳盒在哪买的？"));

        // et_comment3 opens the reply dialog that send fills.
        activity.findViewById(R.id.et_comment3).performClick();
        send("我也想知道");
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The comment is found in the store by cid, and the new reply is expected last in its
        // reply list.
        Store.Comment comment = backend.store().comments(301).stream().filter(c -> c.cid == 3).findFirst().get();
        assertEquals("我也想知道", comment.replies.get(comment.replies.size() - 1).content);
    }

    /** Without a type the list is an article's: its comments show, and a new comment joins them. */
    @Test
    public void articleComments() {
        // Runs as user 2 on article 501.
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "2");
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("tids", "501")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.comment_lv);
        row(list, "第三个办法很实用");

        // On an article list et_comment3 writes a top-level comment, so the toast is 评论成功 rather
        // than 回复成功, and row then waits for it in the same list.
        activity.findViewById(R.id.et_comment3).performClick();
        send("试了第一个");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        row(list, "试了第一个");
    }
}
