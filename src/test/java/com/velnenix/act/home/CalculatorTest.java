/*
 * Drives the mortgage calculator under Robolectric and checks its figures against amounts the test
 * recomputes itself. fromHome builds the main tabs, clicks a home grid cell and opens the activity
 * that click starts; the other test classes in this package reuse it. pick works the wheel picker
 * dialog, row reads one line of the result screen's schedule, and instalment gives the
 * equal-instalment formula the expectations are built from. Each scenario types amounts, picks
 * options and taps a result button, then reads the result activity that result() opens.
 */
package com.velnenix.act.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;
import com.velnenix.act.MainTabActivity;
import com.velnenix.widget.WheelView;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The mortgage calculator from the home grid, its figures against the loan formulas. */
public class CalculatorTest extends AppTest {
    /** Opens the home tab, taps the grid cell and opens the screen it starts. */
    static <T extends Activity> T fromHome(int cell) throws Exception {
        // setup() takes the activity through create, start and resume, so the grid exists before
        // it is clicked.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Drive.settle(300);
        ((GridView) main.findViewById(R.id.home_modules_GV)).performItemClick(null, cell, cell);
        // The intent started by the grid click becomes the returned activity, and T is inferred
        // from the caller's variable, so a wrong cell fails with a ClassCastException where the
        // result is assigned.
        return Drive.open(Drive.next(main, 3000));
    }

    private static String f2(double d) {
        // Locale.ROOT keeps the decimal separator a dot whatever the default locale, so the
        // strings match the screen's two-decimal figures; for example, 4166.666… becomes 4166.67.
        return String.format(Locale.ROOT, "%.2f", d);
    }

