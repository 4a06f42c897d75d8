/*
 * Exercises the settings area of the app under Robolectric against the backend store that AppTest
 * provides. The flows covered are the update check from the about page and at start, a home banner
 * opening its web page, changing the login password, sending feedback, and the privacy page's
 * cache mode. Each test starts from the signed-out SettingActivity that server() opens, drives it
 * with taps and typing through Drive, and checks toasts, dialogs, started intents and rows in
 * backend.store. newerVersion edits the store's config row so that the next check offers an
 * update. upgrade then follows the update dialog to the install intent and reads the package bytes
 * back through the content resolver.
 */
package com.velnenix.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.widget.viewflow.ViewFlow;
import com.velnenix.act.mine.AboutActivity;
import com.velnenix.act.mine.FeedbackActivity;
import com.velnenix.act.mine.PrivacyActivity;
import com.velnenix.act.mine.ResetLoginPwdActivity;
import com.velnenix.act.mine.SettingActivity;
import com.velnenix.service.APP;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.CUtils;
import com.velnenix.util.Md5;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Update check, web page, change login password, feedback, privacy page. */
public class SettingsTest extends AppTest {
    /**
     * The settings screen opened before each test; the about, feedback, privacy and password tests
     * start their navigation from it.
     */
    private SettingActivity setting;

    /**
     * Runs before every test. Steps.signedOut resets the static sign-in fields (Constant.ACCOUNT,
     * APP.bLogin, Constant.main) that an earlier test may have set, and it has to run first so the
     * screen opens signed out.
     */
    @Before
    public void server() throws Exception {
        Steps.signedOut();
        setting = Drive.open(new Intent(APP.getInstance(), SettingActivity.class));
    }

    /** The server names a newer version in config.xml. */
    private void newerVersion() {
        // The predicate accepts every row, so this edits whichever config row find returns. The
        // fileName and content put here are the exact values that upgrade later expects in the
        // dialog body and the install URI.
        Map<String, String> config = backend.store.find("config", r -> true);
        config.put("code", "2");
        config.put("fileName", "velnenix-2.apk");
        config.put("content", "修复了若干问题");
    }

