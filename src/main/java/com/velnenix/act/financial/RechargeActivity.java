/*
 * Shows the recharge layout with only its title bar set up: a title and a back button that calls
 * onBackPressed, with no other listeners and no requests.
 */
package com.velnenix.act.financial;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class RechargeActivity extends BaseActivity {
    @InjectView(id = R.id.recharge_titlebar_TB)
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as Recharge2Activity, but only the title bar is injected.
        setContentView(R.layout.activity_recharge);
        initView();
    }

    private void initView() {
        mTitleBar.setTitle("充值");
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
    }

}
