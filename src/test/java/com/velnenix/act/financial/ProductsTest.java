/*
 * Walks the financial product screens: the main list and a type list, a product's detail with its
 * loan, guarantee and investor pages, and the earnings estimate with its amount checks. mainList()
 * and detail() open screens as a user does, and InvestTest starts each purchase from them. Every
 * page is opened from the intent the previous screen started, then polled in 50 ms steps until its
 * reply has drawn.
 */
package com.velnenix.act.financial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenix.AppTest;
import com.velnenix.Drive;
import com.velnenix.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/** Products list, product detail and its pages, earnings estimate. */
public class ProductsTest extends AppTest {
    /** Opens the products list as the home tile does and waits for the server's products. */
    static FinancialMainListActivity mainList() throws Exception {
        FinancialMainListActivity a = Drive.open(new Intent(RuntimeEnvironment.getApplication(), FinancialMainListActivity.class));
        ListView list = a.findViewById(R.id.financial_main_list_listview);
        // Polls up to 100 times at 50 ms for at least four adapter entries. When the list has
        // header views, its adapter's count includes them.
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 4; i++) Drive.settle(50);
        return a;
    }

    @Test
    public void listShowsProductsAndTypes() throws Exception {
        FinancialMainListActivity a = mainList();
        String t = Drive.texts(a);
        assertTrue(t, t.contains("房贷宝001期") && t.contains("影视宝001期"));
        assertTrue(t, !t.contains("车贷宝001期"));
        Drive.tap(a.findViewById(R.id.financial_main_list_header_yingshibao_ll));
        Intent it = shadowOf(a).getNextStartedActivity();
        // The yingshibao tile starts the type list with TID 3, and that list then holds 影视宝
        // products and no 房贷宝 ones.
        assertEquals(3, it.getIntExtra("TID", 0));
        FinancialListActivity type = Drive.open(it);
        Drive.settle(500);
        t = Drive.texts(type);
        assertTrue(t, t.contains("影视宝001期") && !t.contains("房贷宝001期"));
    }

    /** Opens the detail of the list row with the given title through the row's detail area. */
    static ProductDetailActivity detail(FinancialMainListActivity a, String title) throws Exception {
        ListView list = a.findViewById(R.id.financial_main_list_listview);
        // Starts past the header rows, whose positions the adapter also counts, and builds each
        // row's view to read its name. The tap goes to the row's detail area rather than the whole
        // row.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.financial_main_list_item_name_tv)).getText().toString().equals(title)) {
                Drive.tap(row.findViewById(R.id.linearlayout_product_detail));
                return Drive.open(shadowOf(a).getNextStartedActivity());
            }
        }
        // Failing here makes the calling test fail when no row carries the title.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void detailShowsLoanGuaranteeAndInvestors() throws Exception {
        ProductDetailActivity d = detail(mainList(), "房贷宝001期");
        assertTrue(Drive.texts(d), Drive.texts(d).contains("80000"));
        Drive.tap(d.findViewById(R.id.financial_product_detail_invest_detail_RL));
        LoanActivity loan = Drive.open(shadowOf(d).getNextStartedActivity());
        ListView imgs = loan.findViewById(R.id.img_lv);
        // Waits for the loan's two image rows before checking them and the purpose text.
        for (int i = 0; i < 100 && imgs.getAdapter().getCount() < 2; i++) Drive.settle(50);
        assertEquals(2, imgs.getAdapter().getCount());
        assertTrue(Drive.texts(loan).contains("资金周转"));

        Drive.tap(d.findViewById(R.id.financial_product_detail_invest_sale_RL));
        SaleGuardHouseActivity house = Drive.open(shadowOf(d).getNextStartedActivity());
        // Waits for the house address, then checks the valuation and risk text on the same screen.
        for (int i = 0; i < 100 && !Drive.texts(house).contains("文三路88号"); i++) Drive.settle(50);
        assertTrue(Drive.texts(house), Drive.texts(house).contains("300万元") && Drive.texts(house).contains("风险可控"));

        Drive.tap(d.findViewById(R.id.financial_product_detail_invest_condition_RL));
        CustomerActivity investors = Drive.open(shadowOf(d).getNextStartedActivity());
        ListView rows = investors.findViewById(R.id.user_list_LV);
        for (int i = 0; i < 100 && rows.getAdapter().getCount() < 2; i++) Drive.settle(50);
        assertEquals(2, rows.getAdapter().getCount());
        // Investor phone numbers must be shown masked.
        assertTrue(Drive.texts(investors).contains("139****1234"));
    }

    @Test
    public void receivablesGuaranteeShowsItsRisk() throws Exception {
        ProductDetailActivity d = detail(mainList(), "影视宝001期");
        Drive.tap(d.findViewById(R.id.financial_product_detail_invest_sale_RL));
        SaleGuardYingshiActivity ys = Drive.open(shadowOf(d).getNextStartedActivity());
        for (int i = 0; i < 100 && !Drive.texts(ys).contains("回款有保障"); i++) Drive.settle(50);
        assertTrue(Drive.texts(ys), Drive.texts(ys).contains("回款有保障"));
    }

    @Test
    public void estimateChecksTheAmountAndShowsEarnings() throws Exception {
        ProductDetailActivity d = detail(mainList(), "房贷宝001期");
        Drive.tap(d.findViewById(R.id.standard_image_button_image_OIV));
        IncomeActivity in = Drive.open(shadowOf(d).getNextStartedActivity());
        Drive.type(in, R.id.edtTzje, "3000000000");
        assertEquals("投资金额不能超出募集金额！", ShadowToast.getTextOfLatestToast());
        Drive.type(in, R.id.edtTzje, "150");
        Drive.tap(in.findViewById(R.id.finacial_income_btn));
        assertEquals("请输入100元的整数倍!", ShadowToast.getTextOfLatestToast());
        Drive.type(in, R.id.edtTzje, "1000");
        // The 1000 entered is valid, so tapping the button draws the estimate into txtYGSY.
        Drive.tap(in.findViewById(R.id.finacial_income_btn));
        // 6 months from today at 8.5% a year on 1000.
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.now().plusMonths(6));
        // days depends on today. For example, 182 days gives 182 × 85 / 365 = 42.3835, rounded
        // half up to 42.38元. doubleValue drops trailing zeros, so 42.40 would be written 42.4, and
        // the screen must match that form.
        String want = new BigDecimal(days * 8.5 / 365 * 10).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "元";
        assertEquals(want, ((TextView) in.findViewById(R.id.txtYGSY)).getText().toString());
    }
}
