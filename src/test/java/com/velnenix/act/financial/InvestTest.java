/*
 * Buys 房贷宝001期 as user 10001 through the products list, the amount screen and
 * TermsPaymentActivity, with each test ticking a different pay source: balance, card, Alipay or
 * frozen commission. pay() first checks the amount screen's refusals, then returns the payment
 * screen. password() fills the pay password dialog, and card payments go on to an SMS code read
 * from the stub server's sms rows. Results are checked on the new buylog row, the user's money or
 * mj, and product 5001's ab. toast and password are shared with the other financial tests.
 */
package com.velnenix.act.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.mine.CommissionManagerActivity;
import com.velnenix.act.pay.FinancialVerifyCodeActivity;
import com.velnenix.widget.gridpasswordview.GridPasswordView;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Invest from the product detail, paying from the balance, by card with an SMS code, or by Alipay. */
public class InvestTest extends AppTest {
    /** Waits up to ms for a toast with that text. */
    static String toast(String want, long ms) {
        // Polls ms/50 times at 50 ms, so 5000 gives 100 checks. It returns the latest toast either
        // way, so assertEquals reports what was actually shown.
        for (long i = 0; i < ms / 50 && !want.equals(ShadowToast.getTextOfLatestToast()); i++) Drive.settle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Enters the pay password in the dialog the screen shows and confirms it. */
    static void password(String pwd) {
        // Reads the latest dialog, so it must run after the tap that shows the password dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((GridPasswordView) d.findViewById(R.id.password_gpv)).setPassword(pwd);
        Drive.tap(d.findViewById(R.id.password_confirm_otv));
    }

    /** Logs in, opens the product's detail and asks to invest the amount; returns the payment screen. */
    private TermsPaymentActivity pay(String title, String amount) throws Exception {
        Drive.login("13800000001", "123456");
        ProductDetailActivity d = ProductsTest.detail(ProductsTest.mainList(), title);
        Drive.tap(d.findViewById(R.id.standard_image_button_button_OTV));
        InvestAmountActivity in = Drive.open(shadowOf(d).getNextStartedActivity());
        // Three refusals come in order: an amount above what the product raises, 150 that is not a
        // multiple of 100, and 500 under the 1000 minimum. The first toast appears on typing, the
        // other two on submit.
        Drive.type(in, R.id.edtTzje, "3000000000");
        assertEquals("投资金额不能超出募集金额！", ShadowToast.getTextOfLatestToast());
        Drive.type(in, R.id.edtTzje, "150");
        Drive.tap(in.findViewById(R.id.finacial_investAmout_btn));
        assertEquals("请输入100元的整数倍!", ShadowToast.getTextOfLatestToast());
        Drive.type(in, R.id.edtTzje, "500");
        Drive.tap(in.findViewById(R.id.finacial_investAmout_btn));
        assertEquals("最低起投金额1000!", ShadowToast.getTextOfLatestToast());
        Drive.type(in, R.id.edtTzje, amount);
        Drive.tap(in.findViewById(R.id.finacial_investAmout_btn));
        return Drive.open(Drive.next(in, 5000));
    }

    private Map<String, String> order() {
        // The order made by the test is user 10001's third buylog row, index 2.
        return backend.store.select("buylog", Store.eq("uid", 10001)).get(2);
    }

    @Test
    public void balancePaysAfterTheRightPassword() throws Exception {
        TermsPaymentActivity t = pay("房贷宝001期", "2000");
        ((CheckBox) t.findViewById(R.id.pay_account_balance_CB)).setChecked(true);
        Drive.tap(t.findViewById(R.id.terms_payment_sure_SB));
        password("000000");
        // A wrong password only toasts, so the sure button is tapped again to bring up a new
        // dialog for the right password.
        assertEquals("支付密码错误", toast("支付密码错误", 5000));
        Drive.tap(t.findViewById(R.id.terms_payment_sure_SB));
        password("112233");
        Intent it = Drive.next(t, 5000);
        assertEquals(PayResultActivity.class.getName(), it.getComponent().getClassName());
        Drive.open(it);
        Map<String, String> u = backend.store.find("user", Store.eq("uid", 10001));
        // Paying 2000 from the balance takes money from 5000 to 3000, sets the order's state to 0
        // and raises product 5001's ab from 20000 to 22000.
        assertEquals("3000", u.get("money"));
        assertEquals(3000.0, com.velnenix.constant.Constant.ACCOUNT.getMb(), 0.001);
        assertEquals("0", order().get("state"));
        assertEquals("22000", backend.store.find("product", Store.eq("sid", 5001)).get("ab"));
    }

    @Test
    public void cardPaysAfterTheSmsCode() throws Exception {
        TermsPaymentActivity t = pay("房贷宝001期", "1000");
        ((CheckBox) t.findViewById(R.id.pay_bank_CB)).setChecked(true);
        Drive.tap(t.findViewById(R.id.terms_payment_sure_SB));
        password("112233");
        FinancialVerifyCodeActivity v = Drive.open(Drive.next(t, 5000));
        // The order already exists with state 3 while the SMS code is pending, and turns 0 only
        // after the right code.
        assertEquals("3", order().get("state"));
        // Picks a code that differs from the stored one, so the error toast is forced.
        Drive.type(v, R.id.financial_verify_code_ET, "000000".equals(sms()) ? "111111" : "000000");
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        assertEquals("验证码错误", toast("验证码错误", 5000));
        Drive.type(v, R.id.financial_verify_code_ET, sms());
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        Intent it = Drive.next(v, 5000);
        assertEquals(PayResultActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("0", order().get("state"));
        // A card payment leaves the balance at 5000 and sets product 5001's tags to "1".
        assertEquals("5000", backend.store.find("user", Store.eq("uid", 10001)).get("money"));
        assertEquals("1", backend.store.find("product", Store.eq("sid", 5001)).get("tags"));
    }

    private String sms() {
        return backend.store.select("sms", Store.eq("uid", 10001)).get(0).get("code");
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderStaysPending() throws Exception {
        TermsPaymentActivity t = pay("房贷宝001期", "1000");
        ((CheckBox) t.findViewById(R.id.pay_alipay_CB)).setChecked(true);
        Drive.tap(t.findViewById(R.id.terms_payment_sure_SB));
        password("112233");
        // On the Alipay path the order stays at state 3 and ab stays at 20000.
        assertEquals("支付失败", toast("支付失败", 5000));
        assertEquals("3", order().get("state"));
        assertEquals("20000", backend.store.find("product", Store.eq("sid", 5001)).get("ab"));
    }

    @Test
    public void frozenCommissionPaysOnlyThePrice() throws Exception {
        // Puts 5000 of frozen commission on user 10001 before paying. The 1000 price comes out of
        // it, leaving 4000.
        backend.store.find("user", Store.eq("uid", 10001)).put("mj", "5000");
        TermsPaymentActivity t = pay("房贷宝001期", "1000");
        ((CheckBox) t.findViewById(R.id.pay_freeze_commission_CB)).setChecked(true);
        Drive.tap(t.findViewById(R.id.terms_payment_sure_SB));
        password("112233");
        assertNotNull(Drive.next(t, 5000));
        assertEquals("4000", backend.store.find("user", Store.eq("uid", 10001)).get("mj"));
        assertEquals("0", order().get("state"));
    }

    @Test
    public void frozenCommissionSpentOnAnInvestmentIsNotCashedOut() throws Exception {
        TermsPaymentActivity t = pay("房贷宝001期", "1000");
        ((CheckBox) t.findViewById(R.id.pay_bank_CB)).setChecked(true);
        ((CheckBox) t.findViewById(R.id.pay_freeze_commission_CB)).setChecked(true);
        Drive.tap(t.findViewById(R.id.terms_payment_sure_SB));
        password("112233");
        FinancialVerifyCodeActivity v = Drive.open(Drive.next(t, 5000));
        Drive.type(v, R.id.financial_verify_code_ET, sms());
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        assertNotNull(Drive.next(v, 5000));
        CommissionManagerActivity c = Drive.open(new Intent(RuntimeEnvironment.getApplication(), CommissionManagerActivity.class));
        Drive.tap(c.findViewById(R.id.btn_exchange));
        Map<String, String> u = backend.store.find("user", Store.eq("uid", 10001));
        // With card and frozen commission both ticked, exchanging commission afterwards must bring
        // money to 6200.5, polled for up to 5 s, and leave mj at 0.
        assertTrue(Drive.until(() -> "6200.5".equals(u.get("money")), 5000));
        assertEquals(0, Double.parseDouble(u.get("mj")), 0.001);
    }
}
