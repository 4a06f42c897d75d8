/*
 * Drives the signed-in user's commission, referral and leaderboard screens through the real
 * activities, reaching each one from a main tab. It then checks both the shown text and the rows
 * left in the stub backend's store. Each test starts from Screens.tabs and opens a screen with
 * Drive.tapOpen. It waits with Drive.settle or Drive.until before reading any view, because the
 * screens fill in from server answers. The referral test inserts a store row before it opens its
 * screen, so the counts include that row.
 */
package com.velnenix.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.mine.CommissionDetailActivity;
import com.velnenix.act.mine.CommissionManagerActivity;
import com.velnenix.act.mine.QrCodeActivity;
import com.velnenix.act.mine.RecommendedManagerActivity;
import com.velnenix.act.rank.Rank2Activity;
import com.velnenix.act.rank.TJRank2Activity;
import com.velnenix.constant.Constant;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Commissions and cash-out, referral stats and invite, the leaderboards. */
public class CommissionRankTest extends AppTest {
    /**
     * The seed splits 2000.50 into 1200.50 available and 800.00 frozen. Cashing out moves only the
     * available part, so the total falls to 800.00 and the balance mb rises by 1200.5 to 6200.5,
     * which means it stood at 5000.0 before.
     */
    @Test
    public void commissionSummaryCashOutAndHistory() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_mine);
        CommissionManagerActivity a = Drive.tapOpen(main, main.findViewById(R.id.mine_commission_manager_LL));
        assertEquals("1200.50", Drive.text(a, R.id.tv_kyyj));
        assertEquals("800.00", Drive.text(a, R.id.tv_djyj));
        assertEquals("2000.50", Drive.text(a, R.id.tv_total_yj));
        Drive.tap(a.findViewById(R.id.btn_exchange));
        Drive.settle(1500);
        assertEquals("0.00", Drive.text(a, R.id.tv_kyyj));
        assertEquals("800.00", Drive.text(a, R.id.tv_total_yj));
        // The in-memory account and the stored user row must both carry the new balance, and the
        // store keeps it as the string 6200.5.
        assertEquals(6200.5, Constant.ACCOUNT.getMb(), 0.001);
        assertEquals("6200.5", backend.store.find("user", Store.eq("uid", "10001")).get("mb"));

        // A second exchange with 0.00 available is refused by a toast and leaves the stored
        // balance unchanged.
        Drive.tap(a.findViewById(R.id.btn_exchange));
        Drive.settle(1500);
        assertEquals("暂无可兑换的佣金", ShadowToast.getTextOfLatestToast());
        assertEquals("6200.5", backend.store.find("user", Store.eq("uid", "10001")).get("mb"));

        CommissionDetailActivity d = Drive.tapOpen(a, a.findViewById(R.id.detail_LL));
        // Rows come newest first: the fresh 1200.5 exchange heads the three rows, and a deal
        // commission for 江南府 is last.
        String[] rows = Drive.rows(d.findViewById(R.id.commission_detail_list_listview)).split("\n");
        assertEquals(3, rows.length);
        assertTrue(rows[0], rows[0].contains("佣金兑换") && rows[0].contains("1200.5"));
        assertTrue(rows[2], rows[2].contains("成交佣金") && rows[2].contains("江南府"));
    }

    @Test
    public void referralStatsCountAFriendRegisteredWithTheReferrerAndInvite() throws Exception {
        // The friend is a copy of user 10002's row, so it keeps that row's referrer. Only uid,
        // account and registration time change, and a registration time of now is what places the
        // friend in the current month.
        Map<String, String> friend = new LinkedHashMap<>(backend.store.find("user", Store.eq("uid", "10002")));
        friend.put("uid", "10003"); // registered now with 10001 as referrer, as Accounts.register stores it
        friend.put("account", "13800000003");
        friend.put("reg", String.valueOf(System.currentTimeMillis()));
        backend.store.insert("user", friend);
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_mine);
        RecommendedManagerActivity a = Drive.tapOpen(main, main.findViewById(R.id.mine_recommended_manager_LL));
        assertEquals("2人", Drive.text(a, R.id.uas_tv)); // 10002 of the seed and the friend
        assertEquals("1人", Drive.text(a, R.id.was_tv)); // this month: the friend
        // Invite opens the QR code screen and the refresh icon opens the referral leaderboard.
        // Each target is read from the next started intent within 3000 ms, without opening it.
        Drive.tap(a.findViewById(R.id.now_invite_SB));
        assertEquals(QrCodeActivity.class.getName(), Drive.next(a, 3000).getComponent().getClassName());
        Drive.tap(a.findViewById(R.id.refreshImageView));
        assertEquals(TJRank2Activity.class.getName(), Drive.next(a, 3000).getComponent().getClassName());
    }

    /**
     * Each board is opened from the rank tab and waits up to 3000 ms until its list holds 小李, so
     * the server rows have arrived before they are read.
     */
    @Test
    public void boardsRankByValidReportsDealsRateAndReferrals() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_rank);
        Rank2Activity valid = Drive.tapOpen(main, main.findViewById(R.id.yxbb_layout));
        Drive.until(() -> Drive.rows(valid.findViewById(R.id.rank_list)).contains("小李"), 3000);
        String[] rows = Drive.rows(valid.findViewById(R.id.rank_list)).split("\n");
        // The valid-report board puts 小王 first with the exact row text 小王 3 2, and the own-rank
        // line contains 1.
        assertEquals("小王 3 2 ", rows[0]);
        assertTrue(rows[1], rows[1].contains("小李"));
        assertTrue(Drive.text(valid, R.id.txtRank).contains("1"));

        // The rate board orders by percentage, so 小李 at 50 leads 小王 at 33.33, the reverse of the
        // valid-report order, and the own-rank line contains 2.
        Rank2Activity rate = Drive.tapOpen(main, main.findViewById(R.id.zhb_layout));
        Drive.until(() -> Drive.rows(rate.findViewById(R.id.rank_list)).contains("小李"), 3000);
        rows = Drive.rows(rate.findViewById(R.id.rank_list)).split("\n");
        assertTrue(rows[0], rows[0].contains("小李") && rows[0].contains("50"));
        assertTrue(rows[1], rows[1].contains("小王") && rows[1].contains("33.33"));
        assertTrue(Drive.text(rate, R.id.txtRank).contains("2"));

        TJRank2Activity referrals = Drive.tapOpen(main, main.findViewById(R.id.tuijian_layout));
        // Drive.until returns whether its condition came true, so the assert fails if the referral
        // board never starts with 小王 and one referral.
        assertTrue(Drive.until(() -> Drive.rows(referrals.findViewById(R.id.rank_list)).startsWith("小王 1 \n"), 3000));
        assertTrue(Drive.text(referrals, R.id.txtRank).contains("1"));
    }
}
