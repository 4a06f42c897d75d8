package com.velnenix.crm;

import android.widget.RadioGroup;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;

import org.robolectric.Robolectric;

/** Helper for this area's tests: the main tabs after a login. */
final class Screens {
    private Screens() {
    }

    /** Logs in as 10001 and opens the main tabs on the given tab. */
    static MainTabActivity tabs(int tab) throws Exception {
        return tabs(tab, true);
    }

    /** The main tabs on the given tab, after a login if asked. */
    static MainTabActivity tabs(int tab, boolean login) throws Exception {
        if (login) Drive.login("13800000001", "123456");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Drive.settle(300);
        ((RadioGroup) main.findViewById(R.id.main_tab_switcher)).check(tab);
        Drive.settle(1500);
        return main;
    }
}
