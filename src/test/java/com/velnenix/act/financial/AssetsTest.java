/*
 * Exercises user 10001's account screens: withdrawing to the bound card, the assets hub and the
 * statement, earnings, daily-earnings, holdings and repaid screens it opens, and paying or
 * cancelling a pending order in the investment records. Each test logs in first, opens screens
 * through Drive and polls their text with shows() until the reply has drawn. It then compares
 * balances, order states and product amounts in the stub server's store. The pay password is
 * entered with InvestTest.password.
 */
package com.velnenix.act.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.mine.assets.AccountBalanceActivity;
import com.velnenix.act.mine.assets.AccountDetailActivity;
import com.velnenix.act.mine.assets.AccountEarnsItemActivity;
import com.velnenix.act.mine.assets.AssetsManagerActivity;
import com.velnenix.act.mine.assets.CumulativeGainActivity;
import com.velnenix.act.mine.assets.HoldingAssetsActivity;
import com.velnenix.act.mine.assets.InvestRecordActivity;
import com.velnenix.act.mine.assets.PaymentActivity;
import com.velnenix.act.mine.assets.WithdrawDepositActivity;
import com.velnenix.constant.Constant;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Withdraw, assets, statement, earnings, holdings and repaid, investment records, pay or cancel. */
public class AssetsTest extends AppTest {
    @Before
    public void server() throws Exception {
        Drive.login("13800000001", "123456");
    }

    private <T extends Activity> T open(Class<T> c) throws Exception {
        return Drive.open(new Intent(RuntimeEnvironment.getApplication(), c));
    }

    /** Waits until the screen shows the text. */
    private static String shows(Activity a, String text) {
        // Polls up to 200 times at 50 ms, about 10 s in all. The text is returned even if the
        // wanted part never showed, so callers pass the whole screen as the assertion message.
        for (int i = 0; i < 200 && !Drive.texts(a).contains(text); i++) Drive.settle(50);
        return Drive.texts(a);
    }

    private String money() {
        return backend.store.find("user", Store.eq("uid", 10001)).get("money");
    }

    @Test
    public void withdrawPaysOutToTheCardAfterThePassword() throws Exception {
        AccountBalanceActivity balance = open(AccountBalanceActivity.class);
        WithdrawDepositActivity w = Drive.tapOpen(balance, balance.findViewById(R.id.btn_tx));
        // Waits for the card's last digits, then requires the full masked bank label.
        assertTrue(shows(w, "1234"), Drive.texts(w).contains("工商银行****1234"));
        Drive.type(w, R.id.withdraw_deposit_money_ET, "1000");
        Drive.tap(w.findViewById(R.id.withdraw_deposit_next_SB));
        InvestTest.password("112233");
        // The screen finishing within about 5 s of the password is the sign that the withdrawal
        // went through.
        for (int i = 0; i < 100 && !w.isFinishing(); i++) Drive.settle(50);
        assertTrue(w.isFinishing());
        // The server balance and the cached Constant.ACCOUNT balance must both fall by the 1000
        // withdrawn, to 4000.
        assertEquals("4000", money());
        assertEquals(4000.0, Constant.ACCOUNT.getMb(), 0.001);
        // The withdrawal must be user 10001's third paylog row, index 2.
        assertEquals("提现", backend.store.select("paylog", Store.eq("uid", 10001)).get(2).get("event"));
    }

