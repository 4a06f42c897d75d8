/*
 * Shows one financial product's detail screen, looked up by the "sid_product" extra and loaded
 * through FinanceAAService in a single pass when the activity is created. loadData picks one
 * status panel (buying, sold out, repaid or full) from getTags(), and fills the shared text fields
 * from the same FinancialListInfo. The invest button, the image button and three rows then open
 * other activities, passing the product's sid along. The click handlers read the info field at
 * click time, so they depend on loadData having run first in onCreate.
 */
package com.velnenix.act.financial;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideRelativeLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.RoundProgressBar;
import com.velnenix.widget.StandardImageAndButton;
import com.velnenix.widget.TitleBar;

public class ProductDetailActivity extends BaseActivity implements  View.OnClickListener{

	/**
	 * initView and loadData call these fields straight after setContentView, so they must already
	 * be bound to their views by then.
	 */
	@InjectView(id = R.id.financial_product_detail_titlebar_tb)
	private TitleBar mTitleBar;

	@InjectView(id = R.id.financial_product_detail_percent_TV)
	private OverrideTextView mPercentTV;

	@InjectView(id = R.id.financial_product_detail_buy_RPB)
	private RoundProgressBar mBuyProgressBar;

	@InjectView(id = R.id.financial_product_detail_remaining_amount_TV)
	private OverrideTextView mRemainingAmountTV;

	@InjectView(id = R.id.financial_product_money_TV)
	private OverrideTextView mProductMoneyTV;

	@InjectView(id = R.id.financial_product_detail_year_rate_TV)
	private OverrideTextView mYearRateTV;

	@InjectView(id = R.id.financial_product_detail_invest_SIB)
	private StandardImageAndButton mInvestSIB;

	@InjectView(id = R.id.financial_product_detail_tag_TV)
	private OverrideImageView product_tag;

	@InjectView(id = R.id.finnancial_product_qtje)
	private OverrideTextView product_qtje;

	@InjectView(id = R.id.financial_product__tz_time)
	private OverrideTextView product_tzqx;

	@InjectView(id = R.id.financial_product_pay_way)
	private OverrideTextView product_pay_way;

	@InjectView(id = R.id.financial_product_guarantee_TV)
	private OverrideTextView mGuaranteeTV;

	@InjectView(id = R.id.financial_product_img_content)
	private OverrideTextView product_img_content;

	@InjectView(id = R.id.financial_product_img_type)
	private OverrideImageView product_img_type;

	@InjectView(id = R.id.financial_product_detail_invest_condition_RL)
	private OverrideRelativeLayout mInvestConditionRL;

	@InjectView(id = R.id.financial_product_detail_invest_detail_RL)
	private OverrideRelativeLayout mInvestDetailRL;

	@InjectView(id = R.id.financial_product_detail_invest_sale_RL)
	private OverrideRelativeLayout mInvestSaleRL;


	@InjectView(id = R.id.financial_product_detail_invest_condition_TV)
	private OverrideTextView mInvesetNumTV;



	// 已售罄模块
	@InjectView(id = R.id.financial_product_detail_sold_out2_LL)
	private LinearLayout mSoldOutLL;

	@InjectView(id = R.id.financial_product_detail_sold_out_RPB)
	private RoundProgressBar mSoldOutProgressBar;

	@InjectView(id = R.id.financial_product_detail_sold_out_percent_TV)
	private OverrideTextView mSoldOutPercentTV;

	// 已还款
	@InjectView(id = R.id.financial_product_detail_repayment2_LL)
	private LinearLayout mRepaymentLL;

	@InjectView(id = R.id.financial_product_detail_repayment_RPB)
	private RoundProgressBar mRepaymentProgressBar;

	@InjectView(id = R.id.financial_product_detail_buy2_LL)
	private LinearLayout mBuyLL;

	// 已还款
	@InjectView(id = R.id.financial_repayment_tip_content_TV)
	private OverrideTextView mRepaymentTipTV;

