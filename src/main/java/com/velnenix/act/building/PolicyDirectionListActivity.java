/*
 * Shows the policy list under the "政策走向" title. Any row tap opens PolicyDirectionActivity with no
 * extras, so every row leads to the same page.
 */
package com.velnenix.act.building;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.PolicyDirectionListAdapter;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.TitleBar;

public class PolicyDirectionListActivity extends BaseActivity {
	@InjectView(id = R.id.policy_direction_list_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.policy_direction_list_LV)
	private ListView mPolicyDirectionLV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_direction_list);
		initView();

	}

	private void initView() {
		// The adapter receives only the context, so its rows come from the adapter itself.
		PolicyDirectionListAdapter adapter = new PolicyDirectionListAdapter(
				this);
		mPolicyDirectionLV.setAdapter(adapter);
		mTitleBar.setTitle("政策走向");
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
		mPolicyDirectionLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position and id go unused, and no extras are sent.
				Intent intent = new Intent(PolicyDirectionListActivity.this,
						PolicyDirectionActivity.class);
				startActivity(intent);
			}
		});
	}

}
