/*
 * Checks the lucky draw's two modes, shake and turntable, against a stub server: each grants
 * points once, and a repeat is refused. Before each test a user logs in, an accelerometer is
 * registered with the shadow SensorManager so the screen has a sensor to listen to, and the shadow
 * MediaPlayer is given media info so sounds can be prepared. shake sends one reading to the
 * registered listeners. credit reads the user's points straight from the stub store, so the
 * assertions see the server's state rather than the screen's.
 */
package com.velnenix.act.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.constant.Constant;
import com.velnenix.util.CUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

/** The lucky draw from the home grid: shake and turntable, once a day each. */
public class ShakeTest extends AppTest {
    /**
     * Created fresh for each test in server() and used by shake, which has to target the same
     * sensor the activity listens to.
     */
    private Sensor accel;

    @Before
    public void server() throws Exception {
        Drive.login("13800000001", "123456");
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Registering the sensor is what lets the activity find an accelerometer to listen to.
        shadowOf(sm).addSensor(accel);
        // Every data source reports a 300 ms duration with no preparation delay, so any sound the
        // draw plays can be prepared and ends quickly.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    private void shake(ShakeActivity a) {
        SensorManager sm = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accel).setValues(new float[]{20f, 0f, 9.8f}).build());
        Drive.settle(2000);
    }

    private String credit() {
        return backend.store.find("user", Store.eq("uid", 10001)).get("credit");
    }

    @Test
    public void shakeGrantsPointsOnceADay() throws Exception {
        ShakeActivity a = CalculatorTest.fromHome(5);
        a.findViewById(R.id.shake_shake_rb).performClick();
        shake(a);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The draw raises credit from 120 to 130, and the preference flag drops to 0; the 1 passed
        // to getPreInt is only the default used when the key is missing.
        assertEquals("130", credit());
        assertEquals(0, CUtils.getPreInt(a, Constant.ACCOUNT.getUid() + "ab", 1));
        d.dismiss();
        shake(a);
        // The second shake is refused on the device, and the server's credit does not change.
        assertEquals(a.getString(R.string.not_luck_draw_authority), ShadowToast.getTextOfLatestToast());
        assertEquals("130", credit());
    }

    @Test
    public void shakingOnTheTurntableTabDrawsNothing() throws Exception {
        ShakeActivity a = CalculatorTest.fromHome(5);
        // Without a click on the shake tab, the screen stays on its default tab, so the shake
        // draws nothing: credit stays 120 and the flag keeps its default of 1.
        shake(a);
        assertEquals("120", credit());
        assertEquals(1, CUtils.getPreInt(a, Constant.ACCOUNT.getUid() + "ab", 1));
    }

    @Test
    public void turntableGrantsPointsOnceADay() throws Exception {
        ShakeActivity a = CalculatorTest.fromHome(5);
        Drive.tap(a.findViewById(R.id.shake_turntable_point_iv));
        Drive.settle(3000);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("130", credit());
        // The turntable keeps its own flag under a different key suffix, so it does not depend on
        // the shake's flag.
        assertEquals(0, CUtils.getPreInt(a, Constant.ACCOUNT.getUid() + "ac", 1));
        Drive.tap(a.findViewById(R.id.shake_turntable_point_iv));
        assertEquals(a.getString(R.string.not_luck_draw_authority), ShadowToast.getTextOfLatestToast());

        Drive.tap(a.findViewById(R.id.shake_name_list_more_oiv));
        assertEquals(NameListActivity.class.getName(), Drive.next(a, 1000).getComponent().getClassName());
    }

    @Test
    public void serverRefusesADrawAlreadyMadeToday() throws Exception {
        // Drawn on another device today: the server's own record refuses, and no prize is shown.
        Map<String, String> row = new HashMap<>();
        row.put("uid", "10001");
        row.put("kind", "rotate2");
        // tday is the device's current date in yyyyMMdd form, so the server counts this row as
        // today's draw.
        row.put("tday", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        backend.store.insert("draw", row);
        ShakeActivity a = CalculatorTest.fromHome(5);
        Drive.tap(a.findViewById(R.id.shake_turntable_point_iv));
        // the refusal comes in while the wheel spins: the clock stands still until it is in
        for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Drive.settle(3000);
        assertEquals("今天已经抽过奖了", ShadowToast.getTextOfLatestToast());
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog may never have been created, so null counts as not shown.
        assertTrue(d == null || !d.isShowing());
        assertEquals("120", credit());
    }
}