    /**
     * Casts the found view to TextView, so the id must name a text view inside the dialog.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Waits for the update dialog, checks it, taps "立即升级" and returns the install Intent. */
    private Intent upgrade() throws Exception {
        // The check's answer does not arrive at once, so the test waits for any dialog and fails
        // if none appears within 5000 ms.
        assertTrue(Drive.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        // The body must carry the note put into config by newerVersion, which ties this dialog to
        // that row.
        assertEquals("修复了若干问题", text(d, R.id.dialog_content_cont_tv));
        // The right-hand button is the upgrade action; clicking it starts the download and then
        // the install activity.
        d.findViewById(R.id.dialog_content_right_tv).performClick();
        // The result is not asserted here. If nothing started, getNextStartedActivity returns null
        // and the next line fails.
        Drive.until(() -> shadowOf(APP.getInstance()).peekNextStartedActivity() != null, 5000);
        Intent install = shadowOf(APP.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content: URI is expected rather than a file path, and its last segment must equal the
        // config fileName, here velnenix-2.apk.
        assertEquals("content", install.getData().getScheme());
        assertEquals("velnenix-2.apk", install.getData().getLastPathSegment());
        // Reading through the content resolver proves the URI resolves to stored bytes and not
        // just a name; try-with-resources closes the stream even when the assertion throws.
        try (InputStream apk = APP.getInstance().getContentResolver().openInputStream(install.getData())) {
            assertEquals("apk velnenix-2.apk", new String(apk.readAllBytes(), StandardCharsets.UTF_8));
        }
        return install;
    }

    @Test
    public void aboutChecksForAnUpdateAndInstallsIt() throws Exception {
        // The first tap runs against the unchanged config, so the app answers with the new_version
        // toast instead of a dialog; this must happen before newerVersion.
        AboutActivity about = Drive.tapOpen(setting, setting.findViewById(R.id.setting_about_rl));
        Drive.tap(about.findViewById(R.id.about_check_update_rl));
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(about.getString(R.string.new_version), ShadowToast.getTextOfLatestToast());

        // After the config edit, the same tap on the same screen now leads to the upgrade dialog.
        newerVersion();
        Drive.tap(about.findViewById(R.id.about_check_update_rl));
        upgrade();
    }

    @Test
    public void startOffersTheNewerVersion() throws Exception {
        // The config is changed before MainTabActivity opens, so the check the tabs make at start
        // already sees the newer code.
        newerVersion();
        Drive.open(new Intent(APP.getInstance(), MainTabActivity.class));
        upgrade();
    }

    @Test
    public void homeBannerOpensItsWebPage() throws Exception {
        MainTabActivity main = Drive.open(new Intent(APP.getInstance(), MainTabActivity.class));
        ViewGroup flow = (ViewGroup) main.findViewById(R.id.home_viewflow);
        // Counts the banners with tid 0; waiting for the service list to reach this count keeps
        // the getView indexes below in range.
        int banners = backend.store.select("banner", Store.eq("tid", "0")).size();
        assertTrue(Drive.until(() -> main.getBuildingService().getBannerList().size() == banners, 5000));
        // The type 0 banner is the one whose tags and url the web page must show and load.
        Map<String, String> banner = backend.store.find("banner", Store.eq("type", "0"));
        Intent it = null;
        // Taps banners in order and stops at the first that starts WebBrowseActivity; taps that
        // start nothing or another screen are skipped.
        for (int i = 0; i < main.getBuildingService().getBannerList().size() && it == null; i++) {
            Drive.tap(((ViewFlow) flow).getAdapter().getView(i, null, flow).findViewById(R.id.adapter_home_viewflow_iv));
            // next can be null when a tap starts nothing, hence the null check before reading its
            // component.
            Intent next = Drive.next(main, 1000);
            if (next != null && next.getComponent().getClassName().equals(WebBrowseActivity.class.getName())) it = next;
        }
        WebBrowseActivity web = Drive.open(it);
        assertTrue(Drive.texts(web).contains(banner.get("tags")));
        WebView wv = (WebView) web.findViewById(R.id.web_browse_detail_WV);
        assertEquals(banner.get("url"), shadowOf(wv).getLastLoadedUrl());
        // The page must also enable JavaScript on its WebView.
        assertTrue(wv.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void changeLoginPasswordChecksTheOldOneAndStoresTheNew() throws Exception {
        // Signs in as the account that the last lines look up as uid 10001.
        Drive.login("13800000001", "123456");
        ResetLoginPwdActivity r = Drive.tapOpen(setting, setting.findViewById(R.id.setting_reset_login_password_rl));
        // A wrong old password with a too short new one: the toast is asserted without waiting, so
        // the new password length is checked before anything else.
        Drive.type(r, R.id.reset_login_pwd_old_pwd_oed, "111111");
        Drive.type(r, R.id.reset_login_pwd_new_pwd_oed, "abc");
        Drive.tap(r.findViewById(R.id.reset_login_pwd_confirm_otv));
        assertEquals(r.getString(R.string.input_new_password_please), ShadowToast.getTextOfLatestToast());
        // With a valid new password the local check passes and the wrong old one is refused by the
        // server, hence the wait for its message.
        Drive.type(r, R.id.reset_login_pwd_new_pwd_oed, "abcdef1");
        Drive.tap(r.findViewById(R.id.reset_login_pwd_confirm_otv));
        assertTrue(Drive.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));

        // Only the old field is retyped; the new field still holds abcdef1.
        Drive.type(r, R.id.reset_login_pwd_old_pwd_oed, "123456");
        Drive.tap(r.findViewById(R.id.reset_login_pwd_confirm_otv));
        // Success finishes the activity, and only after that is the success toast checked.
        assertTrue(Drive.until(r::isFinishing, 5000));
        assertEquals(r.getString(R.string.modify_pwd_success), ShadowToast.getTextOfLatestToast());
        // The new password must be stored as its MD5 hash in three places: the server's user row,
        // the "password" preference and the local account in userInfoService.
        String hash = Md5.MD5("abcdef1");
        assertEquals(hash, Steps.user(backend, "13800000001").get("password"));
        assertEquals(hash, CUtils.getPreString(APP.getInstance(), "password"));
        UserInfoService users = (UserInfoService) APP.getInstance().getSystemInfo().getBeaner().get("userInfoService");
        assertEquals(hash, users.findAccountByUid(10001).getPassword());
    }

    @Test
    public void feedbackIsStoredByTheServer() throws Exception {
        Drive.login("13800000002", "654321");
        AboutActivity about = Drive.tapOpen(setting, setting.findViewById(R.id.setting_about_rl));
        FeedbackActivity f = Drive.tapOpen(about, about.findViewById(R.id.about_help_rl));
        // Sending with empty content shows feedback_content_error at once, and no request is
        // waited for.
        f.findViewById(R.id.rightTextView).performClick();
        assertEquals(f.getString(R.string.feedback_content_error), ShadowToast.getTextOfLatestToast());
        Drive.type(f, R.id.feedback_con_et, "计算器希望支持公积金");
        f.findViewById(R.id.rightTextView).performClick();
        // An accepted feedback shows a dialog whose body and title come from the server's answer.
        assertTrue(Drive.until(() -> ShadowDialog.getLatestDialog() != null, 5000));
        assertEquals("已收录，感谢您的反馈", text(ShadowDialog.getLatestDialog(), R.id.dialog_content_cont_tv));
        assertEquals("提示", text(ShadowDialog.getLatestDialog(), R.id.dialog_content_title_tv));
        // The row is matched on the numeric uid 10002, the id of the second test account.
        Map<String, String> row = backend.store.find("feedback", Store.eq("uid", 10002));
        assertEquals("计算器希望支持公积金", row.get("content"));
    }

    @Test
    public void privacyPageLoadsAndIsCachedForADay() throws Exception {
        AboutActivity about = Drive.tapOpen(setting, setting.findViewById(R.id.setting_about_rl));
        PrivacyActivity p = Drive.tapOpen(about, about.findViewById(R.id.about_privacy_tv));
        // The WebView is reached by searching the decor view tree, not by an id.
        WebView wv = findWebView(p.getWindow().getDecorView());
        String url = shadowOf(wv).getLastLoadedUrl();
        assertNotNull(url);
        // On a first visit, with no wckey stored, the page loads with the default cache mode.
        assertEquals(WebSettings.LOAD_DEFAULT, wv.getSettings().getCacheMode());
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand; it
        // is what stores a time under wckey.
        shadowOf(wv).getWebViewClient().onPageFinished(wv, url);
        assertTrue(CUtils.getPreLong(p, "wckey", 0) > 0);

        // Opened again straight away, well inside a day of the stored time, the same url now loads
        // cache-first.
        PrivacyActivity again = Drive.tapOpen(about, about.findViewById(R.id.about_privacy_tv));
        WebView wv2 = findWebView(again.getWindow().getDecorView());
        assertEquals(url, shadowOf(wv2).getLastLoadedUrl());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, wv2.getSettings().getCacheMode());
    }

    /**
     * Depth-first search in child order; returns the first WebView found, or null when the tree
     * has none.
     */
    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
