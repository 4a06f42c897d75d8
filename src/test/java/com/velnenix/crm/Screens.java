package com.velnenix.crm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;


import org.robolectric.Robolectric;

/** Helper for this area's tests: the main tabs after a login, and screens opened from them. */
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

    /** Taps the view and opens the screen it starts, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, View v, Class<T> expected) throws Exception {
        Drive.tap(v);
        Intent it = Drive.next(from, 3000);
        assertEquals(expected.getName(), it.getComponent().getClassName());
        T a = Drive.open(it);
        Drive.settle(1500);
        return a;
    }

    /** The texts of each row the list's adapter draws, one row a line. */
    static String rows(Activity a, int listId) {
        ListView lv = (ListView) a.findViewById(listId);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            texts(lv.getAdapter().getView(i, null, lv), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
