/*
 * Tests the daily sign-in screen against the stub server's records, logging in before each test.
 * marked reads a calendar cell's private mHasRecord flag by reflection to tell whether a day is
 * shown as signed. One test signs in, checks the counters on screen and in the store, and has a
 * second tap refused. The other changes the server's record after the screen has loaded, so the
 * refusal comes from the server, and then opens the rules page.
 */
package com.velnenix.act.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.widget.calendar.CalendarCell;
import com.velnenix.widget.calendar.CalendarView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** Daily sign-in from the home grid: calendar, stats, sign once a day, the rules page. */
public class SignTest extends AppTest {
    @Before
    public void server() throws Exception {
        Drive.login("13800000001", "123456");
    }

    private static boolean marked(SignActivity a, int day) throws Exception {
        // Cells are keyed by day of the month; a day with no cell gives null, and the reflective
        // read then throws.
        CalendarCell cell = ((CalendarView) a.findViewById(R.id.sign_calendarview)).getCalendarCellsMap().get(day);
        // The field is private, so reflection reads it; if it is renamed, this throws
        // NoSuchFieldException.
        Field f = CalendarCell.class.getDeclaredField("mHasRecord");
        f.setAccessible(true);
        return f.getBoolean(cell);
    }

    @Test
    public void signsOnceADayAndCountsPoints() throws Exception {
        SignActivity a = CalculatorTest.fromHome(4);
        Drive.settle(1500);
        // Starting values come from the stub server's seed: 60 points, 12 days and 120 in total.
        assertEquals("60", Drive.text(a, R.id.sign_integral_otv));
        assertEquals("12", Drive.text(a, R.id.sign_cumulative_attendance_otv));
        assertEquals("120", Drive.text(a, R.id.sign_total_integral_otv));

        Drive.tap(a.findViewById(R.id.sign_sign_iv));
        Drive.settle(1500);
        assertNotNull(ShadowDialog.getLatestDialog());
        // One sign-in adds 5 to both point figures (60 → 65, 120 → 125) and one day to attendance
        // (12 → 13).
        assertEquals("65", Drive.text(a, R.id.sign_integral_otv));
        assertEquals("1", Drive.text(a, R.id.sign_in_otv));
        assertEquals("13", Drive.text(a, R.id.sign_cumulative_attendance_otv));
        assertEquals("125", Drive.text(a, R.id.sign_total_integral_otv));
        assertEquals(a.getString(R.string.earn_points1), Drive.text(a, R.id.sign_earn_points_otv));
        assertTrue(marked(a, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)));
        assertEquals("125", backend.store.find("user", Store.eq("uid", 10001)).get("credit"));

        Drive.tap(a.findViewById(R.id.sign_sign_iv));
        Drive.settle(500);
        assertEquals(a.getString(R.string.day_signed), ShadowToast.getTextOfLatestToast());
        // The repeat is refused on the device, so the store holds four sign rows: the three seeded
        // plus today's.
        assertEquals(4, backend.store.select("sign", Store.eq("uid", 10001)).size());
    }

    @Test
    public void serverRefusesASecondSignInTheSameDay() throws Exception {
        SignActivity a = CalculatorTest.fromHome(4);
        Drive.settle(1500);
        // Signed on another device after this screen loaded: the server's own record refuses.
        backend.store.find("signdat", Store.eq("uid", 10001)).put("tday", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        Drive.tap(a.findViewById(R.id.sign_sign_iv));
        Drive.settle(1000);
        assertEquals("今天已签到，明天再来吧", ShadowToast.getTextOfLatestToast());
        assertEquals("120", backend.store.find("user", Store.eq("uid", 10001)).get("credit"));
        // No sign row is added, and credit stays at the seeded 120.
        assertEquals(3, backend.store.select("sign", Store.eq("uid", 10001)).size());

        // The title bar's right image opens the sign rules page.
        a.findViewById(R.id.refreshImageView).performClick();
        SignRuleActivity rules = Drive.open(Drive.next(a, 1000));
        assertTrue(Drive.texts(rules).contains(a.getString(R.string.sign_rule)));
    }
}
