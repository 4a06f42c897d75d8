package com.velnenix.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.ClientManagerActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.bean.CrmInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/** J30 to J33: the customer manager, reports, intention and potential customers, notes, links. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest {
    private Backend backend;

    @Before
    public void server() throws Exception {
        backend = Drive.server();
    }

    @After
    public void stop() throws Exception {
        backend.server.close();
    }

    private ClientManagerActivity manager() throws Exception {
        MainTabActivity main = Screens.tabs(R.id.main_tab_switcher_item_mine);
        return Screens.follow(main, main.findViewById(R.id.mine_customer_manager_LL), ClientManagerActivity.class);
    }

    @Test
    public void managerShowsThreeTabsFromTheServerAndFiltersByState() throws Exception {
        ClientManagerActivity a = manager();
        String shown = Screens.rows(a, R.id.fragment_filing_customers_LV);
//System.out.println("DBG "+((ListView) a.findViewById(R.id.fragment_filing_customers_LV)).getAdapter().getCount()+" "+((ListView) a.findViewById(R.id.fragment_filing_customers_LV)).getChildCount()+" "+a.getHouseCrmService().getCrmInfos("0").size()+" "+com.velnenix.constant.Constant.ACCOUNT.getUid());
        assertTrue(shown, shown.contains("张三") && shown.contains("李四") && shown.contains("王五"));
        ListView reports = (ListView) a.findViewById(R.id.fragment_filing_customers_LV);
        assertEquals(3, reports.getAdapter().getCount());
        Drive.tap(a.findViewById(R.id.fragment_filing_customers_state_title_TV));
        ListView states = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pw_filing_customers_state_LV);
        states.performItemClick(null, 5, 5);
        Drive.settle(100);
        reports = (ListView) a.findViewById(R.id.fragment_filing_customers_LV);
        assertEquals(1, reports.getAdapter().getCount());
        assertEquals("王五", ((CrmInfo) reports.getAdapter().getItem(0)).getAb());
        ((ViewPager) a.findViewById(R.id.client_manager_viewpager)).setCurrentItem(1);
        Drive.settle(300);
        assertTrue(Screens.rows(a, R.id.fragment_potential_LV).contains("孙八"));
        ((ViewPager) a.findViewById(R.id.client_manager_viewpager)).setCurrentItem(2);
        Drive.settle(300);
        assertTrue(Screens.rows(a, R.id.fragment_intention_customers_LV).contains("周九"));
    }
}
