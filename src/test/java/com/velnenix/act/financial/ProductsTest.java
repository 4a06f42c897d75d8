package com.velnenix.act.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.velnenix.Drive;
import com.velnenix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Backend;

/** J40 products list, J41 product detail and its pages, J42 earnings estimate. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {
    private Backend backend;

    @Before
    public void server() throws Exception {
        backend = Drive.server();
    }

    @After
    public void stop() throws Exception {
        backend.server.close();
    }

    /** Opens the products list as the home tile does and waits for the server's products. */
    static FinancialMainListActivity mainList() throws Exception {
        FinancialMainListActivity a = Drive.open(new Intent(RuntimeEnvironment.getApplication(), FinancialMainListActivity.class));
        ListView list = a.findViewById(R.id.financial_main_list_listview);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 4; i++) Drive.settle(50);
        return a;
    }

    @Test
    public void listShowsProductsAndTypes() throws Exception {
        FinancialMainListActivity a = mainList();
        String t = Drive.texts(a);
        assertTrue(t, t.contains("房贷宝001期") && t.contains("影视宝001期"));
        assertTrue(t, !t.contains("车贷宝001期"));
        Drive.tap(a.findViewById(R.id.financial_main_list_header_yingshibao_ll));
        Intent it = shadowOf(a).getNextStartedActivity();
        assertEquals(3, it.getIntExtra("TID", 0));
        FinancialListActivity type = Drive.open(it);
        Drive.settle(500);
        t = Drive.texts(type);
        assertTrue(t, t.contains("影视宝001期") && !t.contains("房贷宝001期"));
    }
}
