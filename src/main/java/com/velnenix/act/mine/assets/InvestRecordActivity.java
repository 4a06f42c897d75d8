/*
 * Lists the user's investment orders from local storage via FinanceBBService and keeps them in
 * step with the server. At start it shows the stored list and sends a "sale" request with the time
 * of the first stored entry. saleCallBack stops both refresh indicators and, on success, reloads
 * the list from storage. Pull-down repeats that request from the first row's time, while pull-up
 * appends entries read locally by the last row's time. Tapping an order in state 3 opens an
 * OrderDialog whose buttons pay (request 1531) or cancel (request 1532) that order, each behind a
 * waiting dialog that the matching callback closes.
 */
package com.velnenix.act.mine.assets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.Listener.INegativeClickListener;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.financial.FinancialMainListActivity;
import com.velnenix.adapter.financial.InvestRecordAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.BuyLog;
import com.velnenix.dialog.OrderDialog;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvestRecordActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener
{
    private FinanceBBService financeBBService;
    @InjectView(id = R.id.no_list_data)
    private LinearLayout no_list_data;
    public FinanceBBService getFinanceBBService()
    {
        return financeBBService;
    }

    public void setFinanceBBService(FinanceBBService financeBBService)
    {
        this.financeBBService = financeBBService;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_invest_record);
        register(138, 1);
        initView();
        // initView must come first, because getData hands the list to mAdapter, which initView
        // creates.
        initData();
        
    }

    @InjectView(id = R.id.invest_record_titlebar)
    private TitleBar mTitleBar;
    
    @InjectView(id = R.id.invest_record_pullRefreshView)
    private PullToRefreshView mPullToRefreshView;
    @InjectView(id = R.id.invest_record_list_LV)
    private ListView mListView;
    
    private InvestRecordAdapter mAdapter;
    @InjectView(id = R.id.invest_record_go_invest_SB)
    private StandardButton investBth;
    private void initView()
    {
        mTitleBar.setTitle("投资记录");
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
        // Both pull directions are enabled, and the activity handles both through onHeaderRefresh
        // and onFooterLoad.
        mPullToRefreshView.setPullRefreshEnable(true);
        mPullToRefreshView.setLoadMoreEnable(true);
        mPullToRefreshView.setOnFooterLoadListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));
        mAdapter = new InvestRecordAdapter(data, InvestRecordActivity.this);
        mListView.setAdapter(mAdapter);
        investBth.setOnClickListener(new View.OnClickListener() {
          
          @Override
          public void onClick(View v) {
            Intent in = new Intent(InvestRecordActivity.this,FinancialMainListActivity.class);
            startActivity(in);
          }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {   
                // The tapped order is kept in a field so the dialog listeners, which run later,
                // act on it; a later tap replaces it.
                mPayBuyLog = (BuyLog) mAdapter.getItem(position);
                // Only orders in state 3 react to a tap; any other state does nothing.
                if (mPayBuyLog.getState() == 3)  
                {
                    // The dialog receives the order's name from getSa, its amount from getSd
                    // turned into a string, and its time from getSe.
                    Map<String, String> param = new HashMap<String, String>();
                    final OrderDialog dialog = new OrderDialog(InvestRecordActivity.this);
                    param.put("name", mPayBuyLog.getSa());
                    param.put("money", mPayBuyLog.getSd() + "");
                    param.put("time", mPayBuyLog.getSe());
                    dialog.showdialog(param);
                    dialog.setPositiveClickListener(new IPositiveClickListener() {
                        
                        @Override
                        public void onPositiveClick() {
                            toPay(mPayBuyLog.getId());
                        }
                    });
                    dialog.setNegativeClickListener(new INegativeClickListener() {
                        @Override
                        public void onNegativeClick() {
                            toCancel(mPayBuyLog.getId());
                        }
                    });
                }
            }
        });
    }
    
    private void initData() {
        getLocalData();
    }
    
    private void getLocalData() {
        getData();
        if (data.size()>0) {
            log = data.get(0);
            time = log.getTime();
        }
        getRemoate(time);
    }
    
    private void getData() {
        data.clear();
        // Like the other list screens, this replaces the field with the service's list rather than
        // filling the old one; setData below rebinds the adapter to it.
        data = getFinanceBBService().getMyBuyLogs();
        // Both views are reset to the list-shown state first, and then flipped when the list is
        // empty.
        no_list_data.setVisibility(View.GONE);
        mPullToRefreshView.setVisibility(View.VISIBLE);
        if (data.size()<=0) {
            no_list_data.setVisibility(View.VISIBLE);
            mPullToRefreshView.setVisibility(View.GONE);
        }
        mAdapter.setData(data);
    }
    /**
     * Appends whatever getMyBuyLogsTime returns for the given time to the current list and rebinds
     * it; no de-duplication is done here.
     */
    private void getData2(long time) {
        List<BuyLog> data2 = getFinanceBBService().getMyBuyLogsTime(time);
        data.addAll(data2);
        mAdapter.setData(data);
    }
    
    private void getRemoate(long time) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try
        {
            params.put("time", time);
            getNetService().send(getCode(), "sale", "saleCallBack", params);
        }
        finally
        {
            params.clear();
        }
    }
    public void saleCallBack(Messager mgr)
    {
        // Both indicators are stopped before the code is checked, so a failed reply still ends the
        // spinner that a pull started.
        mPullToRefreshView.onHeaderRefreshFinish();
        mPullToRefreshView.onFooterLoadFinish();
        if (mgr.getCode() == 0)
        {
            getData();
        }
    }
    
    /**
     * Set from the first stored row in getLocalData; stays 0 when nothing is stored.
     */
    private long time = 0;
    private List<BuyLog> data = new ArrayList<BuyLog>();
    private BuyLog log;
    /**
     * Paging is local: it reads the service by the last row's time and ends the footer at once,
     * with no network request. An empty list gives nothing to page from, so both indicators are
     * just stopped.
     */
    @Override
    public void onFooterLoad(PullToRefreshView view) {
        if (data.size() <= 0) {
            mPullToRefreshView.onHeaderRefreshFinish();
            mPullToRefreshView.onFooterLoadFinish();
        } else {
            BuyLog p = data.get(data.size() - 1);
            getData2(p.getTime());
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * An empty list asks the server with time 0; otherwise it uses the first row's time, so a
     * first row at time 5000 sends time = 5000.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        if (data.size() <= 0) {
            getRemoate(0);
        } else {
            BuyLog p = data.get(0);
            getRemoate(p.getTime());
        }
    }

    private BuyLog mPayBuyLog;
    
    /**
     * 付款
     * @param sno
     */
    private void toPay(String sno)
    {
        mDialog = new WaitingDialog(this);
        mDialog.setDelay(20000);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        mDialog.setContent("付款中...");
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("sno", sno);
        // Besides the order number, the request carries this screen's getCode() as "rev". It goes
        // out with code 1531 and is answered through toPayCallBack.
        m.put("rev", getCode());
        getNetService().send(1531, "toPay", "toPayCallBack", m);
    }
    
    /**
     * Invoked by name through send. On a non-zero code the waiting dialog closes and the server
     * message shows.
     */
    public void toPayCallBack(Messager mgr)
    {
        if (mgr.getCode() == 0)
        {
            //付款成功,刷新页面
            closeDialog();
            // After a successful payment the list is reloaded from storage, so the order's new
            // state comes from the service.
            getData();
        }
        else
        {
            closeDialog();
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
        
    }
    
    /**
     * 取消订单
     * @param id
     */
    private void toCancel(String id)
    {
        mDialog = new WaitingDialog(this);
        mDialog.setDelay(20000);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        mDialog.setContent("订单取消中...");
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("id", id);
        m.put("rev", getCode());
        // The cancel request goes out with code 1532 and is answered through toCancelCallBack, by
        // the same by-name dispatch as payment.
        getNetService().send(1532, "cwnjr", "toCancelCallBack", m);
    }
    
    /**
     * Only code 0 is handled: it closes the waiting dialog and reloads the list from storage.
     */
    public void toCancelCallBack(Messager mgr)
    {
        if (mgr.getCode() == 0)
        {
            //取消成功,刷新页面
            closeDialog();
            getData();
        }
        
    }
    private WaitingDialog mDialog;
    /**
     * Setting the field to null after cancel makes a second call do nothing.
     */
    private void closeDialog()
    {
        
        if (mDialog != null)
        {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
