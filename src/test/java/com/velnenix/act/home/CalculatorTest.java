package com.velnenix.act.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Backend;

/** J26: the mortgage calculator from the home grid, its figures against the loan formulas. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Backend backend;

    @Before
    public void server() throws Exception {
        backend = Drive.server();
    }

    @After
    public void stop() throws Exception {
        backend.server.close();
    }

    /** Opens the home tab and taps the grid cell; returns the screen it starts. */
    static <T extends android.app.Activity> T fromHome(int cell) throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Drive.settle(300);
        GridView grid = (GridView) main.findViewById(R.id.home_modules_GV);
        grid.performItemClick(null, cell, cell);
        Intent it = Drive.next(main, 3000);
        return Drive.open(it);
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String f2(double d) {
        return String.format("%.2f", d);
    }

    @Test
    public void commercialBaseRateEqualInstalments() throws Exception {
        CalculatorActivity a = fromHome(6);
        Drive.settle(1500);
        String rate = text(a, R.id.calculator_interest_rate_oet);
        assertEquals("4.9", rate);
        Drive.type(a, R.id.calculator_commercial_loan_total_oed, "100");
        Drive.tap(a.findViewById(R.id.calculator_commercial_loan_result_otv));
        CalculatorResultActivity r = Drive.open(Drive.next(a, 2000));
        double p = 1000000, m = 4.9 / 100 / 12;
        int n = 240;
        double pay = p * m * Math.pow(1 + m, n) / (Math.pow(1 + m, n) - 1);
        System.out.println(Drive.texts(r));
        assertEquals("￥" + f2(pay), text(r, R.id.calculator_result_month_repayment_TV));
    }

    @Test
    public void providentTypedRateEqualPrincipal() throws Exception {
        CalculatorActivity a = fromHome(6);
        Drive.settle(1500);
        ((RadioGroup) a.findViewById(R.id.calculator_rg)).check(R.id.calculator_middle2_rb);
        ((RadioGroup) a.findViewById(R.id.calculator_provident_fund_loans_repayment_method_rg)).check(R.id.calculator_provident_fund_loans_repayment_method_right2_rb);
        ((RadioGroup) a.findViewById(R.id.calculator_provident_fund_loans_loan_interest_rate_rg)).check(R.id.calculator_provident_fund_loans_loan_interest_rate_right2_rb);
        Drive.type(a, R.id.calculator_provident_fund_loans_total_oet, "12");
        Drive.type(a, R.id.calculator_provident_fund_loans_interest_rate_oet, "6");
        Drive.tap(a.findViewById(R.id.calculator_provident_fund_loans_result_otv));
        CalculatorResultActivity r = Drive.open(Drive.next(a, 2000));
        System.out.println(Drive.texts(r));
    }

    @Test
    public void emptyAmountIsRefused() throws Exception {
        CalculatorActivity a = fromHome(6);
        Drive.tap(a.findViewById(R.id.calculator_commercial_loan_result_otv));
        assertEquals(a.getString(R.string.total_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
