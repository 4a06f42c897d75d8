/*
 * Shows the investment records for one product. The product id and an expected record count arrive
 * in the intent. onCreate first fills the list from the records stored in FinanceAAService. It
 * then decides whether to request records from the network, and from what time. A pull-down sends
 * another network request starting from the time of the last stored record. A pull-up appends more
 * stored records, using the time of the last row on screen. Every network reply arrives in
 * saleCallback, which re-reads the stored list, so the list the adapter shows is always the one
 * held in li.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.SaleListAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.SaleInfo;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLineView;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.VListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterLoadListener {

    /**
     * This field is only assigned through setFinanceAAService. initData uses it during onCreate,
     * so it has to be set before then.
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

    @InjectView(id = R.id.user_list_titlebar)
    private TitleBar titleBar = null;
    @InjectView(id = R.id.customer_pullRefreshView)
    private PullToRefreshView mPullToRefreshView;
    @InjectView(id = R.id.user_list_LV)
    private VListView lv;
    @InjectView(id = R.id.line_top)
    private OverrideLineView line_top;

    private SaleListAdapter adapter = null;
    private List<SaleInfo> li = new ArrayList<SaleInfo>();

    /**
     * Count passed under invest_nums, 0 when absent. initData compares it with the stored count to
     * decide whether to fetch.
     */
    private int nums;
    /**
     * Product id used as the key for every service lookup and every network request on this
     * screen.
     */
    private String sid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_customer);
        register(161, 1);
        // initView has to run first, because it reads the intent extras and creates the adapter
        // that getLocalData writes into.
        initView();
        initData();
    }

    private void initView() {
        titleBar.setTitle("投资情况");
        titleBar.setBackAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                CustomerActivity.this.onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        line_top.setLayoutParams();
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterLoadListener(this);
        mPullToRefreshView.setLoadMoreEnable(true);
        mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));
        mPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));

        nums = this.getIntent().getIntExtra("invest_nums", 0);
        sid = this.getIntent().getStringExtra("sid_product");

        adapter = new SaleListAdapter(this, li);
        lv.setAdapter(adapter);
    }

    private void initData() {
        getLocalData();
        int n = getFinanceAAService().getFinaceInvestNums(sid);
        // A zero count on either side falls to the else branch and requests everything from
        // time 0; a stored count that differs from the passed one requests only newer records.
        if (n != 0 && nums != 0) {
            if (n > 0 && n != nums) {
                SaleInfo s = getFinanceAAService().getFinaceInvestLast(sid);
                getRemoteData(s.getTime());
            }
        } else {
            getRemoteData(0);
        }
    }

    private void getLocalData() {
        // This empties the list object the adapter was built with, before the field is pointed at
        // the list the service returns.
        li.clear();
        li = getFinanceAAService().getFinaceInvestList(sid);
        // The top divider line is shown only when there is at least one record.
        if (li.size() <= 0) {
            line_top.setVisibility(View.GONE);
        } else {
            line_top.setVisibility(View.VISIBLE);
        }
        adapter.setdata(li);
    }

    private void getRemoteData(long time) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            map.put("sid", sid);
            map.put("time", time);
            // The string saleCallback names the public method below that takes the Messager reply.
            // time is 0 for a full request, otherwise it is the last stored record's time.
            this.getNetService().send(this.getCode(), "sale", "saleCallback", map);
        } finally {
            map.clear();
        }
    }

    public void saleCallback(Messager mgr) {
        // Both indicators are stopped whichever gesture started the request, and also on failure,
        // so no spinner is left running.
        mPullToRefreshView.onHeaderRefreshFinish();
        mPullToRefreshView.onFooterLoadFinish();
        if (mgr.getCode() == 0) {
            // On success the rows are re-read from the service, not taken from the reply.
            getLocalData();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        // An empty list has no last row to page from, so the two indicators are just stopped.
        if (lv.getCount() <= 0) {
            mPullToRefreshView.onHeaderRefreshFinish();
            mPullToRefreshView.onFooterLoadFinish();
        } else {
            mPullToRefreshView.onHeaderRefreshFinish();
            // The time of the last row is the cursor for the next batch from the service. The
            // batch is appended, so 10 rows plus 5 returned gives 15. The call is synchronous,
            // which is why the footer is finished right after.
            SaleInfo s = li.get(li.size() - 1);
            List<SaleInfo> list = getFinanceAAService().getFinaceInvestList2(sid, s.getTime());
            li.addAll(list);
            if (li.size() <= 0) {
                line_top.setVisibility(View.GONE);
            }
            adapter.setdata(li);
            mPullToRefreshView.onFooterLoadFinish();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        long time = 0;
        // This is null when nothing is stored; time then stays 0 and the request asks for
        // everything.
        SaleInfo s = getFinanceAAService().getFinaceInvestLast(sid);
        if (null != s) {
            time = s.getTime();
        }
        getRemoteData(time);

    }
}
