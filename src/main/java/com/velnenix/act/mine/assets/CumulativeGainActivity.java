/*
 * Lists the account's per-product earnings and shows the cumulative total. onCreate builds the
 * views and adapter first, then loads the earnings list stored through FinanceBBService. It takes
 * the time of the list's first entry (0 if the list is empty) and sends a "fund" request to the
 * server with that time. The reply is delivered by name to fundCallBack; on code 0 the list is
 * reloaded from the service, so rows are drawn from local storage and not from the reply itself.
 * Tapping a row opens that product's earning details, and the invest button opens the product
 * list.
 */
package com.velnenix.act.mine.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.financial.FinancialMainListActivity;
import com.velnenix.adapter.CumulativeGainAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.Earns;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CumulativeGainActivity extends BaseActivity
{
    @InjectView(id = R.id.cumulative_gain_money_otv)
    private OverrideTextView toatlMoney;
    private FinanceBBService financeBBService;
    /**
     * Holds the first stored entry; only its time is used.
     */
    private Earns earns;
    private CumulativeGainAdapter mAdapter;
    private List<Earns> data = new ArrayList<Earns>();
    public FinanceBBService getFinanceBBService()
    {
        return financeBBService;
    }

    public void setFinanceBBService(FinanceBBService financeBBService)
    {
        this.financeBBService = financeBBService;
    }

    /**
     * The timestamp sent with the "fund" request. It stays 0 when nothing is stored, so a first
     * launch sends time = 0.
     */
    private long time = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cumulative_gain);
        register(138, 1);
        // initView must run before initData, because getData calls mAdapter.setData and mAdapter
        // is created in initView.
        initView();
        initData();
    }
    private void initData() {
      getLocalData();
    }
    private void getLocalData() {
        getData();
        if (data.size()>0) {
            earns = data.get(0);
            time = earns.getTime();
        }
        getRemoate(time);
    }

    private void getData() {
        data.clear();
        // The field is replaced by the list the service returns, so the list the adapter was built
        // with is no longer this field; the setData call below hands the new list to the adapter.
        data = getFinanceBBService().getEarnsList();
        // An empty list swaps in the no-data layout; otherwise the list layout is shown.
        if (data.size()<=0) {
            linear_has_data.setVisibility(View.GONE);
            linear_has_no_data.setVisibility(View.VISIBLE);
        } else {
            linear_has_data.setVisibility(View.VISIBLE);
            linear_has_no_data.setVisibility(View.GONE);
        }
        mAdapter.setData(data);
    }

    private void getRemoate(long time) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try
        {
            params.put("time", time);
            // getCode() tags the request for this screen, and "fundCallBack" names the method the
            // response is delivered to, so that method must stay public and keep its name and its
            // Messager parameter.
            getNetService().send(getCode(), "fund", "fundCallBack", params);
        }
        finally
        {
            params.clear();
        }
    }
    /**
     * On a non-zero code nothing changes and the list already shown stays as it is.
     */
    public void fundCallBack(Messager mgr)
    {
        if (mgr.getCode() == 0)
        {
            getData();
        }
    }
    @InjectView(id = R.id.cumulative_gain_listview)
    private ListView mListView;
    @InjectView(id = R.id.cumulative_gain_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.invest_record_go_invest_SB)
    private StandardButton investBth;
    @InjectView(id = R.id.linear_has_data)
    private LinearLayout linear_has_data;
    @InjectView(id = R.id.no_list_data)
    private LinearLayout linear_has_no_data;
    private void initView()
    {
        mTitleBar.setTitle(getResources().getString(R.string.accumulated_earnings1));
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
        // The total is set once from Constant.ACCOUNT.getMa(); a later "fund" reply does not
        // update it.
        toatlMoney.setText(BUtils.formatDouble2(Constant.ACCOUNT.getMa()));
        mAdapter = new CumulativeGainAdapter(CumulativeGainActivity.this, data);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
              // position indexes data, which getData keeps as the same list the adapter holds;
              // null entries are ignored.
              Earns e = data.get(position);
              if(null != e){
                  Intent in = new Intent(CumulativeGainActivity.this,AccountEarnsItemActivity.class);
                  // The detail screen receives the entry's getSid as "SID" and getFa as "NAME".
                  in.putExtra("SID", e.getSid());
                  in.putExtra("NAME", e.getFa());
                  startActivity(in);
              }
            }
        });
        investBth.setOnClickListener(new View.OnClickListener() {
          
          @Override
          public void onClick(View v) {
            Intent in = new Intent(CumulativeGainActivity.this,FinancialMainListActivity.class);
            startActivity(in);
          }
        });
        
    }

}
