/*
 * Lists the stored finance products of one category, chosen by the TID intent extra. The category
 * also sets the title. onCreate shows the stored rows first. It syncs with the network only when
 * SystemService's finance-list config asks for a refresh; a pull-down always syncs. The sync
 * request carries two times from local state, and syncsCallBack reloads the category's rows from
 * FinanceAAService when the reply succeeds.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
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

public class FinancialListActivity extends BaseActivity implements PullToRefreshView.OnHeaderRefreshListener {

    /**
     * This field is only assigned through setFinanceAAService. initData reads through the getter
     * during onCreate, so it has to be set before then.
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

    private List<FinancialListInfo> mData = new ArrayList<FinancialListInfo>();
    /**
     * Category id, defaulting to 1. It picks the title and which stored list getLocalData reads.
     */
    private int mTid = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        register(161, 1);
        setContentView(R.layout.activity_financial_main_list);
        // 获取页面信息
        initView();
        initData();
    }

    private void initView() {
        mTid = this.getIntent().getIntExtra("TID", 1);

        mTitleBar.setTitle("房金融");
        // TID 2 and 3 each get their own title. 1 and any other value keep the first title.
        if (mTid == 2) {
            mTitleBar.setTitle("车金融");
        } else if (mTid == 3) {
            mTitleBar.setTitle("影视宝");
        }
        mTitleBar.setBackAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                FinancialListActivity.this.onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        mPullToRefreshView.setPullRefreshEnable(true);
        mPullToRefreshView.setLoadMoreEnable(true);
        mPullToRefreshView.setOnHeaderRefreshListener(this);

        mPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
                getResources().getDrawable(R.drawable.progress_circular));

        View headerView = initListHeader();
        mListView.addHeaderView(headerView);

        mAdapter = new FinancialMainListAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }

    private View initListHeader() {
        // A blank spacer above the rows, 20 * scaling_y pixels tall. With scaling_y = 1.5 that is
        // 30 px; the int cast truncates any fraction.
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                (int) (20 * Constant.scaling_y)));
        return headerView;
    }

    private void initData() {
        getLocalData();
        Config c = SystemService.getFinanceList();
        // Without the refresh flag, the screen shows only stored rows until the user pulls down.
        if (c.isRefresh()) {
            getRemoteData();
        }
    }

    private void getLocalData() {
        // This empties the list object the adapter was built with, before the field is pointed at
        // the service's list for mTid.
        mData.clear();
        mData = this.getFinanceAAService().getFinaceListByTid(mTid);
        mAdapter.setData(mData);
    }

    private void getRemoteData() {
        Map<String, Object> m = new HashMap<String, Object>();
        try {
            FinancialListInfo f = this.getFinanceAAService().getFinaceLatest();
            // Both values start at 0, which is what gets sent when there is no local state.
            m.put("time", 0);
            m.put("offs", 0);

            // Both values need a source: time comes from the newest stored record and offs from
            // the last-time config. If either is missing, both stay 0.
            if (null != f) {
                Config c = SystemService.getFinanceLastTime();
                if (null != c) {
                    m.put("time", f.getTime());
                    m.put("offs", c.getTime());
                }
            }

            // The string syncsCallBack names the public handler below that takes the Messager
            // reply.
            this.getNetService().send(this.getCode(), "syncs", "syncsCallBack", m);
        } finally {
            m.clear();
        }
    }

    public void syncsCallBack(Messager mgr) {
        // Only the header indicator is stopped, since only the header refresh listener is
        // registered here.
        mPullToRefreshView.onHeaderRefreshFinish();
        if (mgr.getCode() == 0) {
            getLocalData();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    // inner listener
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down ignores the config refresh flag and always sends a sync.
        getRemoteData();
    }
}
