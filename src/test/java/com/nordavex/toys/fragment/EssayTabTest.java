/*
 * Robolectric tests that drive MainActivity's 随笔 tab and the screens it opens, comparing what the
 * app shows with what the backend returns when queried directly. Each test starts the backend in
 * setUp and finishes with TestBackend.settle, so a reply still in flight cannot reach the next
 * test. Helpers open the tab, switch channels by their button text, tap list rows and read row
 * titles. They poll with waitFor because the app loads asynchronously and delivers replies through
 * the main looper.
 */
package com.nordavex.toys.fragment;

import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.send;
import static com.nordavex.toys.ui.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.service.UpdateService;
import com.nordavex.toys.ui.HomeContentPageActivity;
import com.nordavex.toys.ui.HomeFollowActivity;
import com.nordavex.toys.ui.InformalActivity1;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MainActivity;
import com.nordavex.toys.ui.MyEnterActivity;
import com.nordavex.toys.ui.SerachActivity3;
import com.nordavex.toys.ui.WelH5Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The 随笔 tab: channels from the backend, essays and photo posts, articles, and the ads in the article lists. */
@RunWith(RobolectricTestRunner.class)
public class EssayTabTest {
    /**
     * This is the Robolectric application, used to build intents, store the login and inspect
     * started services.
     */
    private Application app;

    @Before
    public void setUp() {
        // Tests that need the Backend object, for heardInClear, call start again themselves.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void settle() {
        // Runs after every test despite its name, so one test's pending replies are drained before
        // the next begins.
        TestBackend.settle();
    }

    private static JsonElement backend(String pathAndQuery) throws Exception {
        // Reads the backend directly, without the app, to get the expected data; callers pick the
        // JSON shape they need.
        return JsonParser.parseString(TestBackend.get(pathAndQuery));
    }

