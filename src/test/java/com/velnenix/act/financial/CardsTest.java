/*
 * Covers bank cards: showing user 10001's bound card, binding a first card for user 10002 through
 * the bind screen, the bank chooser and an SMS code, and recharging by card, including a first
 * recharge that binds a card. Bind and recharge both end on FinancialVerifyCodeActivity. The code
 * typed there is read from the stub server's sms rows, so a test can enter either the right code
 * or a wrong one on purpose. Afterwards the user's money, bank flag and wallet password are
 * checked in the store, and the balance is checked against the cached Constant.ACCOUNT.
 */
package com.velnenix.act.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.mine.assets.AccountBalanceActivity;
import com.velnenix.act.pay.BindBankCardActivity;
import com.velnenix.act.pay.ChooseBankActivity;
import com.velnenix.act.pay.FinancialVerifyCodeActivity;
import com.velnenix.act.pay.MineBankCardActivity;
import com.velnenix.constant.Constant;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Bind a bank card, recharge by card, my bank cards. */
public class CardsTest extends AppTest {
    /** My bank cards as the Mine tab's "银行卡" row opens it, after the server's card list came. */
    private MineBankCardActivity myCards() throws Exception {
        // No condition is polled here; the fixed 1.5 s settle gives the card-list reply time to
        // arrive.
        MineBankCardActivity a = Drive.open(new Intent(RuntimeEnvironment.getApplication(), MineBankCardActivity.class).putExtra("Entrance", 2));
        Drive.settle(1500);
        return a;
    }

    private String sms(String uid) {
        // Returns the code of the user's first sms row. The uid is matched as a string here, while
        // user rows are looked up by the number.
        return backend.store.select("sms", Store.eq("uid", uid)).get(0).get("code");
    }

    @Test
    public void myCardsShowTheBoundCard() throws Exception {
        Drive.login("13800000001", "123456");
        MineBankCardActivity a = myCards();
        assertTrue(Drive.texts(a), Drive.texts(a).contains("工商银行") && Drive.texts(a).contains("1234"));
    }

    /** Picks the bank in the bank chooser the bind screen opens, and hands it back. */
    private static void chooseBank(BindBankCardActivity bind, String name) {
        Drive.tap(bind.findViewById(R.id.bind_bank_card_choose_bank_IV));
        // The bind screen starts the chooser for a result. The chooser is therefore built by hand
        // from that intent, and its result intent is fed back with request code 1.
        Intent pick = shadowOf(bind).getNextStartedActivityForResult().intent;
        ActivityController<ChooseBankActivity> chooser = Robolectric.buildActivity(ChooseBankActivity.class, pick).setup();
        ChooseBankActivity banks = chooser.get();
        ListView list = banks.findViewById(R.id.choose_bank_list_LV);
        // Waits up to about 5 s for at least five banks, then walks the rows until the name
        // matches.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 5; i++) Drive.settle(50);
        int row = 0;
        while (!name.equals(((com.velnenix.bean.financial.BankInfo) list.getAdapter().getItem(row)).getName())) row++;
        list.performItemClick(null, row, 0);
        // The chooser is paused, stopped and destroyed before its result intent is handed to the
        // bind screen, as when a real chooser closes.
        chooser.pause().stop().destroy();
        shadowOf(bind).receiveResult(pick, 1, shadowOf(banks).getResultIntent());
    }

    /** Fills 李四's card on the bind screen, with 10002's mobile and pay password 778899, and submits it. */
    private static void submit(BindBankCardActivity bind, String bank, String idCard, String card) {
        chooseBank(bind, bank);
        Drive.type(bind, R.id.bind_bank_card_owner_ET, "李四");
        Drive.type(bind, R.id.bind_bank_card_idCard_ET, idCard);
        Drive.type(bind, R.id.bind_bank_card_bank_card_ET, card);
        Drive.type(bind, R.id.bind_bank_card_phone_ET, "13800000002");
        Drive.type(bind, R.id.bind_bank_card_password_ET, "778899");
        ((CheckBox) bind.findViewById(R.id.bind_bank_card_agree_pay_protocol_CB)).setChecked(true);
        Drive.tap(bind.findViewById(R.id.bind_bank_card_SB));
    }

