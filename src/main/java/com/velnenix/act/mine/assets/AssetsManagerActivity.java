/*
 * Shows the signed-in account's asset summary and works as a menu into six asset screens. The
 * figures come from the shared Constant.ACCOUNT object, captured into acc when the activity is
 * built. They are written to the text views in every onResume, so changes made while another
 * screen was on top show up on return. initView sets up the title bar's back action and makes the
 * activity the click listener for the six entry rows. onClick maps the clicked view id to a target
 * activity and starts it with a slide-in animation.
 */
package com.velnenix.act.mine.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.pay.MineBankCardActivity;
import com.velnenix.bean.Account;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

public class AssetsManagerActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The field initializer runs at construction, so acc keeps the object Constant.ACCOUNT held
     * then; if Constant.ACCOUNT is later given another object, this screen still reads the old
     * one.
     */
    private Account acc = Constant.ACCOUNT;
    
    @InjectView(id = R.id.money_total)
    private OverrideTextView money_total;//总资产
    @InjectView(id = R.id.money_yestoda)
    private OverrideTextView money_yestoda;//昨日收益
    @InjectView(id = R.id.total_cash)
    private OverrideTextView total_cash;//累计收益
    @InjectView(id = R.id.bank_nums)
    private OverrideTextView bank_nums;//银行卡
    @InjectView(id = R.id.money_cyzc)
    private OverrideTextView money_cyzc;//累计提现
    @InjectView(id = R.id.acc_remoney)
    private OverrideTextView acc_remoney;//可用余额
    
    public FinanceBBService getFinanceBBService()
    {
        return financeBBService;
    }

    public void setFinanceBBService(FinanceBBService financeBBService)
    {
        this.financeBBService = financeBBService;
    }

    private FinanceBBService financeBBService;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_manager);
        register(151, 1);
        // Runs after setContentView because initView uses views from activity_assets_manager.
        initView();
    }

    @InjectView(id = R.id.assets_manager_cumulative_gain_LL)
    private LinearLayout mCumulativeGainLL;
    @InjectView(id = R.id.assets_manager_mine_bank_card_LL)
    private LinearLayout mMineBankCardLL;
    @InjectView(id = R.id.assets_manager_hold_assets_LL)
    private LinearLayout mHoldAssetsLL;
    @InjectView(id = R.id.assets_manager_account_balance_LL)
    private LinearLayout mAccountBalanceLL;
    @InjectView(id = R.id.assets_manager_invest_record_RL)
    private RelativeLayout mInvestRecordLL;
    @InjectView(id = R.id.assets_manager_deal_detail_RL)
    private RelativeLayout mDealDetailLL;
    @InjectView(id = R.id.assets_manager_titlebar)
    private TitleBar mTitleBar;
    private void initView()
    {
        mTitleBar.setTitle("资产管理");
        // The back arrow goes through onBackPressed and then plays the stay_to_stay /
        // left_to_right pair, the reverse of the right_to_left / stay_to_stay pair that onClick
        // plays when opening a child screen.
        mTitleBar.setBackAction(new TitleBar.Action()
        {
            
            @Override
            public void performAction(View view)
            {
                onBackPressed();
                overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
            }
            
            @Override
            public int getDrawable()
            {
                return R.drawable.back;
            }
        });
        // The activity handles all six rows itself, and onClick tells them apart only by view id.
        mCumulativeGainLL.setOnClickListener(this);
        mMineBankCardLL.setOnClickListener(this);
        mHoldAssetsLL.setOnClickListener(this);
        mAccountBalanceLL.setOnClickListener(this);
        mInvestRecordLL.setOnClickListener(this);
        mDealDetailLL.setOnClickListener(this);
    }
    
    
    @Override
    protected void onStart()
    {
        super.onStart();
        
    }
    

    /**
     * The refresh is done here rather than in onCreate, so that coming back from a child screen
     * re-reads the shared account.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Each money amount goes through BUtils.formatDouble2 before display.
        money_total.setText(BUtils.formatDouble2(acc.getMd()));//总资产
        money_yestoda.setText(BUtils.formatDouble2(acc.getMe()));//昨日收益
        // Concatenating with "" turns the value into a String, so setText shows it as text; if
        // getBank returns an int, this keeps setText from treating it as a resource id.
        bank_nums.setText(acc.getBank() + "");//银行卡
        total_cash.setText(BUtils.formatDouble2(acc.getMa()));//累计收益
        money_cyzc.setText(BUtils.formatDouble2(acc.getMc()));//累计提现
        // The available balance comes from getMb and is formatted the same way as the other
        // amounts.
        double b = acc.getMb();
        String bs = BUtils.formatDouble2(b);
        acc_remoney.setText(bs);
    }

    /**
     * Each case builds an explicit Intent for the matching screen. Only the bank-card case adds an
     * extra: the int "Entrance" with value 2.
     */
    @Override
    public void onClick(View v)
    {
        Intent intent = null;
        switch (v.getId())
        {
        //累计收益
            case R.id.assets_manager_cumulative_gain_LL:
                intent = new Intent(AssetsManagerActivity.this, CumulativeGainActivity.class);
                break;
            //我的银行卡
            case R.id.assets_manager_mine_bank_card_LL:
                intent = new Intent(AssetsManagerActivity.this, MineBankCardActivity.class);
                intent.putExtra("Entrance", 2);
                break;
            //持有资产
            case R.id.assets_manager_hold_assets_LL:
                intent = new Intent(AssetsManagerActivity.this, HoldingAssetsActivity.class);
                break;
            //账户余额
            case R.id.assets_manager_account_balance_LL:
                intent = new Intent(AssetsManagerActivity.this, AccountBalanceActivity.class);
                break;
            //投资记录
            case R.id.assets_manager_invest_record_RL:
                intent = new Intent(AssetsManagerActivity.this, InvestRecordActivity.class);
                break;
            //账户明细
            case R.id.assets_manager_deal_detail_RL:
                intent = new Intent(AssetsManagerActivity.this, AccountDetailActivity.class);
                break;
            default:
                break;
        }
        startActivity(intent);
        // The new screen enters with right_to_left while this one stays in place.
        overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
    }
   
}
