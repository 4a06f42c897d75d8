/*
 * Shows the property behind a financial product chosen by the "sid_product" intent extra: address,
 * area, rate, risk text and pictures. The views are filled only from the local store through
 * getFinanceAAService. initData compares the product's tb time with the cached record's time and
 * asks the server only when tb is later, and fangCallBack then re-reads the store. initView must
 * run before initData because it loads info, which later steps dereference, and the service must
 * be set before onCreate runs.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.FinanicalImgsAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.FinancialImgsInfo;
import com.velnenix.bean.financial.FinancialListInfo;
import com.velnenix.bean.financial.SaleFang;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceAAService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.ListViewForScrollView;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SaleGuardHouseActivity extends BaseActivity {

    @InjectView(id = R.id.user_list_titlebar)
    private TitleBar mBar;
    @InjectView(id = R.id.financial_sale_desc)
    private OverrideTextView financial_sale_desc;
    @InjectView(id = R.id.img_lv)
    private ListViewForScrollView img_lv;
    @InjectView(id = R.id.financial_house_addrs)
    private OverrideTextView financial_house_addrs;
    @InjectView(id = R.id.financial_house_area)
    private OverrideTextView financial_house_area;
    @InjectView(id = R.id.financial_house_price)
    private OverrideTextView financial_house_price;
    @InjectView(id = R.id.sv_house)
    private ScrollView sv_house;
    /**
     * Handed to the adapter at construction; getLocalData later swaps in a fresh list and passes
     * it through setData.
     */
    private List<FinancialImgsInfo> data = new ArrayList<>();
    private FinanicalImgsAdapter adapter = new FinanicalImgsAdapter(this, data);
    private SaleFang fang;
    private FinancialListInfo info = null;
    private String sid;
    private FinanceAAService financeAAService;

    public FinanceAAService getFinanceAAService() {
        return financeAAService;
    }

    public void setFinanceAAService(FinanceAAService financeAAService) {
        this.financeAAService = financeAAService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_sale_house);
        register(161, 1);
        initView();
        initData();
    }

    private void initView() {
        mBar.setTitle("房产风险保障");
        mBar.setBackAction(new TitleBar.Action() {

            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });
        // Posted so the scroll runs after layout and the page opens at the top.
        sv_house.post(new Runnable() {

            @Override
            public void run() {
                sv_house.scrollTo(0, 0);
            }
        });
        sid = getIntent().getStringExtra("sid_product");
        // info must be found locally for this sid; it is dereferenced later without a check.
        info = getFinanceAAService().getFinaceBySid(sid);
        img_lv.setAdapter(adapter);
    }

    private void initData() {
        getLocalData();
        // A tb of 1700 against a cached time of 1500 sends a request with 1500; with no cached
        // record ntime is 0.
        long otime = info.getTb();
        long ntime = 0;
        if (fang != null) {
            ntime = fang.getTime();
        }
        if (otime > ntime) {
            getRemoteData(ntime);
        }
    }

    private void getLocalData() {
        // When no record is cached the views are left unchanged.
        fang = getFinanceAAService().getSaleFang(info.getSid());
        if (fang != null) {
            financial_house_addrs.setText(fang.getFa());
            financial_house_area.setText(fang.getFb());
            financial_house_price.setText(fang.getRate());
            financial_sale_desc.setText(fang.getRisk());
            // Empties the old list before the field is pointed at the new one from the store.
            data.clear();
            data = getFinanceAAService().getSalePicList(info.getSid());
            adapter.setData(data);
        }
    }

    private void getRemoteData(long time) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("sid", info.getSid());
            params.put("time", time);
            // Uses getCode() as the request code; the reply is handled by fangCallBack.
            getNetService().send(getCode(), "fang", "fangCallBack", params);
        } finally {
            // Clears the map once send returns, even if it throws.
            params.clear();
        }
    }

    /**
     * Success re-reads the local store rather than the reply; failure only shows the server
     * message.
     */
    public void fangCallBack(Messager mgr) {
        if (mgr.getCode() == 0) {
            getLocalData();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }


}