    /** Picks entry i of the open picker by scrolling its wheel, then confirms. */
    private static void pick(int i) {
        Dialog d = ShadowDialog.getLatestDialog();
        WheelView w = (WheelView) d.findViewById(R.id.dialog_calculator_wheelview);
        // Scrolls by i item heights, taken from the first child of the wheel's first child, so
        // that entry i lands in the selection slot; this holds only while all entries share that
        // height.
        w.scrollTo(0, i * ((android.view.ViewGroup) w.getChildAt(0)).getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // The ACTION_UP ends the scroll the way a lifted finger would, and the settle that follows
        // gives the wheel time to take the new entry before confirm is clicked.
        w.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
        Drive.settle(200);
        d.findViewById(R.id.dialog_calculator_confirm_otv).performClick();
        Drive.settle(0);
    }

    /** The row of the result screen's schedule at that position: payment, interest, principal. */
    private static String row(CalculatorResultActivity r, int pos) {
        ListView list = (ListView) r.findViewById(R.id.calculator_result_listview);
        // Builds a fresh row view from the adapter instead of reading the list's children, so rows
        // that are far off screen, such as 239, can still be read.
        android.view.View v = list.getAdapter().getView(pos, null, list);
        return ((TextView) v.findViewById(R.id.adapter_calculator_result_repayment_TV)).getText() + " "
                + ((TextView) v.findViewById(R.id.adapter_calculator_result_interest_TV)).getText() + " "
                + ((TextView) v.findViewById(R.id.adapter_calculator_result_principal_TV)).getText();
    }

    /** Equal instalments: M = P·r·(1+r)^n / ((1+r)^n − 1). */
    private static double instalment(double p, double yearRate, int n) {
        // r is the monthly rate from a yearly percentage: 4.9 gives 0.049/12 ≈ 0.004083, and k =
        // (1+r)^n.
        double r = yearRate / 100 / 12, k = Math.pow(1 + r, n);
        return p * r * k / (k - 1);
    }

    private CalculatorResultActivity result(CalculatorActivity a, int button) throws Exception {
        Drive.tap(a.findViewById(button));
        return Drive.open(Drive.next(a, 2000));
    }

    @Test
    public void commercialProvidentAndCombinedLoans() throws Exception {
        CalculatorActivity a = fromHome(6);
        Drive.settle(1500);
        // 4.9 is the commercial rate shown before anything is picked, and the same value is the
        // stored base rate in the combined case.
        assertEquals("4.9", Drive.text(a, R.id.calculator_interest_rate_oet));

        // Commercial, equal instalments: 100万, stored base rate 4.35 at 85%, 10 years.
        Drive.type(a, R.id.calculator_commercial_loan_total_oed, "100");
        Drive.tap(a.findViewById(R.id.calculator_interest_rate_spinner_icon_oll));
        // Entries 2, 4 and 9 are taken to be base rate 4.35, the 85% discount and 10 years, which
        // is what the expected figures below assume.
        pick(2);
        Drive.tap(a.findViewById(R.id.calculator_interest_rate_discount_spinner_oll));
        pick(4);
        Drive.tap(a.findViewById(R.id.calculator_loan_period_oll));
        pick(9);
        CalculatorResultActivity r = result(a, R.id.calculator_commercial_loan_result_otv);
        // Worked figures: rate = 4.35 × 0.85 = 3.6975%, so the first month's interest i1 = 1000000
        // × 3.6975 / 1200 = 3081.25, and the first row's principal is m − i1.
        double p = 1000000, rate = 4.35 * 0.85, m = instalment(p, rate, 120), i1 = p * rate / 1200;
        assertTrue(Drive.texts(r).startsWith("商业贷款+等额本息"));
        assertEquals("￥" + f2(m), Drive.text(r, R.id.calculator_result_month_repayment_TV));
        assertEquals("￥1000000.00", Drive.text(r, R.id.calculator_result_loan_TV));
        // The total is compared as a number within one cent instead of as text, after substring(1)
        // drops the leading currency sign.
        assertEquals(m * 120, Double.parseDouble(Drive.text(r, R.id.calculator_result_repayment_total_TV).substring(1)), 0.01);
        assertEquals(f2(m) + " " + f2(i1) + " " + f2(m - i1), row(r, 0));

        // Provident fund, equal principal, typed rate 3.25: 60万 over the default 20 years.
        ((RadioGroup) a.findViewById(R.id.calculator_rg)).check(R.id.calculator_middle2_rb);
        ((RadioGroup) a.findViewById(R.id.calculator_provident_fund_loans_repayment_method_rg)).check(R.id.calculator_provident_fund_loans_repayment_method_right2_rb);
        ((RadioGroup) a.findViewById(R.id.calculator_provident_fund_loans_loan_interest_rate_rg)).check(R.id.calculator_provident_fund_loans_loan_interest_rate_right2_rb);
        Drive.type(a, R.id.calculator_provident_fund_loans_total_oet, "60");
        Drive.type(a, R.id.calculator_provident_fund_loans_interest_rate_oet, "3.25");
        r = result(a, R.id.calculator_provident_fund_loans_result_otv);
        p = 600000;
        // With equal principal, each month repays base = 600000/240 = 2500 plus interest on the
        // balance. The first payment is 2500 + 1625 = 4125, and each later payment is step = 2500
        // × 3.25/1200 ≈ 6.77 smaller.
        double base = p / 240, first = base + p * 3.25 / 1200, step = base * 3.25 / 1200;
        // Because the payment changes every month, the single monthly field shows fixed text
        // instead of an amount.
        assertEquals("见下表", Drive.text(r, R.id.calculator_result_month_repayment_TV));
        assertEquals(f2(first) + " " + f2(p * 3.25 / 1200) + " " + f2(base), row(r, 0));
        assertEquals(f2(first - step), row(r, 1).split(" ")[0]);
        // The last row, 239, should be 4125 − 239 × 6.7708 ≈ 2506.77.
        assertEquals(f2(first - 239 * step), row(r, 239).split(" ")[0]);

        // Combined, equal instalments at the stored base rates (4.9 and 3.1), 50万 + 30万, 20 years.
        ((RadioGroup) a.findViewById(R.id.calculator_rg)).check(R.id.calculator_right3_rb);
        Drive.type(a, R.id.calculator_combined_loan_comm_total_oed, "50");
        Drive.type(a, R.id.calculator_combined_loan_Pro_total_oed, "30");
        r = result(a, R.id.calculator_combined_loan_result_otv);
        // The combined monthly payment is the sum of two separate equal-instalment loans, each at
        // its own base rate over 240 months.
        assertEquals("￥" + f2(instalment(500000, 4.9, 240) + instalment(300000, 3.1, 240)),
                Drive.text(r, R.id.calculator_result_month_repayment_TV));
    }

    @Test
    public void emptyAmountOrRateIsRefusedAndZeroRateRepaysEvenly() throws Exception {
        CalculatorActivity a = fromHome(6);
        // With no amount typed, the amount check is the one that fails, so the total_error toast
        // appears.
        Drive.tap(a.findViewById(R.id.calculator_commercial_loan_result_otv));
        assertEquals(a.getString(R.string.total_error), ShadowToast.getTextOfLatestToast());
        ((RadioGroup) a.findViewById(R.id.calculator_loan_interest_rate_rg)).check(R.id.calculator_loan_interest_rate_right2_rb);
        Drive.type(a, R.id.calculator_commercial_loan_total_oed, "100");
        // Once the typed-rate option is checked and the rate field is emptied, the next tap gets
        // past the amount check and fails on the rate check.
        Drive.type(a, R.id.calculator_interest_rate_oet, "");
        Drive.tap(a.findViewById(R.id.calculator_commercial_loan_result_otv));
        assertEquals(a.getString(R.string.rate_error), ShadowToast.getTextOfLatestToast());
        // Neither refused tap started the result screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // A typed rate of 0 pays the capital back in equal parts over the default 20 years.
        Drive.type(a, R.id.calculator_interest_rate_oet, "0");
        CalculatorResultActivity r = result(a, R.id.calculator_commercial_loan_result_otv);
        // A zero rate gives 1000000/240 ≈ 4166.67 each month with 0.00 interest. The test works
        // this out directly because instalment would give 0/0 = NaN when r is 0.
        assertEquals("￥" + f2(1000000.0 / 240), Drive.text(r, R.id.calculator_result_month_repayment_TV));
        assertEquals(f2(1000000.0 / 240) + " 0.00 " + f2(1000000.0 / 240), row(r, 0));
    }
}
