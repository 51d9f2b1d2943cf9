/*
 * Checks MainActivity as the program's entry and as the holder of the tab bar. The launcher
 * resolves to it and opens on 首页, and the extra userloginflag picks the selected tab, both at
 * creation and on a new intent to the running activity. A recreated activity keeps a single
 * visible fragment in fl_main. No backend is started here; settle still runs after each test.
 */
package com.nordavex.toys.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void settle() {
        TestBackend.settle();
    }

    /** The program starts from the manifest's launcher activity and shows its tab bar, 首页 selected. */
    @Test
    public void launcherStartsMainActivityOnHomeTab() throws Exception {
        // The launcher is resolved from the manifest through the package manager rather than
        // named, so the test fails if the launcher entry points at another activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.nordavex.toys");
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(MainActivity.class, launcher);

        // Built with the launch intent, as the system would start it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals("首页", ((TextView) activity.findViewById(R.id.tv_tab_home)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_tab_home).isSelected());
        assertTrue(activity.findViewById(R.id.tv_tab_publish).isShown());
    }

    /** userloginflag picks the tab: 2 随笔, 3 and 5 我的; a new intent to the running screen switches it. */
    @Test
    public void userloginflagSelectsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userloginflag", 2);
        // The controller is kept so newIntent can deliver a second intent to this same running
        // instance.
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.tv_tab_essay).isSelected());

        TotalApi.setuid(activity, "1"); // 5 comes after a password reset that logged in
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("userloginflag", 5));
        assertTrue(activity.findViewById(R.id.tv_tab_my).isSelected());
        // Only one tab is selected at a time: switching to 我的 clears 随笔.
        assertTrue(!activity.findViewById(R.id.tv_tab_essay).isSelected());
    }

    /** Recreated (a rotation), MainActivity shows its restored tab alone, not a new one over it. */
    @Test
    public void recreatedShowsOneTab() {
        org.robolectric.android.controller.ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class).setup();
        // recreate destroys and rebuilds the activity as a rotation does, passing its saved state
        // to the new instance.
        controller.recreate();
        // Counts the fragments in fl_main that are not hidden: 1 means the restored tab was kept
        // alone, while 2 would mean a new one was added over it.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.fl_main && !f.isHidden()).count());
    }
}
