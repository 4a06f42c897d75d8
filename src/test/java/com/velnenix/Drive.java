package com.velnenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnenix.act.LoginActivity;
import com.velnenix.bean.Account;
import com.velnenix.bean.Status;
import com.velnenix.constant.Constant;
import com.velnenix.db.SQLite;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.fragment.BuildingFragment;
import com.velnenix.fragment.HomeFragment;
import com.velnenix.service.APP;
import com.velnenix.service.SystemService;
import com.velnenix.util.MPlayerUtil;
import com.velnenix.util.ToastUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.Backend;
import stubserver.StubServer;

/** Test helper: the stand-in server on a free loopback port, and the app driven as a user would. */
public final class Drive {
    private Drive() {
    }

    /**
     * Starts the stand-in server with its seed data and points the app at it. Robolectric gives
     * each test a new application but keeps the app's statics, so they are reset first.
     */
    public static Backend server() throws Exception {
        reset(SQLite.class, "db", null);
        reset(MPlayerUtil.class, "player", null);
        reset(MPlayerUtil.class, "mp", null);
        reset(WaitingDialog.class, "mDialog", null);
        reset(ToastUtil.class, "mToast", null);
        reset(FileProvider.class, "sCache", new HashMap<>()); // its roots are the last test's folders
        Field configs = SystemService.class.getDeclaredField("cache");
        configs.setAccessible(true);
        ((Map<?, ?>) configs.get(null)).clear();
        Constant.ACCOUNT = new Account();
        Constant.main = null;
        Constant.main_fragment = null;
        Constant.STATUS = Status.STARTING;
        APP.bLogin = false;
        HomeFragment.isRun = HomeFragment.isDown = false;
        BuildingFragment.isRun = BuildingFragment.isDown = false;
        Backend b = new Backend(new StubServer("127.0.0.1", 0), Backend.seed());
        b.server.start();
        Constant.SERVER_IP = "127.0.0.1";
        Constant.SERVER_PORT = b.server.port();
        return b;
    }

    private static void reset(Class<?> c, String field, Object value) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper, its clock and the app's threads for about ms of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the app until the condition holds or ms pass, then a little longer; returns the condition. */
    public static boolean until(BooleanSupplier c, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!c.getAsBoolean() && System.currentTimeMillis() < end) settle(50);
        settle(100);
        return c.getAsBoolean();
    }

    /** The text of the TextView with that id in the activity. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the activity starts another one and returns its intent, or null. */
    public static Intent next(Activity a, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(0);
            Intent it = shadowOf(a).getNextStartedActivity();
            if (it != null) return it;
        }
        return null;
    }

    /** Taps the view and opens the screen it starts. */
    public static <T extends Activity> T tapOpen(Activity from, View v) throws Exception {
        tap(v);
        return follow(from);
    }

    /** Opens the screen the activity started (failing when it started none), and lets its replies come in. */
    public static <T extends Activity> T follow(Activity from) throws Exception {
        Intent it = next(from, 5000);
        if (it == null) throw new AssertionError("nothing opened from " + from.getClass().getSimpleName());
        T a = open(it);
        settle(1000);
        return a;
    }

    /** Opens the activity the intent names, through create, start and resume. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent it) throws ClassNotFoundException {
        Class<T> c = (Class<T>) Class.forName(it.getComponent().getClassName());
        return Robolectric.buildActivity(c, it).setup().get();
    }

    /** Taps the view, or, for a compound button such as StandardButton, its clickable child. */
    public static void tap(View v) {
        if (v.hasOnClickListeners() || !(v instanceof ViewGroup)) {
            v.performClick();
        } else {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = ((ViewGroup) v).getChildAt(i);
                if (c.hasOnClickListeners() || c instanceof ViewGroup) {
                    tap(c);
                    return;
                }
            }
        }
        settle(0);
    }

    /** Types the text into the view with that id. */
    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        settle(0);
    }

    /** Logs in through the login screen as a user would, and waits for the server's answer. */
    public static LoginActivity login(String mobile, String password) throws InterruptedException {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("backToMain", false);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
        type(a, R.id.login_account_ET, mobile);
        type(a, R.id.login_password_ET, password);
        tap(a.findViewById(R.id.login_SB));
        for (int i = 0; i < 100 && !(APP.bLogin && Constant.ACCOUNT.getUid() > 0 && a.isFinishing()); i++) settle(50);
        settle(300);
        return a;
    }

    /** The texts the screen shows: every visible, non-empty TextView, one a line. */
    public static String texts(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The texts of each row the list's adapter draws: a row a line, its texts as texts() gives them, space-separated. */
    public static String rows(View list) {
        AdapterView<?> lv = (AdapterView<?>) list;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(lv.getAdapter().getView(i, null, lv), row);
            sb.append(row.toString().replace('\n', ' ')).append('\n');
        }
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