	// 还款日
	@InjectView(id = R.id.financial_product_detail_repayment_time_TV)
	private OverrideTextView mRepaymentTimeTV;

	// 起息日
	@InjectView(id = R.id.financial_interest_start_content_TV)
	private OverrideTextView mIntrestStartTV;

	@InjectView(id = R.id.financial_repayment_time_content_TV)
	private OverrideTextView mRepaymentTimeCTV;

	// 已满额
	@InjectView(id = R.id.financial_product_detail_over_LL)
	private LinearLayout financial_product_detail_over_LL;

	@InjectView(id = R.id.financial_product_detail_over_RPB)
	private RoundProgressBar financial_product_detail_over_RPB;

	/**
	 * Holds the "sid_product" intent extra that loadData uses to look up the product.
	 */
	private String mSidProduct;

	private FinanceAAService mFinanceAAService;

	/**
	 * Set once in loadData; every click handler and listener below dereferences it when a click
	 * arrives.
	 */
	private FinancialListInfo info;


	/**
	 * loadData calls through mFinanceAAService without a null check, so a service has to be in
	 * place before onCreate reaches loadData.
	 */
	public FinanceAAService getFinanceAAService() {
		return mFinanceAAService;
	}

	public void setFinanceAAService(FinanceAAService mFinanceAAService) {
		this.mFinanceAAService = mFinanceAAService;
	}

