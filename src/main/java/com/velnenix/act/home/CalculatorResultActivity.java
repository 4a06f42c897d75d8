/*
 * Shows a loan calculation result passed in the intent. It reads a RateResult from the "info"
 * extra and a page code from "flag", writes the loan, total repayment, interest, term and monthly
 * repayment into text views, and lists the per-period rows through CalculatorResultAdapter.
 * initData must run before initView, because initView reads mFlag and mData.
 */
package com.velnenix.act.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.CalculatorResultAdapter;
import com.velnenix.bean.RateResult;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

import java.util.List;
import java.util.Map;

public class CalculatorResultActivity extends BaseActivity {

	private int mFlag;
	private RateResult info;
	
	@InjectView(id = R.id.calculator_result_listview)
	private ListView mListView;
	private List<Map<String, Object>> mData;
	private CalculatorResultAdapter mAdapter;
	
	@InjectView(id = R.id.calculator_result_loan_TV)
	private TextView mLoanTV;
	@InjectView(id = R.id.calculator_result_repayment_total_TV)
	private TextView mRepaymentTotalTV;
	@InjectView(id = R.id.calculator_result_interest_TV)
	private TextView mInterestTV;
	@InjectView(id = R.id.calculator_result_repayment_time_TV)
	private TextView mRepaymentTimeTV;
	@InjectView(id = R.id.calculator_result_month_repayment_TV)
	private TextView mMonthRepaymentTV;

	
	@InjectView(id = R.id.calculator_result_titlebar)
	private TitleBar mTitleBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator_result);
		initData();
		initView();
	}

	private void initData() {
		Intent it = getIntent();
		// A missing "flag" defaults to 0, which matches no case below and leaves the title empty.
		mFlag = it.getIntExtra("flag", 0);       // 传过来要显示的页面
		// A missing "info" extra makes the next line throw, since info is dereferenced without a
		// check.
		info = (RateResult) it.getSerializableExtra("info");
		mLoanTV.setText("￥" + info.getCapital());
		mRepaymentTotalTV.setText("￥" + info.getRepaymentAmount());
		mInterestTV.setText("￥" + info.getInterestAmount());
		mRepaymentTimeTV.setText(info.getTotal());
		mMonthRepaymentTV.setText(info.getMonthCapital());
		mData=info.getList();
	}

	private void initView() {
		String title = "";
		// The tens digit picks the loan type (1 commercial, 2 housing fund, 3 combined). The units
		// digit picks the repayment method (0 equal installments, 1 equal principal). For example,
		// 21 gives housing fund with equal principal.
		switch (mFlag) {
		case 10:
			title = "商业贷款+等额本息";
			break;
		case 11:
			title = "商业贷款+等额本金";
			break;
		case 20:
			title = "公积金贷款+等额本息";
			break;
		case 21:
			title = "公积金贷款+等额本金";
			break;
		case 30:
			title = "组合贷款+等额本息";
			break;
		case 31:
			title = "组合贷款+等额本金";
			break;
		}
		
		mTitleBar.setTitle(title);
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		
		// 利率计算adapter
		mAdapter = new CalculatorResultAdapter(CalculatorResultActivity.this, mData);
		mListView.setAdapter(mAdapter);
		
	}

}
