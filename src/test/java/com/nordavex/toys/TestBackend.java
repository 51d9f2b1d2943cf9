package com.nordavex.toys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.Backend;

/** Starts the stand-in backend once per test JVM, and waits for the app's HTTP callbacks. */
public final class TestBackend {
    private TestBackend() {
    }

    public static Backend start() {
        return Backend.start();
    }

    /** A GET on the stand-in backend, as a client of its own (to set up what a test starts from). */
    public static String get(String pathAndQuery) throws IOException {
        try (InputStream in = new URL("https://api.example/" + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Idles the main looper (Retrofit calls back through it) until done holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            idle(20);
        }
    }

    /**
     * Waits until no app call is still running (OkHttp names its thread after the call's URL meanwhile), then
     * delivers the answers: an answer left over would land in the next test, on a screen that test never made.
     */
    public static void settle() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper for a while, for answers that change nothing a test could wait for. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Whether a log so far wrote a request's token (its query holds the device or session token). */
    public static boolean tokenLogged() {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg != null && log.msg.contains("token="));
    }

    /** Waits until the activity starts another one; returns the intent it was given. */
    public static Intent started(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the activity starts another one, then opens that one with the intent it was given. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent started = started(from);
        Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps the activity's view id, then opens the screen that the tap starts. */
    public static <T extends Activity> T open(Activity from, int id) throws ClassNotFoundException {
        from.findViewById(id).performClick();
        return next(from);
    }

    /** Types text into the activity's text field id. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
