/*
 * A mortgage calculator screen with three tabs: commercial, provident-fund and combined loans.
 * Each tab shows an amount field, a repayment-method toggle, a loan-period picker and a rate mode,
 * and the rate mode is either a base rate picked from a list (with a discount) or a rate typed in
 * by hand. Rate lists come from the stored RateService data, or from a network request when the
 * stored data is over a day old; failed requests are retried by a timer. The pickers open
 * CalculatorDialog, which calls back by method name, and the chosen value and index are kept as
 * view tags. The "view result" actions read those tags and fields, run a BUtils formula and pass
 * the RateResult to CalculatorResultActivity.
 */
package com.velnenix.act.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.Messager;
import com.velnenix.bean.RateInfo;
import com.velnenix.bean.RateResult;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.CalculatorDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.RateService;
import com.velnenix.service.SystemService;
import com.velnenix.util.BUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the click listener and the checked-change listener for every radio group and tappable
 * row, and tells the sources apart only by view id.
 */
public class CalculatorActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{

	/**
	 * Base codes for the "flag" extra sent to the result screen; the repayment-method flag (0 or
	 * 1) is added to them, so a commercial loan gives 10 or 11, provident 20 or 21, combined 30 or
	 * 31.
	 */
	private static final int COMM_LOAN_FLAG = 10;				// 商业贷款标识
	private static final int PRO_FUND_LOANS_FLAG = 20;			// 公积金贷款标识
	private static final int COMBINED_LOAN_FLAG = 30;			// 组合贷款标识
	
	@InjectView(id = R.id.calculator_titlebar_tb)
	private TitleBar mTitleBar;											// 标题栏
	// 顶部计算器选种
	@InjectView(id = R.id.calculator_rg)								// 顶部按钮
	private RadioGroup mCalculatorRg;									// 顶部按钮组
	@InjectView(id = R.id.calculator_left1_rb)							// 顶部计算器选种RadioButton
	private RadioButton mCalculatorLeft1Rb;								// 商业贷款
	@InjectView(id = R.id.calculator_middle2_rb)						// 顶部计算器选种RadioButton
	private RadioButton mCalculatorMiddle2Rb;							// 公积金贷款
	@InjectView(id = R.id.calculator_right3_rb)							// 顶部计算器选种RadioButton
	private RadioButton mCalculatorRight3Rb;							// 组合贷款
	
	
	// 商业贷款进入该界面
	@InjectView(id = R.id.calculator_commercial_loan_oll)
	private LinearLayout mCommercialLoanOll;							// 商业贷款界面
	@InjectView(id = R.id.calculator_commercial_loan_total_oed)
	private OverrideEditText mCommercialLoanTotalOed;					// 商业贷款总额
	@InjectView(id = R.id.calculator_repayment_method_rg)				// 还款方式按钮
	private RadioGroup mRepaymentMethodRg;								// 还款方式按钮组
	@InjectView(id = R.id.calculator_repayment_method_left1_rb)			
	private RadioButton mRepaymentMethodLeft1Rb;						// 等额本息
	@InjectView(id = R.id.calculator_repayment_method_right2_rb)
	private RadioButton mRepaymentMethodRight2Rb;						// 等额本金
	@InjectView(id = R.id.calculator_loan_period_oll)
	private OverrideLinearLayout mLoanPeriodOll;						// 贷款期限
	@InjectView(id = R.id.calculator_loan_period_otv)
	private OverrideTextView mLoanPeriodOTV;							// 贷款期限数字	
	@InjectView(id = R.id.calculator_loan_interest_rate_rg)				// 贷款利率按钮
	private RadioGroup mLoanInterestRateRg;								// 贷款利率按钮组
	@InjectView(id = R.id.calculator_loan_interest_rate_left1_rb)		
	private RadioButton mLoanInterestRateLeft1Rb;						// 商业基准利率
	@InjectView(id = R.id.calculator_loan_interest_rate_right2_rb)
	private RadioButton mLoanInterestRateRight2Rb;						// 自定义利率
	@InjectView(id = R.id.calculator_interest_rate_spinner_oll)
	private OverrideLinearLayout mInterestRateSpinnerOll;				// 商业基准利率
	@InjectView(id = R.id.calculator_interest_rate_spinner_otv)
	private OverrideTextView mInterestRateSpinnerOtv;					// 商业基准利率具体值
	@InjectView(id = R.id.calculator_interest_rate_spinner_icon_oll)
	private OverrideLinearLayout mInterestRateSpinnerIconOll;			// 商业基准利率点击事件
	@InjectView(id = R.id.calculator_interest_rate_discount_oll)
	private OverrideLinearLayout mInterestRateDiscountOll;				// 利率折扣ll
	@InjectView(id = R.id.calculator_interest_rate_discount_otv)
	private OverrideTextView mInterestRateDiscountOtv;					// 利率折扣具体值
	@InjectView(id = R.id.calculator_interest_rate_discount_spinner_oll)
	private OverrideLinearLayout mInterestRateDiscountSpinnerOll;		// 利率折扣点击事件
	@InjectView(id = R.id.calculator_interest_rate_discount_line_oll)
	private OverrideLinearLayout mInterestRateDiscountLineOll;			// 利率折扣下边线
	@InjectView(id = R.id.calculator_interest_rate_oet)
	private OverrideEditText mInterestRateOet;							// 自定义利率结果
	@InjectView(id = R.id.calculator_commercial_loan_result_otv)
    private OverrideTextView mCommercialLoanResultOtv;					// 查看还款计算结果
    	
	
	// 公积金贷款进入该界面
	@InjectView(id = R.id.calculator_provident_fund_loans_oll)
	private LinearLayout mProvidentFundLoansOll;						// 公积金贷款界面
	@InjectView(id = R.id.calculator_provident_fund_loans_total_oet)
	private OverrideEditText mProvidentFundLoanTotalOed;					// 公积金贷款总额
	@InjectView(id = R.id.calculator_provident_fund_loans_repayment_method_rg)				// 还款方式按钮
	private RadioGroup mProvidentFundLoansRepaymentMethodRg;								// 还款方式按钮组
	@InjectView(id = R.id.calculator_provident_fund_loans_repayment_method_left1_rb)			
	private RadioButton mProvidentFundLoansRepaymentMethodLeft1Rb;						// 等额本息
	@InjectView(id = R.id.calculator_provident_fund_loans_repayment_method_right2_rb)
	private RadioButton mProvidentFundLoansRepaymentMethodRight2Rb;						// 等额本金
	@InjectView(id = R.id.calculator_provident_fund_loans_loan_period_oll)
	private OverrideLinearLayout mProvidentFundLoansLoanPeriodOll;						// 贷款期限
	@InjectView(id = R.id.calculator_provident_fund_loans_loan_period_otv)
	private OverrideTextView mProvidentFundLoansLoanPeriodOtv;							// 贷款期限数字	
	@InjectView(id = R.id.calculator_provident_fund_loans_loan_interest_rate_rg)				// 贷款利率按钮
	private RadioGroup mProvidentFundLoansLoanInterestRateRg;								// 贷款利率按钮组
	@InjectView(id = R.id.calculator_provident_fund_loans_loan_interest_rate_left1_rb)		
	private RadioButton mProvidentFundLoansLoanInterestRateLeft1Rb;						// 公积金基准利率
	@InjectView(id = R.id.calculator_provident_fund_loans_loan_interest_rate_right2_rb)
	private RadioButton mProvidentFundLoansLoanInterestRateRight2Rb;						// 自定义利率
	@InjectView(id = R.id.calculator_provident_fund_loans_interest_rate_spinner_oll)
	private OverrideLinearLayout mProvidentFundLoansInterestRateSpinnerOll;				// 公积金基准利率
	@InjectView(id = R.id.calculator_provident_fund_loans_interest_rate_otv)
	private OverrideTextView mProvidentFundLoansInterestRateOtv;					// 公积金基准利率具体值
	@InjectView(id = R.id.calculator_provident_fund_loans_interest_rate_oet)
	private OverrideEditText mProvidentFundLoansInterestRateOet;							// 自定义利率结果
	@InjectView(id = R.id.calculator_provident_fund_loans_result_otv)
    private OverrideTextView mProvidentFundLoansResultOtv;					// 查看还款计算结果
	@InjectView(id = R.id.calculator_provident_fund_loans_interest_rate_spinner_icon_oll)
	private OverrideLinearLayout mProvidentFundLoansInterestRateSpinnerIconOll;				// 公积金基准利率右侧按钮
	
