/*
 * Checks the home page. Its three banners each start the screen their type names, with the nid,
 * sid or url extra that matches. Badges on grid cells 4 and 5 show for a signed-in user and are
 * gone when signed out. Cell 0 opens the building tab, while cell 4 sends a signed-out user to
 * login.
 */
package com.velnenix.act.building;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.MainTabActivity;
import com.velnenix.act.WebBrowseActivity;
import com.velnenix.adapter.BuildViewFlowAdapter;
import com.velnenix.widget.viewflow.ViewFlow;

import org.junit.Test;

/** The home page's banners (a tap opens what the banner's type says), grid and badges. */
public class HomeTest extends Listings {
    /**
     * Builds a fresh cell view from the grid adapter and returns the visibility of its badge icon.
     */
    private static int dot(GridView grid, int cell) {
        return grid.getAdapter().getView(cell, null, grid).findViewById(R.id.adapter_home_tip_IV).getVisibility();
    }

    /**
     * Clicks the image in a freshly built banner view for index and returns the intent that the
     * click started.
     */
    private static Intent tapBanner(MainTabActivity main, ViewFlow flow, int index) throws Exception {
        flow.getAdapter().getView(index, null, flow).findViewById(R.id.adapter_home_viewflow_iv).performClick();
        return started(main);
    }

    @Test
    public void bannersGridAndBadges() throws Exception {
        Drive.login("13800000001", "123456");
        MainTabActivity main = home();
        ViewFlow flow = (ViewFlow) main.findViewById(R.id.home_viewflow);
        // Three banners are expected, one for each type the taps below cover.
        assertEquals(3, ((BuildViewFlowAdapter) flow.getAdapter()).getRealCount());
        Intent it = tapBanner(main, flow, 0);
        assertEquals(NewsDetailActivity.class.getName(), component(it));
        assertEquals("501", it.getStringExtra("nid"));
        it = tapBanner(main, flow, 1);
        assertEquals(BuildingDetailActivity.class.getName(), component(it));
        assertEquals("2001", it.getStringExtra("sid"));
        it = tapBanner(main, flow, 2);
        assertEquals(WebBrowseActivity.class.getName(), component(it));
        assertEquals("http://127.0.0.1/promo.html", it.getStringExtra("url"));

        GridView grid = (GridView) main.findViewById(R.id.home_modules_GV);
        // The badges on cells 4 and 5 show for the signed-in user, while cell 0 never has one.
        assertEquals(View.VISIBLE, dot(grid, 4));
        assertEquals(View.VISIBLE, dot(grid, 5));
        assertEquals(View.GONE, dot(grid, 0));
        click(grid, 0);
        assertEquals(BuildingMainActivity.class.getName(), component(started(main)));
    }

    @Test
    public void loggedOutHomeHasNoBadgesAndSignAsksToLogIn() throws Exception {
        MainTabActivity main = home();
        GridView grid = (GridView) main.findViewById(R.id.home_modules_GV);
        // Without a sign-in the same cells show no badge, and cell 4 leads to LoginActivity
        // instead of its module.
        assertEquals(View.GONE, dot(grid, 4));
        assertEquals(View.GONE, dot(grid, 5));
        click(grid, 4);
        assertEquals(LoginActivity.class.getName(), component(started(main)));
    }
}
