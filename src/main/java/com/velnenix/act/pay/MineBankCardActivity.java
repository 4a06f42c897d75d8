/*
 * Lists the current user's bound bank cards, reading them locally for Constant.ACCOUNT's uid and
 * then refreshing them through a "cards" request whose callback reloads the list on code 0. The
 * "Entrance" extra sets the behaviour. With 2, an add icon and the bind button open
 * BindBankCardActivity. With 0, 1 or 3, rows become selectable and return the chosen card's mark
 * as result 1. getData switches between the card layout and the empty layout on each load.
 * financeBBService must be non-null before getData runs.
 */
package com.velnenix.act.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.financial.Recharge2Activity;
import com.velnenix.act.financial.TermsPaymentActivity;
import com.velnenix.act.mine.assets.WithdrawDepositActivity;
import com.velnenix.adapter.financial.MineBankCardAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的银行卡
 */
public class MineBankCardActivity extends BaseActivity {
    @InjectView(id = R.id.mine_bank_card_titlebar)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.mine_bank_card_list_LV)
    private ListView mListView;

    @InjectView(id = R.id.have_no_mycard)
    private LinearLayout have_no_mycard;
    @InjectView(id = R.id.have_mycard)
    private LinearLayout have_mycard;

    @InjectView(id = R.id.bindcard)
    private StandardButton bindcard;


    private MineBankCardAdapter mAdapter;
    /**
     * 1是充值，0是投资，3是提现
     */
    private int mEntrance = 0;
    /**
     * Replaced on every getData call, so listeners read mData at click time rather than keeping
     * the first list.
     */
    List<MyBankInfo> mData = new ArrayList<MyBankInfo>();
    String mark = "";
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
        setContentView(R.layout.activity_pay_mine_bank_card);
        register(151, 1);
        initView();
        getLocalData();
    }

    private void initView() {
        mTitleBar.setTitle("我的银行卡");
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

        Intent intent = getIntent();
        mark = intent.getStringExtra("mark");
        mEntrance = intent.getIntExtra("Entrance", 0);
        if (mEntrance == 2) {
            // The add icon and the bind button below share the same logic; a change to one should
            // be copied to the other.
            mTitleBar.setRefreshImageView(R.drawable.icon_add_up, new TitleBar.Action() {
                @Override
                public void performAction(View view) {
                    Intent intent = new Intent(MineBankCardActivity.this, BindBankCardActivity.class);
                    intent.putExtra("Entrance", 2);
                    // Tells the bind screen whether cards exist: with two bound cards it sends
                    // pay_password 0, and with none it sends 1.
                    if (mData.size() > 0) {
                        intent.putExtra("pay_password", 0);
                    } else {
                        intent.putExtra("pay_password", 1);
                    }
                    startActivity(intent);
                }

                @Override
                public int getDrawable() {
                    return 0;
                }
            });

            bindcard.setOnEvent(new StandardButton.Event() {
                @Override
                public void onEvnent(View v) {
                    Intent intent = new Intent(MineBankCardActivity.this, BindBankCardActivity.class);
                    intent.putExtra("Entrance", 2);
                    if (mData.size() > 0) {
                        intent.putExtra("pay_password", 0);
                    } else {
                        intent.putExtra("pay_password", 1);
                    }
                    startActivity(intent);
                }
            });

        }

        mAdapter = new MineBankCardAdapter(mData, this, mark);
        mListView.setAdapter(mAdapter);
        // For entrance 2 or any other value, rows get no click listener and cannot be picked.
        if (mEntrance == 0 || mEntrance == 1 || mEntrance == 3) {
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    MyBankInfo b = mData.get(position);
                    Intent in = null;
                    // in is never null here, because this listener is only attached for entrances
                    // 0, 1 and 3.
                    if (mEntrance == 0) {
                        in = new Intent(MineBankCardActivity.this,
                                TermsPaymentActivity.class);
                    } else if (mEntrance == 1) {
                        in = new Intent(MineBankCardActivity.this,
                                Recharge2Activity.class);
                    } else if (mEntrance == 3) {
                        in = new Intent(MineBankCardActivity.this,
                                WithdrawDepositActivity.class);
                    }
                    // The intent only carries the mark back through setResult; its target class is
                    // never started from here.
                    in.putExtra("mark", b.getMark());
                    setResult(1, in);
                    onBackPressed();
                }
            });
        }

    }

    private void getLocalData() {
        // Unlike the bank picker, the remote refresh is unconditional, so every open shows local
        // cards first and then sends a request.
        getData();
        getRemoteData();
    }

    private void getData() {
        mData.clear();
        // The old list is emptied before mData points to the service's list for the current user's
        // uid.
        mData = getFinanceBBService().getMyBanks(Constant.ACCOUNT.getUid());
        // An empty list swaps in the "no card" layout. Tapping it opens BindBankCardActivity
        // to bind a first card (Entrance 2, with a pay password).
        if (mData.size() <= 0) {
            have_mycard.setVisibility(View.GONE);
            have_no_mycard.setVisibility(View.VISIBLE);
            have_no_mycard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent in = new Intent(MineBankCardActivity.this,
                            BindBankCardActivity.class);
                    in.putExtra("Entrance", 2);
                    in.putExtra("pay_password", 1);
                    startActivity(in);
                }
            });
        } else {
            have_mycard.setVisibility(View.VISIBLE);
            have_no_mycard.setVisibility(View.GONE);
        }
        // Runs for both empty and non-empty results, so the adapter always matches mData.
        mAdapter.setData(mData);
    }

    private void getRemoteData() {
        // The request carries no parameters; the server reply arrives in cardCallBack.
        getNetService().send(getCode(), "cards", "cardCallBack", null);
    }

    /**
     * On failure the server message is shown and the locally loaded cards stay on screen.
     */
    public void cardCallBack(Messager mgr) {
        if (mgr.getCode() == 0) {
            getData();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }
}
