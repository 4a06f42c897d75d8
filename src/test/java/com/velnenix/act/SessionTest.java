/*
 * Exercises session handling against the local test server. It covers the login form's own checks,
 * the network error when the server is closed, auto-login from stored credentials, and silent
 * re-login after the connection drops. It also covers the dialogs shown when a session is refused
 * or replaced, and logout. Server-side state is read through backend.server.sessions() and
 * backend.store. loginElsewhere speaks the app's socket protocol directly to open a second session
 * for the same account.
 */
package com.velnenix.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.mine.AboutActivity;
import com.velnenix.act.mine.FeedbackActivity;
import com.velnenix.act.mine.SettingActivity;
import com.velnenix.constant.Constant;
import com.velnenix.net.GetService;
import com.velnenix.service.APP;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.AUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.Md5;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Session;
import stubserver.Store;

/** The login screen's checks, auto-login and silent re-login, forced offline, log out. */
public class SessionTest extends AppTest {
    @Before
    public void server() throws Exception {
        Steps.signedOut();
    }

    /**
     * Returns true as soon as any open server session belongs to uid, and false when none does.
     */
    private boolean signedInOnServer(long uid) {
        for (Session s : backend.server.sessions()) if (s.uid == uid) return true;
        return false;
    }

    @Test
    public void loginScreenChecksMobileAndPassword() throws Exception {
        // A 10-digit number makes Drive.login's tap show check_phone and leaves the login button
        // disabled.
        LoginActivity a = Drive.login("1380000000", "123456");
        assertEquals(a.getString(R.string.check_phone), ShadowToast.getTextOfLatestToast());
        assertFalse(Steps.enabled(a.findViewById(R.id.login_SB)));
        Drive.type(a, R.id.login_account_ET, "12345678901");
        Drive.tap(a.findViewById(R.id.login_SB));
        assertEquals(a.getString(R.string.check_phone), ShadowToast.getTextOfLatestToast());
        Drive.type(a, R.id.login_account_ET, "13800000001");
        assertTrue(Steps.enabled(a.findViewById(R.id.login_SB)));
        Drive.type(a, R.id.login_account_ET, "1380000000");
        assertFalse(Steps.enabled(a.findViewById(R.id.login_SB)));
        Drive.type(a, R.id.login_account_ET, "13800000001");
        // A 5-character password disables the button again, and tapping anyway shows
        // input_password_please.
        Drive.type(a, R.id.login_password_ET, "12345");
        assertFalse(Steps.enabled(a.findViewById(R.id.login_SB)));
        Drive.tap(a.findViewById(R.id.login_SB));
        assertEquals(a.getString(R.string.input_password_please), ShadowToast.getTextOfLatestToast());
        assertFalse(APP.bLogin);
    }

