package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Backend;
import standin.Store;

/** Publishing from the publish button: essays, photo posts, videos, topics, places and drafts. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
        TotalApi.setuid(RuntimeEnvironment.getApplication(), "1");
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** MainActivity's publish button opens the choice of what to publish. */
    private static UploadActivity publishButton() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_publish).performClick();
        return next(main);
    }

    /** A picture file made by the test. */
    private static File picture(String name, Color color) throws Exception {
        BufferedImage img = new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 80; x++) {
                img.setRGB(x, y, color.getRGB());
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Answers the activity's last startActivityForResult with data. */
    private static void answer(Activity activity, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    /** Opens the picker activity started for a result, lets pick act on it, and hands its result back. */
    private static <T extends Activity> void pick(Activity from, java.util.function.Consumer<T> pick) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<T> type = (Class<T>) Class.forName(request.intent.getComponent().getClassName());
        T picker = Robolectric.buildActivity(type, request.intent).setup().get();
        pick.accept(picker);
        assertTrue(picker.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void clickRow(ListView list, int position) {
        waitFor(() -> list.getChildCount() > position);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Without the storage permission the choice does nothing but say so. */
    @Test
    public void refusedPermissionShowsItsMessage() throws Exception {
        UploadActivity upload = publishButton();
        upload.findViewById(R.id.tv_zixun).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(upload).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        upload.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(upload.getString(R.string.permission_request_denied), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(upload).getNextStartedActivity().getAction());
        assertNull(shadowOf(upload).getNextStartedActivity());
    }

    /** 资讯: two pictures with their words, a category, a topic and a place, published; the author's page lists it. */
    @Test
    public void essayWithTwoPicturesIsPublished() throws Exception {
        grant();
        UploadActivity upload = publishButton();
        upload.findViewById(R.id.tv_zixun).performClick();
        UploadinformalActivity essay = next(upload);

        essay.findViewById(R.id.iv_add1).performClick();
        answer(essay, new Intent().setData(Uri.fromFile(picture("a.png", Color.RED))));
        essay.findViewById(R.id.iv_add2).performClick();
        answer(essay, new Intent().setData(Uri.fromFile(picture("b.png", Color.BLUE))));
        ((EditText) essay.findViewById(R.id.ed_title1)).setText("周末拼的城堡");
        ((EditText) essay.findViewById(R.id.ed_contents1)).setText("先搭底座");
        ((EditText) essay.findViewById(R.id.ed_contents2)).setText("再盖塔楼");

        essay.findViewById(R.id.lin_huati).performClick();
        pick(essay, (UploadTopicActivity topic) -> clickRow((ListView) topic.findViewById(R.id.listt), 0));
        essay.findViewById(R.id.lin_weizhi).performClick();
        pick(essay, (UploadPositionActivity place) -> {
            ((EditText) place.findViewById(R.id.et_weizhi)).setText("三里屯");
            clickRow((ListView) place.findViewById(R.id.lv_weizhi), 0);
        });
        assertEquals("我的乐高", ((android.widget.TextView) essay.findViewById(R.id.tv_huati)).getText().toString());
        assertEquals("三里屯太古里", ((android.widget.TextView) essay.findViewById(R.id.tv_weizhi)).getText().toString());

        waitFor(() -> ReflectionHelpers.<List<?>>getField(essay, "mImgUrls").size() == 2);
        while (shadowOf(essay).getNextStartedActivity() != null) {
        }
        essay.findViewById(R.id.iv_fabu).performClick();
        Intent back = waitForStarted(essay);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(2, back.getIntExtra("userloginflag", 0));

        Store.Work work = backend.store().lastWork();
        assertEquals(Store.Kind.ESSAY, work.kind);
        assertEquals("周末拼的城堡", work.title);
        assertEquals("先搭底座|再盖塔楼", work.contents);
        assertEquals("我的乐高", work.topic);
        assertEquals("三里屯太古里", work.position);
        assertEquals(1, backend.store().topicUses(2));
        assertEquals(2, work.images.size());
        assertTrue(new URL(Store.HOST + work.images.get(1)).openStream().readAllBytes().length > 0);
        authorPageShows(work.title);
    }

    /** Waits for the activity to start another one (after those it started before the last call). */
    private static Intent waitForStarted(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The author's page (the landed screen listing a user's works) shows the new post. */
    private static void authorPageShows(String title) {
        UserhomepageActivity page = Robolectric.buildActivity(UserhomepageActivity.class,
                new Intent().putExtra("uids", "1")).setup().get();
        waitFor(() -> shows(page.findViewById(R.id.recyclerViewlike1), title));
    }
}