    /** MainActivity opened on 随笔 (as the upload screens return there), once its channels show. */
    private MainActivity essayTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("userloginflag", 2)).setup().get();
        LinearLayout strip = (LinearLayout) main.findViewById(R.id.layin);
        // The channel strip's first child is a RadioGroup; once it has buttons, the channel list
        // has arrived and been drawn.
        waitFor(() -> strip != null && strip.getChildCount() > 0 && ((RadioGroup) strip.getChildAt(0)).getChildCount() > 0);
        return main;
    }

    /** Opens channel name and returns its list once it shows rows. */
    private static ListView channel(MainActivity main, String name, int listId) {
        // Every button whose text equals name is clicked. A name absent from the strip clicks
        // nothing, and the wait below then times out.
        RadioGroup tabs = (RadioGroup) ((LinearLayout) main.findViewById(R.id.layin)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((RadioButton) tabs.getChildAt(i)).getText().toString().equals(name)) {
                tabs.getChildAt(i).performClick();
            }
        }
        ListView[] list = new ListView[1];
        // listId must be the list that the chosen channel's page uses; the wait passes once at
        // least two row views are attached.
        waitFor(() -> (list[0] = (ListView) main.findViewById(listId)) != null && list[0].getChildCount() > 1);
        return list[0];
    }

    private static void tap(ListView list, int position) {
        // The child index is relative to the first visible row, so position must currently be on
        // screen; the position is also passed as the row id.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
    }

    private static String title(ListView list, int position) {
        // Titles come from a freshly built row view rather than the on-screen children, so rows
        // that are off screen can be read too.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The header opens the follow feed's 随笔 page and search; the channels are the backend's; a channel lists its photo posts and essays, and a tap opens the post in its layout. */
    @Test
    public void channelsAndPostsOpenTheirDetail() throws Exception {
        MainActivity main = essayTab();
        main.findViewById(R.id.iv_yonghus).performClick();
        Intent follow = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeFollowActivity.class.getName(), follow.getComponent().getClassName());
        // The follow screen receives "2" as its type extra when opened from this tab.
        assertEquals("2", follow.getStringExtra("type"));
        main.findViewById(R.id.iv_sousuos).performClick();
        assertEquals(SerachActivity3.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // heardInClear is checked before the test's own request to the same path, so only the
        // app's requests can affect it.
        assertFalse(TestBackend.start().heardInClear("Taoqi/Informallistname"));
        List<String> names = new ArrayList<>();
        for (JsonElement tab : backend("Taoqi/Informallistname").getAsJsonArray()) {
            names.add(tab.getAsJsonObject().get("name").getAsString());
        }
        RadioGroup tabs = (RadioGroup) ((LinearLayout) main.findViewById(R.id.layin)).getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            shown.add(((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        // The buttons must show the backend's channel names in the same order.
        assertEquals(names, shown);

        ListView list = channel(main, "创意", R.id.listView9);
        // The channel name is URL-encoded as the id value, and p=1 asks for the first page.
        JsonArray posts = backend("Taoqi/Informallist?id=" + java.net.URLEncoder.encode("创意", "UTF-8") + "&p=1").getAsJsonObject().getAsJsonArray("result");
        // The adapter holds one entry more than the backend page, so this passes once the whole
        // first page is listed.
        waitFor(() -> list.getAdapter().getCount() - 1 == posts.size());
        for (int i = 0; i < posts.size(); i++) {
            JsonObject post = posts.get(i).getAsJsonObject();
            assertEquals(post.get("title").getAsString(), title(list, i));
            tap(list, i);
            Intent detail = shadowOf(main).getNextStartedActivity();
            // A post of type 1 must open InformalActivity2, and any other type InformalActivity1;
            // either way the tid is passed on.
            assertEquals((post.get("type").getAsInt() == 1 ? InformalActivity2.class : InformalActivity1.class).getName(),
                    detail.getComponent().getClassName());
            assertEquals(post.get("tid").getAsString(), detail.getStringExtra("tid"));
        }
    }

    /** A reader's article: its text in the web view, the favourite read from the backend, unfavourite and favourite, a comment. */
    @Test
    public void articleReadFavouriteAndComment() throws Exception {
        // A stored user id and name make the app act as logged-in user 1 for the favourite and
        // comment steps.
        TotalApi.setuid(app, "1");
        TotalApi.setuname(app, "小明");
        MainActivity main = essayTab();
        ListView list = channel(main, "推荐", R.id.listView1);
        int position = 0;
        // Walks the rows until the title matches, so the article must be in the 推荐 list.
        while (!title(list, position).equals("居家健身也能玩出花样")) {
            position++;
        }
        tap(list, position);
        HomeContentPageActivity article = TestBackend.next(main);
        String tid = article.getIntent().getStringExtra("tid");
        WebView web = (WebView) article.findViewById(R.id.message_webview);
        // The body loads asynchronously, and a loadDataWithBaseURL call marks it as shown.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("用玩具辅助居家锻炼的五个办法。"));
        assertEquals("居家健身也能玩出花样", text(article, R.id.tv_title1));

        ImageView favourite = (ImageView) article.findViewById(R.id.iv_shouceng);
        // The shouceng2 icon means the backend reports the article as already a favourite, so the
        // first tap removes it and the second adds it back.
        waitFor(() -> shadowOf(favourite.getDrawable()).getCreatedFromResId() == R.mipmap.shouceng2);
        favourite.performClick();
        waitFor(() -> "收藏取消".equals(ShadowToast.getTextOfLatestToast()));
        // Membership is checked by the substring "tid":<tid>, which expects the backend to write
        // tid as a number followed by a comma.
        assertTrue(!TestBackend.get("Taoqi/MyCollectionlist?uid=1&p=1").contains("\"tid\":" + tid + ","));
        favourite.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestBackend.get("Taoqi/MyCollectionlist?uid=1&p=1").contains("\"tid\":" + tid + ","));

        article.findViewById(R.id.et_comment3).performClick();
        // send, shared with CommentActivityTest, submits this text in the comment input that the
        // click opened.
        send("第二个办法也不错");
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray comments = backend("Taoqi/Commentlist?tid=" + tid).getAsJsonObject().getAsJsonArray("result");
        // The new comment must come first in the backend's list, and the count shown on screen
        // must reach the list's size.
        assertEquals("第二个办法也不错", comments.get(0).getAsJsonObject().get("content").getAsString());
        waitFor(() -> text(article, R.id.tv_pingnum).equals(String.valueOf(comments.size())));
    }

    /** The ad an article channel shows at row 3, tapped once its answer has arrived; returns the ad's adlist. */
    private JsonObject tapAd(MainActivity main, String name, int listId, String query) throws Exception {
        ListView list = channel(main, name, listId);
        // query narrows the ad request to a channel, for example &id=11; 推荐 passes an empty query.
        JsonObject ad = backend("Taoqi/Baobei?act=ad&adtype=1&num=1" + query).getAsJsonObject().getAsJsonObject("adlist");
        // The wait requires rows beyond position 3 and row 3's title to equal the ad's, so the ad
        // reply has reached the list before the tap.
        waitFor(() -> list.getAdapter().getCount() > 4 && ((TextView) list.getAdapter().getView(3, null, list)
                .findViewById(R.id.tv_title2)).getText().toString().equals(ad.get("title").getAsString()));
        tap(list, 3);
        return ad;
    }

    /** An H5 ad opens its page in WelH5Activity. */
    @Test
    public void h5AdOpensItsPage() throws Exception {
        MainActivity main = essayTab();
        JsonObject ad = tapAd(main, "推荐", R.id.listView1, "");
        WelH5Activity page = TestBackend.next(main);
        assertEquals(ad.get("url").getAsString(), page.getIntent().getStringExtra("url"));
        // Both the intent extra and the URL loaded into WelH5Activity's web view must equal the
        // ad's url.
        assertEquals(ad.get("url").getAsString(), shadowOf((WebView) page.findViewById(R.id.wv_h5)).getLastLoadedUrl());
    }

    /** An app ad starts UpdateService, which downloads the backend's file into the app's storage and says so. */
    @Test
    public void appAdDownloadsItsFile() throws Exception {
        JsonObject ad = tapAd(essayTab(), "手办", R.id.listView11, "&id=11");
        // The toast is checked without waiting because the tap shows it directly.
        assertEquals("正在下载，请稍后...", ShadowToast.getTextOfLatestToast());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(ad.get("url").getAsString(), service.getStringExtra("downurl"));
        // Checked after the app's own ad request, so that request is covered.
        assertFalse(TestBackend.start().heardInClear("Taoqi/Baobei"));

        // Robolectric only records started services, so the service is built from the captured
        // intent and onStartCommand is called by hand.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        waitFor(() -> (ad.get("name").getAsString() + "下载完成").equals(ShadowToast.getTextOfLatestToast()));
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "toybox.apk");
        try (InputStream in = new URL(ad.get("url").getAsString()).openStream()) {
            // The saved file must hold exactly the bytes the ad url serves when fetched directly.
            assertTrue(java.util.Arrays.equals(in.readAllBytes(), Files.readAllBytes(file.toPath())));
        }
    }

    /** An ad without a link says so and opens nothing. */
    @Test
    public void adWithoutLinkSaysSo() throws Exception {
        MainActivity main = essayTab();
        tapAd(main, "体育", R.id.listView12, "&id=12");
        assertEquals("暂无链接数据", ShadowToast.getTextOfLatestToast());
        // Neither an activity nor a service may be started.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private HomeContentPageActivity article(String tid) {
        // Opens an article without going through the list, passing only the tid and tit extras and
        // storing no user.
        return Robolectric.buildActivity(HomeContentPageActivity.class,
                new Intent().putExtra("tid", tid).putExtra("tit", "推荐资讯")).setup().get();
    }

    /** Logged out, favouriting opens the login screen; a comment needs text, then a login. */
    @Test
    public void loggedOutReaderIsSentToLogIn() {
        HomeContentPageActivity article = article("501");
        // Waiting for the article first ensures the login check, not an unfinished load, decides
        // what the taps do.
        waitFor(() -> text(article, R.id.tv_title1).equals("居家健身也能玩出花样"));
        article.findViewById(R.id.iv_shouceng).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MyEnterActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());

        article.findViewById(R.id.et_comment3).performClick();
        // A blank comment is rejected before the login check, and each toast comes straight from
        // the tap.
        send(" ");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.et_comment3).performClick();
        send("想评论");
        assertEquals("您还未登录，请先登录再发表评论", ShadowToast.getTextOfLatestToast());
    }

    /** An article the backend does not have shows the backend's message. */
    @Test
    public void missingArticleShowsTheBackendsMessage() {
        article("999999");
        // Only the toast is checked; 999999 is an id the backend has no article for.
        waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A download the backend cannot serve is reported as failed and leaves no file. */
    @Test
    public void failedDownloadIsReported() {
        Robolectric.buildService(UpdateService.class, new Intent(app, UpdateService.class)
                .putExtra("downurl", "http://api.example/Uploads/apk/none.apk").putExtra("name", "玩具盒")).create().startCommand(0, 1);
        waitFor(() -> "玩具盒下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed download must leave no none.apk behind in the Downloads directory.
        assertTrue(!new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "none.apk").exists());
    }
}
