/*
 * Shows a list of earnings records that FinanceBBService returns for getEarnsList(2), under the
 * have_been_back title. onCreate builds the views and adapter, shows the stored list, then sends a
 * "fund" request. That request carries the time of the record returned by getEarnsForLast, or 0
 * when there is none. fundCallBack stops the refresh indicators and reloads from storage on
 * success, and pull-down repeats the request in the same way.
 */
package com.velnenix.act.mine.assets;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.PaymentAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.Earns;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PaymentActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener
{
    private FinanceBBService financeBBService;

    public FinanceBBService getFinanceBBService()
    {
        return financeBBService;
    }

    public void setFinanceBBService(FinanceBBService financeBBService)
    {
        this.financeBBService = financeBBService;
    }

    /**
     * Kept between refreshes: when getEarnsForLast returns null, the previous value (at first 0)
     * is sent again.
     */
    private long time = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        register(138, 1);
        initView();
        initData();
    }

    private void initData()
    {
        getLocalData();
    }
    
    private void getLocalData()
    {
        getData();
        // The time comes from getEarnsForLast, not from the list's first row as on the other asset
        // screens.
        earns = getFinanceBBService().getEarnsForLast();
        if (earns != null)
        {
            time = earns.getTime();
        }
        getRemoate(time);
    }
    private Earns earns;
    private List<Earns> data = new ArrayList<Earns>();
    private PaymentAdapter mAdapter;

    private void getData()
    {
        data.clear();
        // The field is replaced by the service's list, and setData rebinds the adapter to it.
        data = getFinanceBBService().getEarnsList(2);
        mAdapter.setData(data);
    }
    
    private void getRemoate(long time)
    {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try
        {
            params.put("time", time);
            getNetService().send(getCode(), "fund", "fundCallBack", params);
        }
        finally
        {
            params.clear();
        }
    }
    
    public void fundCallBack(Messager mgr)
    {
        mPullToRefreshView.onHeaderRefreshFinish();
        // Both indicators are stopped before the code is checked, so a failed reply still ends a
        // pull.
        mPullToRefreshView.onFooterLoadFinish();
        if (mgr.getCode() == 0)
        {
            getData();
        }
    }

    @InjectView(id = R.id.payment_listview)
    private ListView mListView;
    @InjectView(id = R.id.payment_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.payment_pullRefreshView)
    private PullToRefreshView mPullToRefreshView;

    private void initView()
    {
        mTitleBar.setTitle(getResources().getString(R.string.have_been_back));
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
        
        mPullToRefreshView.setPullRefreshEnable(true);
        mPullToRefreshView.setLoadMoreEnable(true);
        mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        // Only the header listener is registered, matching the single refresh interface this
        // activity implements.
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mAdapter = new PaymentAdapter(this, data);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view)
    {
        if (data.size() < 0)
        {
            getRemoate(0);
        }
        else
        {
            // The last record's time is read again on every pull, so records stored by the
            // previous reply move the time forward.
            earns = getFinanceBBService().getEarnsForLast();
            if (earns != null)
            {
                time = earns.getTime();
            }
            getRemoate(time);
            
        }
    }
}
