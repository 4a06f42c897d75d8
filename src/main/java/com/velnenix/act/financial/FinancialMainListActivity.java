/*
 * This is the finance entry screen. It lists every stored finance product, under a header that
 * links to the category lists. It follows the same sequence as the category screen: stored rows
 * first, then a sync if SystemService's config asks for one, and a sync on each pull-down.
 * syncsCallBack reloads the unfiltered list from FinanceAAService when the reply succeeds. Two
 * clickable areas in the inflated header each open FinancialListActivity with a fixed TID.
 */
package com.velnenix.act.financial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.FinancialMainListAdapter;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.service.SystemService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinancialMainListActivity extends BaseActivity
implements PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener{

    /**
     * This field is only assigned through setFinanceAAService. It is used directly during
     * onCreate, so it has to be set before then.
     */
    private FinanceAAService financeAAService;

    /**
     * @return the financeAAService
     */
    public FinanceAAService getFinanceAAService() {
        return financeAAService;
    }

    /**
     * @param financeAAService the financeAAService to set
     */
    public void setFinanceAAService(FinanceAAService financeAAService) {
        this.financeAAService = financeAAService;
    }
    @InjectView(id = R.id.financial_main_list_titlebar_tb)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.financial_main_list_pullRefreshView)
    private PullToRefreshView mPullToRefreshView;
    @InjectView(id = R.id.financial_main_list_listview)
    private ListView mListView;

    private FinancialMainListAdapter mAdapter;
    /**
     * Used only by initListHeader to inflate the header layout.
     */
    private LayoutInflater mInflater;

    private List<FinancialListInfo> mData = new ArrayList<FinancialListInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(161, 1);
        setContentView(R.layout.activity_financial_main_list);
        // This must come before initView, which calls initListHeader; otherwise mInflater would
        // still be null there.
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取页面信息
        initView();
        initData();
    }

    private void initData(){
        getLocalData();
        Config c = SystemService.getFinanceList();
        // Without the refresh flag, only stored rows show until the user pulls down.
        if(c.isRefresh()){
            getRemoteData();
        }
    }

    private void getRemoteData(){
        Map<String,Object> m = new HashMap<String, Object>();
        try{
            FinancialListInfo f= this.financeAAService.getFinaceLatest();
            // Both values default to 0. They are replaced only when a newest stored record and a
            // last-time config both exist.
            m.put("time", 0);
            m.put("offs", 0);

            if(null!=f){
                Config c = SystemService.getFinanceLastTime();
                if(null!=c){
                    m.put("time", f.getTime());
                    m.put("offs", c.getTime());
                }
            }

            // The string syncsCallBack names the public handler below that takes the reply.
            this.getNetService().send(this.getCode(), "syncs", "syncsCallBack", m);
        }finally{
            m.clear();
        }
    }

    private void getLocalData(){
        mData.clear();
        // This reads the full list, not one filtered by TID. The clear above empties the list
        // object the adapter was built with.
        mData =financeAAService.getFinaceList();
        mAdapter.setData(mData);
    }


    public void syncsCallBack(Messager mgr) {
        // Stopped on success and on failure alike, so the spinner never stays running.
        mPullToRefreshView.onHeaderRefreshFinish();
        if (mgr.getCode() == 0) {
            getLocalData();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    private void initView() {
        mTitleBar.setTitle(this.getResources().getString(R.string.woniu_financial));
        mTitleBar.setBackAction(new TitleBar.Action() {
            public void performAction(View view) {
                FinancialMainListActivity.this.onBackPressed();
            }

            public int getDrawable() {
                return R.drawable.back;
            }
        });

        mPullToRefreshView.setPullRefreshEnable(true);
        // Paging is off; new data comes only through pull-down syncs.
        mPullToRefreshView.setLoadMoreEnable(false);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        

        mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));

        View headerView = initListHeader();
        mListView.addHeaderView(headerView);

        mAdapter = new FinancialMainListAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }

    private View initListHeader(){
        // The header is inflated with a null parent, so its layout params are set explicitly
        // below.
        View headerView = mInflater.inflate(
                R.layout.adapter_financial_main_list_header, null);
        LinearLayout houseLl = (LinearLayout) headerView
                .findViewById(R.id.financial_main_list_header_house_ll);
        houseLl.setOnClickListener(this);
        LinearLayout carLl = (LinearLayout) headerView
                .findViewById(R.id.financial_main_list_header_yingshibao_ll);
        carLl.setOnClickListener(this);
        // The header height is 516 * scaling_y pixels; with scaling_y = 1.5 that is 774 px.
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                (int) (516 * Constant.scaling_y)));
        return headerView;
    }

    // inner listener
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        getRemoteData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.financial_main_list_header_house_ll:
            Intent it = new Intent(this,FinancialListActivity.class);
            // TID 1 gives the category list's default title and the stored list for category 1.
            it.putExtra("TID", 1);
            startActivity(it);
            break;
        case R.id.financial_main_list_header_yingshibao_ll:
            Intent it2 = new Intent(this,FinancialListActivity.class);
            // TID 3 gives the category list's third title and the stored list for category 3.
            it2.putExtra("TID", 3);
            startActivity(it2);
            break;
        // Clicks from any other view are ignored.
        default:
            break;
        }
    }
}
