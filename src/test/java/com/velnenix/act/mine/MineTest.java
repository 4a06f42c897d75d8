/*
 * Covers the mine tab and the profile screens reached from it, checking each change both in the
 * stub server's user row and in the app's local account store. Before each test the local Account
 * table is emptied and a user logs in. mineTab opens the main tabs and switches to mine. detail
 * opens the profile and keeps its ActivityController in a field, so later steps can pause it,
 * resume it and hand results back to it. Editors are saved through their title bar with save, and
 * returnTo passes an editor's result to the profile. users fetches the app's UserInfoService to
 * read the locally stored account.
 */
package com.velnenix.act.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;
import com.velnenix.constant.Constant;
import com.velnenix.constant.CropHelper;
import com.velnenix.db.SQLite;
import com.velnenix.service.APP;
import com.velnenix.service.SystemService;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.CUtils;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SNSUtil;
import com.velnenix.widget.TitleBar;
import com.velnenix.wxapi.WXEntryActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The mine tab and profile, avatar, nickname/name/gender, bound mobile, QR code. */
public class MineTest extends AppTest {
    /**
     * Set by detail() and used by returnTo, changeMobile and the tests, so a test must call
     * detail() before any of them.
     */
    private ActivityController<MineDetailActivity> detail;

    @Before
    public void server() throws Exception {
        SQLite.update("DELETE FROM Account"); // the app's database outlives a test: start as a fresh install
        Drive.login("13800000001", "123456");
    }

    private Map<String, String> user() {
        // Returns the stored row itself, so a put on it changes the server's data, as the tests do
        // for credit and reals.
        return backend.store.find("user", Store.eq("uid", 10001));
    }

    /** The main tabs on the mine tab. */
    static MainTabActivity mineTab() throws Exception {
        MainTabActivity main = Drive.open(new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        ((RadioGroup) main.findViewById(R.id.main_tab_switcher)).check(R.id.main_tab_switcher_item_mine);
        Drive.settle(1000);
        return main;
    }

    /** The profile screen, opened from the mine tab's summary row. */
    private MineDetailActivity detail() throws Exception {
        MainTabActivity main = mineTab();
        main.findViewById(R.id.mine_detail_LL).performClick();
        // The profile is built from the started intent with its own controller, rather than
        // through Drive.open, so the controller can be kept for pause, resume and results.
        detail = Robolectric.buildActivity(MineDetailActivity.class, Drive.next(main, 2000)).setup();
        return detail.get();
    }

    /** Taps the row and opens the screen it starts (for a result when it asks one). */
    private static void save(Activity editor, int titleBarId) {
        // Taps the title bar's right text, which these editors use as save, then lets 1.5 s of
        // pending work run.
        Drive.tap(((TitleBar) editor.findViewById(titleBarId)).getRightTextView());
        Drive.settle(1500);
    }

    /** Hands the editor's result back to the profile screen as Android would. */
    private void returnTo(Activity editor) {
        // The editor's result code and intent are fed to the profile's onActivityResult through
        // its shadow; the request intent only names the editor's class.
        shadowOf(detail.get()).receiveResult(new Intent(detail.get(), editor.getClass()),
                shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private UserInfoService users() {
        // The service is looked up by the name userInfoService in the app's bean map; the cast
        // fails if something of another type is registered under that name.
        return (UserInfoService) APP.getInstance().getSystemInfo().getBeaner().get("userInfoService");
    }

    @Test
    public void mineTabShowsServerTotalsAndProfile() throws Exception {
        // The server's credit is changed before the tab opens, so seeing 777 on screen shows the
        // data was fetched rather than taken from the local copy.
        user().put("credit", "777");
        SystemService.getProfile().setTime(0); // the last profile sync is older than 30 s
        MainTabActivity main = mineTab();
        String shown = Drive.texts(main);
        assertTrue(shown, shown.contains("777"));
        assertTrue(shown, shown.contains("10001"));
        assertTrue(shown, shown.contains("小王"));
        assertTrue(shown, shown.contains("5000.00"));
        main.findViewById(R.id.mine_detail_LL).performClick();
        MineDetailActivity d = Drive.open(Drive.next(main, 2000));
        shown = Drive.texts(d);
        assertTrue(shown, shown.contains("小王"));
        assertTrue(shown, shown.contains("男"));
        // The bound mobile is shown masked, with its middle four digits replaced by asterisks.
        assertTrue(shown, shown.contains("138****0001"));
        assertTrue(shown, shown.contains("未认证"));
        // The fetched credit is also written to the local account store.
        assertEquals(777, users().findAccountByUid(10001).getCredit());
    }

    @Test
    public void avatarFromGalleryIsCroppedUploadedAndServed() throws Exception {
        detail();
        MineHeadActivity head = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_head_ll));
        Drive.tap(head.findViewById(R.id.mine_head_photo_album_LL));
        ShadowActivity.IntentForResult gallery = shadowOf(head).getNextStartedActivityForResult();
        // The album row starts the gallery for a result, using CropHelper's gallery request code.
        assertEquals(CropHelper.REQUEST_GALLERY, gallery.requestCode);

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // A 40×40 PNG in a single colour is written to the app cache, and its Uri is returned as
        // the gallery's pick.
        Files.write(picked.toPath(), png(0x3366CC));
        shadowOf(head).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(head).getNextStartedActivityForResult();
        assertEquals(CropHelper.REQUEST_CROP, crop.requestCode);
        // The crop intent names its output file in EXTRA_OUTPUT; that file's folder may not exist
        // yet, hence the mkdirs.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), png(0xCC6633)); // what the system crop writes
        shadowOf(head).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Polls for up to 60 × 50 ms = 3 s until the upload finishes and the screen starts
        // closing.
        for (int i = 0; i < 60 && !head.isFinishing(); i++) Drive.settle(50);

        assertTrue(head.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(head).getResultCode());
        assertEquals("1", user().get("facer"));
        // The uploaded bytes are looked up in the picture cache under the hash code of the avatar
        // URL, and both URL forms must serve exactly those bytes from the server.
        File sent = new File(PictureUtils.getSdCardCacheDir(),
                String.valueOf(PictureUtils.getFacerUri(10001, 0).hashCode()));
        assertArrayEquals(Files.readAllBytes(sent.toPath()), fetch(PictureUtils.getFacerUri(10001, 0)));
        assertArrayEquals(Files.readAllBytes(sent.toPath()), fetch(PictureUtils.getFacerUri(10001)));
    }

    @Test
    public void nicknameNameAndGenderAreStoredByServerAndLocally() throws Exception {
        detail();
        MineNicerActivity nicer = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_nicer_RL));
        Drive.type(nicer, R.id.mine_nicer_ET, "王大锤");
        save(nicer, R.id.mine_nicer_titlebar_TB);
        // A successful save finishes the editor; its result is then passed back to the profile.
        assertTrue(nicer.isFinishing());
        returnTo(nicer);
        assertEquals("王大锤", user().get("nicer"));
        assertEquals("王大锤", users().findAccountByUid(10001).getNicer());

