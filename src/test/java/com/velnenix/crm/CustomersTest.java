/*
 * Exercises the customer manager and the add-customer form against the stub backend, where crma
 * holds reports, crmb intention customers and crmc potential customers. Tests reach the form
 * either from the mine tab or from a listing's detail screen. They submit through the right
 * title-bar button, then poll until the activity finishes or a toast appears. Child screens
 * started for a result are opened from the recorded intent, and their result is fed back with
 * receiveResult before the manager's list is checked.
 */
package com.velnenix.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.ClientManagerActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.building.AssociatedBuildingActivity;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.act.mine.CustomersNoteActivity;
import com.velnenix.bean.AssociatedBuilding;
import com.velnenix.bean.CrmInfo;
import com.velnenix.service.APP;
import com.velnenix.service.HouseCrmService;
import com.velnenix.service.SystemService;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The customer manager, reports, intention and potential customers, notes, links. */
public class CustomersTest extends AppTest {
    /**
     * Opens the customer manager the way a user would, from the mine tab.
     */
    private ClientManagerActivity manager() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_mine);
        return Drive.tapOpen(main, main.findViewById(R.id.mine_customer_manager_LL));
    }

    @Test
    public void managerShowsThreeTabsFromTheServerAndFiltersByState() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_mine);
        ClientManagerActivity a = Drive.tapOpen(main, main.findViewById(R.id.mine_customer_manager_LL));
        ListView reports = (ListView) a.findViewById(R.id.fragment_filing_customers_LV);
        // The reports tab starts with the three seeded reports, each laid out as a child row.
        assertEquals(3, reports.getChildCount());
        String shown = Drive.texts(a);
        assertTrue(shown, shown.contains("张三") && shown.contains("李四") && shown.contains("王五"));
        // Tapping the state title shows a popup list of states, and clicking its item at position
        // 5 narrows the reports to one row.
        Drive.tap(a.findViewById(R.id.fragment_filing_customers_state_title_TV));
        ListView states = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pw_filing_customers_state_LV);
        states.performItemClick(null, 5, 5);
        Drive.settle(100);
        assertEquals(1, ((ListView) a.findViewById(R.id.fragment_filing_customers_LV)).getChildCount());
        SystemService.getReported(10001).setTime(0); // due again: the next open syncs
        synchronized (backend.store) { // the server answers once the screen is shown, as over a slow network
            a = Drive.tapOpen(main, main.findViewById(R.id.mine_customer_manager_LL));
        }
        // Once the lock is released the delayed answer arrives. The list must still hold one row,
        // and that row must be wholly visible, its on-screen rect as tall as the view.
        Drive.settle(500);
        reports = (ListView) a.findViewById(R.id.fragment_filing_customers_LV);
        assertEquals(1, reports.getChildCount());
        Rect onScreen = new Rect();
        View row = reports.getChildAt(0);
        assertTrue(row.getGlobalVisibleRect(onScreen) && onScreen.height() == row.getHeight());
        // The note link of a report row starts the note screen with the row's current note, here
        // 已签约, as the note extra.
        Drive.tap(row.findViewById(R.id.adapter_filing_customers_note_TV));
        assertEquals("已签约", Drive.next(a, 3000).getStringExtra("note"));
        ((ViewPager) a.findViewById(R.id.client_manager_viewpager)).setCurrentItem(1);
        // Page 1 of the pager holds fragment_potential_LV and page 2 holds
        // fragment_intention_customers_LV, and each page settles for 300 ms before its rows are
        // read.
        Drive.settle(300);
        assertTrue(Drive.rows(a.findViewById(R.id.fragment_potential_LV)).contains("孙八"));
        ((ViewPager) a.findViewById(R.id.client_manager_viewpager)).setCurrentItem(2);
        Drive.settle(300);
        assertTrue(Drive.rows(a.findViewById(R.id.fragment_intention_customers_LV)).contains("周九"));
    }

    /** The form as a listing's detail screen opens it: 报备客户, or 意向客户 for a listing that takes no reports. */
    private AddCustomerActivity addCustomer(String sid) throws Exception {
        // Waits up to 10000 ms for the property company text, which fills in only once the
        // listing's detail has loaded, before tapping add customer.
        BuildingDetailActivity d = Drive.open(new Intent(RuntimeEnvironment.getApplication(),
                BuildingDetailActivity.class).putExtra("sid", sid));
        Drive.until(() -> Drive.text(d, R.id.building_message_property_company_TV).length() > 0, 10000);
        Drive.tap(d.findViewById(R.id.building_detail_add_customer_TV));
        // The form is opened from the intent that the detail screen started.
        return Drive.open(Drive.next(d, 3000));
    }

    /**
     * Fills in the name, the phone and the fixed remark 周末看房, taps submit, then polls for at most
     * 40 × 50 ms = 2000 ms until the form finishes or any toast shows. Because any toast ends the
     * wait, callers reset ShadowToast before each further submit.
     */
    private void submit(AddCustomerActivity a, String name, String phone) {
        Drive.type(a, R.id.add_customer_name_ET, name);
        Drive.type(a, R.id.add_customer_phone_ET, phone);
        Drive.type(a, R.id.add_customer_remark_ET, "周末看房");
        Drive.tap(a.findViewById(R.id.rightTextView));
        for (int i = 0; i < 40 && !a.isFinishing() && ShadowToast.shownToastCount() == 0; i++) Drive.settle(50);
    }

    @Test
    public void reportToListingCountsOnceAndRefusesTheSamePhoneAgain() throws Exception {
        Drive.login("13800000001", "123456");
        AddCustomerActivity a = addCustomer("2001");
        submit(a, "吴十", "13911112222");
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.reported_successful), ShadowToast.getTextOfLatestToast());
        // Listing 2001 stores its report count bnum as 4 after this single report. The local CRM
        // service keeps the report too, with ab the name, aa the listing name and ak the remark.
        assertEquals("4", backend.store.find("listing", Store.eq("sid", "2001")).get("bnum"));
        HouseCrmService crm = (HouseCrmService) APP.getInstance().getSystemInfo().getBeaner().get("houseCrmService");
        CrmInfo saved = crm.getCrmInfos("1").get(0);
        assertEquals("吴十", saved.getAb());
        assertEquals("江南府", saved.getAa());
        assertEquals("周末看房", saved.getAk());

        // A second report of the same phone to the same listing is refused by a toast. The form
        // stays open and bnum stays at 4, so the listing counts the customer once.
        ShadowToast.reset();
        a = addCustomer("2001");
        submit(a, "吴十", "13911112222");
        assertFalse(a.isFinishing());
        assertEquals("该客户已在保护期内被报备", ShadowToast.getTextOfLatestToast());
        assertEquals("4", backend.store.find("listing", Store.eq("sid", "2001")).get("bnum"));
    }

    /**
     * One form takes all three refusals: an empty name, an empty phone, then the five-digit phone
     * 12345 failing the format check. None of them closes the form.
     */
    @Test
    public void missingNameOrPhoneAndABadPhoneAreRefused() throws Exception {
        Drive.login("13800000001", "123456");
        AddCustomerActivity a = addCustomer("2001");
        submit(a, "", "13911112222");
        assertEquals(a.getString(R.string.name_is_mandatory), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit(a, "吴十", "");
        assertEquals(a.getString(R.string.phone_is_mandatory), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        submit(a, "吴十", "12345");
        assertEquals("客户电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The refused submits write nothing, so crma still holds 5 rows.
        assertEquals(5, backend.store.select("crma", r -> true).size());
    }

    /**
     * Listing 2005 makes an intention customer in crmb, with the listing name in aa and the price
     * range as low,high in ae, so 200 and 300 give 200,300. The form opened from the mine tab
     * makes a potential customer in crmc under user 10001.
     */
    @Test
    public void intentionCustomerForListingAndPotentialCustomerFromMine() throws Exception {
        Drive.login("13800000001", "123456");
        AddCustomerActivity a = addCustomer("2005");
        Drive.type(a, R.id.add_customer_price_low_ET, "200");
        Drive.type(a, R.id.add_customer_price_high_ET, "300");
        submit(a, "郑一", "13922223333");
        assertEquals(a.getString(R.string.wanting_successful), ShadowToast.getTextOfLatestToast());
        Map<String, String> w = backend.store.find("crmb", Store.eq("ab", "郑一"));
        assertEquals("钱塘府", w.get("aa"));
        assertEquals("200,300", w.get("ae"));

        ShadowToast.reset();
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_mine, false);
        a = Drive.tapOpen(main, main.findViewById(R.id.mine_add_customer_LL));
        submit(a, "冯二", "13933334444");
        assertEquals(a.getString(R.string.potential_successful), ShadowToast.getTextOfLatestToast());
        assertEquals("10001", backend.store.find("crmc", Store.eq("ab", "冯二")).get("uid"));

        ClientManagerActivity m = Drive.tapOpen(main, main.findViewById(R.id.mine_customer_manager_LL));
        // The crmb customer 郑一 shows in fragment_potential_LV on the first page. The crmc customer
        // 冯二, together with the phone, shows in fragment_intention_customers_LV on page 2.
        assertTrue(Drive.rows(m.findViewById(R.id.fragment_potential_LV)).contains("郑一"));
        ((ViewPager) m.findViewById(R.id.client_manager_viewpager)).setCurrentItem(2);
        Drive.settle(300);
        assertTrue(Drive.rows(m.findViewById(R.id.fragment_intention_customers_LV)).contains("冯二 13933334444"));
    }

    @Test
    public void noteEditedFromTheReportRowIsSavedAndShown() throws Exception {
        ClientManagerActivity m = manager();
        ListView lv = (ListView) m.findViewById(R.id.fragment_filing_customers_LV);
        // Builds the row for position 2 straight from the adapter; that row is the report with id
        // a1, whose note is 想要三室.
        View row = lv.getAdapter().getView(2, null, lv);
        Drive.tap(row.findViewById(R.id.adapter_filing_customers_note_TV));
        // The note screen is started for a result, so it is opened from the recorded intent
        // instead of being followed.
        Intent it = shadowOf(m).getNextStartedActivityForResult().intent;
        CustomersNoteActivity note = Drive.open(it);
        assertEquals("想要三室", ((TextView) note.findViewById(R.id.customers_note_ET)).getText().toString());
        Drive.type(note, R.id.customers_note_ET, "下周二复访");
        Drive.tap(note.findViewById(R.id.rightTextView));
        // Saving polls for up to 2000 ms until the note screen finishes, and then the new note
        // must be in crma row a1.
        for (int i = 0; i < 40 && !note.isFinishing(); i++) Drive.settle(50);
        assertTrue(note.isFinishing());
        assertEquals("下周二复访", backend.store.find("crma", Store.eq("id", "a1")).get("ak"));
        // The note screen's result intent goes back to the manager with RESULT_OK before the list
        // is checked for the new note.
        shadowOf(m).receiveResult(it, Activity.RESULT_OK, shadowOf(note).getResultIntent());
        assertTrue(Drive.rows(m.findViewById(R.id.fragment_filing_customers_LV)).contains("下周二复访"));
    }

    @Test
    public void potentialCustomerLinkedToAListingBecomesAReport() throws Exception {
        ClientManagerActivity m = manager();
        ((ViewPager) m.findViewById(R.id.client_manager_viewpager)).setCurrentItem(2);
        Drive.settle(300);
        ListView lv = (ListView) m.findViewById(R.id.fragment_intention_customers_LV);
        // The first intention row, 周九, has a link button that starts the building chooser for a
        // result.
        Drive.tap(lv.getAdapter().getView(0, null, lv).findViewById(R.id.adapter_intention_customers_building_TV));
        Intent it = shadowOf(m).getNextStartedActivityForResult().intent;
        AssociatedBuildingActivity link = Drive.open(it);
        // Confirming with nothing checked is refused by the toast 请选择关联的项目.
        Drive.tap(link.findViewById(R.id.rightTextView));
        assertEquals("请选择关联的项目", ShadowToast.getTextOfLatestToast());
        ListView buildings = (ListView) link.findViewById(R.id.associated_building_LV);
        assertTrue(Drive.rows(link.findViewById(R.id.associated_building_LV)).contains("未来城"));
        int i = 0;
        while (!"2003".equals(((AssociatedBuilding) buildings.getAdapter().getItem(i)).getSid())) i++;
        // The row for listing 2003 is found by scanning the adapter's items in order. If no item
        // matches, the loop runs past the adapter's items.
        View row = buildings.getAdapter().getView(i, null, buildings);
        Drive.tap(row.findViewById(R.id.adapter_associated_building_check_CB));
        buildings.getAdapter().getView(i == 0 ? 1 : 0, row, buildings); // the checked row is reused for another building
        // The save must still link 2003 even though the checked view now shows another building,
        // so the choice has to live in the adapter's data, not in the recycled checkbox.
        Drive.tap(link.findViewById(R.id.rightTextView));
        for (int n = 0; n < 40 && !link.isFinishing(); n++) Drive.settle(50);
        assertTrue(link.isFinishing());
        // Linking turns the customer into a report: crma gets a row for 周九 with sid 2003, and once
        // the result comes back the reports list shows 周九.
        Map<String, String> report = backend.store.find("crma", Store.eq("ab", "周九"));
        assertEquals("2003", report.get("sid"));
        shadowOf(m).receiveResult(it, Activity.RESULT_OK, null);
        assertTrue(Drive.rows(m.findViewById(R.id.fragment_filing_customers_LV)).contains("周九"));
    }
}
