/*
 * Shows the referral figures of the account in Constant.ACCOUNT, switching between a stats layout
 * and an invite layout. onCreate sets the layout, wires the title bar and invite button in
 * initView, then fills the views in initData. The figures come only from the in-memory account,
 * with no request. The right-hand title bar icon opens TJRank2Activity, and the invite button
 * opens QrCodeActivity.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.rank.TJRank2Activity;
import com.velnenix.bean.Account;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

/**
 * 推荐管理页面
 */
public class RecommendedManagerActivity extends BaseActivity {
	@InjectView(id = R.id.recommended_manager_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.have_partner_LL)
	private LinearLayout mHavePartnerLL;
	@InjectView(id = R.id.none_partner_LL)
	private LinearLayout mNonePartnerLL;
	@InjectView(id = R.id.now_invite_SB)
	private StandardButton mInviteSB;
	@InjectView(id = R.id.uas_tv)
	private TextView uas_tv;
	@InjectView(id = R.id.uat_tv)
	private TextView uat_tv;
	@InjectView(id = R.id.was_tv)
	private TextView was_tv;
	@InjectView(id = R.id.wat_tv)
	private TextView wat_tv;
	@InjectView(id = R.id.ubs_tv)
	private TextView ubs_tv;
	@InjectView(id = R.id.ubt_tv)
	private TextView ubt_tv;
	@InjectView(id = R.id.wbs_tv)
	private TextView wbs_tv;
	@InjectView(id = R.id.wbt_tv)
	private TextView wbt_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommended_manager);
		initView();
		initData();
	}

	private void initView() {
		mTitleBar.setTitle("推荐管理");
		mTitleBar.setBackAction(new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				onBackPressed();
				RecommendedManagerActivity.this.overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mTitleBar.setRefreshImageView(R.drawable.icon_rank_up, new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				Intent intent = new Intent(RecommendedManagerActivity.this, TJRank2Activity.class);
				startActivity(intent);
			}
			
			@Override
			public int getDrawable() {
				return 0;
			}
		});
		mInviteSB.setOnEvent(new StandardButton.Event() {
			
			@Override
			public void onEvnent(View view) {
				Intent intent = new Intent(RecommendedManagerActivity.this, QrCodeActivity.class);
				startActivity(intent);
			}
		});
		
	}

	private void initData() {
		// A uid of 0 returns before touching any view, so both partner layouts keep the visibility
		// the layout file gives them and no figures are set.
		if (Constant.ACCOUNT.getUid() == 0) {
			return ;
		}
		Account account = Constant.ACCOUNT;
		// getUas() alone decides which layout shows: a value above 0 shows the stats and hides the
		// invite layout, and 0 or less does the reverse.
		if (account.getUas() > 0) {
			mHavePartnerLL.setVisibility(View.VISIBLE);
			mNonePartnerLL.setVisibility(View.GONE);
			// Each value is converted with String.valueOf and given a unit suffix; for example, a
			// getUas() of 3 shows as "3人".
			uas_tv.setText(String.valueOf(account.getUas()) + "人");
			uat_tv.setText(String.valueOf(account.getUat()) + "元");
			was_tv.setText(String.valueOf(account.getWas()) + "人");
			wat_tv.setText(String.valueOf(account.getWat()) + "元");
			ubs_tv.setText(String.valueOf(account.getUbs()) + "人");
			ubt_tv.setText(String.valueOf(account.getUbt()) + "元");
			wbs_tv.setText(String.valueOf(account.getWbs()) + "人");
			wbt_tv.setText(String.valueOf(account.getWbt()) + "元");
		}else {
			mNonePartnerLL.setVisibility(View.VISIBLE);
			mHavePartnerLL.setVisibility(View.GONE);
		}
	}

}
