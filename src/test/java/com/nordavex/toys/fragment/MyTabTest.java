/*
 * Drives the 我的 tab of MainActivity and the screens it opens, each test as a freshly registered
 * user. Helpers prepare state through backend requests (newUser, data, publish). myTab stores the
 * uid and launches MainActivity as a login would. cell and row wait until a RecyclerView or
 * ListView has rows laid out. Tests then tap views, follow started activities with open, openRow
 * and next, and check both the rows shown and what the Backend's Store recorded. picked writes a
 * real PNG into the cache directory, so gallery results carry a file the app can read.
 */
package com.nordavex.toys.fragment;

import static com.nordavex.toys.TestBackend.get;
import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.open;
import static com.nordavex.toys.TestBackend.started;
import static com.nordavex.toys.TestBackend.tokenLogged;
import static com.nordavex.toys.TestBackend.type;
import static com.nordavex.toys.TestBackend.waitFor;
import static com.nordavex.toys.ui.CommentActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.ui.HomeContentPageActivity;
import com.nordavex.toys.ui.InformalActivity2;
import com.nordavex.toys.ui.MainActivity;
import com.nordavex.toys.ui.MyAutographActivity;
import com.nordavex.toys.ui.MyCollectionActivity;
import com.nordavex.toys.ui.MyCollectionActivity1;
import com.nordavex.toys.ui.MyCollectionEditActivity;
import com.nordavex.toys.ui.MyCollectionEstablishActivity;
import com.nordavex.toys.ui.MyFollowActivity;
import com.nordavex.toys.ui.MyHeadActivity;
import com.nordavex.toys.ui.MyModifynicknameActivity;
import com.nordavex.toys.ui.MySettingActivity;
import com.nordavex.toys.ui.NewsFabulousActivity;
import com.nordavex.toys.ui.NewsFansActivity;
import com.nordavex.toys.ui.UploadActivity;
import com.nordavex.toys.ui.UploadinformalActivity;
import com.nordavex.toys.ui.UploadinformalActivity2;
import com.nordavex.toys.ui.UserhomepageActivity;
import com.nordavex.toys.ui.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Backend;
import standin.Store;

