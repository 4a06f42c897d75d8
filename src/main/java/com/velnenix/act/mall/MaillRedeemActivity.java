/*
 * Collects a recipient's name, phone and address for an exchange and, once they pass validation,
 * opens MaillRedeemSucessActivity. There is one TextWatcher per field. After every edit, the
 * watcher reads all three fields and recomputes whether the submit button is enabled, so the
 * result reflects the latest text whichever field changed. The submit handler repeats the checks
 * field by field and reports the first failure in a toast.
 */
package com.velnenix.act.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.util.BUtils;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

/**
 * 兑换界面
 *
 */
public class MaillRedeemActivity extends BaseActivity
{
    // Control
    @InjectView(id = R.id.mall_integral_dh)
    private TitleBar mTitleBar;
    @InjectView(id = R.id.edt_mail_name)
    private OverrideEditText edt_mail_name;
    @InjectView(id = R.id.edt_mail_tel)
    private OverrideEditText edt_mail_tel;
    @InjectView(id = R.id.edt_mail_address)
    private OverrideEditText edt_mail_address;
    /**
     * The watchers below enable this only when all three fields are non-empty and the phone passes
     * BUtils.isMobile, and disable it otherwise.
     */
    @InjectView(id = R.id.maill_submit_btn)
    private StandardButton maill_submit_btn; //提交
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_redeem);
        initView();
    }

    private void initView()
    {
        mTitleBar.setTitle("兑换");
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

        // afterTextChanged runs once the edit is applied, so getText already holds the new name.
        // An empty name disables the button. Otherwise the phone and address must both be
        // non-empty and the phone must pass isMobile.
        edt_mail_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String es = edt_mail_name.getText().toString();
                if(TextUtils.isEmpty(es)) {
                    maill_submit_btn.setEnabled(false);
                } else {

                    String tel = edt_mail_tel.getText().toString();
                    String address = edt_mail_address.getText().toString();
                    if(TextUtils.isEmpty(tel) || TextUtils.isEmpty(address)){
                        maill_submit_btn.setEnabled(false);
                    } else {
                        if(BUtils.isMobile(tel)){
                            maill_submit_btn.setEnabled(true);
                        } else {
                            maill_submit_btn.setEnabled(false);
                        }

                    }

                }
            }
        });

        // Same rule as the name watcher, checked phone first. An empty phone, or one that isMobile
        // rejects, disables the button before the other two fields are read.
        edt_mail_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String es = edt_mail_tel.getText().toString();
                if(TextUtils.isEmpty(es)) {
                    maill_submit_btn.setEnabled(false);
                } else {

                    if(BUtils.isMobile(es)){
                        String name = edt_mail_name.getText().toString();
                        String address = edt_mail_address.getText().toString();
                        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
                            maill_submit_btn.setEnabled(false);
                        } else {
                            maill_submit_btn.setEnabled(true);
                        }
                    } else {
                        maill_submit_btn.setEnabled(false);
                    }
                }
            }
        });

        // Same rule again, checked address first. For example, with name and address filled but a
        // phone that isMobile rejects, the button stays disabled whichever field was just edited.
        edt_mail_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String es = edt_mail_address.getText().toString();
                if(TextUtils.isEmpty(es)) {
                    maill_submit_btn.setEnabled(false);
                } else {

                    String name = edt_mail_name.getText().toString();
                    String tel = edt_mail_tel.getText().toString();
                    if(TextUtils.isEmpty(name) || TextUtils.isEmpty(tel)){
                        maill_submit_btn.setEnabled(false);
                    } else {
                        if(BUtils.isMobile(tel)){
                            maill_submit_btn.setEnabled(true);
                        } else {
                            maill_submit_btn.setEnabled(false);
                        }
                    }
                }
            }
        });

        // Checks run in the order name present, phone present, phone format, address present. Only
        // the first failing check shows a long toast, and the checks after it are skipped.
        maill_submit_btn.setOnEvent(new StandardButton.Event() {
            @Override
            public void onEvnent(View v) {
                String vs = edt_mail_name.getText().toString();
                if(TextUtils.isEmpty(vs)){
                    Toast.makeText(MaillRedeemActivity.this, "请输入收件人姓名",Toast.LENGTH_LONG).show();
                } else {

                    vs = edt_mail_tel.getText().toString();
                    if(TextUtils.isEmpty(vs)){
                        Toast.makeText(MaillRedeemActivity.this, "请输入收件人电话",Toast.LENGTH_LONG).show();
                    } else {

                        if(!BUtils.isMobile(vs)){
                            Toast.makeText(MaillRedeemActivity.this, "请输入个是正确的收件人电话", Toast.LENGTH_LONG).show();
                        } else {

                            vs = edt_mail_address.getText().toString();
                            if(TextUtils.isEmpty(vs)) {
                                Toast.makeText(MaillRedeemActivity.this, "请输入收件人地址", Toast.LENGTH_LONG).show();
                            } else {
                                // Starts the success screen without passing the entered values and
                                // without calling finish, so this form stays on the back stack
                                // beneath it.
                                Intent in = new Intent(MaillRedeemActivity.this, MaillRedeemSucessActivity.class);
                                startActivity(in);
                            }
                        }
                    }
                }
            }
        });

    }


}
