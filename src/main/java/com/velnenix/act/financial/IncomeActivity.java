/*
 * Estimates the return on an amount the user enters for one product. The product is looked up in
 * FinanceAAService by the sid_product extra. initView fills the product labels and keeps the
 * product's rate and term in fields. A text watcher enables the button only while the amount does
 * not exceed the product's total. The button handler checks that the amount is a positive multiple
 * of 100. It then combines the day count from GMTime, the rate divided by 365, and the amount in
 * hundreds, and shows the result rounded to two decimals.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideLineView;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.math.BigDecimal;
import java.util.Date;

public class IncomeActivity extends BaseActivity {

	/**
	 * This field is only assigned through setFinanceAAService. initView reads it during onCreate,
	 * so it has to be set before then.
	 */
	private FinanceAAService financeAAService;

	public FinanceAAService getFinanceAAService() {
		return financeAAService;
	}

	public void setFinanceAAService(FinanceAAService financeAAService) {
		this.financeAAService = financeAAService;
	}

	@InjectView(id = R.id.income_detail_titlebar)
	private TitleBar mTitleBar = null;

	@InjectView(id = R.id.txtName)
	private OverrideTextView txtName = null;

	@InjectView(id = R.id.txtCash)
	private OverrideTextView txtCash = null;

	@InjectView(id = R.id.txtTime)
	private OverrideTextView txtTime = null;

	@InjectView(id = R.id.edtTzje)
	private OverrideEditText edtTzje = null;

	@InjectView(id = R.id.txtYGSY)
	private OverrideTextView txtYGSY = null;

	@InjectView(id = R.id.finacial_income_btn)
	private StandardButton income_btn = null;

	/**
	 * Stays null until initView finds the product. The watcher and the button handler both read
	 * it.
	 */
	private FinancialListInfo info = null;
	/**
	 * Holds info.getAd(), divided by 365 to get a daily rate. It stays 0.00 when no product is
	 * found.
	 */
	private double income = 0.00;
	/**
	 * Holds info.getAe(). It is shown next to the time type and passed to GMTime.disDay as the
	 * term.
	 */
	private int month = 0;

	@InjectView(id = R.id.line_center)
	private OverrideLineView line_center = null;
	@InjectView(id = R.id.fgx)
	private OverrideLineView linear_fgx = null;
	@InjectView(id = R.id.line_botom)
	private OverrideLineView line_botom = null;

	@InjectView(id = R.id.linear_pname)
	private OverrideLinearLayout linear_pname = null;

	@InjectView(id = R.id.linear_pje)
	private OverrideLinearLayout linear_pje = null;

	@InjectView(id = R.id.linear_rzjs)
	private OverrideLinearLayout linear_rzjs = null;

	@InjectView(id = R.id.linear_tzje)
	private OverrideLinearLayout linear_tzje = null;

	@InjectView(id = R.id.linear_ygsy)
	private OverrideLinearLayout linear_ygsy = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_financial_income);

		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("预估收益");
		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				IncomeActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		// The watcher is registered before info is loaded, but it fires only on later edits.
		edtTzje.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String es = edtTzje.getText().toString();
				if (TextUtils.isEmpty(es)) {
					income_btn.setEnabled(false);
				} else {
					// Runs on every edit. The button is enabled only for a non-empty amount no
					// larger than info.getAa(); an amount past int range counts as larger.
					if (BUtils.toInt(es, Integer.MAX_VALUE) > info.getAa()) {
						income_btn.setEnabled(false);
						Toast.makeText(IncomeActivity.this, "投资金额不能超出募集金额！", Toast.LENGTH_LONG).show();
					} else {
						income_btn.setEnabled(true);
					}
				}
			}
		});

		String sid = this.getIntent().getStringExtra("sid_product");
		info = this.getFinanceAAService().getFinaceBySid(sid);

		// With no product found, the labels stay empty and income and month keep their defaults.
		if (null != info) {
			income = info.getAd();
			month = info.getAe();

			txtName.setText(info.getTitle());
			txtCash.setText(BUtils.formatDouble2(info.getAa()));
			// The term label is the number followed by the text BUtils.getTimeType returns for
			// info.getAf().
			txtTime.setText(month + BUtils.getTimeType(info.getAf()));
		}
	}

	private void initData() {
		income_btn.setOnEvent(new StandardButton.Event() {

			@Override
			public void onEvnent(View v) {

				String vs = edtTzje.getText().toString();
				if (TextUtils.isEmpty(vs)) {
					Toast.makeText(IncomeActivity.this, "请输入投资金额!",
							Toast.LENGTH_LONG).show();
				} else {

					int a = Integer.parseInt(vs);
					// 0 gets its own message. Any other amount still has to pass the
					// multiple-of-100 check below.
					if (a == 0) {
						Toast.makeText(IncomeActivity.this,
								"投资金额必须大于0，并且是100的整数倍!", Toast.LENGTH_LONG)
								.show();
					} else {
						// 250 fails here because 250 % 100 = 50; 300 passes.
						if (a % 100 != 0) {
							Toast.makeText(IncomeActivity.this, "请输入100元的整数倍!",
									Toast.LENGTH_LONG).show();
						} else {
							// 已申购天数
							int days = GMTime.disDay(GMTime.OUT_SHORT
									.format(new Date()), info.getAf(), month);
							// 每日收益率
							double dailyRate = income / 365;
							// a / 100 is integer division, exact here because a is a multiple of
							// 100, so b = days * income / 365 * a / 100. With a = 1000, income =
							// 7.3 and days = 30: 30 * 0.02 * 10 = 6.0.
							double b = days * dailyRate * (a / 100);

							// Rounded half-up to two places and then turned back into a double, so
							// 6.0 is shown as "6.0元", not "6.00元".
							txtYGSY.setText(new BigDecimal(b).setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue() + "元");
						}
					}
				}
			}
		});
	}
}
