/*
 * Displays the three commission text fields of the NewhInfo passed under the intent extra "info",
 * each passed through SUtils.parseEmpty, under a titled bar with a back action.
 */
package com.velnenix.act.building;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.NewhInfo;
import com.velnenix.inject.InjectView;
import com.velnenix.util.SUtils;
import com.velnenix.widget.TitleBar;

public class BuildingCommissionActivity extends BaseActivity
{
	@InjectView(id = R.id.building_commission_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.building_commission_reward1_TV)
	private TextView mReward1TV;
	@InjectView(id = R.id.building_commission_reward2_TV)
	private TextView mReward2TV;
	@InjectView(id = R.id.building_commission_detail_TV)
	private TextView mDetailTV;

	private NewhInfo info;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_building_commission);
		// The caller must supply a NewhInfo under "info"; initData reads its fields with no null
		// check, so this extra has to be read before initData runs.
		info = (NewhInfo) getIntent().getSerializableExtra("info");
		initView();
		initData();
	}

	private void initData()
	{
		mReward1TV.setText(SUtils.parseEmpty(info.getBacka()));
		mReward2TV.setText(SUtils.parseEmpty(info.getBackb()));
		mDetailTV.setText(SUtils.parseEmpty(info.getBacks()));
	}

	private void initView()
	{
		mTitleBar.setTitle("楼房佣金");
		mTitleBar.setBackAction(new TitleBar.Action()
		{
			public void performAction(View view)
			{
				onBackPressed();
			}

			public int getDrawable()
			{
				return R.drawable.back;
			}
		});
	}
}
