/*
 * Shows the held assets of the shared account: two amounts read from getMf and getMg, and their
 * sum. Everything is decided once in initView, with no network request and no refresh on resume.
 * When the sum is zero or negative, the empty-state layout replaces the figures and the
 * payment-log row gets no click listener. The invest button works in both cases.
 */
package com.velnenix.act.mine.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.financial.FinancialMainListActivity;
import com.velnenix.bean.Account;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

public class HoldingAssetsActivity extends BaseActivity
{
    private Account acc = Constant.ACCOUNT;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holding_assets);
        initView();
    }
    @InjectView(id = R.id.dsbj_money)
    private OverrideTextView dsbj_money;
    @InjectView(id = R.id.wjssy_money)
    private OverrideTextView wjssy_money;
    @InjectView(id = R.id.cumulative_gain_money_otv)
    private OverrideTextView gain_money;
    @InjectView(id = R.id.invest_record_go_invest_SB)
    private StandardButton investBth;
    @InjectView(id = R.id.list_has_data)
    private LinearLayout list_has_data;
    @InjectView(id = R.id.no_list_data_hold)
    private LinearLayout no_list_data_hold;
    @InjectView(id = R.id.cumulative_gain_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.pay_logs)
    private OverrideLinearLayout pay_logs;
    private void initView()
    {
        mTitleBar.setTitle("持有资产");
        mTitleBar.setBackAction(new TitleBar.Action()
        {
            @Override
            public void performAction(View view)
            {
               onBackPressed();
            }
            @Override
            public int getDrawable()
            {
                return R.drawable.back;
            }
        });
        // Example: mf 1000.00 and mg 12.50 give 1012.50 in gain_money; both at 0 give 0 and select
        // the empty state.
        double total = acc.getMf() + acc.getMg();
        // A sum of zero or below shows the empty state and leaves the three amount views unset.
        if (total<=0) {
            no_list_data_hold.setVisibility(View.VISIBLE);
            list_has_data.setVisibility(View.GONE);
        }else{
            dsbj_money.setText(BUtils.formatDouble2(acc.getMf()));
            wjssy_money.setText(BUtils.formatDouble2(acc.getMg()));
            gain_money.setText(BUtils.formatDouble2(total));
            // PaymentActivity can only be opened from here when something is held.
            pay_logs.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(HoldingAssetsActivity.this,PaymentActivity.class);
                    startActivity(in);
                }
            });
        }
        // The invest button is wired outside the if, so it opens the product list whether or not
        // there are holdings.
        investBth.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
              Intent in = new Intent(HoldingAssetsActivity.this,FinancialMainListActivity.class);
              startActivity(in);
            }
          });
    }
}
