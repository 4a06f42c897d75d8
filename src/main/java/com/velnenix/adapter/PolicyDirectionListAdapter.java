/*
 * Reuses the fixed-count placeholder rows of LatestDevelopmentAdapter with the policy list row
 * layout.
 */
package com.velnenix.adapter;

import android.content.Context;

import com.velnenix.R;

/**
 * 政策走向列表：尚无数据来源，显示固定条数的占位行（每行都打开同一详情页）
 */
public class PolicyDirectionListAdapter extends LatestDevelopmentAdapter {

	public PolicyDirectionListAdapter(Context ctx) {
		super(ctx, R.layout.adapter_policy_direction_list);
	}
}
