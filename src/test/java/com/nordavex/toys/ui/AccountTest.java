/*
 * Drives the login, registration and password-reset screens under Robolectric against the backend
 * that TestBackend.start hands each test, and checks what ends up stored on the device through
 * TotalApi and in the backend's store. Each test builds its first activity directly or through
 * MainActivity, clicks real view ids, and follows each started screen with next. The logIn and
 * enterCode helpers hold the steps that several tests share. The phones used must already be known
 * to the backend's store, or, for registration, be new to it.
 */
package com.nordavex.toys.ui;

import static com.nordavex.toys.TestBackend.next;
import static com.nordavex.toys.TestBackend.type;
import static com.nordavex.toys.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.nordavex.toys.R;
import com.nordavex.toys.TestBackend;
import com.nordavex.toys.api.TotalApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Tests read this backend's store for uids, passwords and issued SMS codes instead of
     * hard-coding them.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Assigned before each test, so the store that assertions read belongs to the backend
        // started for that test.
        backend = TestBackend.start();
    }

    @After
    public void settle() {
        // Runs after every test, pass or fail, as @After methods do.
        TestBackend.settle();
    }

    /** From the program's start, 我的 opens the login screen; logging in stores the user and opens 我的. */
    @Test
    public void logInFromMyTab() throws Exception {
        // setup() takes the activity through create, start and resume, so its tab bar is laid out
        // and can take clicks.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_my).performClick();
        // next returns the activity that main started; the type it is assigned to names the screen
        // the 我的 tab is expected to open with nobody logged in.
        MyEnterActivity enter = next(main);

        logIn(enter, "13800000001", "123456");
        // After a successful login the login screen itself starts MainActivity; userloginflag 3
        // there selects the 我的 tab, as MainActivityTest checks.
        Intent intent = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("userloginflag", 0));
        // TotalApi.getuid keeps the uid as a string, so the store's uid is converted before
        // comparing.
        assertEquals(String.valueOf(backend.store().user("13800000001").uid), TotalApi.getuid(enter));
        // The sign-in path must not be in what the backend reports as heard in clear.
        assertFalse(backend.heardInClear("Taoqi/Signin"));
    }

    /**
     * Fills both fields, taps the login button and waits until the screen is finishing, so callers
     * can then read what it started.
     */
    private static void logIn(MyEnterActivity enter, String phone, String password) {
        type(enter, R.id.et_phone, phone);
        type(enter, R.id.et_pass, password);
        enter.findViewById(R.id.btn_enter).performClick();
        // Waiting here keeps the caller's assertions from running before the login reply has come
        // back.
        waitFor(enter::isFinishing);
    }

    /** An empty phone is refused on the spot; a wrong password says so and leaves the user logged out. */
    @Test
    public void logInChecks() {
        // Built directly, since these checks need only the login screen.
        MyEnterActivity enter = Robolectric.buildActivity(MyEnterActivity.class).setup().get();
        // An empty phone is refused before any request: its toast is read right after the click,
        // with no waiting.
        type(enter, R.id.et_phone, "");
        enter.findViewById(R.id.btn_enter).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(enter, R.id.et_phone, "13800000001");
        type(enter, R.id.et_pass, "wrong");
        enter.findViewById(R.id.btn_enter).performClick();
        // A wrong password needs a round trip to the backend, so this toast is waited for rather
        // than read at once.
        waitFor(() -> "登录失败,请检查手机号或密码".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no uid is stored and no screen is started.
        assertNull(TotalApi.getuid(enter));
        assertNull(shadowOf(enter).getNextStartedActivity());
    }

    /** Register: phone, the SMS code the backend issued, a password; then log in with it. */
    @Test
    public void registerThenLogIn() throws Exception {
        MyEnterActivity enter = Robolectric.buildActivity(MyEnterActivity.class).setup().get();
        // tv_register leads to the SMS-code screen; enterCode then carries the phone on to the
        // password setup screen.
        enter.findViewById(R.id.tv_register).performClick();
        MyNoteCodeActivity code = next(enter);
        MySetupUserPsdActivity setup = enterCode(code, "13900000009");

        // Both fields get the same value, and the store's password for the phone must equal it
        // afterwards.
        type(setup, R.id.et_user, "abc123");
        type(setup, R.id.et_password, "abc123");
        setup.findViewById(R.id.btn_complete).performClick();
        // Completing setup returns to the login screen, which the real login below then uses.
        MyEnterActivity login = next(setup);
        assertEquals("abc123", backend.store().user("13900000009").password);
        assertFalse(backend.heardInClear("Taoqi/Signin"));

        logIn(login, "13900000009", "abc123");
        assertEquals(String.valueOf(backend.store().user("13900000009").uid), TotalApi.getuid(login));
    }

    /** Forgot password: a wrong code is refused, the right one lets a new password be set and used. */
    @Test
    public void resetPasswordThenLogIn() throws Exception {
        MyEnterActivity enter = Robolectric.buildActivity(MyEnterActivity.class).setup().get();
        enter.findViewById(R.id.tv_forget_psd).performClick();
        MyNoteCodeActivity code = next(enter);
        // A wrong code is refused only after the backend answers, hence the waitFor.
        type(code, R.id.et_phone, "13800000003");
        type(code, R.id.et_code, "0");
        code.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> "验证码输入错误".equals(ShadowToast.getTextOfLatestToast()));

        // The same code screen is reused: enterCode asks for a real code for this phone and moves
        // on to setup.
        MySetupUserPsdActivity setup = enterCode(code, "13800000003");
        type(setup, R.id.et_user, "new456");
        type(setup, R.id.et_password, "new456");
        setup.findViewById(R.id.btn_complete).performClick();
        MyEnterActivity login = next(setup);

        logIn(login, "13800000003", "new456");
        // The store's user with this phone is expected to have uid 3, so the stored uid is
        // compared as that literal.
        assertEquals("3", TotalApi.getuid(login));
    }

    /**
     * Asks for a code for phone, reads the one the backend recorded in its store, submits it and
     * returns the setup screen, checking that it received the phone as extra mPhone.
     */
    private MySetupUserPsdActivity enterCode(MyNoteCodeActivity code, String phone) throws Exception {
        type(code, R.id.et_phone, phone);
        code.findViewById(R.id.tv_code).performClick();
        // Waiting for the 验证码发送成功 toast keeps the store read below from running before the send
        // request has been answered.
        waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        type(code, R.id.et_code, backend.store().smsCode(phone));
        code.findViewById(R.id.btn_enter).performClick();
        MySetupUserPsdActivity setup = next(code);
        assertEquals(phone, setup.getIntent().getStringExtra("mPhone"));
        return setup;
    }
}
