package com.velnenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenix.constant.Constant;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.Backend;
import stubserver.StubServer;

/** Test helper: the stand-in server on a free loopback port, and the app driven as a user would. */
public final class Drive {
    private Drive() {
    }

    /** Starts the stand-in server with its seed data and points the app at it. */
    public static Backend server() throws Exception {
        Backend b = new Backend(new StubServer("127.0.0.1", 0), Backend.seed());
        b.server.start();
        Constant.SERVER_IP = "127.0.0.1";
        Constant.SERVER_PORT = b.server.port();
        return b;
    }

    /** Runs the main looper, its clock and the app's threads for about ms of real time. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity starts another one and returns its intent, or null. */
    public static Intent next(Activity a, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(0);
            Intent it = shadowOf(a).getNextStartedActivity();
            if (it != null) return it;
            Thread.sleep(30);
        }
        return null;
    }

    /** Opens the activity the intent names, through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent it) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    /** The texts the screen shows: every visible, non-empty TextView, one a line. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
