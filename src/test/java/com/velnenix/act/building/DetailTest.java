package com.velnenix.act.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;

import com.velnenix.Drive;
import com.velnenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: a listing's detail, loaded from the server when not stored, then its parts refreshed. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends Listings {

    @Test
    public void unstoredListingLoadsAndRefreshesItsParts() throws Exception {
        BuildingDetailActivity a = detail("2001");
        assertEquals("滨江·江南府", text(a, R.id.building_detail_desc_TV));
        assertEquals("32000元/㎡", text(a, R.id.building_refer_average_price_TV));
        assertEquals("报备客户", text(a, R.id.building_detail_add_customer_TV));
        assertEquals("江南物业", text(a, R.id.building_message_property_company_TV));
        assertEquals("沙盘图", text(a, R.id.building_detail_name_TV));
        assertEquals(2, a.getHouseInfoService().findNewhPicsBySid("2001").size());
        a.findViewById(R.id.building_detail_main_type_RB).performClick();
        String shown = Drive.texts(a);
        assertTrue(shown, shown.contains("A户型") && shown.contains("B户型"));
        a.findViewById(R.id.building_detail_comment_RB).performClick();
        shown = rows((ListView) a.findViewById(R.id.building_detail_comment_LV));
        assertTrue(shown, shown.contains("评论12") && shown.contains("评论10"));
        assertFalse(shown.contains("评论9"));
    }
}
