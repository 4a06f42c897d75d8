/*
 * Covers the events tab, event detail and sign-up against the stub backend's event and signup
 * tables. Tests open the doing tab, pick a row by its text and follow the detail screen that the
 * click started. After a sign-up tap they settle for 1500 ms before reading the counts on screen
 * and in the store. Earlier sign-ups are set up by inserting signup rows before the screens load.
 */
package com.velnenix.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.doing.DoingDetailActivity;
import com.velnenix.act.doing.DoingHistoryActivity;
import com.velnenix.fragment.DoingFragment;
import com.velnenix.widget.PullToRefreshView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The events tab, an event's detail and sign-up, my sign-ups. */
public class EventsTest extends AppTest {
    /**
     * Scans the list's rows for the first one whose text contains the given string, clicks that
     * position and returns the activity the click started. If no row matches, indexing past the
     * split array throws ArrayIndexOutOfBoundsException.
     */
    private DoingDetailActivity detail(MainTabActivity main, String aid) throws Exception {
        ListView lv = (ListView) main.findViewById(R.id.doing_listview);
        int i = 0;
        while (!Drive.rows(main.findViewById(R.id.doing_listview)).split("\n")[i].contains(aid)) i++;
        lv.performItemClick(null, i, i);
        return Drive.follow(main);
    }

    /** The text view inside a compound button. */
    private static View inner(View v) {
        while (v instanceof ViewGroup) v = ((ViewGroup) v).getChildAt(0);
        // Only first children are followed, so the leaf returned is the first-child leaf, whose
        // enabled state the tests check.
        return v;
    }

    @Test
    public void eventsTabShowsNewestPageAndLoadsOlderOnPullUp() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_doing);
        String[] rows = Drive.rows(main.findViewById(R.id.doing_listview)).split("\n");
        // The first page holds five events, and 带看大赛 shows its count as 2/40.
        assertEquals(5, rows.length);
        assertTrue(rows[0], rows[0].contains("带看大赛") && rows[0].contains("2/40"));
        assertTrue(rows[4].contains("湖畔居品鉴会"));
        DoingFragment f = (DoingFragment) main.getSupportFragmentManager().findFragmentById(R.id.maintab_fragment_doing);
        // Calls the fragment's footer handler directly, as a pull-up would, then waits 1500 ms for
        // the older page.
        f.onFooterLoad((PullToRefreshView) main.findViewById(R.id.doing_pullRefreshView));
        Drive.settle(1500);
        rows = Drive.rows(main.findViewById(R.id.doing_listview)).split("\n");
        // The older page adds one row, 江南府看房团, at the end.
        assertEquals(6, rows.length);
        assertTrue(rows[5].contains("江南府看房团"));
    }

    @Test
    public void detailThenSignUpCountsOnce() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_doing);
        DoingDetailActivity a = detail(main, "经纪人沙龙");
        assertEquals("经纪人交流分享", Drive.text(a, R.id.doing_detail_content_TV));
        // Before sign-up the event shows 25 places left. Signing up shows a dialog, disables the
        // sign button and moves the shown count to 6 and the places left to 24. The stored nums
        // and a single signup row for user 10001 match.
        assertEquals("25", Drive.text(a, R.id.rem_count));
        Drive.tap(a.findViewById(R.id.doing_detail_sign_TV));
        Drive.settle(1500);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertFalse(inner(a.findViewById(R.id.doing_detail_sign_TV)).isEnabled());
        assertEquals("6", Drive.text(a, R.id.numsTV));
        assertEquals("24", Drive.text(a, R.id.rem_count));
        assertEquals("6", backend.store.find("event", Store.eq("aid", "5003")).get("nums"));
        assertEquals(1, backend.store.select("signup", Store.eq("uid", "10001")).size());
    }

    @Test
    public void secondSignUpIsRefused() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_doing);
        // This signup row for event 5004 and user 10001 makes the tap a repeat, which is refused
        // by a toast while the stored nums stays 0.
        Map<String, String> earlier = new LinkedHashMap<>();
        earlier.put("aid", "5004");
        earlier.put("uid", "10001");
        earlier.put("time", "1700004100000");
        backend.store.insert("signup", earlier);
        DoingDetailActivity a = detail(main, "未来城开盘");
        Drive.tap(a.findViewById(R.id.doing_detail_sign_TV));
        Drive.settle(1500);
        assertEquals("您已报名该活动", ShadowToast.getTextOfLatestToast());
        assertEquals("0", backend.store.find("event", Store.eq("aid", "5004")).get("nums"));
    }

    @Test
    public void mySignUpsFromTheEventsTab() throws Exception {
        // The sign-up is inserted before the tab opens, so the history screen loads it.
        Map<String, String> earlier = new LinkedHashMap<>();
        earlier.put("aid", "5001");
        earlier.put("uid", "10001");
        earlier.put("time", "1700001100000");
        backend.store.insert("signup", earlier);
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_doing);
        // My sign-ups opens from the right button of the events title bar. It lists exactly the
        // inserted event with its address, and clicking that row starts a screen with aid 5001.
        DoingHistoryActivity h = Drive.tapOpen(main, main.findViewById(R.id.doing_titlebar).findViewById(R.id.rightTextView));
        String rows = Drive.rows(h.findViewById(R.id.doing_listview));
        assertTrue(rows.contains("江南府看房团") && rows.contains("滨江区江南大道1号"));
        assertEquals(1, ((ListView) h.findViewById(R.id.doing_listview)).getAdapter().getCount());
        ((ListView) h.findViewById(R.id.doing_listview)).performItemClick(null, 0, 0);
        assertEquals("5001", Drive.next(h, 3000).getStringExtra("aid"));
    }

    @Test
    public void detailOpenedFromAHomeBannerGetsItsSummaryFromTheServer() throws Exception {
        Drive.login("13800000001", "123456");
        // Only the aid is passed, so the event name must come from the server within 3000 ms. With
        // 0 places left, the sign button is disabled.
        DoingDetailActivity a = Drive.open(new Intent(RuntimeEnvironment.getApplication(), DoingDetailActivity.class)
                .putExtra("aid", "5002"));
        assertTrue(Drive.until(() -> Drive.text(a, R.id.doing_detail_name_TV).equals("湖畔居品鉴会"), 3000));
        assertEquals("0", Drive.text(a, R.id.rem_count));
        assertFalse(inner(a.findViewById(R.id.doing_detail_sign_TV)).isEnabled());
    }
}
