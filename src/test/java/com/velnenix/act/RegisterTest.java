/*
 * Drives registration and password reset through the real screens, starting from a login screen
 * built fresh before each test. Each test checks both what the app shows and what the server's
 * store holds afterwards. SMS codes are read back from the backend with Steps.sms, so a test can
 * enter the code the server actually issued. The failing paths use a code chosen to differ from
 * it.
 */
package com.velnenix.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.constant.Constant;
import com.velnenix.service.APP;
import com.velnenix.util.CUtils;
import com.velnenix.util.Md5;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Register and reset a forgotten password, from the login screen. */
public class RegisterTest extends AppTest {
    private LoginActivity login;

    /**
     * JUnit runs AppTest's startServer before this method, so the server is already up when the
     * login screen is built.
     */
    @Before
    public void server() throws Exception {
        Steps.signedOut();
        Intent it = new Intent(APP.getInstance(), LoginActivity.class).putExtra("backToMain", false);
        login = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
    }

    /**
     * Opens the register screen from the new-user link and fills in the number, password and
     * referrer. It then waits up to 3 seconds for the next button to enable and returns the
     * verify-code screen that tapping it opens. tapOpen throws AssertionError if no screen opens
     * within 5 seconds.
     */
    private VerifyCodeActivity registerForm(String mobile, String password, String referrer) throws Exception {
        RegisterActivity reg = Drive.tapOpen(login, login.findViewById(R.id.login_new_user_TV));
        Drive.type(reg, R.id.register_account_ET, mobile);
        Drive.type(reg, R.id.register_set_password_ET, password);
        Drive.type(reg, R.id.register_recommended_ET, referrer);
        // The wait's result is ignored; tapOpen below still asserts that a screen opens.
        Drive.until(() -> Steps.enabled(reg.findViewById(R.id.register_next_SB)), 3000);
        return Drive.tapOpen(reg, reg.findViewById(R.id.register_next_SB));
    }

    @Test
    public void registerWithSmsCodeCreatesTheAccountAndSignsIn() throws Exception {
        VerifyCodeActivity verify = registerForm("13900000009", "abc12345", "10001");
        // Asks the server to issue a code for this number; Steps.sms then reads that code from the
        // backend.
        Drive.tap(verify.findViewById(R.id.verify_code_get_TV));
        Drive.type(verify, R.id.verify_code_ET, Steps.sms(backend, "13900000009"));
        Drive.tap(verify.findViewById(R.id.verify_code_next_SB));
        Intent it = Drive.next(verify, 5000);
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());

        // The server's record for the new number stores the password as the MD5 of the typed text
        // and keeps the referrer uid typed on the form in ups.
        Map<String, String> u = Steps.user(backend, "13900000009");
        assertEquals(Md5.MD5("abc12345"), u.get("password"));
        assertEquals("10001", u.get("ups"));
        assertEquals(u.get("uid"), String.valueOf(Constant.ACCOUNT.getUid()));
        assertTrue(CUtils.isLogin(APP.getInstance()));
        assertEquals("13900000009", CUtils.getPreString(APP.getInstance(), "account"));
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        VerifyCodeActivity verify = registerForm("13900000008", "abc12345", "");
        Drive.tap(verify.findViewById(R.id.verify_code_get_TV));
        String code = Steps.sms(backend, "13900000008");
        // Picks a code that cannot match the issued one: 111111 if the server happened to issue
        // 000000, otherwise 000000.
        Drive.type(verify, R.id.verify_code_ET, code.equals("000000") ? "111111" : "000000");
        Drive.tap(verify.findViewById(R.id.verify_code_next_SB));
        Drive.until(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertNull(Steps.user(backend, "13900000008"));
    }