        MineNameActivity name = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_name_RL));
        Drive.type(name, R.id.mine_name_ET, "王小明");
        save(name, R.id.mine_name_titlebar_TB);
        assertTrue(name.isFinishing());
        returnTo(name);
        assertEquals("王小明", user().get("idname"));
        assertEquals("王小明", users().findAccountByUid(10001).getIdname());

        MineGenderActivity gender = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_gender_RL));
        // Choosing a gender row saves at once, with no title-bar save.
        Drive.tap(gender.findViewById(R.id.gender_woman_RL));
        Drive.settle(1500);
        assertTrue(gender.isFinishing());
        returnTo(gender);
        // The woman row stores gender 2, as a string on the server and as an int locally.
        assertEquals("2", user().get("gender"));
        assertEquals(2, users().findAccountByUid(10001).getGender());

        String shown = Drive.texts(detail.get());
        assertTrue(shown, shown.contains("王大锤") && shown.contains("王小明") && shown.contains("女"));
    }

    @Test
    public void emptyNicknameIsRefusedAndNameOfCertifiedUserToo() throws Exception {
        detail();
        MineNicerActivity nicer = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_nicer_RL));
        // A nickname of spaces only is refused: the editor stays open and the server keeps the old
        // nickname.
        Drive.type(nicer, R.id.mine_nicer_ET, "  ");
        save(nicer, R.id.mine_nicer_titlebar_TB);
        assertEquals("请填写昵称!", ShadowToast.getTextOfLatestToast());
        assertFalse(nicer.isFinishing());
        assertEquals("小王", user().get("nicer"));

        // With reals set to 1 on the server, the name change is refused and idname keeps its
        // seeded empty value.
        user().put("reals", "1");
        MineNameActivity name = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_name_RL));
        Drive.type(name, R.id.mine_name_ET, "别人");
        save(name, R.id.mine_name_titlebar_TB);
        assertEquals("已实名认证，姓名不能修改", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        assertEquals("", user().get("idname"));
    }

    /** Opens the change-mobile screen from the profile's bound-mobile row. */
    private ChangeMobileActivity changeMobile() throws Exception {
        detail();
        BindMobileListActivity list = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_bind_phone_RL));
        // The bottom row of the bound-mobile list opens the change-mobile screen.
        return Drive.tapOpen(list, list.findViewById(R.id.bind_mobile_list_bottom_rl));
    }

    /**
     * Types the new number, the SMS code and the password, then taps next; the caller must already
     * have requested a code.
     */
    private void fill(ChangeMobileActivity a, String mobile, String code, String password) {
        Drive.type(a, R.id.change_mobile_number_ed, mobile);
        Drive.type(a, R.id.change_mobile_code_ed, code);
        Drive.type(a, R.id.change_mobile_pwd_et, password);
        Drive.tap(a.findViewById(R.id.change_mobile_next_tv));
        Drive.settle(1500);
    }

    @Test
    public void boundMobileChangesWithSmsCodeAndPassword() throws Exception {
        ChangeMobileActivity a = changeMobile();
        Drive.type(a, R.id.change_mobile_number_ed, "13900000009");
        Drive.tap(a.findViewById(R.id.change_mobile_send_tv));
        Drive.settle(1500);
        // The stub server keeps each code it sends in its sms table, which is how the test reads
        // the code a user would receive.
        Map<String, String> sms = backend.store.find("sms", Store.eq("mobile", "13900000009"));
        assertNotNull(sms);
        fill(a, "13900000009", sms.get("vcode"), "123456");
        assertEquals(ChangeMobileSuccessActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("13900000009", user().get("account"));
        // The new number has to reach four places: the server row, the logged-in account in
        // Constant, the local account store and the saved account preference.
        assertEquals("13900000009", Constant.ACCOUNT.getAccount());
        assertEquals("13900000009", users().findAccountByUid(10001).getAccount());
        assertEquals("13900000009", CUtils.getPreString(a, "account"));
        // After the profile is paused and resumed, it shows the new number masked.
        detail.pause().resume();
        assertTrue(Drive.texts(detail.get()).contains("139****0009"));
    }

    @Test
    public void takenMobileAndAWrongSmsCodeAreRefused() throws Exception {
        ChangeMobileActivity a = changeMobile();
        Drive.type(a, R.id.change_mobile_number_ed, "13800000002");
        Drive.tap(a.findViewById(R.id.change_mobile_send_tv));
        Drive.settle(1500);
        // A number already held by another user is refused before any code is stored for it.
        assertEquals("该手机号已被使用", ShadowToast.getTextOfLatestToast());
        assertEquals(null, backend.store.find("sms", Store.eq("mobile", "13800000002")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the resend countdown ends
        Drive.type(a, R.id.change_mobile_number_ed, "13900000009");
        Drive.tap(a.findViewById(R.id.change_mobile_send_tv));
        Drive.settle(1500);
        String code = backend.store.find("sms", Store.eq("mobile", "13900000009")).get("vcode");
        // Picks a code that surely differs from the real one: 000000, or 111111 if 000000 is the
        // real code.
        fill(a, "13900000009", code.equals("000000") ? "111111" : "000000", "123456");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The account keeps the original number.
        assertEquals("13800000001", user().get("account"));
    }

    @Test
    public void qrCodeIsMadeByServerRestyledSavedAndShared() throws Exception {
        detail();
        QrCodeActivity qr = Drive.tapOpen(detail.get(), detail.get().findViewById(R.id.mine_detail_qr_code_RL));
        Drive.settle(1500);
        File cache = new File(PictureUtils.getSdCardQrCode(10001));
        byte[] first = Files.readAllBytes(cache.toPath());
        assertTrue(first.length > 0);
        // The cached QR image is checked by its width: 25 × 8 + 32 = 232 pixels.
        assertEquals(25 * 8 + 32, ImageIO.read(cache).getWidth());
        assertNotNull(((ImageView) qr.findViewById(R.id.qr_code_photo_iv)).getDrawable());

        PopupWindow menu = menu(qr);
        Drive.tap(menu.getContentView().findViewById(R.id.qr_code_change_mi));
        Drive.settle(1500);
        byte[] second = Files.readAllBytes(cache.toPath());
        // Changing the style rewrites the cached file with different bytes.
        assertFalse(java.util.Arrays.equals(first, second));

        menu = menu(qr);
        Drive.tap(menu.getContentView().findViewById(R.id.qr_code_save_mi));
        File saved = PictureUtils.getSdCardQrCode1(10001);
        // Saving copies the restyled image byte for byte to a second path, and the toast names
        // that path.
        assertArrayEquals(second, Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(saved.getAbsolutePath()));

        menu = menu(qr);
        Drive.tap(menu.getContentView().findViewById(R.id.qr_code_share_mi));
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The friends row starts WXEntryActivity and leaves the cached QR path and share type 2 in
        // SNSUtil's static fields.
        Drive.tap(share.getContentView().findViewById(R.id.wechat_friends_LL));
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(qr).getNextStartedActivity().getComponent().getClassName());
        assertEquals(cache.getAbsolutePath(), SNSUtil.IMG_URL);
        assertEquals(2, SNSUtil.SNS_WXTYPE);
    }

    private static PopupWindow menu(QrCodeActivity qr) {
        // The title bar's right image opens the QR menu as a popup, which is read back as the
        // application's latest popup window.
        Drive.tap(qr.findViewById(R.id.refreshImageView));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static byte[] png(int rgb) throws Exception {
        // Builds a 40×40 image in one colour and encodes it as PNG in memory, so two colours give
        // two different files.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response from the given URL; try-with-resources closes the stream even
        // when the read fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
