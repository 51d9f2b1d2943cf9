/*
 * Drives MainActivity's home tab under Robolectric, with a Backend started before each test and
 * settled after it. Each test launches MainActivity, uses waitFor until lists filled from the
 * backend appear, then taps rows. openFirst is the shared step: it checks that a tapped row opened
 * VideoActivity for the same work the backend's Store holds. Some tests also check the Backend's
 * heardInClear record of request paths, and that tokenLogged stays false.
 */
package com.nordavex.toys.fragment;

import static com.nordavex.toys.TestBackend.tokenLogged;
import static com.nordavex.toys.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;
import com.nordavex.toys.ui.HomeFollowActivity;
import com.nordavex.toys.ui.MainActivity;
import com.nordavex.toys.ui.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;
import standin.Store;

/** The 首页 tab: 推荐, 发现 and the follow feed, from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Reassigned before every test; openFirst reads its store and the tests query its heardInClear
     * record.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** Waits for the list to show the backend's videos, taps the first one and returns the work it opened. */
    private Store.Work openFirst(Activity activity, int listId) {
        // A one-element array lets the waitFor lambda keep the view it finds, because a local
        // variable captured by a lambda must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        // Waits until the list exists and has more than one row laid out, so adapter position 0
        // has a bound view holder to tap.
        waitFor(() -> (list[0] = activity.findViewById(listId)) != null && list[0].getChildCount() > 1);
        View first = list[0].findViewHolderForAdapterPosition(0).itemView;
        // The title is read before the click so it can be compared with the work named by the
        // started intent.
        String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        // Robolectric records started activities instead of running them, so the intent of the
        // video screen is fetched from the shadow.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The vids extra is a string and is parsed to the work id; a non-numeric extra would fail
        // here with NumberFormatException.
        Store.Work work = backend.store().work(Integer.parseInt(intent.getStringExtra("vids")));
        assertEquals(work.title, title);
        return work;
    }

    @Test
    public void recommendedVideoOpensItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Store.Kind.VIDEO, openFirst(main, R.id.rv_recommend).kind);
    }

    /** 发现 shows the backend's categories; a category shows its own videos. */
    @Test
    public void findShowsCategoriesAndTheirVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tv_all_comment switches to 发现, whose category buttons are built at runtime as a
        // RadioGroup inside the layf layout.
        main.findViewById(R.id.tv_all_comment).performClick();
        RadioGroup[] tabs = new RadioGroup[1];
        // Waits for both the group and its buttons, because layf can hold the RadioGroup before
        // any category has been added.
        waitFor(() -> ((LinearLayout) main.findViewById(R.id.layf)).getChildCount() > 0
                && (tabs[0] = (RadioGroup) ((LinearLayout) main.findViewById(R.id.layf)).getChildAt(0)).getChildCount() > 0);
        // Nine buttons are expected, and button 1 must read 宠物; its videos show in rv_recommend2.
        assertEquals(9, tabs[0].getChildCount());
        RadioButton pets = (RadioButton) tabs[0].getChildAt(1);
        assertEquals("宠物", pets.getText().toString());

        pets.performClick();
        assertEquals("宠物", openFirst(main, R.id.rv_recommend2).category);
        // Neither the category-name nor the category-list path may be in heardInClear, and
        // tokenLogged must stay false.
        assertFalse(backend.heardInClear("Taoqi/Titname"));
        assertFalse(backend.heardInClear("Taoqi/Findvideolist"));
        assertFalse(tokenLogged());
    }

    /** Back from a video 发现's category reloads: a row left from before the reload can't be tapped. */
    @Test
    public void backFromVideoReloadsCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_all_comment).performClick();
        RadioGroup[] tabs = new RadioGroup[1];
        waitFor(() -> ((LinearLayout) main.findViewById(R.id.layf)).getChildCount() > 0
                && (tabs[0] = (RadioGroup) ((LinearLayout) main.findViewById(R.id.layf)).getChildAt(0)).getChildCount() > 0);
        // Button 5, whose videos show in rv_recommend6.
        tabs[0].getChildAt(5).performClick();
        openFirst(main, R.id.rv_recommend6);
        // Delivers RESULT_OK for the video screen MainActivity started for a result, as returning
        // from that screen does.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

        RecyclerView list = main.findViewById(R.id.rv_recommend6);
        // A holder may or may not be bound at this moment; when it is, tapping it must not throw
        // while the list reloads.
        RecyclerView.ViewHolder stale = list.findViewHolderForAdapterPosition(0);
        if (stale != null) {
            stale.itemView.performClick();
        }
        // The test passes once position 0 is bound again after the reload.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
    }

    /** The follow feed shows nothing for a new user, and the videos of a user once followed. */
    @Test
    public void followFeedShowsFollowedUsersWorks() throws Exception {
        // Registers a user through the backend; its uid is read from the data object of the
        // sign-in JSON.
        String signin = TestBackend.get("Taoqi/Signin?phone=13900000077&password=abc123&action=1");
        String uid = JsonParser.parseString(signin).getAsJsonObject().getAsJsonObject("data").get("uid").getAsString();
        // The uid is stored before MainActivity is built, so the follow feed loads as this user.
        TotalApi.setuid(RuntimeEnvironment.getApplication(), uid);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_yonghu).performClick();
        HomeFollowActivity feed = TestBackend.next(main);
        // ll_wu1 turning visible is the empty state shown to a user who follows nobody.
        waitFor(() -> feed.findViewById(R.id.ll_wu1).getVisibility() == View.VISIBLE);

        // After following user 2 through the backend, the feed is opened again, and its first
        // video must be by uid 2.
        TestBackend.get("Taoqi/addguanzhu?uid=" + uid + "&guid=2");
        main.findViewById(R.id.iv_yonghu).performClick();
        assertEquals(2, openFirst(TestBackend.next(main), R.id.rv_recommend).uid);
        assertFalse(backend.heardInClear("Taoqi/FollowVideolist"));
    }
}