/** The 我的 tab from MainActivity, logged in as a user registered for each test (phones 135xxxxxxxx). */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest {
    /**
     * A static counter shared by all tests in the class, so each test registers a new phone
     * number.
     */
    private static int users;
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** A new user, registered through the backend (named 淘气 and the phone's last four digits, 5001 on). */
    private static int newUser() throws IOException {
        // The counter is incremented before use, so the first call formats 5001 as eight
        // zero-padded digits after 135, and each later call adds one.
        String phone = String.format("135%08d", 5000 + ++users);
        return data("Taoqi/Signin?phone=" + phone + "&password=abc123&action=1", "uid");
    }

    private static int data(String pathAndQuery, String field) throws IOException {
        // Parses the response, takes its data object and returns the named field as an int; a
        // missing field throws NullPointerException.
        return JsonParser.parseString(get(pathAndQuery)).getAsJsonObject().getAsJsonObject("data").get(field).getAsInt();
    }

    /** A photo post of uid's, published through the backend with a picture it serves; its id. */
    private int publish(int uid, String title) throws IOException {
        // Uses the first image of work 203, prefixed with Store.HOST, as the picture, so the post
        // points at a picture the backend serves.
        String picture = Store.HOST + backend.store().work(203).images.get(0);
        // Only the title is URL-encoded, because it holds Chinese text; the picture URL is sent as
        // it stands.
        return data("api/PhotoRelease?uid=" + uid + "&title=" + URLEncoder.encode(title, "UTF-8") + "&imageurl=" + picture, "tid");
    }

    private String name(int uid) {
        return backend.store().user(uid).username;
    }

    /** MainActivity as a login leaves it: the uid stored and userloginflag 3, which opens 我的. */
    private static ActivityController<MainActivity> myTab(int uid) {
        TotalApi.setuid(RuntimeEnvironment.getApplication(), String.valueOf(uid));
        // The uid must be stored before building, and userloginflag 3 makes MainActivity start on
        // 我的 instead of its default tab.
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("userloginflag", 3)).setup();
    }

    /** Taps the view id of a list row, which starts a screen from the activity. */
    private static <T extends Activity> T openRow(View row, int id, Activity from) throws Exception {
        row.findViewById(id).performClick();
        return next(from);
    }

    /** Cell position of the grid id, once 我的's pager has made its page and the page has it. */
    private static View cell(Activity activity, int id, int position) {
        // Checks for the grid and its child count together, because the pager may not have created
        // the page yet; getChildAt then indexes laid-out cells.
        waitFor(() -> activity.findViewById(id) != null && ((RecyclerView) activity.findViewById(id)).getChildCount() > position);
        return ((RecyclerView) activity.findViewById(id)).getChildAt(position);
    }

    private static View row(ListView list, int position) {
        // Footer views count as ListView children, so the footers are added to the position before
        // waiting.
        waitFor(() -> list.getChildCount() > position + list.getFooterViewsCount());
        return list.getChildAt(position);
    }

    /** A picture file, picked in the gallery. */
    private static Intent picked(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Writes a 60 by 40 blank PNG, so the app gets a real image file at the Uri it decodes or
        // uploads.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Name, 淘气号 and the counts come from the backend; each count and the settings icon open their screen. */
    @Test
    public void profileAndCountsOpenTheirScreens() throws Exception {
        int me = newUser();
        publish(me, "拼好的小火车");
        get("Taoqi/addczan?uid=2&tid=" + publish(me, "拼好的小飞机") + "&type=2");
        get("Taoqi/addguanzhu?uid=4&guid=" + me);
        get("Taoqi/addguanzhu?uid=" + me + "&guid=2");
        get("Taoqi/addguanzhu?uid=" + me + "&guid=3");
        get("Taoqi/addczan?uid=" + me + "&tid=104&type=1");
        for (int id : new int[] {102, 201, 501}) {
            get("Taoqi/addcollection?uid=" + me + "&tid=" + id + "&type=1");
        }
        MainActivity main = myTab(me).get();
        // Waiting for the name means the profile request has been answered before the other fields
        // are read.
        waitFor(() -> text(main, R.id.tv_name).equals(name(me)));
        // The 淘气号 is TQ followed by the uid padded to six digits, so uid 42 would read TQ000042.
        assertEquals(String.format("淘气号：TQ%06d", me), text(main, R.id.tv_hao));
        // Expected texts in the order of ids: 1 like received, 1 fan, 3 collections, 2 follows, 2
        // works, 1 like given and no drafts.
        String[] counts = {"1点赞", "1粉丝", "3收藏", "2关注", "作品2", "喜欢1", "草稿0"};
        int[] ids = {R.id.tv_zans, R.id.tv_fensi, R.id.tv_shouceng, R.id.tv_guanzhu, R.id.tv_zuopin, R.id.tv_xihuan, R.id.tv_caogao};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(counts[i], text(main, ids[i]));
        }

        int[] taps = {R.id.tv_zans, R.id.tv_fensi, R.id.tv_shouceng, R.id.tv_guanzhu, R.id.iv_shezhi};
        Class<?>[] screens = {NewsFabulousActivity.class, NewsFansActivity.class, MyCollectionActivity1.class,
                MyFollowActivity.class, MySettingActivity.class};
        // taps and screens are parallel arrays, so each tapped view must start the screen at the
        // same index.
        for (int i = 0; i < taps.length; i++) {
            main.findViewById(taps[i]).performClick();
            assertEquals(screens[i].getName(), started(main).getComponent().getClassName());
        }
    }

    /** A nickname and a signature changed in 编辑资料 show in 我的 when the tab comes back. */
    @Test
    public void nicknameChangedInSettingsShows() throws Exception {
        int me = newUser();
        ActivityController<MainActivity> controller = myTab(me);
        MainActivity main = controller.get();
        waitFor(() -> text(main, R.id.tv_name).equals(name(me)));
        MySettingActivity settings = open(main, R.id.iv_shezhi);
        MyHeadActivity head = open(settings, R.id.tv_set_head);
        // Settings, then 编辑资料, then the nickname screen; each open taps a view and returns the
        // activity it started.
        MyModifynicknameActivity nickname = open(head, R.id.ll_nicheng);
        type(nickname, R.id.ed_name, "周末拼装人");
        nickname.findViewById(R.id.tv_right_title).performClick();
        // Saving is asynchronous, so the screen finishing signals that the nickname request
        // returned.
        waitFor(nickname::isFinishing);
        MyAutographActivity autograph = open(head, R.id.ll_qianming);
        type(autograph, R.id.ed_content, "一起拼积木");
        autograph.findViewById(R.id.btn_submit).performClick();
        waitFor(autograph::isFinishing);
        // Robolectric does not hand a finished activity's result back to its caller, so it is
        // delivered to the head screen by hand.
        shadowOf(head).receiveResult(autograph.getIntent(), shadowOf(autograph).getResultCode(), shadowOf(autograph).getResultIntent());
        // Waits until the Store holds the signature, so the resume below reads saved data.
        waitFor(() -> "一起拼积木".equals(backend.store().user(me).autograph));

        // Pausing and resuming MainActivity is what makes 我的 fetch the profile again.
        controller.pause().resume();
        waitFor(() -> text(main, R.id.tv_name).equals("周末拼装人") && text(main, R.id.tv_qianming).equals("一起拼积木"));
    }

    /** 作品 shows a work published earlier and 喜欢 one liked earlier; a tap on the picture opens its detail. */
    @Test
    public void worksAndLikesOpenTheirDetail() throws Exception {
        int me = newUser();
        int post = publish(me, "拼好的城堡");
        get("Taoqi/addczan?uid=" + me + "&tid=104&type=1");
        MainActivity main = myTab(me).get();

        // The work grid's first cell holds the post published above, and its iv_image1 opens the
        // photo detail with that tid.
        cell(main, R.id.recyclerViewwork, 0).findViewById(R.id.iv_image1).performClick();
        InformalActivity2 detail = next(main);
        assertEquals(String.valueOf(post), detail.getIntent().getStringExtra("tid"));

        // The like grid's first cell holds work 104, which opens VideoActivity with vids 104.
        cell(main, R.id.recyclerViewlike, 0).findViewById(R.id.iv_image1).performClick();
        VideoActivity video = next(main);
        assertEquals("104", video.getIntent().getStringExtra("vids"));
        // Neither list request may be heard in clear, and no token may be logged.
        assertFalse(backend.heardInClear("Taoqi/MyWorkslist"));
        assertFalse(backend.heardInClear("Taoqi/MyLikelist"));
        assertFalse(tokenLogged());
    }

    /** A draft saved in the essay upload screen shows in 草稿 and resumes in its draft upload screen. */
    @Test
    public void savedDraftResumes() throws Exception {
        // Built without userloginflag, so MainActivity starts on its default tab and 我的 is reached
        // through tv_tab_my below.
        TotalApi.setuid(RuntimeEnvironment.getApplication(), String.valueOf(newUser()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Storage and camera permissions are granted first, before the upload screens start their
        // picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UploadActivity upload = open(main, R.id.tv_tab_publish);
        UploadinformalActivity essay = open(upload, R.id.tv_zixun);
        essay.findViewById(R.id.iv_add1).performClick();
        // Answers the picker the essay screen started for a result with a picked picture file.
        shadowOf(essay).receiveResult(shadowOf(essay).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked("draft.png"));
        type(essay, R.id.ed_title1, "没拼完的城堡");
        essay.findViewById(R.id.iv_cuncaogao).performClick();
        // The toast confirms the draft was saved before 我的 is checked.
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.tv_tab_my).performClick();
        // The draft count shows in 我的 once the tab is opened, and tapping it shows the draft grid.
        assertEquals("草稿1", text(main, R.id.tv_caogao));
        main.findViewById(R.id.tv_caogao).performClick();
        cell(main, R.id.recyclerViewdraft, 0).performClick();
        // A draft resumes in UploadinformalActivity2, filled with the saved title.
        UploadinformalActivity2 resumed = next(main);
        assertEquals("没拼完的城堡", ((EditText) resumed.findViewById(R.id.ed_title1)).getText().toString());
    }

    /** 关注 lists a followed user; the button unfollows and follows again, the avatar opens the user's page. */
    @Test
    public void followedUserUnfollowedAndFollowedAgain() throws Exception {
        int me = newUser();
        get("Taoqi/addguanzhu?uid=" + me + "&guid=2");
        MyFollowActivity follow = open(myTab(me).get(), R.id.tv_guanzhu);
        ListView list = follow.findViewById(R.id.listView);
        View row = row(list, 0);
        assertEquals(name(2), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        row.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> !backend.store().isFollowing(me, 2));
        // getView with a null convertView builds a fresh row from the adapter's data, so the tag
        // reflects the adapter state rather than the old row view.
        assertEquals("unSelect", list.getAdapter().getView(0, null, list).findViewById(R.id.iv_follow).getTag());
        // The same row view is tapped again; it is expected to follow user 2 again.
        row.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> backend.store().isFollowing(me, 2));
        // The follow request must not be heard in clear, either time.
        assertFalse(backend.heardInClear("Taoqi/addguanzhu"));
        row.findViewById(R.id.iv_image).performClick();
        UserhomepageActivity page = next(follow);
        // The avatar opens the user's page with the user's id in the uids extra.
        assertEquals("2", page.getIntent().getStringExtra("uids"));
    }

    /** 收藏's 创建 makes an album: an empty name is refused with its message; the new album is listed. */
    @Test
    public void albumCreated() throws Exception {
        int me = newUser();
        MyCollectionActivity1 albums = open(myTab(me).get(), R.id.tv_shouceng);
        ListView list = albums.findViewById(R.id.listView);
        // A new user already has 默认专辑 as row 0, and it shows no 编辑 button.
        assertEquals("默认专辑", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_bianji).getVisibility());

        MyCollectionEstablishActivity create = open(albums, R.id.tv_right_title);
        // Saving with an empty name must be refused with the toast, without finishing the screen.
        create.findViewById(R.id.tv_right_title).performClick();
        assertEquals("请输入专辑名称", ShadowToast.getTextOfLatestToast());
        type(create, R.id.ed_name, "拼装收藏");
        type(create, R.id.ed_title, "周末拼的");
        create.findViewById(R.id.tv_right_title).performClick();
        waitFor(create::isFinishing);
        // The Store's album list for the user does not include the default album, so the new album
        // is index 0.
        assertEquals("拼装收藏", backend.store().albums(me).get(0).name);

        // A new MainActivity is launched, so the album list is loaded again and the new album
        // appears as row 1, after the default album.
        MyCollectionActivity1 back = open(myTab(me).get(), R.id.tv_shouceng);
        assertEquals("拼装收藏", ((TextView) row(back.findViewById(R.id.listView), 1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** An album opens the favourites list, which lists the articles favourited; a tap opens the article. */
    @Test
    public void albumOpensFavouritedArticles() throws Exception {
        int me = newUser();
        get("Taoqi/addcollection?uid=" + me + "&tid=501&type=1");
        // The title is read from the backend, so the row is compared with whatever title article
        // 501 has.
        String title = JsonParser.parseString(get("Taoqi/Titcontent?tid=501")).getAsJsonObject()
                .getAsJsonObject("data").get("title").getAsString();
        MyCollectionActivity1 albums = open(myTab(me).get(), R.id.tv_shouceng);
        // ll_collect on the default album's row opens its favourites list.
        MyCollectionActivity favourites = openRow(row(albums.findViewById(R.id.listView), 0), R.id.ll_collect, albums);
        ListView list = favourites.findViewById(R.id.listViewc);
        assertEquals(title, ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // Performs an item click on row 0, which opens the article with tid 501.
        list.performItemClick(row(list, 0), 0, 0);
        HomeContentPageActivity article = next(favourites);
        assertEquals("501", article.getIntent().getStringExtra("tid"));
    }

    /** The default album holds the 11 articles favourited: the first page shows 10, loading more the 11th. */
    @Test
    public void favouritesLoadTheirSecondPage() throws Exception {
        int me = newUser();
        // 3 named articles plus 4 from each of channels 11 and 12 come to 11, one more than the
        // first page of 10.
        List<String> articles = new ArrayList<>(List.of("501", "502", "503"));
        for (int channel : new int[] {11, 12}) { // four articles each
            JsonParser.parseString(get("Taoqi/Titlist?id=" + channel + "&p=1")).getAsJsonObject().getAsJsonArray("result")
                    .forEach(article -> articles.add(article.getAsJsonObject().get("tid").getAsString()));
        }
        for (String tid : articles) {
            get("Taoqi/addcollection?uid=" + me + "&tid=" + tid + "&type=1");
        }
        MyCollectionActivity1 albums = open(myTab(me).get(), R.id.tv_shouceng);
        MyCollectionActivity favourites = openRow(row(albums.findViewById(R.id.listView), 0), R.id.ll_collect, albums);
        ListView list = favourites.findViewById(R.id.listViewc);
        // Footer views are part of the adapter's count, so they are subtracted before comparing
        // with the page size.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 10);
        favourites.loadMore();
        // Advances the main looper's clock by two seconds, so work loadMore posted with a delay
        // runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 11);
    }

    /**
     * 编辑 of an album: a favourite (the first of the cells) moved into it, another deleted, a new name and
     * cover saved; then the album is deleted and what it held goes back to the default album.
     */
    @Test
    public void albumEditedFilledAndDeleted() throws Exception {
        int me = newUser();
        get("Taoqi/addcollection?uid=" + me + "&tid=102&type=1");
        get("Taoqi/addcollection?uid=" + me + "&tid=501&type=1");
        get("Taoqi/addcollection?uid=" + me + "&tid=103&type=1");
        // Creates the album through the backend and keeps its albumid; the edit screen's move
        // target is compared with it.
        int album = data("Taoqi/addzhuanji?uid=" + me + "&aname=" + URLEncoder.encode("拼装收藏", "UTF-8")
                + "&atitle=" + URLEncoder.encode("周末拼的", "UTF-8"), "albumid");
        MyCollectionActivity1 albums = open(myTab(me).get(), R.id.tv_shouceng);
        // Row 1 is the new album, since the default album is row 0.
        MyCollectionEditActivity edit = openRow(row(albums.findViewById(R.id.listView), 1), R.id.tv_bianji, albums);
        assertEquals("拼装收藏", ((EditText) edit.findViewById(R.id.ed_name)).getText().toString());

        // Waits for both cells first, because the first is checked before the second is needed.
        cell(edit, R.id.recyclerView, 1);
        CheckBox first = cell(edit, R.id.recyclerView, 0).findViewById(R.id.checkBox1);
        first.performClick();
        edit.findViewById(R.id.tv_move).performClick();
        // The move dialog lists target albums; item 1 is the new album.
        ListView targets = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        targets.performItemClick(row(targets, 1), 1, 1);
        // The checkbox clearing marks the move as finished; the assertions then show the first
        // cell was work 103, and 501 stayed in album 0.
        waitFor(() -> !first.isChecked());
        assertEquals(album, backend.store().albumOf(me, 103));
        assertEquals(0, backend.store().albumOf(me, 501));

        // The second cell now holds 501; deleting it makes albumOf return -1, meaning it is no
        // longer a favourite.
        cell(edit, R.id.recyclerView, 1).findViewById(R.id.checkBox1).performClick();
        edit.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> backend.store().albumOf(me, 501) == -1);

        edit.findViewById(R.id.iv_image).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                picked("cover.png"));
        // Reads the private aimage field by reflection; a /Uploads/ path shows the cover upload
        // finished before saving.
        waitFor(() -> ReflectionHelpers.<String>getField(edit, "aimage").contains("/Uploads/"));
        type(edit, R.id.ed_name, "拼装精选");
        edit.findViewById(R.id.tv_right_title).performClick();
        waitFor(edit::isFinishing);
        Store.Album saved = backend.store().albums(me).get(0);
        assertEquals("拼装精选", saved.name);
        assertTrue(saved.image.startsWith("/Uploads/"));

        // The album list row 1 is opened again on the same albums screen for the delete step.
        MyCollectionEditActivity again = openRow(row(albums.findViewById(R.id.listView), 1), R.id.tv_bianji, albums);
        again.findViewById(R.id.tv_delete_album).performClick();
        waitFor(again::isFinishing);
        assertTrue(backend.store().albums(me).isEmpty());
        // Once the album is deleted the Store holds no album for the user, and 103 is back in
        // album 0, the default.
        assertEquals(0, backend.store().albumOf(me, 103));
    }

    /**
     * With 我的 opened before 消息, 消息 writes its title and its like count in its own view: the cells of
     * 我的 hold the count's id too, and 喜欢, empty, leaves 作品 shown.
     */
    @Test
    public void myTabBeforeNewsKeepsBothRight() throws Exception {
        int me = newUser();
        get("Taoqi/addczan?uid=2&tid=" + publish(me, "拼好的风车") + "&type=2");
        MainActivity main = myTab(me).get();
        // Waits until the work grid has its cell, since user 2's like on that post is the like
        // count checked below.
        cell(main, R.id.recyclerViewwork, 0);
        RecyclerView works = main.findViewById(R.id.recyclerViewwork);
        // ll_wu is looked up from the like grid's grandparent, so the empty view found is the one
        // beside 喜欢.
        View noLikes = ((View) main.findViewById(R.id.recyclerViewlike).getParent().getParent()).findViewById(R.id.ll_wu);
        // The empty like view and the work grid must both be shown at the same time.
        waitFor(noLikes::isShown);
        assertTrue(works.isShown());

        main.findViewById(R.id.tv_tab_news).performClick();
        // Finds the 消息 fragment by type and searches its own view, because cells of 我的 use the
        // same tv_zannum id.
        View news = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FragmentNews).findFirst().get().getView();
        TextView likes = news.findViewById(R.id.tv_zannum);
        // The one like user 2 gave must show as 1 in 消息's own badge.
        waitFor(() -> likes.isShown() && likes.getText().toString().equals("1"));
        assertEquals("消息", ((TextView) news.findViewById(R.id.tv_main_title)).getText().toString());
    }
}