	/**
	 * The order matters: the layout must be set before the views are touched, and initView only
	 * registers listeners that read info lazily, so info only has to exist by the first click,
	 * which follows initData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_financial_product_detail);

		initView();

		initData();
	}

	private void initView() {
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

		// Fixes the progress bars' ranges before any data arrives; loadData later replaces the buy
		// bar's max of 100 with the product's own value.
		setLayoutParams();

		mInvestSIB.setOnEvent(new StandardImageAndButton.Event() {

			@Override
			public void onEvnent(View v) {
				// Logged-in users go to the amount entry screen. Anyone else is sent to login with
				// "backToMain" false, and no investment screen is opened afterwards from here.
				if(CUtils.isLogin(ProductDetailActivity.this)){
					Intent in = new Intent(ProductDetailActivity.this, InvestAmountActivity.class);

					// getAf() also picks the time-unit text in loadData; here values 2, 3 and 4
					// turn on the "pay_commission" extra and every other value sends false.
					int type = info.getAf();
					if(type==2||type==3||type==4){
						in.putExtra("pay_commission", true);
					} else {
						in.putExtra("pay_commission", false);
					}
					in.putExtra("sid_product", info.getSid());
					startActivity(in);
				}else{
					Intent intent = new Intent(ProductDetailActivity.this,LoginActivity.class);
					intent.putExtra("backToMain", false);
					startActivity(intent);
				}



			}
		});

		// The image part of the same widget opens the income screen for this product, with no
		// login check.
		mInvestSIB.setOnEventImage(new StandardImageAndButton.Event() {

			@Override
			public void onEvnent(View v) {
				Intent in = new Intent(ProductDetailActivity.this,
						IncomeActivity.class);
				in.putExtra("sid_product", info.getSid());
				startActivity(in);
			}
		});

		// 其他
		mInvestConditionRL.setOnClickListener(this);
		mInvestDetailRL.setOnClickListener(this);
		mInvestSaleRL.setOnClickListener(this);
	}

	private void initData() {
		mSidProduct = getIntent().getStringExtra("sid_product");
		loadData();
	}

	private void loadData() {
		// Every display value below comes from this one lookup; nothing is reloaded when the
		// activity resumes.
		info = mFinanceAAService.getFinaceBySid(mSidProduct);
		mTitleBar.setTitle(SUtils.parseEmpty(info.getTitle()));
		mProductMoneyTV.setText(BUtils.formatDouble2(info.getAa()));
		mYearRateTV.setText(info.getAd() + "");
		// The cast truncates toward zero, so 7500.9 shows as 7500 and a negative difference is
		// shown as a negative number.
		int remainingAmount = (int) (info.getAa()-info.getAb());
		mRemainingAmountTV.setText(remainingAmount+"");

		// Tags 0 to 3 share one path whose panel is chosen by the remaining difference. Tags 4, 5
		// and 6 each pick a fixed panel, and any other tag leaves every status panel hidden and
		// the invest button as it was.
		if (info.getTags() == 0 || info.getTags()==3 || info.getTags()==1 || info.getTags()==2) {
			// A difference of zero or less counts as sold out, so the percentage division below
			// only runs when getAa() exceeds getAb().
			if ((info.getAa() - info.getAb()) <= 0) {
				// 已售罄
				mInvestSIB.setEnabledButton(false);
				mSoldOutLL.setVisibility(View.VISIBLE);
				// The number and the "%" sign get separate spans: for "100%", len is 3, so
				// characters [0,3) are large and red and [3,4) is smaller and black, both sizes
				// scaled by Constant.scaling_y.
				String s = "100";
				int len = s.length();
				s += "%";
				Spannable sp = new SpannableString(s);
				sp.setSpan(
						new AbsoluteSizeSpan((int) (Constant.scaling_y * 100)),
						0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(
						new AbsoluteSizeSpan((int) (Constant.scaling_y * 32)),
						len, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				sp.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.red_ff5b3b)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.black_333333)), len, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mSoldOutPercentTV.setText(sp);
			} else {
				mBuyLL.setVisibility(View.VISIBLE);
				// For example, getAb() of 2500.0 and getAa() of 10000.0 give 25.0, which
				// BUtils.formatDouble turns into the text before "%".
				double percent = ((info.getAb() / info.getAa()) * 100);
				String s = BUtils.formatDouble(percent);
				int len = s.length();
				s += "%";
				Spannable sp = new SpannableString(s);
				sp.setSpan(
						new AbsoluteSizeSpan((int) (Constant.scaling_y * 100)),
						0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(
						new AbsoluteSizeSpan((int) (Constant.scaling_y * 32)),
						len, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				sp.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.red_ff5b3b)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new ForegroundColorSpan(getResources().getColor(
						R.color.black_333333)), len, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mPercentTV.setText(sp);

				// Both values are truncated to int, so the bar shows the same ratio as the text
				// only up to that rounding.
				mBuyProgressBar.setMax((int) info.getAa());
				mBuyProgressBar.setProgress((int) info.getAb());
				// The tag badge only shows on the buying path, and only for tags 1 and 2; tags 0
				// and 3 leave it hidden.
				if(info.getTags()==1){
					product_tag.setVisibility(View.VISIBLE);
					product_tag.setImageResource(R.drawable.icon_financial_new_people);
				}else if(info.getTags()==2){
					product_tag.setVisibility(View.VISIBLE);
					product_tag.setImageResource(R.drawable.icon_financial_hot);
				}
			}
		} else if (info.getTags() == 4) {
			mInvestSIB.setEnabledButton(false);
			mSoldOutLL.setVisibility(View.VISIBLE);
			String s = "100";
			int len = s.length();
			s += "%";
			Spannable sp = new SpannableString(s);
			sp.setSpan(
					new AbsoluteSizeSpan((int) (Constant.scaling_y * 100)), 0,
					len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(
					new AbsoluteSizeSpan((int) (Constant.scaling_y * 32)), len,
					s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			sp.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.red_ff5b3b)), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			sp.setSpan(new ForegroundColorSpan(getResources().getColor(
					R.color.black_333333)), len, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mSoldOutPercentTV.setText(sp);
		} else if (info.getTags() == 5) {
			mInvestSIB.setEnabledButton(false);
			// 已还款
			mRepaymentLL.setVisibility(View.VISIBLE);
			mRepaymentTimeTV.setText(info.getAl());
		} else if (info.getTags() == 6) {
			mInvestSIB.setEnabledButton(false);
			// 已满额
			financial_product_detail_over_LL.setVisibility(View.VISIBLE);
		}

		// 最小投资额
		int minAmount=info.getAc();

		// At 10000 or more the amount goes through BUtils.getNumber with the larger-unit suffix;
		// smaller amounts are printed as plain integers with the base suffix.
		if(minAmount>=10000){
			product_qtje.setText(BUtils.getNumber(minAmount)+"万元起投");
		}else {
			product_qtje.setText(minAmount + "元起投");
		}
		// getAf() is passed to BUtils.getTimeType, which supplies the unit text that follows
		// getAe().
		product_tzqx.setText(info.getAe() + BUtils.getTimeType(info.getAf()));
		product_pay_way.setText(info.getAg() + "");
		mGuaranteeTV.setText(SUtils.parseEmpty(info.getAi()));
		product_img_content.setText(info.getAj()+ "");

		// getTid() values 1, 2 and 3 pick the house, car or yingshi image; any other value keeps
		// the layout's default. onClick branches on the same three values.
		if(info.getTid() == 1){
			product_img_type.setImageResource(R.drawable.financial_house);
		}else if(info.getTid() == 2){
			product_img_type.setImageResource(R.drawable.financial_car);
		}else if(info.getTid() == 3){
			product_img_type.setImageResource(R.drawable.financial_yingshi);
		}
		mInvesetNumTV.setText(info.getAo() + "人已投资");
	}

	/**
	 * The sold-out and repayment bars are pinned at 100 of 100 since they always show completion,
	 * while the buy bar only gets a provisional max here.
	 */
	private void setLayoutParams() {
		mSoldOutProgressBar.setMax(100);
		mSoldOutProgressBar.setProgress(100);
		mSoldOutProgressBar.setLayoutParams();

		mBuyProgressBar.setMax(100);
		mBuyProgressBar.setLayoutParams();

		// The repayment bar and image view are set up with chained calls, so each of these custom
		// methods returns its own widget.
		mRepaymentProgressBar.setLayoutParams().setMax(100).setProgress(100);
		product_img_type.setLayoutParams().setMarginLayoutParams();

	}

