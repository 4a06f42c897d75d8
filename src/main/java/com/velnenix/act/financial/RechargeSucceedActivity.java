/*
 * Displays the recharge-success layout and does nothing else, with no fields or listeners.
 */
package com.velnenix.act.financial;

import android.os.Bundle;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;

public class RechargeSucceedActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_succeed);
    }
}
