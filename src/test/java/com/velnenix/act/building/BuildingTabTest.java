/*
 * Covers the building tab and what it reaches: search and filters, the news list and article, and
 * group buy, each entered from a home grid cell. The helpers home, click, started, component and
 * text come from Listings. fromHome clicks a grid cell and follows the activity it starts; search
 * types into the title bar and taps its button; pick opens a filter menu and clicks a row in the
 * popup's list. The tests compare banner counts, list order and the sid extras of started intents
 * with the store's rows, then apply filter combinations on BuildingListActivity.
 */
package com.velnenix.act.building;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.ABulkActivity;
import com.velnenix.act.BuildingListActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.WelcomeActivity;
import com.velnenix.adapter.BuildViewFlowAdapter;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.viewflow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Building tab, search and filter, news, group buy: reached from the home grid. */
public class BuildingTabTest extends Listings {
    /**
     * cell is the adapter position in the home grid (0 building tab, 3 group buy). cast throws if
     * the followed activity is another type.
     */
    private static <T extends android.app.Activity> T fromHome(int cell, Class<T> screen) throws Exception {
        MainTabActivity main = home();
        click((GridView) main.findViewById(R.id.home_modules_GV), cell);
        return screen.cast(Drive.follow(main));
    }

    private static void search(android.app.Activity a, String text) {
        Drive.type(a, R.id.title_bar_l2_center_ed, text);
        Drive.tap(a.findViewById(R.id.title_bar_l2_right_ll));
    }

    /**
     * The popup is the latest one the application has shown, so the menu tap must come first in
     * this method.
     */
    private static void pick(android.app.Activity a, int menu, int position) {
        Drive.tap(a.findViewById(menu));
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click((AdapterView<?>) pw.getContentView().findViewById(R.id.pw_building_area_lv), position);
    }

    @Test
    public void buildingTabShowsBannersTilesTickerAndList() throws Exception {
        BuildingMainActivity b = fromHome(0, BuildingMainActivity.class);
        ViewFlow flow = (ViewFlow) b.findViewById(R.id.building_headview_viewflow);
        // getRealCount gives the number of banners behind the flow adapter; only one is expected
        // here.
        assertEquals(1, ((BuildViewFlowAdapter) flow.getAdapter()).getRealCount());
        assertEquals("刚需精选", text(b, R.id.building_headview_left_title2_tv));
        assertEquals("湖景专题", text(b, R.id.building_headview_right_top_title2_tv));
        assertEquals(2, b.getBuildingService().getNews().size());
        ListView list = (ListView) b.findViewById(R.id.building_listview);
        String shown = Drive.rows(list);
        // Order is checked by indexOf over the joined row text. A missing name gives -1 and breaks
        // the chain, and the whole text is the failure message.
        assertTrue(shown, shown.indexOf("望江府") < shown.indexOf("湖畔居") && shown.indexOf("湖畔居") < shown.indexOf("未来城")
                && shown.indexOf("未来城") < shown.indexOf("江南府") && shown.contains("江干区钱江路20号"));
        // Row 2 is the third listing, sid 2002; the new-hot header block then leads to sid 2003.
        click(list, 2);
        assertEquals("2002", started(b).getStringExtra("sid"));
        Drive.tap(b.findViewById(R.id.building_headview_new_hot_LL));
        assertEquals("2003", started(b).getStringExtra("sid"));
    }

    @Test
    public void searchByNameThenFilterByDistrictTypeAndPrice() throws Exception {
        // Running WelcomeActivity first stores the region's districts, which the district menu
        // picked below needs; settle gives it a second.
        Robolectric.buildActivity(WelcomeActivity.class).setup(); // the start stores the region's districts
        Drive.settle(1000);
        BuildingMainActivity b = fromHome(0, BuildingMainActivity.class);
        // An empty search on the tab shows input_error and opens nothing.
        search(b, "");
        assertEquals(b.getString(R.string.input_error), ShadowToast.getTextOfLatestToast());
        search(b, "江南");
        BuildingListActivity l = Drive.follow(b);
        ListView list = (ListView) l.findViewById(R.id.building_list_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Drive.rows(list).contains("江南府"));
        // On the list page an empty search is not refused; it clears the term and brings back all
        // five listings.
        search(l, "");
        assertEquals(5, list.getAdapter().getCount());
        // Row 3 of the second menu is a type filter; the menu label changes to the chosen type and
        // one listing is left.
        pick(l, R.id.building_list_options_child2_ll, 3);
        assertEquals("期房", text(l, R.id.building_list_options_child2_tv));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Drive.rows(list).contains("望江府"));
        // Row 0 resets a menu, so each filter is cleared before the next one is tried alone.
        pick(l, R.id.building_list_options_child2_ll, 0);
        pick(l, R.id.building_list_options_child3_ll, 4);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Drive.rows(list).contains("未来城"));
        pick(l, R.id.building_list_options_child3_ll, 0);
        // Row 6 of the district menu depends on the district list stored at the start of this
        // test.
        pick(l, R.id.building_list_options_child1_ll, 6);
        assertEquals("滨江区", text(l, R.id.building_list_options_child1_tv));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Drive.rows(list).contains("江南府"));
    }

    @Test
    public void newsListAndArticle() throws Exception {
        BuildingMainActivity b = fromHome(0, BuildingMainActivity.class);
        // The "more" block starts NewsListActivity; this is only checked from the started intent,
        // not followed.
        Drive.tap(b.findViewById(R.id.building_headview_more_ll));
        assertEquals(NewsListActivity.class.getName(), component(started(b)));
        // The right-bottom header block also leads to the news list, followed this time.
        Drive.tap(b.findViewById(R.id.building_headview_right_bottom_ll));
        NewsListActivity news = Drive.follow(b);
        ListView list = (ListView) news.findViewById(R.id.news_list_LV);
        String shown = Drive.rows(list);
        assertTrue(shown, shown.indexOf("杭州楼市迎来新政") < shown.indexOf("滨江新盘集中入市"));
        click(list, 0);
        NewsDetailActivity article = Drive.follow(news);
        // The article is rendered through loadDataWithBaseURL, so its html is read from that call
        // and must hold both body and title.
        String html = shadowOf((WebView) article.findViewById(R.id.news_detail_WV)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("新政出台，首付比例下调。") && html.contains("杭州楼市迎来新政"));
        // Opening article 501 leaves its stored view count at 11.
        assertEquals("11", backend.store.find("news", Store.eq("nid", "501")).get("nums"));
    }

    @Test
    public void groupBuyShowsFlashSalesAndReportableListings() throws Exception {
        ABulkActivity g = fromHome(3, ABulkActivity.class);
        ViewGroup header = (ViewGroup) g.findViewById(R.id.abulk_headview_hsw_ll);
        // Exactly one flash-sale item is in the scrolling header, named after listing sid 2004.
        assertEquals(1, header.getChildCount());
        assertTrue(((TextView) header.getChildAt(0).findViewById(R.id.abulk_pager_item_name_otv)).getText().toString().equals("望江府"));
        ListView list = (ListView) g.findViewById(R.id.abulk_listview);
        // The adapter count includes one header or footer view besides the four listings.
        assertEquals(4 + 1, list.getAdapter().getCount());
        // The footer load is called directly; nothing is asserted after it, so it only needs to
        // run without throwing.
        g.onFooterLoad((PullToRefreshView) g.findViewById(R.id.abulk_pullRefreshView));
        Drive.tap(header.getChildAt(0));
        Intent it = started(g);
        assertEquals(BuildingDetailActivity.class.getName(), component(it));
        assertEquals("2004", it.getStringExtra("sid"));
    }
}