	@Override
	public void onClick(View v) {
		// Each row opens its screen with the same slide-in transition, applied right after
		// startActivity.
		switch (v.getId()) {
		case R.id.financial_product_detail_invest_condition_RL:
				// The investor list opens only when getAo() is positive; at zero the tap does
				// nothing.
				if(info.getAo()>0){
					Intent in = new Intent(ProductDetailActivity.this, CustomerActivity.class);
					in.putExtra("sid_product", info.getSid());
					in.putExtra("invest_nums",info.getAo());
					startActivity(in);
					overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
				}

			break;
		case R.id.financial_product_detail_invest_detail_RL:
			Intent loanIntent = new Intent(ProductDetailActivity.this,
					LoanActivity.class);
			loanIntent.putExtra("sid_product", info.getSid());
			startActivity(loanIntent);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.financial_product_detail_invest_sale_RL:

		// Only getTid() 1, 2 or 3 opens a guard screen matching the image chosen in loadData;
		// other values ignore the tap.
		if(info.getTid()==1) {

			Intent houseIntent = new Intent(ProductDetailActivity.this,
					SaleGuardHouseActivity.class);
			houseIntent.putExtra("sid_product", info.getSid());
			startActivity(houseIntent);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
		}else if(info.getTid()==2){
			Intent carIntent = new Intent(ProductDetailActivity.this,
					SaleGuardCarActivity.class);
			carIntent.putExtra("sid_product", info.getSid());
			startActivity(carIntent);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
		}else if(info.getTid()==3){
			Intent yingshiIntent = new Intent(ProductDetailActivity.this,
					SaleGuardYingshiActivity.class);
			yingshiIntent.putExtra("sid_product", info.getSid());
			startActivity(yingshiIntent);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
		}
			break;
		default:
			break;
		}

	}

}
