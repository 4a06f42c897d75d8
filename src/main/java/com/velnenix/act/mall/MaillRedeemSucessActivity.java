/*
 * Shows the exchange-success screen; the only wiring here is the title text and a back action that
 * calls onBackPressed.
 */
package com.velnenix.act.mall;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

/**
 * 兑换成功界面
 *
 */
public class MaillRedeemSucessActivity extends BaseActivity
{
    // Control
    @InjectView(id = R.id.mall_integral_dh_success)
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_redeem_sucess);
        initView();
    }

    private void initView()
    {
        mTitleBar.setTitle("兑换成功");
        // Back calls onBackPressed, returning to the screen beneath this one on the back stack.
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


    }
}