	// 组合贷款进入该界面
	@InjectView(id = R.id.calculator_combined_loan_oll)
	private LinearLayout mCombinedLoanOll;				// 组合贷款界面
	@InjectView(id = R.id.calculator_combined_loan_comm_total_oed)
	private OverrideEditText mCombinedLoanCommTotalOed;	// 商业贷款总额						
	@InjectView(id = R.id.calculator_combined_loan_Pro_total_oed)
	private OverrideEditText mCombinedLoanProTotalOed;	// 公积金总额			
	@InjectView(id = R.id.calculator_combined_loan_repayment_method_rg)	// 还款方式				
	private RadioGroup mCombinedLoanRepaymentMethodRg;					// 还款方式按钮
	@InjectView(id = R.id.calculator_combined_loan_repayment_method_left1_rb)							
	private RadioButton mCombinedLoanRepaymentMethodLeft1Rb;			// 等额本息
	@InjectView(id = R.id.calculator_combined_loan_repayment_method_right2_rb)
	private RadioButton mCombinedLoanRepaymentMethodRight2Rb;			// 等额本金
	@InjectView(id = R.id.calculator_combined_loan_loan_period_oll)
	private OverrideLinearLayout mCombinedLoanLoanPeriodOll;			// 贷款期限					
	@InjectView(id = R.id.calculator_combined_loan_loan_period_otv)
	private OverrideTextView mCombinedLoanLoanPeriodOtv;				// 贷款期限数字
	@InjectView(id = R.id.calculator_combined_loan_loan_interest_rate_rg)
	private RadioGroup mCombinedLoanLoanInterestRateRg;			// 贷款利率按钮组
	@InjectView(id = R.id.calculator_combined_loan_loan_interest_rate_left1_rb)
	private RadioButton mCombinedLoanLoanInterestRateLeft1Rb;			// 商业基准利率
	@InjectView(id = R.id.calculator_combined_loan_loan_interest_rate_right2_rb)
	private RadioButton mCombinedLoanLoanInterestRateRight2Rb;			// 自定义利率
	@InjectView(id = R.id.calculator_combined_loan_interest_rate_spinner_oll)	
	private OverrideLinearLayout mCombinedLoanInterestRateSpinnerOll;		// 商业基准利率title
	@InjectView(id = R.id.calculator_combined_loan_interest_rate_otv)
	private OverrideTextView mCombinedLoanInterestRateOtv;				// 商业基准利率Textview						
	@InjectView(id = R.id.calculator_combined_loan_discount_oll)
	private OverrideLinearLayout mCombinedLoanDiscountOll;				// 利率折扣	title					
	@InjectView(id = R.id.calculator_combined_loan_discount_otv)
	private OverrideTextView mCombinedLoanDiscountOtv;					// 利率折扣TextView
	@InjectView(id = R.id.calculator_combined_loan_commercial_loan_interest_rate_oet)
	private OverrideEditText mCombinedLoanCommercialLoanInterestRateOed;		// 商贷总额自定义利率结果
	@InjectView(id = R.id.calculator_combined_loan_pro_otv)
	private OverrideTextView mCombinedLoanProOtv;						// 公积金title	
	@InjectView(id = R.id.calculator_combined_loan_pro_interest_rate_spinner_icon_oll)
	private OverrideLinearLayout mCombinedLoanProInterestRateSpinnerIconOll;		// 公积金点击事件
	@InjectView(id = R.id.calculator_combined_loan_pro_oet)
	private OverrideEditText mCombinedLoanProOed;						// 公积金利率
	@InjectView(id = R.id.calculator_combined_loan_discount_spinner_icon_oll)
	private OverrideLinearLayout mCombinedLoanDiscountSpinnerIconOll;	// 利率折扣点击
	@InjectView(id = R.id.calculator_combined_loan_interest_rate_spinner_icon_oll)
	private OverrideLinearLayout mCombinedLoanInterestRateSpinnerIconOll;			// 商业基准利率点击事件
	@InjectView(id = R.id.calculator_combined_loan_result_otv)
	private OverrideTextView mCombinedLoanResultOtv;						// 查看还款计算结果
    	
	
	/**
	 * One dialog instance, built in initView, shared by every picker; the confirm handlers read
	 * its selected index and close it.
	 */
	private CalculatorDialog dialog = null;

	/**
	 * Must be non-null before initData runs, because initData, NetLoadRateInfo and recRate all go
	 * through getRateService.
	 */
	private RateService rateService;

	/**
	 * Chooses between BUtils.averageCapitalPlusInterest (0) and averageCapital (1) and is added to
	 * COMM_LOAN_FLAG; onCheckedChanged sets it.
	 */
	private int commercialLoanFlag = 0;							// 商业贷款还款方式标识 0:等额本息 1:等额本金

	/**
	 * When 1, calculatorCommercialLoanResult ignores the discount tag and uses a factor of 1.
	 */
	private int commercialLoanRateFlag = 0;						// 商业贷款利率标识 0:商业基准利率 1:自定义利率

