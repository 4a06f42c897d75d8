/*
 * Lists latest developments through a LatestDevelopmentAdapter built from the context alone.
 * Tapping any row opens LatestDevelopmentDetailActivity with no extras, so every row leads to the
 * same detail screen.
 */
package com.velnenix.act.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.LatestDevelopmentAdapter;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class LatestDevelopmentListActivity extends BaseActivity
{
	@InjectView(id = R.id.latest_development_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.latest_development_list_LV)
	private ListView mLatestDevelopmentLV;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latest_development_list);
		initView();
		setOnItemClickListener();
	}
	private void initView()
	{
		mTitleBar.setTitle("最新动态");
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
		// The adapter is held only by the ListView; nothing here feeds it data, so it supplies its
		// own rows.
		LatestDevelopmentAdapter mAdapter = new LatestDevelopmentAdapter(this);
		mLatestDevelopmentLV.setAdapter(mAdapter);
	}
	private void setOnItemClickListener()
	{
		mLatestDevelopmentLV.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// Position and id are ignored; the intent carries no data about the tapped row.
				Intent intent = new Intent(LatestDevelopmentListActivity.this,LatestDevelopmentDetailActivity.class);
				startActivity(intent);
			}
		});
	}
}