    @Test
    public void bindFirstCardWithRealNameAndSmsCode() throws Exception {
        Drive.login("13800000002", "654321");
        MineBankCardActivity mine = myCards();
        Drive.tap(mine.findViewById(R.id.have_no_mycard));
        BindBankCardActivity bind = Drive.open(shadowOf(mine).getNextStartedActivity());
        // An amount of 3000000000 is refused with the 2-yuan minimum toast before any other field
        // is checked.
        Drive.type(bind, R.id.bind_bank_card_money_ET, "3000000000");
        submit(bind, "建设银行", "33010619900101123", "6227000012345678");
        assertEquals("请输入金额，最少2元", ShadowToast.getTextOfLatestToast());
        Drive.type(bind, R.id.bind_bank_card_money_ET, "100");
        submit(bind, "建设银行", "33010619900101123", "6227000012345678");
        // A 17-digit ID number is refused with the name-and-ID toast. Only the ID field is then
        // retyped and submitted, because the other fields keep their values.
        assertEquals("请填写正确的姓名和身份证号", InvestTest.toast("请填写正确的姓名和身份证号", 5000));
        Drive.type(bind, R.id.bind_bank_card_idCard_ET, "330106199001011234");
        Drive.tap(bind.findViewById(R.id.bind_bank_card_SB));
        FinancialVerifyCodeActivity v = Drive.open(Drive.next(bind, 5000));
        Drive.type(v, R.id.financial_verify_code_ET, sms("10002"));
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        // The right code makes the verify screen start MineBankCardActivity, which is then opened
        // to show the new card.
        Intent back = Drive.next(v, 5000);
        assertEquals(MineBankCardActivity.class.getName(), back.getComponent().getClassName());
        Map<String, String> u = backend.store.find("user", Store.eq("uid", 10002));
        // Binding the first card also recharges: money is the 100 entered, bank is "1", and the
        // wallet keeps the pay password typed on the bind screen.
        assertEquals("100", u.get("money"));
        assertEquals("1", u.get("bank"));
        assertEquals("778899", backend.store.find("wallet", Store.eq("uid", 10002)).get("pwd"));
        assertEquals(100.0, Constant.ACCOUNT.getMb(), 0.001);
        MineBankCardActivity after = Drive.open(back);
        assertTrue(Drive.texts(after), Drive.texts(after).contains("建设银行") && Drive.texts(after).contains("5678"));
    }

    @Test
    public void rechargeByCardAfterTheSmsCode() throws Exception {
        Drive.login("13800000001", "123456");
        AccountBalanceActivity balance = Drive.open(new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class));
        Drive.tap(balance.findViewById(R.id.btn_cz));
        Drive.open(shadowOf(balance).getNextStartedActivity());
        Drive.settle(1500);
        Recharge2Activity r = Drive.open(new Intent(RuntimeEnvironment.getApplication(), Recharge2Activity.class)); // the card is stored now
        Drive.settle(1500);
        // The enabled state lives on the inner standard_button_OTV of the btn_cz layout, so the
        // test checks that child.
        View recharge = r.findViewById(R.id.btn_cz).findViewById(R.id.standard_button_OTV);
        assertFalse(recharge.isEnabled()); // no amount yet
        Drive.type(r, R.id.edit_money, "3000000000");
        // An over-large amount keeps the button disabled, as the empty field did.
        assertFalse(recharge.isEnabled());
        Drive.type(r, R.id.edit_money, "300");
        ((CheckBox) r.findViewById(R.id.recharge_bank_CB)).setChecked(true);
        Drive.tap(r.findViewById(R.id.btn_cz));
        FinancialVerifyCodeActivity v = Drive.open(Drive.next(r, 5000));
        // Types a code that cannot match: 111111 if the stored code is 000000, otherwise 000000.
        // After the error toast the balance must still be 5000.
        Drive.type(v, R.id.financial_verify_code_ET, sms("10001").equals("000000") ? "111111" : "000000");
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        assertEquals("验证码错误", InvestTest.toast("验证码错误", 5000));
        assertEquals("5000", backend.store.find("user", Store.eq("uid", 10001)).get("money"));
        Drive.type(v, R.id.financial_verify_code_ET, sms("10001"));
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        // The right code opens the result screen showing 300.0. The balance goes from 5000 to 5300
        // both on the server and in Constant.ACCOUNT.
        PayResultActivity done = Drive.open(Drive.next(v, 5000));
        assertTrue(Drive.texts(done), Drive.texts(done).contains("300.0"));
        assertEquals("5300", backend.store.find("user", Store.eq("uid", 10001)).get("money"));
        assertEquals(5300.0, Constant.ACCOUNT.getMb(), 0.001);
    }

    @Test
    public void firstRechargeBindsACard() throws Exception {
        Drive.login("13800000002", "654321");
        Recharge2Activity r = Drive.open(new Intent(RuntimeEnvironment.getApplication(), Recharge2Activity.class));
        Drive.settle(1500);
        Drive.type(r, R.id.edit_money, "50");
        // User 10002 has no card, so has_no_bank starts the bind screen. The 50 typed here is the
        // balance the user ends with, even though the bind screen's amount field is left
        // untouched.
        Drive.tap(r.findViewById(R.id.has_no_bank));
        BindBankCardActivity bind = Drive.open(shadowOf(r).getNextStartedActivity());
        submit(bind, "招商银行", "330106199001011234", "6225880012345678");
        FinancialVerifyCodeActivity v = Drive.open(Drive.next(bind, 5000));
        Drive.type(v, R.id.financial_verify_code_ET, sms("10002"));
        Drive.tap(v.findViewById(R.id.financial_verify_code_sure_SB));
        PayResultActivity done = Drive.open(Drive.next(v, 5000));
        assertTrue(Drive.texts(done), Drive.texts(done).contains("50.0"));
        assertEquals("50", backend.store.find("user", Store.eq("uid", 10002)).get("money"));
        assertEquals(50.0, Constant.ACCOUNT.getMb(), 0.001);
    }
}