	private int providentFundLoansFlag = 0;						// 公积金贷款还款方式 0:等额本息 1:等额本金
	
	private int combinedFundLoansFlag = 0;						// 组合贷款还款方式 0:等额本息 1:等额本金
	
	private int combinedFundLoanRateFlag = 0;					// 组合贷款利率标识 0:商业基准利率 1:自定义利率
	
	/**
	 * Entry 0 is the default shown in the provident views and restored when base-rate mode is
	 * picked again; null and empty are allowed and leave the views as they are.
	 */
	private List<RateInfo> gRateList;							// 公积金利率集合
	
	private List<RateInfo> sRateList;							// 商贷利率集合
	
	/**
	 * Rates are loaded before the views get listeners, and the retry timer only exists once
	 * initView has run.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		register(203, 1);
		initData();
		initView();
	}
	
	
	private void initData(){
		
		// When a refresh is needed (after a day), rates come from
		// the network; otherwise the stored lists are used directly.
		boolean needUpdate = SystemService.getRate().isRefresh(GMTime.MILLIS_PER_DAY);
		// Cached path: both lists are read back from the rate service and pushed straight into the
		// views.
		if(!needUpdate){
			gRateList = getRateService().getRate(1);
			sRateList = getRateService().getRate(2);
			initViewRate();
		}else{
			
			// Network path: the views keep their layout defaults until recRate receives the reply.
			NetLoadRateInfo();
		}
	}
	
	/**
	 * Retry timer for failed rate requests; recRate and onDestroy cancel it.
	 */
	private Timer timer;
    
    /**
     * Created in initView; runs NetLoadRateInfo through runUIFunc so that the request is sent from
     * the UI thread.
     */
    private TimerTask task;
    
    // 重试任务是否已经安排
    private boolean retryScheduled = false;
    
    /**
     * Sends the last stored update time as "time", so the server can decide what is new; the reply
     * is routed to the recRate method, which is named here as a string.
     */
    public void NetLoadRateInfo(){
		long time = getRateService().getLastTime();
    	// Request parameters for the "rate" call; only the time is sent.
    	Map<String, Object> m = new HashMap<String, Object>();
		m.put("time", time);
		getNetService().send(getCode(), "rate", "recRate", m);
	}
    
    /**
     * Copies entry 0 of each rate list into two places per tab: the label text, the plain tag (the
     * numeric rate read later as the value) and the editable rate field that the result methods
     * parse.
     */
    private void initViewRate(){
    	if(gRateList != null && !gRateList.isEmpty()){
    		RateInfo GInfo = gRateList.get(0);
    		String GName = GInfo.getName();
    		double GRate = GInfo.getRate();
    		// 公积金利率
        	mProvidentFundLoansInterestRateOtv.setText(GName);
        	// Plain setTag holds the rate itself; the dialog index is stored separately under a
        	// keyed tag, and View keeps the two apart.
        	mProvidentFundLoansInterestRateOtv.setTag(GRate);
        	mProvidentFundLoansInterestRateOet.setText(String.valueOf(GRate));
        	// 初始化组合贷款公积金利率
        	mCombinedLoanProOtv.setText(GName);
        	mCombinedLoanProOtv.setTag(GRate);
        	mCombinedLoanProOed.setText(String.valueOf(GRate));
    	}
    	if(sRateList != null && !sRateList.isEmpty()){
    		RateInfo SInfo = sRateList.get(0);
    		String SName = SInfo.getName();
    		double SRate = SInfo.getRate();
    		// 商业基准利率
        	mInterestRateSpinnerOtv.setText(SName);
        	mInterestRateSpinnerOtv.setTag(SRate);
        	mInterestRateOet.setText(String.valueOf(SRate));
        	// 初始化组合贷款商业基准利率
        	mCombinedLoanInterestRateOtv.setText(SName);
        	mCombinedLoanInterestRateOtv.setTag(SRate);
        	mCombinedLoanCommercialLoanInterestRateOed.setText(String.valueOf(SRate));
    		
    	}
    }
    
