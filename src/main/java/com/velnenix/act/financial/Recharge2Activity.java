/*
 * Runs the top-up screen: it shows the account balance and the bound bank card, checks the typed
 * amount, and sends a recharge request paid by that card or through Alipay. With no local card it
 * fetches the card list from the server once and then offers only the first-time bind path, which
 * hands the amount to BindBankCardActivity. A card recharge continues in
 * FinancialVerifyCodeActivity with the order sid. An Alipay recharge runs PayTask on a worker
 * thread, returns its result through mHandler, then polls the server with mOrderSid until the
 * order state is 2. One WaitingDialog at a time is held in mDialog, and its dismissal re-enables
 * the recharge button.
 */
package com.velnenix.act.financial;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alipay.sdk.app.PayTask;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.pay.BindBankCardActivity;
import com.velnenix.act.pay.FinancialVerifyCodeActivity;
import com.velnenix.act.pay.MineBankCardActivity;
import com.velnenix.alipay.Result;
import com.velnenix.bean.Messager;
import com.velnenix.bean.financial.MyBankInfo;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.FinanceBBService;
import com.velnenix.util.BUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class Recharge2Activity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @InjectView(id = R.id.recharge_titlebar_TB)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.edit_money)
    private OverrideEditText editMoney;
    @InjectView(id = R.id.acc_remoney)
    private OverrideTextView acc_remoney;
    @InjectView(id = R.id.btn_cz)
    private StandardButton btnCZ;
    @InjectView(id = R.id.has_bank)
    private OverrideLinearLayout has_bank;
    @InjectView(id = R.id.has_no_bank)
    private OverrideLinearLayout has_no_bank;
    @InjectView(id = R.id.tail_card)
    private OverrideTextView tail_cardNo;
    @InjectView(id = R.id.pay_bank_name)
    private OverrideTextView pay_bank_name;
    @InjectView(id = R.id.select_mybank)
    private OverrideLinearLayout select_mybank;
    @InjectView(id = R.id.recharge_bank_CB)
    private CheckBox mBankCB;
    @InjectView(id = R.id.recharge_alipay_CB)
    private CheckBox mAlipayCB;
    @InjectView(id = R.id.recharge_alipay_LL)
    private OverrideLinearLayout mAlipayLL;

    /**
     * Card shown for payment; null means no card is bound, which switches the amount rules in
     * afterTextChanged and leaves sid out of the recharge request.
     */
    private MyBankInfo info;
    /**
     * Identifier of the shown card, sent to MineBankCardActivity and replaced by the one it
     * returns.
     */
    private String mark;
    /**
     * Set only after a successful server card fetch, so the getLocalData call from cardCallBack
     * cannot start another fetch; without it the two methods would keep calling each other while
     * the server still reports no card.
     */
    private boolean flag = false;
    private WaitingDialog mDialog;
    /**
     * Order sid from the Alipay recharge reply, kept in a field because the result polls run later
     * from mHandler.
     */
    private String mOrderSid;

    public FinanceBBService getFinanceBBService() {
        return financeBBService;
    }

    public void setFinanceBBService(FinanceBBService financeBBService) {
        this.financeBBService = financeBBService;
    }

    private FinanceBBService financeBBService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        register(162, 1);
        initView();
    }

    /**
     * Called last in initView, after every listener is attached, so the card area is filled with
     * the listeners already in place.
     */
    private void init() {
        acc_remoney.setText(BUtils.formatDouble2(Constant.ACCOUNT.getMoney()));
        getLocalData();
    }

    /**
     * Reads the card for the current uid from the local store and switches between the card view
     * and the bind prompt.
     */
    private void getLocalData() {
        info = getFinanceBBService().getMyBanksByUid(Constant.ACCOUNT.getUid());
        if (info != null) {
            mark = info.getMark();
            pay_bank_name.setText(info.getName());
            // Expects a card number of at least four characters; a number ending in 1234 is shown
            // as "尾号  1234".
            int len = info.getCard().length();
            String card = info.getCard().substring(len - 4);
            tail_cardNo.setText("尾号  " + card);
            has_bank.setVisibility(View.VISIBLE);
            has_no_bank.setVisibility(View.GONE);
        } else {
            has_bank.setVisibility(View.GONE);
            //如果没绑定银行卡，直接去绑定，但是可能出现的问题是可能充值想用支付宝支付
            mAlipayLL.setVisibility(View.GONE);
            has_no_bank.setVisibility(View.VISIBLE);
            // The text watcher never enables the button while info is null, so with no card the
            // only way on is tapping has_no_bank.
            btnCZ.setEnabled(false);
            if (!flag) {
                getRemoteData();
            }
        }
    }

    private void getRemoteData() {
        //网络操作

        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params.put("rev", getCode());
            // "cardCallBack" is the name of the public method below that handles this reply, and
            // "rev" carries getCode().
            getNetService().send(1511, "cards", "cardCallBack", params);
        } finally {
            // Runs once send returns, even if it throws.
            params.clear();
        }

    }

    /**
     * On success re-reads the local store, now with flag set, instead of using the reply directly.
     */
    public void cardCallBack(Messager mgr) {
        if (mgr.getCode() == 0) {
            flag = true;
            getLocalData();
        } else {
            ToastUtil.showShortToast(this, mgr.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Request code 100 is the one handled in onActivityResult.
            case R.id.select_mybank:
                Intent in = new Intent(this, MineBankCardActivity.class);
                in.putExtra("mark", mark);
                in.putExtra("Entrance", 1);
                startActivityForResult(in, 100);
                overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
                break;
            case R.id.has_no_bank:
                if (TextUtils.isEmpty(editMoney.getText().toString())) {
                    ToastUtil.showShortToast(Recharge2Activity.this, "请输入充值金额~~~");
                    return;
                }
                int money = BUtils.toInt(editMoney.getText().toString(), Integer.MAX_VALUE);
                // Only whole amounts from 3 to 100 pass these checks: 2 is rejected here, 3
                // passes, 101 is rejected below.
                if (money <= 2) {
                    ToastUtil.showShortToast(Recharge2Activity.this, "首次充值金额不能少于2元~~~");
                    return;
                }
                if (money > 100) {
                    ToastUtil.showShortToast(Recharge2Activity.this, "首次充值金额不能大于100元~~~");
                    return;
                }
                Intent in2 = new Intent(this, BindBankCardActivity.class);
                in2.putExtra("Entrance", 1);
                in2.putExtra("pay_password", 1);
                in2.putExtra("money_recharge", money);
                startActivity(in2);
                // Closes this screen, so the recharge continues from the bind screen.
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100:
                // Only resultCode 1 is acted on; any other result keeps the current card and mark.
                if (resultCode == 1) {
                    mark = data.getStringExtra("mark");
                    info = getFinanceBBService().getMyBanksByMark(mark);
                    if (info != null) {
                        pay_bank_name.setText(info.getName());
                        int len = info.getCard().length();
                        String card = info.getCard().substring(len - 4);
                        tail_cardNo.setText("尾号  " + card);
                    }
                }
                break;
        }
    }


    private void initView() {
        mTitleBar.setTitle("在线充值");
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
        select_mybank.setOnClickListener(this);
        has_no_bank.setOnClickListener(this);
        editMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disabled first, so any edit that fails a check below leaves the button off.
                btnCZ.setEnabled(false);
                String es = editMoney.getText().toString();
                if (!TextUtils.isEmpty(es)) {
                    final int money = BUtils.toInt(es, Integer.MAX_VALUE);
                    // With no card only the upper limit is checked while typing; the lower limit
                    // is checked when has_no_bank is tapped.
                    if (info == null) {
                        //如果是没有银行卡的情况，则充值金额必须大于2元但是少于100元
                        if (money > 100) {
                            ToastUtil.showLongToast(Recharge2Activity.this, "首次充值金额不能大于100元~~~");
                            return;
                        }
                    } else {
                        //如果是已经绑定了银行卡的情况
                        if (money > 5000 || money < 1) {
                            ToastUtil.showLongToast(Recharge2Activity.this, "充值金额不能大于5000元，且不少于1元~~~");
                            return;
                        }
                        btnCZ.setEnabled(true);
                    }
                }
            }
        });
        btnCZ.setOnEvent(new StandardButton.Event() {

            @Override
            public void onEvnent(View v) {
                recharge();
            }
        });
        // Both boxes share onCheckedChanged, which keeps them from being checked together.
        mBankCB.setOnCheckedChangeListener(this);
        mAlipayCB.setOnCheckedChangeListener(this);
        init();
    }

    private boolean beforeRecharge() {
        if (mBankCB.isChecked()) {

        }
        return false;
    }

    /**
     * Ties the recharge button to the current dialog, so closing the dialog by any route lets the
     * user try again.
     */
    private void setOnDismiss() {
        mDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                btnCZ.setEnabled(true);
            }
        });
    }

    /**
     * Shows the waiting dialog first, then sends the order; the reply goes to rechargeCallBack.
     */
    private void recharge() {
        mDialog = new WaitingDialog(this);
        mDialog.setDelay(20000);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        mDialog.setContent("充值中...");
        setOnDismiss();
        Map<String, Object> m = new HashMap<String, Object>();
        // Type 1 is the bank card, type 2 is Alipay; if neither box is checked the request carries
        // no type.
        if (mBankCB.isChecked()) {
            m.put("type", 1);
        } else if (mAlipayCB.isChecked()) {
            m.put("type", 2);
        }
        // The card sid is sent only when a card is bound.
        if (info != null) {
            m.put("sid", info.getSid());
        }
        m.put("money", Float.parseFloat(SUtils.parseEmpty(editMoney.getText())));
        m.put("rev", getCode());
        getNetService().send(1521, "recharge", "rechargeCallBack", m);
    }

    public void rechargeCallBack(Messager mgr) {
        // The dialog is closed before branching, so both payment paths and the error toast start
        // without it.
        closeDialog();
        if (mgr.getCode() == 0) {
            // The payment path is chosen from the boxes as they stand when the reply arrives.
            if(mBankCB.isChecked()) {
                Intent intent = new Intent(this, FinancialVerifyCodeActivity.class);
                intent.putExtra("Entrance", 2);
                intent.putExtra("sid_order",mgr.getString("sid"));
                intent.putExtra("mobile", mgr.getString("mobile"));
                intent.putExtra("money", Integer.parseInt(SUtils.parseEmpty(editMoney.getText())));
                startActivity(intent);
                finish();
            }else if(mAlipayCB.isChecked()){
                final String payInfo = mgr.getString("data");
                mOrderSid = mgr.getString("sid");
                // PayTask.pay waits for the Alipay flow to finish, so it runs here on its own
                // thread and hands the raw result to mHandler as message 1.
                final Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(Recharge2Activity.this);
                        String result = alipay.pay(payInfo);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };
                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } else {
            ToastUtil.showLongToast(this, mgr.getMessage());
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //等待2s，再查询充值结果
                        // A success reported by the Alipay client is then confirmed with the
                        // server using mOrderSid.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getAliPayResult();
                            }
                        }, 2000);
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtil.showLongToast(Recharge2Activity.this, "支付结果确认中");
                        } else {// 其他状态码表示支付失败

                            ToastUtil.showLongToast(Recharge2Activity.this, "支付失败");
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Replaces any open dialog with a new one on every poll, so only one dialog is ever held in
     * mDialog.
     */
    private void getAliPayResult() {
        closeDialog();
        mDialog = new WaitingDialog(this);
        mDialog.setDelay(20000);
        mDialog.setStyle(R.style.dialog);
        mDialog.showdialog(null);
        mDialog.setContent("支付宝充值结果验证中...");
        setOnDismiss();
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("sid", mOrderSid);
        m.put("rev", getCode());
        getNetService().send(1521, "result", "resultCallBack", m);
    }

    /**
     * State 0 or 1 schedules another poll and 2 ends the flow; any other state or an error code
     * stops polling and leaves the dialog as it is.
     */
    public void resultCallBack(Messager mgr) {
        if (mgr.getCode() == 0) {
            int state = mgr.getInt("state");
            if (state == 0 || state == 1) {
                //返回0或者1表示充值仍在处理中，等待3s后再次查询充值结果
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getAliPayResult();
                    }
                }, 3000);
            } else if (state == 2) {
                //返回2表示充值成功，关闭对话框，跳转充值结果页面
                closeDialog();
                Intent intent = new Intent(this, PayResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置这个标志以后，使用startActivity跳转到该activity，它会将位于其上的activity销毁
                intent.putExtra("Entrance", 3);
                // The amount shown comes from the reply, not from the edit text.
                intent.putExtra("money", mgr.getFloat("money"));
                startActivity(intent);
                finish();
            }
        } else {
            ToastUtil.showLongToast(this, mgr.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending pay messages and scheduled polls so none of them runs after the activity
        // is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Nulling the field lets onKeyDown and repeated calls treat the dialog as gone.
     */
    private void closeDialog() {
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While a dialog is showing, back, home and menu are consumed so the request cannot be
        // left midway; other keys pass through.
        if (mDialog != null && mDialog.getDialog().isShowing()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    break;
                case KeyEvent.KEYCODE_HOME:
                    break;
                case KeyEvent.KEYCODE_MENU:
                    break;
                default:
                    return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two boxes mutually exclusive; unchecking one does not check the other, so both
        // can end up unchecked.
        switch(buttonView.getId()){
            case R.id.recharge_bank_CB:
                if(isChecked)
                    mAlipayCB.setChecked(false);
                break;
            case R.id.recharge_alipay_CB:
                if(isChecked)
                    mBankCB.setChecked(false);
                break;
        }
    }
}
