/*
 * Tests the launch path: WelcomeActivity leads to the intro pages on a first run and straight to
 * the main tabs once a version code is stored. The last intro page leads to the main tabs, which
 * are then checked for banners, rates and the home module loaded from the backend. Choosing the
 * mine tab while signed out leads to the login screen.
 */
package com.velnenix.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.service.RateService;
import com.velnenix.service.APP;
import com.velnenix.util.CUtils;
import com.velnenix.widget.viewflow.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher, the intro pages on a first run, the main tabs. */
public class StartTest extends AppTest {
    @Test
    public void firstRunShowsIntroPagesThenTabsWithServerContent() throws Exception {
        // setup() takes the activity through create, start and resume. next gets a 15000 ms limit
        // because the welcome screen moves on without any tap.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent it = Drive.next(welcome, 15000);
        assertEquals(SplashActivity.class.getName(), it.getComponent().getClassName());

        SplashActivity splash = Drive.open(it);
        ViewPager pager = (ViewPager) splash.findViewById(R.id.splash_viewpager);
        // Page 3 is the last intro page; its view carries the tag 3, and a click on it leaves the
        // intro.
        pager.setCurrentItem(3);
        Drive.settle(200);
        pager.findViewWithTag(3).performClick();
        it = Drive.next(splash, 5000);
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());

        MainTabActivity main = Drive.open(it);
        // Gives the tab's loads two seconds to finish before the banner and rate counts are
        // compared.
        Drive.settle(2000);
        assertEquals(backend.store.select("banner", r -> r.get("tid").equals("0")).size(),
                main.getBuildingService().getBannerList().size());
        assertTrue(((ViewFlow) main.findViewById(R.id.home_viewflow)).getChildCount() > 0);
        RateService rates = (RateService) APP.getInstance().getSystemInfo().getBeaner().get("rateService");
        // Three rates are expected under key 2 once the start-up load has filled rateService.
        assertEquals(3, rates.getRate(2).size());
        assertTrue(Drive.texts(main).contains("房贷计算"));

        ((RadioGroup) main.findViewById(R.id.main_tab_switcher)).check(R.id.main_tab_switcher_item_mine);
        // The mine tab needs a signed-in user, so without one it starts LoginActivity.
        it = Drive.next(main, 3000);
        assertEquals(LoginActivity.class.getName(), it.getComponent().getClassName());
    }

    @Test
    public void laterRunGoesStraightToTabs() throws Exception {
        // A stored versionCode of 1 marks the app as run before, so the welcome screen skips the
        // intro.
        CUtils.setPreInt(APP.getInstance(), "versionCode", 1);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent it = Drive.next(welcome, 15000);
        assertEquals(MainTabActivity.class.getName(), it.getComponent().getClassName());
    }
}