    /**
     * Sets the title and back action, scales text sizes, wires every listener to this activity,
     * and builds the dialog and the retry task.
     */
    private void initView(){

    	mTitleBar.setTitle(getResources().getString(R.string.mortgage_calculator));
    	// 标题栏返回按钮
    	
        mTitleBar.setBackAction(new TitleBar.Action(){
            @Override
            public int getDrawable() {
                    return R.drawable.back;
            }
            @Override
            public void performAction(View view){
            	// The title bar back button acts like the system back key.
            	onBackPressed();
            }
        });
        
    	// Sizes are design sizes in pixels scaled by Constant.scaling_y, so a scaling of
    	// 1.5 gives 48 px here and 39 px for the 26 sizes below.
    	mCalculatorLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Constant.scaling_y);
    	mCalculatorMiddle2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Constant.scaling_y);
    	mCalculatorRight3Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * Constant.scaling_y);
    	mRepaymentMethodLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mRepaymentMethodRight2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mLoanInterestRateLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mLoanInterestRateRight2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mProvidentFundLoansRepaymentMethodLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mProvidentFundLoansRepaymentMethodRight2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mProvidentFundLoansLoanInterestRateLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mProvidentFundLoansLoanInterestRateRight2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mCombinedLoanRepaymentMethodLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mCombinedLoanRepaymentMethodRight2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mCombinedLoanLoanInterestRateLeft1Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	mCombinedLoanLoanInterestRateRight2Rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26 * Constant.scaling_y);
    	// 顶部计算器选种
    	mCalculatorRg.setOnCheckedChangeListener(this);
    	// Built once here; every picker case in onClick reuses it, so onClick must not run before
    	// initView.
    	dialog = new CalculatorDialog(this);
    	
    	// 商业贷款
    	mLoanPeriodOll.setOnClickListener(this);
    	mProvidentFundLoansLoanPeriodOll.setOnClickListener(this);
    	mProvidentFundLoansInterestRateSpinnerIconOll.setOnClickListener(this);
    	mInterestRateSpinnerIconOll.setOnClickListener(this);
    	mProvidentFundLoansResultOtv.setOnClickListener(this);
    	// 计算结果
    	mCommercialLoanResultOtv.setOnClickListener(this);
    	// 组合贷款贷款期限
    	mCombinedLoanLoanPeriodOll.setOnClickListener(this);
    	mCombinedLoanDiscountSpinnerIconOll.setOnClickListener(this);
    	mCombinedLoanProInterestRateSpinnerIconOll.setOnClickListener(this);
    	mCombinedLoanResultOtv.setOnClickListener(this);
    	// 商业还款方式
    	mRepaymentMethodRg.setOnCheckedChangeListener(this);
    	mLoanInterestRateRg.setOnCheckedChangeListener(this);
    	mInterestRateDiscountSpinnerOll.setOnClickListener(this);
    	// 组合贷款商业贷款利率
    	mCombinedLoanInterestRateSpinnerIconOll.setOnClickListener(this);
    	mProvidentFundLoansRepaymentMethodRg.setOnCheckedChangeListener(this);
    	mProvidentFundLoansLoanInterestRateRg.setOnCheckedChangeListener(this);
    	mCombinedLoanRepaymentMethodRg.setOnCheckedChangeListener(this);
    	mCombinedLoanLoanInterestRateRg.setOnCheckedChangeListener(this);
    	
    	// A Timer has its own background thread, which is why the task hands work to runUIFunc
    	// instead of touching views.
    	timer = new Timer();
        task = new TimerTask() {
		    @Override  
		    public void run() {  
		       // Names the method by string, so renaming NetLoadRateInfo means changing this
		       // literal too.
		       runUIFunc("NetLoadRateInfo",null);
		    }
		};
    }
    
	/**
	 * Each picker case follows the same steps: build a DialogInfo with a title and a key/value
	 * list, restore the last index from a keyed tag on the label, then open the dialog naming the
	 * public handler that receives the choice.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calculator_interest_rate_discount_spinner_oll:	// 商业贷款利率折扣
			DialogInfo info3 = new DialogInfo();
			info3.setTitle(getResources().getString(R.string.interest_rate_discount1));
			info3.setExts1(buildInterestRateData());
			// The key here must match the one onDiscountConfirm writes (interest_rate_discount1),
			// or the dialog will reopen at index 0 each time.
			Object tag3 = mInterestRateDiscountOtv.getTag(R.string.interest_rate_discount1);
			// With no earlier pick, the dialog starts at the first discount entry.
			int index3 = tag3 == null ? 0 : (Integer) tag3;
			info3.setIndex(index3);
			dialog.showdialog(info3, "onDiscountConfirm");
			break;
		case R.id.calculator_interest_rate_spinner_icon_oll:	// 商业贷款利率
			DialogInfo info = new DialogInfo();
			info.setTitle(getResources().getString(R.string.loan_interest_rate1));
			// The list comes from sRateList; if that is null or empty, the dialog gets an empty
			// list.
			info.setExts1(getSYRateDate());
			Object tag = mInterestRateSpinnerOtv.getTag(R.string.loan_interest_rate1);
			int index = tag == null ? 0 : (Integer) tag;
			info.setIndex(index);
			dialog.showdialog(info, "onSYRateConfirm");
			break;
		case R.id.calculator_loan_period_oll:	// 贷款期限
			DialogInfo info1 = new DialogInfo();
			info1.setTitle(getResources().getString(R.string.loan_period1));
			info1.setExts1(buildLoanPeriodData());
			Object tag1 = mLoanPeriodOTV.getTag(R.string.loan_period);
			// Until a period is picked, the dialog opens at index 19 of the loan period array; the
			// other two period pickers use the same default.
			int index1 = tag1 == null ? 19 : (Integer) tag1;
			info1.setIndex(index1);
			dialog.showdialog(info1, "onConfirm");
			break;
		case R.id.calculator_provident_fund_loans_interest_rate_spinner_icon_oll:// 公积金贷款利率
			DialogInfo info5 = new DialogInfo();
			info5.setTitle(getResources().getString(R.string.loan_interest_rate1));
			info5.setExts1(getGJJRateDate());
			Object tag5 = mProvidentFundLoansInterestRateOtv.getTag(R.string.loan_interest_rate1);
			int index5 = tag5 == null ? 0 : (Integer) tag5;
			info5.setIndex(index5);
			dialog.showdialog(info5, "onGJJRateConfirm");
			break;
		case R.id.calculator_provident_fund_loans_loan_period_oll:	//公积金贷款期限
			DialogInfo info2 = new DialogInfo();
			info2.setTitle(getResources().getString(R.string.loan_period1));
			info2.setExts1(buildLoanPeriodData());
			Object tag2 = mProvidentFundLoansLoanPeriodOtv.getTag(R.string.loan_period);
			// Uses the same loan_period key as the commercial picker, but on a different TextView,
			// so the two selections do not interfere.
			int index2 = tag2 == null ? 19 : (Integer) tag2;
			info2.setIndex(index2);
			dialog.showdialog(info2, "onConfirm1");
			break;
		case R.id.calculator_provident_fund_loans_result_otv:// 公积金计算结果
			calculatorProvidentFundLoanResult();
			break;
		case R.id.calculator_commercial_loan_result_otv:// 商业贷款计算结果
			calculatorCommercialLoanResult();
			break;
		case R.id.calculator_combined_loan_loan_period_oll: // 组合贷款贷款期限
			DialogInfo info5_ = new DialogInfo();
			info5_.setTitle(getResources().getString(R.string.loan_period1));
			info5_.setExts1(buildLoanPeriodData());
			Object tag5_ = mCombinedLoanLoanPeriodOtv.getTag(R.string.loan_period);
			int index5_ = tag5_ == null ? 19 : (Integer) tag5_;
			info5_.setIndex(index5_);
			dialog.showdialog(info5_, "onLoanConfirm");
			break;
		case R.id.calculator_combined_loan_interest_rate_spinner_icon_oll: // 组合贷款商业贷款利率
			DialogInfo info6_ = new DialogInfo();
			info6_.setTitle(getResources().getString(R.string.commercial_loan_interest_rate1));
			info6_.setExts1(getSYRateDate());
			// Reads the commercial_loan_interest_rate key, which onLoanSYRateConfirm writes and
			// onCheckedChanged resets to 0.
			Object tag6_ = mCombinedLoanInterestRateOtv.getTag(R.string.commercial_loan_interest_rate);
			int index6_ = tag6_ == null ? 0 : (Integer) tag6_;
			info6_.setIndex(index6_);
			dialog.showdialog(info6_, "onLoanSYRateConfirm");
			break;
		case R.id.calculator_combined_loan_discount_spinner_icon_oll: // 组合贷款利率折扣
			DialogInfo info7_ = new DialogInfo();
			info7_.setTitle(getResources().getString(R.string.interest_rate_discount1));
			info7_.setExts1(buildInterestRateData());
			Object tag7_ = mCombinedLoanDiscountOtv.getTag(R.string.interest_rate_discount);
			int index7_ = tag7_ == null ? 0 : (Integer) tag7_;
			info7_.setIndex(index7_);
			dialog.showdialog(info7_, "onCombinationDiscountConfirm");
			break;
		case R.id.calculator_combined_loan_pro_interest_rate_spinner_icon_oll: // 组合贷款公积金利率
			DialogInfo info8_ = new DialogInfo();
			info8_.setTitle(getResources().getString(R.string.accumulation_fund1));
			info8_.setExts1(getGJJRateDate());
			// Reads the accumulation_fund key, which onCombinationProConfirm writes.
			Object tag8_ = mCombinedLoanProOtv.getTag(R.string.accumulation_fund);
			int index8_ = tag8_ == null ? 0 : (Integer) tag8_;
			info8_.setIndex(index8_);
			dialog.showdialog(info8_, "onCombinationProConfirm");
			break;
		case R.id.calculator_combined_loan_result_otv: // 组合贷款计算结果
			calculatorCombinedLoanResult();
			break;
		default:
			break;
		}
		
	}
	
	/***
	 * 组合贷款计算结果
	 */
	private void calculatorCombinedLoanResult(){
		/**
		 * 商贷总额
		 */
		String commTotalStr = SUtils.parseEmpty(mCombinedLoanCommTotalOed.getText());
		// Both amounts are required: an empty value or one starting with "." stops the calculation
		// with a total_error toast before any parse.
		String proTotalStr  = SUtils.parseEmpty(mCombinedLoanProTotalOed.getText()); 
		if(commTotalStr == null || commTotalStr.isEmpty() || commTotalStr.startsWith(".")
				|| proTotalStr == null || proTotalStr.isEmpty() || proTotalStr.startsWith(".")){
			ToastUtil.showShortToast(this, R.string.total_error);
			return;
		}
		// Only the commercial rate field is checked here; the provident rate field is parsed below
		// without its own check.
		String commYearRateStr = SUtils.parseEmpty(mCombinedLoanCommercialLoanInterestRateOed.getText());
		
		if(commYearRateStr == null || commYearRateStr.isEmpty() || commYearRateStr.startsWith(".")){
			ToastUtil.showShortToast(this, R.string.rate_error);
			return;
		}
		// The period comes from the plain tag that onLoanConfirm set (the "value" from the period
		// array), not from the text shown.
		int number = Integer.parseInt(SUtils.parseEmpty(mCombinedLoanLoanPeriodOtv.getTag()+""));
		
		double commYearRate = Double.parseDouble(commYearRateStr);
		
		double proYearRate  = Double.parseDouble(SUtils.parseEmpty(mCombinedLoanProOed.getText()+""));
		
		// The discount tag holds a String from the discount value array, which is why it is
		// converted through text and parsed as a double.
		double discount = Double.parseDouble(SUtils.parseEmpty(mCombinedLoanDiscountOtv.getTag()+""));
		/**
		 * 自定义利率时不打折扣，折扣恒为1
		 */
		discount = combinedFundLoanRateFlag == 1 ? 1 : discount;
		
		// With rate 4.9 and discount 0.85, the commercial part is computed at 4.165, while the
		// provident rate goes in undiscounted.
		RateResult rr = null;
		if (combinedFundLoansFlag == 0) {
			rr = BUtils.averageCombinationCapitalPlusInterest(Double.parseDouble(commTotalStr), commYearRate * discount, Double.parseDouble(proTotalStr), proYearRate,number);	
		}else if (combinedFundLoansFlag == 1) {
			rr = BUtils.averageCombinationCapital(Double.parseDouble(commTotalStr), commYearRate * discount, Double.parseDouble(proTotalStr), proYearRate,number);	
		}
		// The display text of the period (its key), not the numeric tag, is stored as the result's
		// total label.
		rr.setTotal(SUtils.parseEmpty(mCombinedLoanLoanPeriodOtv.getText() + ""));
		Intent it = new Intent(this, CalculatorResultActivity.class);
		// combinedFundLoansFlag 1 gives 31 here.
		it.putExtra("flag", combinedFundLoansFlag + COMBINED_LOAN_FLAG);
		// RateResult travels as an Intent extra, so it must be a type putExtra accepts.
		it.putExtra("info", rr);
		startActivity(it);
	}
	
	/***
	 * 公积金贷款计算结果
	 */
	private void calculatorProvidentFundLoanResult(){
		/**
		 * 公积金贷款总额String
		 */
		String totalStr = SUtils.parseEmpty(mProvidentFundLoanTotalOed.getText());
		if(totalStr == null || totalStr.isEmpty() || totalStr.startsWith(".")){
			ToastUtil.showShortToast(this, R.string.total_error);
			return;
		}
		// The provident tab has no discount step: the typed or chosen rate is passed to BUtils as
		// it is.
		String yearRateStr = SUtils.parseEmpty(mProvidentFundLoansInterestRateOet.getText());
		
		if(yearRateStr == null || yearRateStr.isEmpty() || yearRateStr.startsWith(".")){
			ToastUtil.showShortToast(this, R.string.rate_error);
			return;
		}
		// The value is the plain tag set by onConfirm1.
		int number = Integer.parseInt(SUtils.parseEmpty(mProvidentFundLoansLoanPeriodOtv.getTag()+""));
		
		double yearRate = Double.parseDouble(yearRateStr);
		
		RateResult rr = null;
		if (providentFundLoansFlag == 0) {
			rr = BUtils.averageCapitalPlusInterest(Double.parseDouble(totalStr), yearRate ,number);	
		}else if (providentFundLoansFlag == 1) {
			rr = BUtils.averageCapital(Double.parseDouble(totalStr), yearRate, number);	
		}
		rr.setTotal(SUtils.parseEmpty(mProvidentFundLoansLoanPeriodOtv.getText() + ""));
		Intent it = new Intent(this, CalculatorResultActivity.class);
		// Sends 20 or 21 depending on the repayment method.
		it.putExtra("flag", providentFundLoansFlag + PRO_FUND_LOANS_FLAG);	
		it.putExtra("info", rr);
		startActivity(it);
	}
	
	/***
	 * 商业贷款计算结果
	 */
	private void calculatorCommercialLoanResult(){
		/**
		 * 商业贷款总额String
		 */
		String totalStr = SUtils.parseEmpty(mCommercialLoanTotalOed.getText());
		if(totalStr == null || totalStr.isEmpty() || totalStr.startsWith(".")){
			ToastUtil.showShortToast(this, R.string.total_error);
			return;
		}
		String yearRateStr = SUtils.parseEmpty(mInterestRateOet.getText());
		// Unlike the other two result methods, this one checks only for empty and a leading dot.
		if(yearRateStr.isEmpty() || yearRateStr.startsWith(".")){
			ToastUtil.showShortToast(this, R.string.rate_error);
			return;
		}
		double yearRate = Double.parseDouble(yearRateStr);
		
		int number = Integer.parseInt(SUtils.parseEmpty(mLoanPeriodOTV.getTag()+""));
		// The discount is parsed even in custom-rate mode and then replaced by 1 on the next line.
		double discount = Double.parseDouble(SUtils.parseEmpty(mInterestRateDiscountOtv.getTag()+""));
		discount = commercialLoanRateFlag == 1 ? 1 : discount;
		
		RateResult rr = null;
		if (commercialLoanFlag == 0) {
			// In base-rate mode with rate 5.0 and discount 1.1, the formula receives 5.5.
			rr = BUtils.averageCapitalPlusInterest(Double.parseDouble(totalStr), yearRate * discount,number);	
		}else if (commercialLoanFlag == 1) {
			rr = BUtils.averageCapital(Double.parseDouble(totalStr), yearRate * discount,number);	
		}
		rr.setTotal(SUtils.parseEmpty(mLoanPeriodOTV.getText() + ""));
		Intent it = new Intent(this, CalculatorResultActivity.class);
		it.putExtra("flag", commercialLoanFlag + COMM_LOAN_FLAG);
		it.putExtra("info", rr);
		startActivity(it);
	}
	
	
	
	/**
	 * Dialog callback for the combined provident rate: the label gets the name, the plain tag gets
	 * the rate, the keyed tag gets the index for reopening, and the editable field gets the rate
	 * text that calculatorCombinedLoanResult parses.
	 */
	public void onCombinationProConfirm(HashMap<String, Object> selectData){
		mCombinedLoanProOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mCombinedLoanProOtv.setTag(selectData.get("value"));
		mCombinedLoanProOtv.setTag(R.string.accumulation_fund, dialog.getSeletedIndex());
		mCombinedLoanProOed.setText(SUtils.parseEmpty(selectData.get("value")+""));
		dialog.cancel();
	}
	
	/**
	 * Only the label and the tags change; the discount is applied at calculation time from the
	 * plain tag.
	 */
	public void onCombinationDiscountConfirm(HashMap<String, Object> selectData){
		mCombinedLoanDiscountOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mCombinedLoanDiscountOtv.setTag(selectData.get("value"));
		mCombinedLoanDiscountOtv.setTag(R.string.interest_rate_discount, dialog.getSeletedIndex());
		dialog.cancel();
	}
	
	
	
	/**
	 * Also overwrites the combined commercial rate field, so a typed value is replaced when a base
	 * rate is picked.
	 */
	public void onLoanSYRateConfirm(HashMap<String, Object> selectData){
		mCombinedLoanInterestRateOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mCombinedLoanInterestRateOtv.setTag(selectData.get("value"));
		mCombinedLoanInterestRateOtv.setTag(R.string.commercial_loan_interest_rate, dialog.getSeletedIndex());
		mCombinedLoanCommercialLoanInterestRateOed.setText(SUtils.parseEmpty(selectData.get("value")+""));
		dialog.cancel();
	}
	
	/**
	 * The plain tag receives the integer period value that calculatorCombinedLoanResult parses.
	 */
	public void onLoanConfirm(HashMap<String, Object> selectData){
		mCombinedLoanLoanPeriodOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mCombinedLoanLoanPeriodOtv.setTag(selectData.get("value"));
		mCombinedLoanLoanPeriodOtv.setTag(R.string.loan_period,dialog.getSeletedIndex());
		dialog.cancel();
	}
	
	/**
	 * Writes the keyed tag under interest_rate_discount1, the key onClick reads for this picker.
	 */
	public void onDiscountConfirm(HashMap<String, Object> selectData){
		mInterestRateDiscountOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mInterestRateDiscountOtv.setTag(selectData.get("value"));
		mInterestRateDiscountOtv.setTag(R.string.interest_rate_discount1,dialog.getSeletedIndex());
		dialog.cancel();
	}
	
	/**
	 * Callback for the commercial period picker; the name is passed as "onConfirm" in onClick.
	 */
	public void onConfirm(HashMap<String, Object> selectData){
		System.out.println("onConfirm调用");
		mLoanPeriodOTV.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mLoanPeriodOTV.setTag(selectData.get("value"));
		mLoanPeriodOTV.setTag(R.string.loan_period,dialog.getSeletedIndex());
		dialog.cancel();
	}
	
	/**
	 * Callback for the provident period picker; it is kept separate from onConfirm so that each
	 * tab has its own TextView.
	 */
	public void onConfirm1(HashMap<String, Object> selectData){
		System.out.println("onConfirm1调用");
		mProvidentFundLoansLoanPeriodOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mProvidentFundLoansLoanPeriodOtv.setTag(selectData.get("value"));
		mProvidentFundLoansLoanPeriodOtv.setTag(R.string.loan_period,dialog.getSeletedIndex());
		dialog.cancel();
	}

	/**
	 * Picking a base rate writes its number into mInterestRateOet, which is the field
	 * calculatorCommercialLoanResult actually reads.
	 */
	public void onSYRateConfirm(HashMap<String, Object> selectData){
		mInterestRateSpinnerOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mInterestRateSpinnerOtv.setTag(selectData.get("value"));
		mInterestRateSpinnerOtv.setTag(R.string.loan_interest_rate1,dialog.getSeletedIndex());
		mInterestRateOet.setText(SUtils.parseEmpty(selectData.get("value")+""));
		dialog.cancel();
		
	}
	
	/**
	 * Same four-step update as onSYRateConfirm, for the provident tab.
	 */
	public void onGJJRateConfirm(HashMap<String, Object> selectData){
		mProvidentFundLoansInterestRateOtv.setText(SUtils.parseEmpty(selectData.get("key")+""));
		mProvidentFundLoansInterestRateOtv.setTag(selectData.get("value"));
		mProvidentFundLoansInterestRateOtv.setTag(R.string.loan_interest_rate1,dialog.getSeletedIndex());
		mProvidentFundLoansInterestRateOet.setText(SUtils.parseEmpty(selectData.get("value")+""));
		dialog.cancel();
		
	}
	
	/**
	 * 填充贷款期限数据
	 * @return
	 */
	private List<Map<String, Object>> buildLoanPeriodData(){
		// Keys are the labels shown in the dialog and values are integers; values[i] pairs with
		// keys[i], so the value array must be at least as long as the key array, or the loop
		// throws.
		String[] keys = getResources().getStringArray(R.array.array_loan_period_key);
		int[] values = getResources().getIntArray(R.array.array_loan_period_value);
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		Map<String, Object> item = null;
		int i =0;
		for (String key : keys) {
			item = new HashMap<String, Object>();
			item.put("key", key);
			item.put("value", values[i++]);
			data.add(item);
		}
		return data;
	}
	
	/**
	 * 填充利率折扣数据
	 * @return
	 */
	private List<Map<String, Object>> buildInterestRateData(){
		// Discount values are loaded as strings, not ints, and end up as String tags that the
		// result methods parse as doubles.
		String[] keys = getResources().getStringArray(R.array.array_interest_rate_discount_key);
		String[] values = getResources().getStringArray(R.array.array_interest_rate_discount_value);
		List<Map<String, Object>> data = new ArrayList<Map<String,Object>>();
		Map<String, Object> item = null;
		int i =0;
		for (String key : keys) {
			item = new HashMap<String, Object>();
			item.put("key", key);
			item.put("value", values[i++]);
			data.add(item);
		}
		return data;
	}
	
	
	/**
	 * A single switch covers the tab bar and all six inner groups, because every RadioButton id is
	 * unique; the selected button turns white and its sibling takes the accent color.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.calculator_left1_rb: // 商业贷款
			mCalculatorLeft1Rb.setTextColor(getResources().getColor(R.color.red_ff5b3b));
			mCalculatorMiddle2Rb.setTextColor(getResources().getColor(R.color.white));
			mCalculatorRight3Rb.setTextColor(getResources().getColor(R.color.white));
			// Shows exactly one of the three loan panels.
			mCommercialLoanOll.setVisibility(View.VISIBLE);
			mProvidentFundLoansOll.setVisibility(View.GONE);
			mCombinedLoanOll.setVisibility(View.GONE);
			break;
		case R.id.calculator_middle2_rb: // 公积金贷款
			mCalculatorLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mCalculatorMiddle2Rb.setTextColor(getResources().getColor(R.color.red_ff5b3b));
			mCalculatorRight3Rb.setTextColor(getResources().getColor(R.color.white));
			mCommercialLoanOll.setVisibility(View.GONE);
			mProvidentFundLoansOll.setVisibility(View.VISIBLE);
			mCombinedLoanOll.setVisibility(View.GONE);
			break;
		case R.id.calculator_right3_rb:	// 组合贷款
			mCalculatorLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mCalculatorMiddle2Rb.setTextColor(getResources().getColor(R.color.white));
			mCalculatorRight3Rb.setTextColor(getResources().getColor(R.color.red_ff5b3b));
			mCommercialLoanOll.setVisibility(View.GONE);
			mProvidentFundLoansOll.setVisibility(View.GONE);
			mCombinedLoanOll.setVisibility(View.VISIBLE);
			break;
		/**组合贷款部分**/
		case R.id.calculator_combined_loan_repayment_method_left1_rb: // 组合贷款还款方式 左侧选中 右侧未选中 等额本息
			mCombinedLoanRepaymentMethodLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mCombinedLoanRepaymentMethodRight2Rb.setTextColor(getResources().getColor(R.color.blue_479fff));
			combinedFundLoansFlag = 0;
			break;
		case R.id.calculator_combined_loan_repayment_method_right2_rb: // 组合贷款还款方式 左侧未选中 右侧选中 等额本金
			mCombinedLoanRepaymentMethodLeft1Rb.setTextColor(getResources().getColor(R.color.blue_479fff));
			mCombinedLoanRepaymentMethodRight2Rb.setTextColor(getResources().getColor(R.color.white));
			combinedFundLoansFlag = 1;
			break;
			
		// Going back to base-rate mode resets the combined commercial rate to sRateList entry 0
		// and index 0, dropping any earlier dialog pick and any typed rate.
		case R.id.calculator_combined_loan_loan_interest_rate_left1_rb:	// 贷款利率方式 商业基准利率 左侧选中  右侧未选中
			mCombinedLoanLoanInterestRateLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mCombinedLoanLoanInterestRateRight2Rb.setTextColor(getResources().getColor(R.color.green_3fc57d));
			mCombinedLoanInterestRateSpinnerOll.setVisibility(View.VISIBLE);	// title 下来按钮显示
			mCombinedLoanDiscountOll.setVisibility(View.VISIBLE);				// 利率折扣显示
			// The field only shows the base rate in this mode; the user changes it through the
			// picker.
			mCombinedLoanCommercialLoanInterestRateOed.setEnabled(false);		// 商业贷款利率 自定义结果不可编辑
			combinedFundLoanRateFlag = 0;										// 不可编辑状态 0
			if(sRateList != null && !sRateList.isEmpty()){						// 换成商业贷款的时候 设置默认的按钮赋值
	    		RateInfo SInfo = sRateList.get(0);
	    		String SName = SInfo.getName();
	    		double SRate = SInfo.getRate();
	    		// 组合贷款商业基准利率
	        	mCombinedLoanInterestRateOtv.setText(SName);							// spinner的title 例如基准利率
	        	mCombinedLoanInterestRateOtv.setTag(SRate);									// spinner的值 已浮点型存储
	        	mCombinedLoanInterestRateOtv.setTag(R.string.commercial_loan_interest_rate,0);	// spinner的初始下标
	        	mCombinedLoanCommercialLoanInterestRateOed.setText(String.valueOf(SRate));			// 商贷自定义 结果栏
	    		
	    	}
			break;
		// The discount row is hidden with GONE here, while the commercial tab below uses
		// INVISIBLE, which keeps its space in the layout.
		case R.id.calculator_combined_loan_loan_interest_rate_right2_rb: // 贷款利率方式 自定义利率 左侧未选中  右侧选中
			mCombinedLoanLoanInterestRateLeft1Rb.setTextColor(getResources().getColor(R.color.green_3fc57d));
			mCombinedLoanLoanInterestRateRight2Rb.setTextColor(getResources().getColor(R.color.white));
			mCombinedLoanInterestRateSpinnerOll.setVisibility(View.GONE);	// 商业基准利率头部隐藏
			mCombinedLoanDiscountOll.setVisibility(View.GONE);				// 利率折扣隐藏
			// Typing is allowed, and the result method then applies a discount factor of 1.
			mCombinedLoanCommercialLoanInterestRateOed.setEnabled(true);
			combinedFundLoanRateFlag = 1;									// 可编辑状态 1
			break;
		
		/**商业贷款部分**/
		case R.id.calculator_repayment_method_left1_rb: // 还款方式 左侧选中 右侧未选中 等额本息
			mRepaymentMethodLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mRepaymentMethodRight2Rb.setTextColor(getResources().getColor(R.color.blue_479fff));
			commercialLoanFlag = 0;
			break;
		case R.id.calculator_repayment_method_right2_rb: // 还款方式 左侧未选中 右侧选中 等额本金
			mRepaymentMethodLeft1Rb.setTextColor(getResources().getColor(R.color.blue_479fff));
			mRepaymentMethodRight2Rb.setTextColor(getResources().getColor(R.color.white));
			commercialLoanFlag = 1;
			break;
		case R.id.calculator_loan_interest_rate_left1_rb: // 贷款利率 商业基准利率 左侧选中  右侧未选中
			mLoanInterestRateLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mLoanInterestRateRight2Rb.setTextColor(getResources().getColor(R.color.green_3fc57d));
			mInterestRateSpinnerOll.setVisibility(View.VISIBLE);
			mInterestRateDiscountOll.setVisibility(View.VISIBLE);
			mInterestRateDiscountLineOll.setVisibility(View.VISIBLE);
			// Locks the field and sets commercialLoanRateFlag to 0, so the chosen discount is
			// applied again.
			mInterestRateOet.setEnabled(false);
			commercialLoanRateFlag = 0;
			if(sRateList != null && !sRateList.isEmpty()){
	    		RateInfo SInfo = sRateList.get(0);
	    		String SName = SInfo.getName();
	    		double SRate = SInfo.getRate();
	    		// 商业基准利率
	        	mInterestRateSpinnerOtv.setText(SName);
	        	mInterestRateSpinnerOtv.setTag(SRate);
	        	mInterestRateSpinnerOtv.setTag(R.string.loan_interest_rate1,0);
	        	mInterestRateOet.setText(String.valueOf(SRate));
	    	}
			break;
		case R.id.calculator_loan_interest_rate_right2_rb: // 贷款利率 自定义利率 左侧未选中  右侧选中
			mLoanInterestRateLeft1Rb.setTextColor(getResources().getColor(R.color.green_3fc57d));
			mLoanInterestRateRight2Rb.setTextColor(getResources().getColor(R.color.white));
			mInterestRateSpinnerOll.setVisibility(View.GONE);
			// INVISIBLE keeps the discount row's height, so the layout below does not shift.
			mInterestRateDiscountOll.setVisibility(View.INVISIBLE);
			mInterestRateDiscountLineOll.setVisibility(View.INVISIBLE);
			mInterestRateOet.setEnabled(true);
			commercialLoanRateFlag = 1;
			break;
		
		/**公积金部分**/
		case R.id.calculator_provident_fund_loans_repayment_method_left1_rb: // 公积金还款方式 左侧选中 右侧未选中 等额本息
			mProvidentFundLoansRepaymentMethodLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mProvidentFundLoansRepaymentMethodRight2Rb.setTextColor(getResources().getColor(R.color.blue_479fff));
			providentFundLoansFlag = 0;
			break;
		case R.id.calculator_provident_fund_loans_repayment_method_right2_rb: // 公积金还款方式 左侧未选中 右侧选中 等额本金
			mProvidentFundLoansRepaymentMethodLeft1Rb.setTextColor(getResources().getColor(R.color.blue_479fff));
			mProvidentFundLoansRepaymentMethodRight2Rb.setTextColor(getResources().getColor(R.color.white));
			providentFundLoansFlag = 1;
			break;
		// The provident tab has no rate-mode flag; the result method always reads the field, so
		// only field editing and the picker row change here.
		case R.id.calculator_provident_fund_loans_loan_interest_rate_left1_rb: // 公积金贷款利率方式 公积金基准利率 左侧选中  右侧未选中
			mProvidentFundLoansLoanInterestRateLeft1Rb.setTextColor(getResources().getColor(R.color.white));
			mProvidentFundLoansLoanInterestRateRight2Rb.setTextColor(getResources().getColor(R.color.green_3fc57d));
			mProvidentFundLoansInterestRateSpinnerOll.setVisibility(View.VISIBLE);
			mProvidentFundLoansInterestRateOet.setEnabled(false);
			if(gRateList != null && !gRateList.isEmpty()){
	    		RateInfo GInfo = gRateList.get(0);
	    		String GName = GInfo.getName();
	    		double GRate = GInfo.getRate();
	    		// 公积金基准利率
	        	mProvidentFundLoansInterestRateOtv.setText(GName);
	        	mProvidentFundLoansInterestRateOtv.setTag(GRate);
	        	mProvidentFundLoansInterestRateOtv.setTag(R.string.loan_interest_rate1,0);
	        	mProvidentFundLoansInterestRateOet.setText(String.valueOf(GRate));
	    	}
			break;
		case R.id.calculator_provident_fund_loans_loan_interest_rate_right2_rb: // 公积金贷款利率方式 自定义利率 左侧未选中  右侧选中
			mProvidentFundLoansLoanInterestRateLeft1Rb.setTextColor(getResources().getColor(R.color.green_3fc57d));
			mProvidentFundLoansLoanInterestRateRight2Rb.setTextColor(getResources().getColor(R.color.white));
			mProvidentFundLoansInterestRateSpinnerOll.setVisibility(View.GONE);
			mProvidentFundLoansInterestRateOet.setEnabled(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Turns gRateList into the key/value maps the dialog expects, keeping list order so that
	 * dialog index i is gRateList entry i; returns an empty list when there are no rates.
	 */
	public  List<Map<String,Object>> getGJJRateDate(){
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		if(gRateList != null && !gRateList.isEmpty()){
			for(int i = 0; i< gRateList.size();i++){
				Map<String,Object> info = new HashMap<String,Object>();
				RateInfo item = gRateList.get(i);
				info.put("key", SUtils.parseEmpty(item.getName()));
				info.put("value",item.getRate());
				data.add(info);
			}
		}
		return data;
	}
	
	/**
	 * Same shape as getGJJRateDate, built from sRateList; its order defines the indexes stored
	 * under the commercial rate keyed tags.
	 */
	public  List<Map<String,Object>> getSYRateDate(){
		List<Map<String,Object>> data = new ArrayList<Map<String,Object>>();
		if(sRateList != null && !sRateList.isEmpty()){
			for(int i = 0;i < sRateList.size();i++){
				Map<String,Object> info = new HashMap<String,Object>();
				RateInfo item = sRateList.get(i);
				info.put("key", SUtils.parseEmpty(item.getName()));
				info.put("value",item.getRate());
				data.add(info);
			}
		}
		return data;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any pending retries once the screen is gone, so NetLoadRateInfo is not called for
		// a destroyed activity.
		timer.cancel();
	}

	/**
	 * Handles the "rate" network reply: code 0 means the rate service now holds fresh lists, which
	 * are reloaded and shown.
	 */
	public void recRate(Messager mgr) {
		if(mgr.getCode()==0){

			gRateList = getRateService().getRate(1);
			sRateList = getRateService().getRate(2);
			initViewRate();
			// Stops the retry loop after a successful reply.
			timer.cancel();
		}else{
			// On failure the server message is shown as a toast on every failed attempt.
			ToastUtil.showShortToast(this, mgr.getMessage());
			// 同一个TimerTask只能安排一次，已在重试时不再重复安排
			if(!retryScheduled){
				retryScheduled = true;
				// First retry runs at once, then every 500 ms, until a success cancels the timer.
				timer.schedule(task,0,500);
			}
		}
	}
	
	/**
	 * Used by initData, NetLoadRateInfo and recRate.
	 */
	public RateService getRateService(){
		return rateService;
	}
	
	public void setRateService(RateService rateService){
		this.rateService= rateService;
	}
}
