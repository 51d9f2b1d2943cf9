/*
 * Walks the publishing paths that start at MainActivity's publish button, UploadActivity, under
 * Robolectric against the test backend. It covers essays with up to four pictures, photo posts
 * from a multi-pick, videos from the system camera, topic and place pickers, and drafts saved and
 * resumed. Each test runs as user 1, set in setUp, and all but the refusal test call grant first.
 * Pictures and videos are files the test writes to the cache directory. Results for
 * startActivityForResult go back through answer, or through pick for picker screens the test
 * builds. After publishing, backToMain catches the return to MainActivity and the backend store is
 * read for the new work.
 */
package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.tokenLogged;
import static com.nordavex.toys.TestBackend.type;
import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.shows;
import static com.nordavex.toys.ui.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.tengxunyunsdk.videopublish.TCVideoPublishActivity2;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import standin.Backend;
import standin.Store;

/** Publishing from MainActivity's publish button: essays, photo posts, videos, topics, places and drafts. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        // Everything is published as user 1, which authorPageShows relies on when it opens uid 1's
        // page.
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "1");
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /**
     * Grants storage and camera to the application up front, so the publish screens find both
     * held.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** MainActivity's publish button: the choice of what to publish. */
    private static UploadActivity publishButton() throws Exception {
        // A new MainActivity on each call; next returns what its publish tab started, expected to
        // be UploadActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_publish).performClick();
        return next(main);
    }

    /** The screen that a choice of the publish button opens. */
    private static <T extends Activity> T publish(int choice) throws Exception {
        UploadActivity upload = publishButton();
        upload.findViewById(choice).performClick();
        return next(upload);
    }

    /** The photo screen, after the picker handed back these pictures and their upload started. */
    private static UploadphotoActivity photoScreen(File... pictures) throws Exception {
        UploadActivity upload = publishButton();
        upload.findViewById(R.id.tv_zhaopian).performClick();
        // Every picked file becomes a ClipData item, the first as the clip's initial item;
        // pictures[0] is read, so at least one picture is needed.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(pictures[0]));
        for (int i = 1; i < pictures.length; i++) {
            picked.addItem(new ClipData.Item(Uri.fromFile(pictures[i])));
        }
        Intent data = new Intent();
        data.setClipData(picked);
        // Answers the request UploadActivity made when tv_zhaopian was tapped.
        answer(upload, data);
        UploadphotoActivity photo = next(upload);
        // Runs the main looper 3 seconds ahead, so delayed work the photo screen posts, such as
        // starting the uploads, has run before the caller looks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return photo;
    }

    /** The video publish screen, after the system's camera took a video. */
    private static TCVideoPublishActivity2 videoScreen(String name) throws Exception {
        // tv_paishe opens the recording screen, whose intent must carry 60000 as
        // record_config_max_duration.
        Activity record = publish(R.id.tv_paishe);
        assertEquals(60000, record.getIntent().getIntExtra("record_config_max_duration", 0));
        // The camera's answer is a file URI for a video the test writes.
        answer(record, new Intent().setData(Uri.fromFile(video(name))));
        return next(record);
    }

    /** A picture file made by the test. */
    private static File picture(String name, Color color) throws Exception {
        // A solid 80 by 60 RGB image in one colour, written as PNG.
        BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 80; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        // Files go to the app's cache directory, so reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** A video file made by the test, with the frame that the platform reads at its start. */
    private static File video(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // 40000 zero bytes rather than a real video; recordedVideoIsPublishedAndLeadsRecommended
        // checks that exactly this many bytes come back from the host.
        Files.write(file.toPath(), new byte[40000]);
        // Registers a 40 by 30 bitmap as the frame at time 0 for this path, the frame the publish
        // screen's cover is taken from.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 0, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** Answers the activity's last startActivityForResult with data. */
    private static void answer(Activity activity, Intent data) {
        // Takes the oldest request not yet taken and answers it with RESULT_OK; a request left
        // from earlier, such as a permission request at start, would be answered instead, which is
        // what drain prevents.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Forgets the requests the activity has made so far (such as its permission request at start). */
    private static void drain(Activity activity) {
        // The loop needs no body: each call removes one request, so it ends once none are left.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
        }
    }

    /** Opens the picker activity started for a result, lets pick act on it, and hands its result back. */
    private static <T extends Activity> void pick(Activity from, Consumer<T> pick) throws Exception {
        // The picker class comes from the request's component, so one helper serves both the topic
        // and the place picker.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(request.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, request.intent).setup().get();
        pick.accept(picker);
        // The picker must be finishing after pick acted; its result code and intent are then
        // handed back as the publishing screen's result.
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the row of list that shows text, once the list shows it. */
    private static void clickRow(ListView list, String text) {
        // Index of the matching child; when several match, the last one is tapped.
        int[] row = {-1};
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        });
        // The child index is passed as position and id, which matches the adapter only while child
        // 0 is adapter position 0, as in these short lists.
        list.performItemClick(list.getChildAt(row[0]), row[0], row[0]);
    }

    /** Waits until the screen's pictures are uploaded (their addresses are what publishing sends). */
    private static void uploaded(Activity activity, int pictures) {
        // Reads the screen's private mImgUrls list by reflection and waits until it holds pictures
        // entries, since publishing sends those addresses.
        waitFor(() -> ReflectionHelpers.<List<?>>getField(activity, "mImgUrls").size() == pictures);
    }

    /** Waits for the screen to return to MainActivity; returns that intent. */
    private static Intent backToMain(Activity activity) {
        Intent[] started = new Intent[1];
        // Each poll takes one started intent, so intents without a component or for other screens
        // are skipped until MainActivity's appears.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().equals(MainActivity.class.getName()));
        return started[0];
    }

    /** The author's page (the landed screen listing a user's works) shows the new post. */
    private static void authorPageShows(String title) {
        // Opens uid 1's page, the user setUp publishes as, and waits for title in
        // recyclerViewlike1.
        UserhomepageActivity page = Robolectric.buildActivity(UserhomepageActivity.class,
                new Intent().putExtra("uids", "1")).setup().get();
        waitFor(() -> shows(page.findViewById(R.id.recyclerViewlike1), title));
    }

    /** A saved draft opened as 我的's draft list opens it (extra jsonurl). */
    private static <T extends Activity> T resume(Class<T> type, String draft) {
        // draft is the JSON text that TotalApi saved, passed as extra jsonurl as the draft list
        // does.
        return Robolectric.buildActivity(type, new Intent().putExtra("jsonurl", draft)).setup().get();
    }

    /** Without the storage permission the choice does nothing but say so. */
    @Test
    public void refusedPermissionShowsItsMessage() throws Exception {
        UploadActivity upload = publishButton();
        upload.findViewById(R.id.tv_zixun).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(upload).getLastRequestedPermission();
        // Without grant the first tap asks for storage before anything else.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        upload.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // Denied storage gives its toast; the only intent started is the permission request
        // itself, and no publish screen follows it.
        assertEquals(upload.getString(R.string.permission_request_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(upload).getNextStartedActivity().getAction());
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    /** 资讯: no picture yet is refused; two pictures with their words, a topic and a place, published; the author's page lists it. */
    @Test
    public void essayWithTwoPicturesIsPublished() throws Exception {
        grant();
        UploadinformalActivity essay = publish(R.id.tv_zixun);
        type(essay, R.id.ed_title1, "周末拼的城堡");
        // Publishing with no picture is refused at once with 发个美照吧.
        essay.findViewById(R.id.iv_fabu).performClick();
        assertEquals("发个美照吧", ShadowToast.getTextOfLatestToast());

        essay.findViewById(R.id.iv_add1).performClick();
        // Each slot starts its own picker request, answered before the next slot is tapped.
        answer(essay, new Intent().setData(Uri.fromFile(picture("a.png", Color.RED))));
        essay.findViewById(R.id.iv_add2).performClick();
        answer(essay, new Intent().setData(Uri.fromFile(picture("b.png", Color.BLUE))));
        type(essay, R.id.ed_contents1, "先搭底座");
        type(essay, R.id.ed_contents2, "再盖塔楼");

        // Topic 2's use count before publishing; choosing #我的乐高# and publishing must raise it by
        // one.
        int uses = backend.store().topicUses(2);
        essay.findViewById(R.id.lin_huati).performClick();
        pick(essay, (UploadTopicActivity topic) -> clickRow((ListView) topic.findViewById(R.id.listt), "#我的乐高#"));
        essay.findViewById(R.id.lin_weizhi).performClick();
        pick(essay, (UploadPositionActivity place) -> {
            type(place, R.id.et_weizhi, "三里屯");
            // The place list fills after typing 三里屯, and its row 三里屯太古里 is chosen.
            clickRow((ListView) place.findViewById(R.id.lv_weizhi), "三里屯太古里");
        });
        // The screen shows the topic without its # marks.
        assertEquals("我的乐高", text(essay, R.id.tv_huati));
        assertEquals("三里屯太古里", text(essay, R.id.tv_weizhi));

        // Publishing waits for both uploads, so both picture addresses are sent.
        uploaded(essay, 2);
        essay.findViewById(R.id.iv_fabu).performClick();
        // userloginflag 2 sends MainActivity to the 随笔 tab.
        assertEquals(2, backToMain(essay).getIntExtra("userloginflag", 0));
        Store.Work work = backend.store().lastWork();
        assertEquals(Store.Kind.ESSAY, work.kind);
        assertEquals("周末拼的城堡", work.title);
        // Paragraphs are stored joined with |, in slot order.
        assertEquals("先搭底座|再盖塔楼", work.contents);
        assertEquals("我的乐高", work.topic);
        assertEquals("三里屯太古里", work.position);
        assertEquals(uses + 1, backend.store().topicUses(2));
        // Neither this upload path nor the release paths checked in later tests may be in what the
        // backend reports as heard in clear.
        assertFalse(backend.heardInClear("Taoqi/UploadPicture"));
        assertEquals(2, work.images.size());
        // Store.HOST plus the stored path must serve the second picture, so a non-empty body shows
        // it reached the host.
        assertTrue(new URL(Store.HOST + work.images.get(1)).openStream().readAllBytes().length > 0);
        authorPageShows(work.title);
    }

    /** 照片: two pictures from the picker, no title first, then a title, the category 创意 and no topic; 随笔 lists it under 创意. */
    @Test
    public void photoPostWithTwoPicturesIsPublished() throws Exception {
        grant();
        UploadphotoActivity photo = photoScreen(picture("c.png", Color.GREEN), picture("d.png", Color.YELLOW));
        uploaded(photo, 2);
        photo.findViewById(R.id.iv_fabu).performClick();
        // With pictures uploaded but no title, 写个标题吧 refuses publishing.
        assertEquals("写个标题吧", ShadowToast.getTextOfLatestToast());

        type(photo, R.id.ed_title, "新到的盲盒");
        RecyclerView categories = photo.findViewById(R.id.rv_leibie);
        // 创意 sits at adapter position 7, so the list needs at least eight items and that position
        // scrolled into view before its view holder exists.
        waitFor(() -> categories.getAdapter().getItemCount() > 7);
        categories.scrollToPosition(7);
        waitFor(() -> categories.findViewHolderForAdapterPosition(7) != null);
        categories.findViewHolderForAdapterPosition(7).itemView.performClick();
        photo.findViewById(R.id.lin_huati).performClick();
        // tv_noname chooses no topic, which is stored as an empty string.
        pick(photo, (UploadTopicActivity topic) -> topic.findViewById(R.id.tv_noname).performClick());
        photo.findViewById(R.id.iv_fabu).performClick();
        Intent back = backToMain(photo);
        assertEquals(2, back.getIntExtra("userloginflag", 0));

        Store.Work work = backend.store().lastWork();
        assertEquals(Store.Kind.PHOTO, work.kind);
        assertEquals("新到的盲盒", work.title);
        assertEquals("创意", work.category);
        assertEquals("", work.topic);
        assertEquals(2, work.images.size());
        assertFalse(backend.heardInClear("api/UploadPicture"));
        assertFalse(backend.heardInClear("api/PhotoRelease"));
        assertFalse(tokenLogged());
        authorPageShows(work.title);

        // Built from the intent publishing returned, so it opens on the tab userloginflag 2
        // selects.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        LinearLayout strip = main.findViewById(R.id.layin);
        // The category strip is a RadioGroup inside layin, and its child 8 is 创意 here, where the
        // publish grid had it at position 7.
        waitFor(() -> strip.getChildCount() > 0 && ((RadioGroup) strip.getChildAt(0)).getChildCount() > 8);
        ((RadioGroup) strip.getChildAt(0)).getChildAt(8).performClick();
        ListView[] essays = new ListView[1];
        // listView9 is polled until it exists and has rows, and the new post is expected in the
        // first one.
        waitFor(() -> (essays[0] = main.findViewById(R.id.listView9)) != null && essays[0].getChildCount() > 1);
        assertTrue(shows(essays[0].getChildAt(0), "新到的盲盒"));
    }

    /** 照片: a picture picked later is kept in the draft; one deleted before publishing isn't published. */
    @Test
    public void photoPostKeepsLaterPicksAndDropsDeletedOnes() throws Exception {
        grant();
        UploadphotoActivity photo = photoScreen(picture("g.png", Color.BLUE));
        uploaded(photo, 1);
        // The title field holds the focus, as on a device: Robolectric's getCurrentFocus only returns what it is given.
        shadowOf(photo).setCurrentFocus(photo.findViewById(R.id.ed_title));
        RecyclerView grid = photo.findViewById(R.id.rv_add);
        // Position 1 of rv_add is the slot after the one picture and opens the picker; position 0
        // is that picture.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // Clears earlier requests so the answer below reaches the grid's picker.
        drain(photo);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the grid's picker needs storage
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        answer(photo, new Intent().setData(Uri.fromFile(picture("h.png", Color.ORANGE))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        uploaded(photo, 2);
        photo.findViewById(R.id.iv_cuncaogao).performClick();
        // The saved draft's JSON keeps both pictures in imageurl.
        assertEquals(2, new JSONObject(TotalApi.getimages(photo)).getJSONArray("imageurl").length());

        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first picture deletes it, so only one picture is published.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        type(photo, R.id.ed_title, "只留一张");
        photo.findViewById(R.id.iv_fabu).performClick();
        backToMain(photo);
        assertEquals(1, backend.store().lastWork().images.size());
    }

    /** 资讯: once slot 4 holds a picture, tapping it again picks no extra picture that would go out unseen. */
    @Test
    public void filledSlotPicksNoExtraPicture() throws Exception {
        grant();
        UploadinformalActivity essay = publish(R.id.tv_zixun);
        int[] slots = {R.id.iv_add1, R.id.iv_add2, R.id.iv_add3, R.id.iv_add4};
        for (int i = 0; i < slots.length; i++) {
            essay.findViewById(slots[i]).performClick();
            answer(essay, new Intent().setData(Uri.fromFile(picture("s" + i + ".png", Color.GRAY))));
        }
        // With four slots filled and nothing pending, tapping the filled slot 4 must start no new
        // request.
        drain(essay);
        essay.findViewById(R.id.iv_add4).performClick();
        assertNull(shadowOf(essay).getNextStartedActivityForResult());
    }

    /** 拍摄: the system's camera takes a video, the publish screen shows its first frame; published, it leads 推荐. */
    @Test
    public void recordedVideoIsPublishedAndLeadsRecommended() throws Exception {
        grant();
        TCVideoPublishActivity2 publish = videoScreen("take.mp4");
        // The cover comes from the frame video() registered for this file.
        assertNotNull(((ImageView) publish.findViewById(R.id.iv_video_cover)).getDrawable());

        type(publish, R.id.et_video_title, "遥控车开箱");
        publish.findViewById(R.id.iv_fabu).performClick();
        Intent back = backToMain(publish);
        // A video returns with userloginflag 1, where photo and essay posts return with 2.
        assertEquals(1, back.getIntExtra("userloginflag", 0));
        // The video work is waited for in the store rather than read at once.
        waitFor(() -> backend.store().lastWork().title.equals("遥控车开箱"));
        Store.Work work = backend.store().lastWork();
        assertEquals(Store.Kind.VIDEO, work.kind);
        // The stored video must come back from the host with exactly the 40000 bytes video()
        // wrote.
        assertEquals(40000, new URL(Store.HOST + work.video).openStream().readAllBytes().length);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        RecyclerView list = main.findViewById(R.id.rv_recommend);
        waitFor(() -> list.getChildCount() > 1);
        // The new video is expected at position 0 of rv_recommend.
        assertTrue(shows(list.findViewHolderForAdapterPosition(0).itemView, "遥控车开箱"));
    }

    /** An essay draft keeps its picture, words and the topic found by a search; resumed, it is published with them. */
    @Test
    public void essayDraftIsResumedAndPublished() throws Exception {
        grant();
        UploadinformalActivity essay = publish(R.id.tv_zixun);
        essay.findViewById(R.id.iv_add1).performClick();
        answer(essay, new Intent().setData(Uri.fromFile(picture("e.png", Color.CYAN))));
        type(essay, R.id.ed_title1, "没写完的游记");
        type(essay, R.id.ed_contents1, "第一站");
        essay.findViewById(R.id.lin_huati).performClick();
        pick(essay, (UploadTopicActivity topic) -> {
            ListView list = topic.findViewById(R.id.listt);
            // Two topics show before the search and one after it.
            waitFor(() -> list.getChildCount() == 2);
            // Typing alone does not search; the keyboard's search action on the next line does.
            type(topic, R.id.et_huati, "手工");
            ((EditText) topic.findViewById(R.id.et_huati)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            waitFor(() -> list.getChildCount() == 1);
            clickRow(list, "#手工DIY#");
        });
        essay.findViewById(R.id.iv_cuncaogao).performClick();
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());

        // TotalApi.getinfor gives back the essay draft iv_cuncaogao saved, opened in
        // UploadinformalActivity2 as the draft list would open it.
        UploadinformalActivity2 resumed = resume(UploadinformalActivity2.class, TotalApi.getinfor(essay));
        assertEquals("没写完的游记", text(resumed, R.id.ed_title1));
        assertEquals("第一站", text(resumed, R.id.ed_contents1));
        resumed.findViewById(R.id.iv_fabu).performClick();
        assertEquals(2, backToMain(resumed).getIntExtra("userloginflag", 0));
        Store.Work work = backend.store().lastWork();
        assertEquals("没写完的游记", work.title);
        assertEquals("第一站", work.contents);
        assertEquals("手工DIY", work.topic);
        // The multigraph release path must not be in what the backend reports as heard in clear.
        assertFalse(backend.heardInClear("Taoqi/MultigraphRelease"));
        assertEquals(1, work.images.size());
    }

    /** A photo draft keeps its pictures and title; resumed, it is published with them. */
    @Test
    public void photoDraftIsResumedAndPublished() throws Exception {
        grant();
        UploadphotoActivity photo = photoScreen(picture("f.png", Color.MAGENTA));
        type(photo, R.id.ed_title, "草稿里的手办");
        photo.findViewById(R.id.iv_cuncaogao).performClick();
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());

        // Photo drafts come back through TotalApi.getimages and open in UploadphotoActivity2.
        UploadphotoActivity2 resumed = resume(UploadphotoActivity2.class, TotalApi.getimages(photo));
        assertEquals("草稿里的手办", text(resumed, R.id.ed_title));
        // Advancing the looper lets the resumed screen's delayed work run, and publishing waits
        // for one picture in mImgUrls.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        uploaded(resumed, 1);
        resumed.findViewById(R.id.iv_fabu).performClick();
        assertEquals(2, backToMain(resumed).getIntExtra("userloginflag", 0));
        Store.Work work = backend.store().lastWork();
        assertEquals(Store.Kind.PHOTO, work.kind);
        assertEquals("草稿里的手办", work.title);
        assertEquals(1, work.images.size());
    }

    /** A video draft keeps the video and its title; resumed, it shows them again. */
    @Test
    public void videoDraftIsResumed() throws Exception {
        grant();
        TCVideoPublishActivity2 publish = videoScreen("draft.mp4");
        type(publish, R.id.et_video_title, "明天再发");
        publish.findViewById(R.id.iv_cuncaogao).performClick();
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());

        // Video drafts come back through TotalApi.getvideos and reopen in TCVideoPublishActivity2
        // itself.
        TCVideoPublishActivity2 resumed = resume(TCVideoPublishActivity2.class, TotalApi.getvideos(publish));
        assertEquals("明天再发", text(resumed, R.id.et_video_title));
        assertNotNull(((ImageView) resumed.findViewById(R.id.iv_video_cover)).getDrawable());
    }
}