    @Test
    public void serverOutOfReachShowsTheNetworkError() throws Exception {
        backend.server.close();
        LoginActivity a = Drive.login("13800000001", "123456");
        assertEquals("网络连接错误，请检查网络！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void startSignsInFromTheStoredAccountAndReconnectSignsInAgain() throws Exception {
        APP app = APP.getInstance();
        // Stores a logged-in flag, the account and the MD5 of its password before the welcome
        // screen starts, so it signs in with no form filled.
        CUtils.setLogin(app, true);
        CUtils.setPreString(app, "account", "13800000001");
        CUtils.setPreString(app, "password", Md5.MD5("123456"));
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        UserInfoService users = (UserInfoService) app.getSystemInfo().getBeaner().get("userInfoService");
        // Waits up to 8 seconds for both the login flag and the cached account record.
        assertTrue(Drive.until(() -> APP.bLogin && users.findAccountByUid(10001) != null, 8000));
        assertEquals(10001, Constant.ACCOUNT.getUid());
        assertEquals("小王", users.findAccountByUid(10001).getNicer());
        assertTrue(signedInOnServer(10001));

        ((GetService) app.getNetService()).shutdown();
        Drive.until(() -> !signedInOnServer(10001), 3000);
        FeedbackActivity f = Drive.open(new Intent(app, FeedbackActivity.class));
        Drive.type(f, R.id.feedback_con_et, "after a reconnect");
        f.findViewById(R.id.rightTextView).performClick();
        // Sending feedback needs the server, so a feedback row with this uid plus a live session
        // show the app signed back in by itself.
        assertTrue(Drive.until(() -> backend.store.find("feedback", Store.eq("uid", 10001)) != null, 8000));
        assertTrue(signedInOnServer(10001));
    }

    @Test
    public void refusedAutoLoginSignsOutAndAsksForALogin() throws Exception {
        APP app = APP.getInstance();
        // With versionCode 1 stored, the test expects the welcome screen to open the main tabs
        // next.
        CUtils.setPreInt(app, "versionCode", 1);
        CUtils.setLogin(app, true);
        CUtils.setPreString(app, "account", "13800000001");
        // The stored hash no longer matches the server's, so auto-login is refused.
        CUtils.setPreString(app, "password", Md5.MD5("a password changed since"));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        MainTabActivity main = Drive.open(Drive.next(welcome, 15000));
        ((RadioGroup) main.findViewById(R.id.main_tab_switcher)).check(R.id.main_tab_switcher_item_mine);
        assertTrue(Drive.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("登录已失效，请重新登录",
                ((android.widget.TextView) d.findViewById(R.id.dialog_content_cont_tv)).getText().toString());
        assertFalse(APP.bLogin || CUtils.isLogin(app));
        // Confirming reopens the main tabs, whose mine tab now starts LoginActivity instead.
        d.findViewById(R.id.dialog_content_right_tv).performClick();
        main = Drive.open(Drive.next(main, 3000));
        ((RadioGroup) main.findViewById(R.id.main_tab_switcher)).check(R.id.main_tab_switcher_item_mine);
        assertEquals(LoginActivity.class.getName(), Drive.next(main, 3000).getComponent().getClassName());
    }

    @Test
    public void loginElsewhereShowsTheOfflineNotice() throws Exception {
        Drive.login("13800000001", "123456");
        AboutActivity about = Drive.open(new Intent(APP.getInstance(), AboutActivity.class));
        // A second login to the same account over a separate socket makes the server notify this
        // app.
        loginElsewhere("13800000001", Md5.MD5("123456"));
        assertTrue(Drive.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("您的账号已在其他设备登录",
                ((android.widget.TextView) d.findViewById(R.id.dialog_content_cont_tv)).getText().toString());
        // The app signs out locally: uid goes back to 0 and the stored login flag is cleared.
        assertEquals(0, Constant.ACCOUNT.getUid());
        assertFalse(CUtils.isLogin(APP.getInstance()));
        d.findViewById(R.id.dialog_content_right_tv).performClick();
        // Confirming the notice leaves About for the main tabs.
        Intent it = Drive.next(about, 3000);
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        Drive.login("13800000001", "123456");
        SettingActivity s = Drive.open(new Intent(APP.getInstance(), SettingActivity.class));
        Drive.tap(s.findViewById(R.id.setting_exit_TV));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_right_tv).performClick();
        Intent it = Drive.next(s, 3000);
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(0, it.getIntExtra("index", -1));
        // Local sign-out finishes asynchronously, hence the wait; afterwards the server holds no
        // session for 10001 and the stored password is emptied.
        assertTrue(Drive.until(() -> Constant.ACCOUNT.getUid() == 0, 5000));
        assertFalse(signedInOnServer(10001));
        assertFalse(CUtils.isLogin(APP.getInstance()));
        assertEquals("", CUtils.getPreString(APP.getInstance(), "password"));
    }

    /** Another device logs in to the same account: a bare client of the app's protocol. */
    private void loginElsewhere(String account, String password) throws Exception {
        try (Socket s = new Socket("127.0.0.1", backend.server.port())) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            // Sends the opening byte, then reads the server's long t, from which both sides derive
            // the AES key.
            out.write(0x35);
            out.flush();
            long t = in.readLong();
            // The key is 16 characters of Md5.MD5 of the fixed prefix followed by t, starting at t
            // % 16; for example, t = 35 starts at offset 3 and stops before 19.
            int at = (int) (t % 16);
            byte[] key = Md5.MD5("ZHZN" + t).substring(at, at + 16).getBytes(StandardCharsets.US_ASCII);
            Map<String, Object> m = new HashMap<>();
            m.put("account", account);
            m.put("password", password);
            m.put("device", "other");
            // The map is serialized with AUtils.toString and gzipped before encryption.
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(z)) {
                gz.write(AUtils.toString(m).getBytes(StandardCharsets.UTF_8));
            }
            // Pads to the next multiple of 16 with bytes equal to the pad length: 37 bytes become
            // 48 with 11 bytes of value 11, and a full 32 still gets 16 bytes of value 16.
            byte[] b = Arrays.copyOf(z.toByteArray(), (z.size() / 16 + 1) * 16);
            Arrays.fill(b, z.size(), b.length, (byte) (b.length - z.size()));
            Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            b = c.doFinal(b);
            // The frame is 1201, 1, the current time and a header for login/receiveLogin, then a
            // 3-byte body length and the encrypted body.
            out.writeInt(1201);
            out.writeInt(1);
            out.writeLong(System.currentTimeMillis());
            out.writeUTF(AUtils.toHeader(new HashMap<String, String>(), "login", "receiveLogin"));
            // The length goes high byte first, so a 48-byte body is sent as 0, 0, 48.
            out.write(new byte[]{(byte) (b.length >>> 16), (byte) (b.length >>> 8), (byte) b.length});
            out.write(b);
            out.flush();
            // The reply must begin with the same 1201; the socket closes when the try block ends.
            assertEquals(1201, in.readInt());
        }
    }
}
