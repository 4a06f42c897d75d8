/*
 * Tests the level-and-privileges screen, the ticket list and the points mall against the stub
 * server. Before each test the app's local tables are emptied and the level cache's time is reset,
 * so nothing from an earlier test is shown; then a user logs in. openItem clicks an adapter
 * position and follows to the activity it starts, and MineTest.mineTab supplies the main tabs
 * already switched to mine. The tests collect screen text with Drive.texts and look in it for the
 * figures the seeded data should produce.
 */
package com.velnenix.act.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.mall.CommodityDetailsActivity;
import com.velnenix.act.mall.ExchangeListActivity;
import com.velnenix.act.mall.ExchangeRecordListActivity;
import com.velnenix.act.mall.MaillRedeemActivity;
import com.velnenix.act.mall.MaillRedeemSucessActivity;
import com.velnenix.act.mall.MallIntegralActivity;
import com.velnenix.db.SQLite;
import com.velnenix.service.SystemService;
import com.velnenix.widget.TitleBar;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Store;

/** Level and privileges with the level rules, my tickets, the points mall. */
public class LevelMallTest extends AppTest {
    @Before
    public void server() throws Exception {
        // the app's database and config cache outlive a test: start as a fresh install
        for (String t : new String[]{"Account", "Ticket", "VipProgress", "VipTerm", "VipInfo", "VipCredit"}) {
            SQLite.update("DELETE FROM " + t);
        }
        // Resetting the stored time to 0 goes with the emptied tables, so the level screen does
        // not treat a cached copy as recent.
        SystemService.getLevelPrivilege().setTime(0);
        Drive.login("13800000001", "123456");
    }

    private static <T extends Activity> T openItem(Activity from, android.widget.AdapterView<?> list, int position)
            throws Exception {
        // When the adapter view has no child at that position, for example before layout, null is
        // passed as the clicked view, so the listener has to work from the position and id.
        list.performItemClick(list.getChildCount() > position ? list.getChildAt(position) : null, position, position);
        return Drive.follow(from);
    }

    @Test
    public void levelShowsNextTermsWithProgressPrivilegesAndRules() throws Exception {
        for (String id : new String[]{"a8", "a9"}) { // two more customers reported by 10001: five in all
            // Each copy starts from the seeded report a1 and differs only in id. Copying into a
            // new LinkedHashMap leaves the stored a1 row untouched.
            Map<String, String> report = new LinkedHashMap<>(backend.store.find("crma", Store.eq("id", "a1")));
            report.put("id", id);
            backend.store.insert("crma", report);
        }
        MainTabActivity main = MineTest.mineTab();
        LevelPrivilegeActivity level = Drive.tapOpen(main, main.findViewById(R.id.mine_level_privilege_LL));
        Drive.settle(1500);
        String shown = Drive.texts(level);
        assertTrue(shown, shown.contains("V1") && shown.contains("V2"));
        // With five reports, the reporting term reads 5/5 and is met, while 120 of 200 points
        // leaves the points term unmet.
        assertTrue(shown, shown.contains("报备客户") && shown.contains("5/5") && shown.contains("已达成"));
        assertTrue(shown, shown.contains("累计积分") && shown.contains("120/200") && shown.contains("未达成"));

        Drive.tap(level.findViewById(R.id.level_privilege_current_privileges_rb));
        shown = Drive.texts(level);
        assertTrue(shown, shown.contains("积分奖励特权") && shown.contains("每日签到奖励积分"));
        assertTrue(shown, shown.contains("1.5%"));

        ClassRulesActivity rules = Drive.tapOpen(level, level.findViewById(R.id.level_privilege_level4_oiv));
        Drive.settle(500);
        shown = Drive.texts(rules);
        assertTrue(shown, shown.contains("2000"));
        // The rules page is built again from the same intent and then recreated, so the check
        // covers 2000 surviving a configuration change, not just the first create.
        ClassRulesActivity again = Robolectric.buildActivity(ClassRulesActivity.class, rules.getIntent()).setup().recreate().get();
        Drive.settle(500);
        shown = Drive.texts(again);
        assertTrue(shown, shown.contains("2000"));
    }

    @Test
    public void ticketsListTheUsersValidTickets() throws Exception {
        MainTabActivity main = MineTest.mineTab();
        ActivityPurchaseVolume tickets = Drive.tapOpen(main, main.findViewById(R.id.linear_purchase_volume));
        Drive.settle(1500);
        ListView list = (ListView) tickets.findViewById(R.id.purchase_volume_content_listview);
        // Exactly one valid ticket is expected, and the content container is visible rather than
        // an empty view.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, tickets.findViewById(R.id.purchase_volume_content_oll).getVisibility());
        String shown = Drive.texts(tickets);
        assertTrue(shown, shown.contains("5000") && shown.contains("未使用"));
    }

    @Test
    public void mallAreasExchangeListRecordsGiftDetailAndRedeem() throws Exception {
        // The main tabs open on their default home tab here, because the mall is reached from the
        // home grid.
        MainTabActivity main = Drive.open(new Intent(main(), MainTabActivity.class));
        Drive.settle(500);
        GridView grid = (GridView) main.findViewById(R.id.home_modules_GV);
        // Grid position 2 leads to the points mall, whose text should include the user's 120
        // points.
        MallIntegralActivity mall = openItem(main, grid, 2);
        assertTrue(Drive.texts(mall).contains("120"));

        Drive.tap(((TitleBar) mall.findViewById(R.id.mall_integral_TB)).getRightTextView());
        // The title bar's right text starts the exchange record list; only the intent is checked,
        // and the activity is not built.
        assertEquals(ExchangeRecordListActivity.class.getName(),
                shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        ExchangeListActivity area = openItem(mall, (GridView) mall.findViewById(R.id.mall_gift_exchange_area_GV), 0);
        assertEquals(6, ((ListView) area.findViewById(R.id.exchange_list_listview)).getAdapter().getCount());
        // The gift detail is followed from the mall, because the click is on the mall's
        // special-gifts list and not in the exchange area.
        CommodityDetailsActivity gift = openItem(mall, (ListView) mall.findViewById(R.id.mall_special_gifts_LV), 0);
        Drive.settle(200);

        MaillRedeemActivity redeem = Drive.tapOpen(gift, gift.findViewById(R.id.commodity_details_immediately_exchange_otv));
        Drive.type(redeem, R.id.edt_mail_name, "王小明");
        Drive.type(redeem, R.id.edt_mail_tel, "13800000001");
        Drive.type(redeem, R.id.edt_mail_address, "杭州市西湖区");
        // Submitting the name, phone and address should start the success screen; only its class
        // is checked.
        Drive.tap(redeem.findViewById(R.id.maill_submit_btn));
        assertEquals(MaillRedeemSucessActivity.class.getName(),
                shadowOf(redeem).getNextStartedActivity().getComponent().getClassName());
    }

    private static android.app.Application main() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }
}
