package com.velnenix.act.building;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.act.MainTabActivity;

import com.velnenix.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shared set-up of the home and listing tests: the stand-in server, and screens opened as a user opens them. */
public abstract class Listings extends AppTest {
    /** The main tabs (home tab), after the start's replies came in. */
    protected static MainTabActivity home() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Drive.until(() -> main.getHouseInfoService().getNewHinfo().size() > 0 && main.getBuildingService().getBannerList().size() > 0, 10000);
        return main;
    }

    /** A listing's detail screen opened with its sid, after its replies came in. */
    protected static BuildingDetailActivity detail(String sid) throws Exception {
        BuildingDetailActivity a = Drive.open(new Intent(RuntimeEnvironment.getApplication(),
                BuildingDetailActivity.class).putExtra("sid", sid));
        Drive.until(() -> text(a, R.id.building_message_property_company_TV).length() > 0
                && (!"2001".equals(sid) || a.getHouseInfoService().getNewHcommCount(sid) >= 10), 10000);
        return a;
    }

    /** Writes the comment in the dialog that the button opens, and sends it; returns the dialog. */
    protected static Dialog comment(Activity a, int button, String text) {
        Drive.tap(a.findViewById(button));
        Dialog d = ShadowDialog.getLatestDialog();
        ((TextView) d.findViewById(R.id.dialog_chat_input_ed)).setText(text);
        Drive.tap(d.findViewById(R.id.dialog_chat_comm_tv));
        return d;
    }

    /** Clicks the list's row at position, as a tap on it does. */
    protected static void click(AdapterView<?> list, int position) {
        ListAdapter ad = (ListAdapter) list.getAdapter();
        View row = ad.getView(position, null, list);
        list.performItemClick(row, position, ad.getItemId(position));
        Drive.settle(0);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The activity's next started intent without opening it. */
    protected static Intent started(Activity a) throws InterruptedException {
        return Drive.next(a, 2000);
    }

    protected static String component(Intent it) {
        return it == null ? null : it.getComponent().getClassName();
    }
}
