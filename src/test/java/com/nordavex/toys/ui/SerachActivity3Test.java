/*
 * Robolectric tests drive the search screen against a test backend that is started before each
 * test and settled after it. The search helper types a keyword and fires the keyboard's search
 * action. The other two helpers count video results and read a text view from row 0 of a list.
 * Results arrive asynchronously, so each test polls with waitFor until the views show them, then
 * checks both the screen and the backend's store.
 */
package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.fragment.SerachFragment3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class SerachActivity3Test {
    private Backend backend;

    @Before
    public void setUp() {
        // The backend is kept so tests can check its store directly, as the follow check does.
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    private static void search(SerachActivity3 activity, String keywords) {
        EditText et = activity.findViewById(R.id.et_search);
        et.setText(keywords);
        // Sending IME_ACTION_SEARCH through onEditorAction runs the editor-action listener the
        // same way the keyboard's search key would.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Videos in the first result page, not counting its footer. */
    private static int videos(SerachActivity3 activity) {
        RecyclerView list = activity.findViewById(R.id.rv_recommend1);
        // The adapter counts one footer item, so 4 items means 3 videos. A list that does not
        // exist yet counts as 0, which lets waitFor keep polling.
        return list == null ? 0 : list.getAdapter().getItemCount() - 1;
    }

    private static String row(ListView list, int id) {
        // Row 0 is built from the adapter with no convert view, so this works before the list has
        // laid out any children.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    /** From 首页's search button: a keyword finds a video, a post and a user, and lands in the history. */
    @Test
    public void searchFindsVideoPostAndUser() throws Exception {
        // The uid is stored before MainActivity starts, so the later follow is recorded as user 1
        // following user 3.
        TotalApi.setuid(org.robolectric.RuntimeEnvironment.getApplication(), "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_sousuo).performClick();
        SerachActivity3 activity = TestBackend.next(main);
        // The hot-search tags are the children of flsv's first child, and they fill in only after
        // the hot-search response arrives.
        ViewGroup tags = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.flsv)).getChildAt(0);
        waitFor(() -> tags.getChildCount() > 0);
        // The expected first tag comes from the backend's own Taoqi/Hotsearch response rather than
        // a fixed string.
        String hot = JsonParser.parseString(TestBackend.get("Taoqi/Hotsearch")).getAsJsonObject()
                .getAsJsonArray("result").get(0).getAsJsonObject().get("name").getAsString();
        assertEquals(hot, ((TextView) tags.getChildAt(0)).getText().toString());
        search(activity, "乐高");

        // A one-element array lets the lambda store the view it finds, because lambdas can capture
        // only effectively final locals.
        ListView[] posts = new ListView[1];
        waitFor(() -> videos(activity) > 0 && (posts[0] = activity.findViewById(R.id.listView1)) != null
                && posts[0].getAdapter() != null && posts[0].getAdapter().getCount() > 0);
        assertTrue(row(posts[0], R.id.tv_title).contains("乐高"));

        activity.findViewById(R.id.tv_yonghu).performClick();
        ListView[] users = new ListView[1];
        waitFor(() -> (users[0] = activity.findViewById(R.id.listview2)) != null
                && users[0].getAdapter() != null && users[0].getAdapter().getCount() > 0);
        View user = users[0].getAdapter().getView(0, null, users[0]);
        assertEquals("乐高大叔", ((TextView) user.findViewById(R.id.tv_name)).getText().toString());
        user.findViewById(R.id.iv_follow).performClick();
        // The follow request runs asynchronously, so the store is polled until it records the
        // follow.
        waitFor(() -> backend.store().isFollowing(1, 3));

        ListView history = activity.findViewById(R.id.listView);
        assertEquals("乐高", row(history, R.id.tv_search));
    }

    /** Eleven users found: the user list's second page loads at its end. */
    @Test
    public void userSearchLoadsItsSecondPage() throws Exception {
        for (int i = 0; i < 11; i++) { // named 淘气5500 to 淘气5510
            // Padding with "0" only while i<10 keeps every number the same length: i=0 gives
            // 13900005500 and i=10 gives 13900005510.
            TestBackend.get("Taoqi/Signin?phone=139000055" + (i < 10 ? "0" : "") + i + "&password=abc123&action=1");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_sousuo).performClick();
        SerachActivity3 activity = TestBackend.next(main);
        search(activity, "淘气55");
        activity.findViewById(R.id.tv_yonghu).performClick();
        ListView[] users = new ListView[1];
        // Footer views are subtracted so only user rows count; the first page holds 10 of the 11
        // users.
        waitFor(() -> (users[0] = activity.findViewById(R.id.listview2)) != null && users[0].getAdapter() != null
                && users[0].getAdapter().getCount() - users[0].getFooterViewsCount() == 10);
        // loadMore is called on the fragment directly instead of scrolling the list to its end.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SerachFragment3) {
                ((SerachFragment3) f).loadMore();
            }
        }
        // The main looper's clock is advanced two seconds so any delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> users[0].getAdapter().getCount() - users[0].getFooterViewsCount() == 11);
    }

    /** An empty keyword is refused; posts finding nothing leave the video results in view. */
    @Test
    public void emptyKeywordAndPageWithoutResults() throws Exception {
        // The screen is built directly, with no MainActivity and no stored uid.
        SerachActivity3 activity = Robolectric.buildActivity(SerachActivity3.class).setup().get();
        search(activity, "");
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        search(activity, "宠物");
        // ll_wu is reached by climbing three parents from listView1; when it is visible, the post
        // search found nothing.
        waitFor(() -> activity.findViewById(R.id.listView1) != null && ((View) activity.findViewById(R.id.listView1)
                .getParent().getParent().getParent()).findViewById(R.id.ll_wu).getVisibility() == View.VISIBLE);
        // Even with no posts found, the video results must still arrive and stay shown.
        waitFor(() -> videos(activity) > 0);
        assertTrue(activity.findViewById(R.id.rv_recommend1).isShown());
    }
}