    @Test
    public void assetsShowStatementEarningsHoldingsAndRepaid() throws Exception {
        Drive.settle(1000);
        AssetsManagerActivity m = open(AssetsManagerActivity.class);
        AccountDetailActivity detail = Drive.tapOpen(m, m.findViewById(R.id.assets_manager_deal_detail_RL));
        assertTrue(shows(detail, "银行卡充值"), Drive.texts(detail).contains("投资房贷宝001期"));

        CumulativeGainActivity gain = Drive.tapOpen(m, m.findViewById(R.id.assets_manager_cumulative_gain_LL));
        // The cumulative-gain screen must show the same total as the hub's total_cash field.
        assertEquals(Drive.text(m, R.id.total_cash), Drive.text(gain, R.id.cumulative_gain_money_otv));
        assertTrue(shows(gain, "房贷宝000期"), Drive.texts(gain).contains("房贷宝001期"));
        ListView rows = gain.findViewById(R.id.cumulative_gain_listview);
        // Clicks row 0 with no view, then opens the intent that click started to reach the daily
        // earnings screen.
        rows.performItemClick(null, 0, 0);
        AccountEarnsItemActivity daily = Drive.open(shadowOf(gain).getNextStartedActivity());
        assertTrue(shows(daily, "2023-11-17"), Drive.texts(daily).contains("2023-11-16"));

        Constant.ACCOUNT.setMf(1000);
        HoldingAssetsActivity hold = Drive.tapOpen(m, m.findViewById(R.id.assets_manager_hold_assets_LL));
        PaymentActivity repaid = Drive.tapOpen(hold, hold.findViewById(R.id.pay_logs));
        // The repaid screen lists 房贷宝000期 but not 房贷宝001期, although the earnings screen showed
        // both.
        assertTrue(shows(repaid, "房贷宝000期"), !Drive.texts(repaid).contains("房贷宝001期"));
    }

    private InvestRecordActivity pendingOrder() throws Exception {
        InvestRecordActivity r = open(InvestRecordActivity.class);
        // Waits for a 付款中 row, then clicks the first order whose state is 3. The click raises the
        // order dialog that the callers read with ShadowDialog.
        shows(r, "付款中");
        ListView list = r.findViewById(R.id.invest_record_list_LV);
        int i = 0;
        while (((com.velnenix.bean.financial.BuyLog) list.getAdapter().getItem(i)).getState() != 3) i++;
        list.performItemClick(null, i, 0);
        return r;
    }

    private String order(String id) {
        return backend.store.find("buylog", Store.eq("id", id)).get("state");
    }

    @Test
    public void payAPendingOrder() throws Exception {
        InvestRecordActivity r = pendingOrder();
        Dialog d = ShadowDialog.getLatestDialog();
        Drive.tap(d.findViewById(R.id.dialog_order_ok_TV));
        // Polls the store for about 5 s until the order's state is 0, then waits another 500 ms so
        // the list can redraw without 付款中.
        for (int i = 0; i < 100 && !"0".equals(order("B1700000600000")); i++) Drive.settle(50);
        Drive.settle(500);
        assertEquals("0", order("B1700000600000"));
        // Paying takes 500 from the balance, leaving 4500, and product 5002's ab becomes 500.
        assertEquals("4500", money());
        assertEquals("500", backend.store.find("product", Store.eq("sid", 5002)).get("ab"));
        assertTrue(Drive.texts(r), !Drive.texts(r).contains("付款中"));
    }

    @Test
    public void cancelAPendingOrderGivesBackItsBalanceShare() throws Exception {
        // Adds a pending order B9 (state 3) for product 5002 with sd 500, split as mb 200 and
        // money 300. Its time is the current moment.
        backend.store.load(new ByteArrayInputStream(("buylog|id=B9|uid=10001|sid=5002|sa=影视宝001期|sd=500|se=2026-01-01 10:00|state=3|time="
                + System.currentTimeMillis() + "|mb=200|mj=0|money=300|type=2|paid=0").getBytes(StandardCharsets.UTF_8)));
        InvestRecordActivity r = pendingOrder();
        Drive.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_order_cancel_TV));
        for (int i = 0; i < 100 && !Drive.texts(r).contains("订单取消"); i++) Drive.settle(50);
        // Cancelling sets state 5 and returns only the mb share of 200: money goes from 5000 to
        // 5200, and the money share of 300 is not added.
        assertEquals("5", order("B9"));
        assertEquals("5200", money());
        assertTrue(Drive.texts(r), Drive.texts(r).contains("订单取消"));
    }
}