    @Test
    public void takenOrMalformedNumberAndShortPasswordKeepNextOff() throws Exception {
        RegisterActivity reg = Drive.tapOpen(login, login.findViewById(R.id.login_new_user_TV));
        TextView tip = (TextView) reg.findViewById(R.id.register_account_error_tip_TV);
        // The password goes in first, so only the number decides the state of the next button.
        Drive.type(reg, R.id.register_set_password_ET, "abc12345");
        // 13800000001 is already a seeded account, so the registered message appears in the tip;
        // the wait covers the server round trip.
        Drive.type(reg, R.id.register_account_ET, "13800000001");
        Drive.until(() -> tip.length() > 0, 3000);
        assertEquals(reg.getString(R.string.registered), tip.getText().toString());
        assertFalse(Steps.enabled(reg.findViewById(R.id.register_next_SB)));

        Drive.type(reg, R.id.register_account_ET, "12345678901");
        assertEquals(reg.getString(R.string.phone_errors), tip.getText().toString());
        // Drive.tap calls performClick, which runs the click handler even on a disabled button, so
        // the handler's own check raises the toast.
        Drive.tap(reg.findViewById(R.id.register_next_SB));
        assertEquals(reg.getString(R.string.phone_errors), ShadowToast.getTextOfLatestToast());

        Drive.type(reg, R.id.register_account_ET, "13900000007");
        // A three-character password keeps next disabled even with a free, well-formed number;
        // settle gives any pending check 500 ms.
        Drive.type(reg, R.id.register_set_password_ET, "abc");
        Drive.settle(500);
        assertFalse(Steps.enabled(reg.findViewById(R.id.register_next_SB)));
        Drive.tap(reg.findViewById(R.id.register_next_SB));
        assertEquals(reg.getString(R.string.input_password_please), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() throws Exception {
        RetrievePwdActivity r = Drive.tapOpen(login, login.findViewById(R.id.login_forget_password_TV));
        Drive.type(r, R.id.retrieve_pwd_mobile_ed, "13800000002");
        Drive.tap(r.findViewById(R.id.retrieve_pwd_send_tv));
        Drive.type(r, R.id.retrieve_pwd_qr_code_et, Steps.sms(backend, "13800000002"));
        AgainSetupPasswordActivity again = Drive.tapOpen(r, r.findViewById(R.id.retrieve_pwd_next_SB));
        Drive.type(again, R.id.again_setup_pwd_ET, "newpass1");
        Drive.type(again, R.id.again_setup_pwd_ensure_ET, "newpass1");
        Drive.tap(again.findViewById(R.id.again_setup_pwd_save_SB));
        // Saving returns to the login screen, and the store then holds the MD5 of the new
        // password.
        Intent it = Drive.next(again, 5000);
        assertEquals(LoginActivity.class.getName(), it.getComponent().getClassName());
        assertEquals(Md5.MD5("newpass1"), Steps.user(backend, "13800000002").get("password"));
    }

    @Test
    public void resetRefusesAWrongCodeAnUnknownNumberAndUnequalPasswords() throws Exception {
        RetrievePwdActivity r = Drive.tapOpen(login, login.findViewById(R.id.login_forget_password_TV));
        Drive.type(r, R.id.retrieve_pwd_mobile_ed, "13900000006");
        Drive.tap(r.findViewById(R.id.retrieve_pwd_send_tv));
        Drive.until(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());

        Drive.type(r, R.id.retrieve_pwd_mobile_ed, "13800000002");
        // 123456 is typed without requesting a code for this number, so the server must refuse it.
        Drive.type(r, R.id.retrieve_pwd_qr_code_et, "123456");
        Drive.tap(r.findViewById(R.id.retrieve_pwd_next_SB));
        Drive.until(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());

        // Opens the set-password screen directly with the account and code extras, because the
        // refused code blocks the normal path.
        Intent it = new Intent(APP.getInstance(), AgainSetupPasswordActivity.class)
                .putExtra("account", "13800000002").putExtra("vcode", "123456");
        AgainSetupPasswordActivity again = Drive.open(it);
        Drive.type(again, R.id.again_setup_pwd_ET, "newpass1");
        Drive.type(again, R.id.again_setup_pwd_ensure_ET, "newpass2");
        Drive.tap(again.findViewById(R.id.again_setup_pwd_save_SB));
        // The mismatch toast is checked right after the tap, and the server's record keeps the
        // seeded MD5 of 654321.
        assertEquals(again.getString(R.string.password_not_equals), ShadowToast.getTextOfLatestToast());
        assertEquals(Md5.MD5("654321"), Steps.user(backend, "13800000002").get("password"));
    }
}
