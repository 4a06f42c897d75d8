/*
 * Opens two home-grid screens through CalculatorTest.fromHome and checks their views. On the
 * down-payment loan page, a radio group swaps the married and unmarried panels and a button starts
 * a phone call. On the value-added services page, the text lines are counted and searched for
 * known labels.
 */
package com.velnenix.act.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;

import org.junit.Test;

/** The down-payment loan and value-added services pages from the home grid. */
public class LoanPagesTest extends AppTest {
    @Test
    public void downPaymentLoanShowsThePickedPanelAndCalls() throws Exception {
        ApplyForLoanActivity a = CalculatorTest.fromHome(7);
        assertEquals(View.VISIBLE, a.findViewById(R.id.apply_for_loan_married_LL).getVisibility());
        ((RadioGroup) a.findViewById(R.id.apply_for_loan_RG)).check(R.id.apply_for_loan_unmarried_RB);
        // Picking unmarried sets the married panel to GONE, not INVISIBLE, so it takes up no
        // space.
        assertEquals(View.GONE, a.findViewById(R.id.apply_for_loan_married_LL).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.apply_for_loan_unmarried_LL).getVisibility());
        Drive.tap(a.findViewById(R.id.apply_for_loan_unmarried_SB));
        // The call is the next started intent; its action and tel: URI are checked, and no
        // activity is built from it.
        Intent call = Drive.next(a, 1000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13500000000", call.getDataString());
    }

    @Test
    public void valueAddedServicesShowsItsTiles() throws Exception {
        ValueAddedServiceActivity a = CalculatorTest.fromHome(8);
        String texts = Drive.texts(a);
        // The count comes from splitting the collected text on newlines, so a label that itself
        // holds a newline would change it.
        assertEquals(17, texts.split("\n").length);
        for (int id : new int[]{R.string.value_added_service, R.string.housekeeping, R.string.train_ticket, R.string.more1}) {
            assertTrue(texts.contains(a.getString(id)));
        }
    }
}
