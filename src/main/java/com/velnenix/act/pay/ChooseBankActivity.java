/*
 * Shows the bank list held by the local finance service and hands the tapped bank back to the
 * calling screen. onCreate builds the title bar and list, then getLocalData fills the list from
 * local storage. If the stored last-fetch time is more than a day old, it also sends a "banks"
 * request carrying the newest local bank's time, and bankCallBack reloads the local list on code
 * 0. A tapped row goes back as result code 1 with logo, name, mark and bid extras, and then the
 * screen closes. financeBBService must be non-null by the time onCreate reaches getData.
 */
package com.velnenix.act.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.financial.ChooseBankAdapter;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.BankInfo;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.service.SystemService;
import com.velnenix.util.GMTime;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 选择银行
 */
public class ChooseBankActivity extends BaseActivity {
    @InjectView(id = R.id.choose_bank_titlebar)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.choose_bank_list_LV)
    private ListView mListView;
    private ChooseBankAdapter mAdapter;
    private List<BankInfo> mData = new ArrayList<BankInfo>();
    /**
     * Replaced in initView by the caller's "mark" extra, so it is null when the caller sent none.
     */
    private String mark = "";
    private FinanceBBService financeBBService;

    public FinanceBBService getFinanceBBService() {
        return financeBBService;
    }

    public void setFinanceBBService(FinanceBBService financeBBService) {
        this.financeBBService = financeBBService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_choose_bank);
        register(151, 1);
        initView();
        getLocalData();
    }

    private void initView() {
        mTitleBar.setTitle("选择开户银行");
        //返回按钮
        mTitleBar.setBackAction(new TitleBar.Action() {
            @Override
            public void performAction(View view) {
                onBackPressed();
            }

            @Override
            public int getDrawable() {
                return R.drawable.back;
            }
        });

        mark = getIntent().getStringExtra("mark");
        // The adapter is built before getData runs, so it starts on the empty list and is filled
        // through setData.
        mAdapter = new ChooseBankAdapter(mData, this,mark);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mData, which getData replaces and then hands to the adapter, so
                // the rows shown and the bank picked come from the same list.
                BankInfo b = mData.get(position);
                Intent in = new Intent(ChooseBankActivity.this,
                        BindBankCardActivity.class);
                in.putExtra("logo",b.getLogo());
                in.putExtra("name",b.getName());
                in.putExtra("mark",b.getMark());
                in.putExtra("bid",b.getBid());
                // Result code 1 carries the bank's fields, and onBackPressed then closes this
                // screen so the caller receives them.
                setResult(1,in);
                onBackPressed();
            }
        });

    }

    private void getLocalData() {
        getData();
        Config c = SystemService.getBankLastTime();
        // For example, a last fetch 25 hours ago exceeds MILLIS_PER_DAY and triggers a refetch,
        // while one 23 hours ago keeps only the local list.
        if (GMTime.currentTimeMillis() - c.getTime() > GMTime.MILLIS_PER_DAY) {
            getRemoteData();
        }
    }

    private void getData() {
        // The old list is emptied before mData points to the service's list, and setData then
        // gives the adapter the new one.
        mData.clear();
        mData = getFinanceBBService().getBanks();
        mAdapter.setData(mData);
    }

    private void getRemoteData() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        BankInfo bank = getFinanceBBService().getBanksByLast();
        try {
            // Sends 0L when no bank is stored locally, and otherwise the time of the bank returned
            // by getBanksByLast.
            params.put("time", bank == null ? 0L : bank.getTime());
            getNetService().send(getCode(), "banks", "bankCallBack", params);
        } finally {
            params.clear();
        }
    }

    /**
     * Invoked through the "bankCallBack" name passed to send. Code 0 re-reads the local list, and
     * any other code leaves the list unchanged without a message.
     */
    public void bankCallBack(Messager mgr) {
        if (mgr.getCode() == 0) {
            getData();
        }
    }
}
