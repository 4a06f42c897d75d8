/*
 * Shows the account's VIP level, what the next level requires and the privileges of the current
 * level, in two panels switched by a radio group. onCreate builds the views, including a list
 * header with five level icons and four connecting lines. initData then colors that header from
 * Constant.ACCOUNT's level and fills both lists from levelPrivilegeService. When stored data is
 * due for a refresh, the lists wait for the "syncs" reply in syncsCallback; otherwise they are
 * built at once. Tapping a level icon or the help icon opens ClassRulesActivity, and the level
 * icons also pass their level number.
 */
package com.velnenix.act.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.adapter.LevelPrivilegeAdapter;
import com.velnenix.adapter.LevelPrivilegeExpandAdapter;
import com.velnenix.bean.Messager;
import com.velnenix.bean.VipCredit;
import com.velnenix.bean.VipInfo;
import com.velnenix.bean.VipProgress;
import com.velnenix.bean.VipTerm;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.LevelPrivilegeService;
import com.velnenix.service.SystemService;
import com.velnenix.util.GMTime;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LevelPrivilegeActivity extends BaseActivity implements OnClickListener{
	@InjectView(id = R.id.level_privilege_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.level_privilege_rg)
	private RadioGroup mRadioGroup;
	@InjectView(id = R.id.level_privilege_upgrade_conditions_oll)
	private LinearLayout mUpgradeConditionsOll;
	@InjectView(id = R.id.level_privilege_privileges_oll)
	private LinearLayout mPrivilegesOll;
	@InjectView(id = R.id.level_privilege_upgrade_conditions_rb)
	private RadioButton mUpgradeConditionsRB;
	@InjectView(id = R.id.level_privilege_current_privileges_rb)
	private RadioButton mCurrentPrivilegesRB;
	@InjectView(id = R.id.level_privilege_upgrade_conditions_lv)
	private ListView upgradeConditionsLv;
	@InjectView(id = R.id.level_privilege_current_level_privileges_elv)
	private ExpandableListView mCurrentLevelPrivilegesElv;
	
	private LayoutInflater mInflater;
	private TextView mCurrentLevelTV;
	private TextView mNextLevelTV;
	private OverrideImageView mLevel1Oiv,mLevel2Oiv,mLevel3Oiv,mLevel4Oiv,mLevel5Oiv;
	private OverrideImageView line1,line2,line3,line4;
	/**
	 * Read by initData, upgradeConditions and currentLevelPrivileges, so it must be non-null by
	 * the time onCreate reaches initData; within this class only the setter assigns it.
	 */
	private LevelPrivilegeService levelPrivilegeService;
	/**
	 * Replaced by a new adapter each time currentLevelPrivileges builds the list.
	 */
	private LevelPrivilegeExpandAdapter mExpandAdapter;
	private LevelPrivilegeAdapter mUpgradeAdapter;
	
	
	public LevelPrivilegeService getLevelPrivilegeService() {
		return levelPrivilegeService;
	}
	public void setLevelPrivilegeService(LevelPrivilegeService levelPrivilegeService) {
		this.levelPrivilegeService = levelPrivilegeService;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		register(133, 1);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_level_privilege);
		initView();
		initData();
	}
	
	private void initView() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mTitleBar.setTitle("等级特权");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		
		mTitleBar.setRefreshImageView(R.drawable.icon_level_help, new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				Intent it = new Intent(LevelPrivilegeActivity.this, ClassRulesActivity.class);
				startActivity(it);
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		});
		
		// Sizes are raw pixels scaled by the screen factor, e.g. 30 at a scaling_y of 1.5 gives 45
		// px.
		mUpgradeConditionsRB.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Constant.scaling_y);
		mCurrentPrivilegesRB.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * Constant.scaling_y);
		
		mRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice shows its own panel, hides the other and colors its button red and
				// the other gray, so exactly one panel is visible at a time.
				switch (checkedId) {
					case R.id.level_privilege_upgrade_conditions_rb:
						mUpgradeConditionsOll.setVisibility(View.VISIBLE);
						mPrivilegesOll.setVisibility(View.GONE);
						mUpgradeConditionsRB.setTextColor(getResources().getColor(R.color.red_ff5b3b));
						mCurrentPrivilegesRB.setTextColor(getResources().getColor(R.color.gray_666666));
						break;
					case R.id.level_privilege_current_privileges_rb:
						mUpgradeConditionsOll.setVisibility(View.GONE);
						mPrivilegesOll.setVisibility(View.VISIBLE);
						mCurrentPrivilegesRB.setTextColor(getResources().getColor(R.color.red_ff5b3b));
						mUpgradeConditionsRB.setTextColor(getResources().getColor(R.color.gray_666666));
						break;
	
					default:
						break;
				}
			}
		});
		
		initHeaderAndAdapter();
		
	}
	
	private void initHeaderAndAdapter() {
		//initHeader
		View header = mInflater.inflate(R.layout.adapter_level_privilege_upgrade_conditions_header, null);
		mCurrentLevelTV = (TextView) header.findViewById(R.id.level_privilege_current_level_TV);
		mLevel1Oiv = (OverrideImageView) header.findViewById(R.id.level_privilege_level1_oiv);
		mLevel2Oiv = (OverrideImageView) header.findViewById(R.id.level_privilege_level2_oiv);
		mLevel3Oiv = (OverrideImageView) header.findViewById(R.id.level_privilege_level3_oiv);
		mLevel4Oiv = (OverrideImageView) header.findViewById(R.id.level_privilege_level4_oiv);
		mLevel5Oiv = (OverrideImageView) header.findViewById(R.id.level_privilege_level5_oiv);
		line1 = (OverrideImageView) header.findViewById(R.id.level_privilege_line1_oiv);
		line2 = (OverrideImageView) header.findViewById(R.id.level_privilege_line2_oiv);
		line3 = (OverrideImageView) header.findViewById(R.id.level_privilege_line3_oiv);
		line4 = (OverrideImageView) header.findViewById(R.id.level_privilege_line4_oiv);
		mNextLevelTV = (TextView) header.findViewById(R.id.level_privilege_next_level_TV);
		
		mLevel1Oiv.setOnClickListener(this);
		mLevel2Oiv.setOnClickListener(this);
		mLevel3Oiv.setOnClickListener(this);
		mLevel4Oiv.setOnClickListener(this);
		mLevel5Oiv.setOnClickListener(this);
		
		// The header is inflated without a parent, so its list layout params are set here; the
		// height scales with scaling_x, e.g. 347 at 2.0 gives 694 px.
		header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, (int)(347 * Constant.scaling_x)));
		// Added here, before upgradeConditions sets the adapter, which is the order older ListView
		// versions require for header views.
		upgradeConditionsLv.addHeaderView(header);
		
		//Expandable
		mCurrentLevelPrivilegesElv.setOnGroupClickListener(new OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				
				OverrideTextView tv= (OverrideTextView) v.findViewById(R.id.level_expand_listview_group_item_otv);
				// The tag holds the group's expanded flag as text. An unset tag reads as "null",
				// which parses to false, so the first tap on such a group enables the label and
				// stores true.
				boolean isExpanded = Boolean.valueOf(tv.getTag()+"").booleanValue();
				
				if(isExpanded){
					tv.setEnabled(false);
					tv.setTag(false);
				}else{
					tv.setEnabled(true);
					tv.setTag(true);
				}
				
				// Returning false keeps the default expand and collapse; this listener only flips
				// the label's enabled state and tag.
				return false;
			}
		});
		
		
	}
	
	private void initData() {
		//等级图片
		mCurrentLevelTV.setText("V"+Constant.ACCOUNT.getVip());
		int nextVip = Constant.ACCOUNT.getVip()+1;
		mNextLevelTV.setText("V"+nextVip);
		switch (Constant.ACCOUNT.getVip()) {
			case 1:mLevel1Oiv.setBackgroundResource(R.drawable.icon_level_v1_on);break;
			case 2:
				mLevel1Oiv.setBackgroundResource(R.drawable.icon_level_v1_on);
				mLevel2Oiv.setBackgroundResource(R.drawable.icon_level_v2_on);
				line1.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				break;
			case 3:
				mLevel1Oiv.setBackgroundResource(R.drawable.icon_level_v1_on);
				mLevel2Oiv.setBackgroundResource(R.drawable.icon_level_v2_on);
				mLevel3Oiv.setBackgroundResource(R.drawable.icon_level_v3_on);
				line1.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				line2.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				break;
			case 4:
				mLevel1Oiv.setBackgroundResource(R.drawable.icon_level_v1_on);
				mLevel2Oiv.setBackgroundResource(R.drawable.icon_level_v2_on);
				mLevel3Oiv.setBackgroundResource(R.drawable.icon_level_v3_on);
				mLevel4Oiv.setBackgroundResource(R.drawable.icon_level_v4_on);
				line1.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				line2.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				line3.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				break;
			case 5:
				mLevel1Oiv.setBackgroundResource(R.drawable.icon_level_v1_on);
				mLevel2Oiv.setBackgroundResource(R.drawable.icon_level_v2_on);
				mLevel3Oiv.setBackgroundResource(R.drawable.icon_level_v3_on);
				mLevel4Oiv.setBackgroundResource(R.drawable.icon_level_v4_on);
				mLevel5Oiv.setBackgroundResource(R.drawable.icon_level_v5_on);
				line1.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				line2.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				line3.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				line4.setBackgroundColor(getResources().getColor(R.color.red_ff5b3b));
				break;
	
			default:
				break;
		}
		
		
		// When isRefresh says a refresh is due (after a day), a sync runs first and
		// both lists fill in syncsCallback. Otherwise they fill from stored data right away.
		if(SystemService.getLevelPrivilege().isRefresh(GMTime.MILLIS_PER_DAY)) {
			// The map from getTimeEnds is passed straight to syncs as the request parameters.
			Map<String, Object> m = levelPrivilegeService.getTimeEnds();
			syncs(m);
		} else {
			upgradeConditions();
			currentLevelPrivileges();
		}
		
		
	}
	
	private void syncs(Map<String, Object> m) {
		// The third argument matches syncsCallback, the public handler below that takes the reply.
		getNetService().send(getCode(), "syncs", "syncsCallback",m);
	}
	
	public void syncsCallback(Messager mgr){
		Log.i("Snail", "LevelPrivilegeActivity>>>syncsCallback");
		if(mgr.getCode() == 0){
			// Success rebuilds both lists from the service; on failure only a toast appears, and
			// this path sets no adapter on either list.
			upgradeConditions();
			currentLevelPrivileges();
		}else{
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
		
	}
	
	private void upgradeConditions()//升级条件
	{
		// Conditions are those of the next level, the current level plus one.
		List<VipTerm> term = levelPrivilegeService.getVipTerm(Constant.ACCOUNT.getVip()+1);
		List<Integer> skys = new ArrayList<Integer>();
		// With no terms, neither list adapter is touched, so any earlier adapter stays in place.
		if(term!=null)
		{
			// Each term's sky value is collected so that progress is fetched for exactly those
			// items and the current uid.
			for (VipTerm t : term) {
				skys.add(t.getSky());
			}
			List<VipProgress> progress = levelPrivilegeService.getVipProgress(skys,Constant.ACCOUNT.getUid());
			mUpgradeAdapter = new LevelPrivilegeAdapter(this, term, progress);
			upgradeConditionsLv.setAdapter(mUpgradeAdapter);
		}
	}

	private void currentLevelPrivileges() {
		List<VipCredit> creditList = levelPrivilegeService.getVipCredit();
		List<VipInfo> infoList = levelPrivilegeService.getVipInfo(Constant.ACCOUNT.getVip());
		// Both lists must be present; if either is null, nothing is built.
		if(creditList != null && infoList != null) {
			String[] creditArr = new String[creditList.size()];
			for(int i = 0;i < creditList.size();i ++) {
				// Each entry is flattened to name and defval joined by "&", e.g. name "A" with
				// defval 10 gives "A&10", the form handed to the expand adapter.
				creditArr[i] = creditList.get(i).getName() + "&" + creditList.get(i).getDefval();
			}
			
			String[] infoArr = new String[infoList.size()];
			for(int i = 0;i < infoList.size();i++) {
				infoArr[i] = infoList.get(i).getName() + "&" + infoList.get(i).getDefval();
			}

			// Row 0 holds the credit rewards and row 1 the other privileges, matching the two
			// group titles in order.
			String[][] info = {creditArr,infoArr};
			String[] groupTitle = {"积分奖励特权","其他特权"};
			
			mExpandAdapter = new LevelPrivilegeExpandAdapter(this,info,groupTitle,0);
			mCurrentLevelPrivilegesElv.setAdapter(mExpandAdapter);
			// Every group is expanded so all privileges show without a tap.
			for(int i = 0;i < mExpandAdapter.getGroupCount();i++){
				mCurrentLevelPrivilegesElv.expandGroup(i);
			}
			
		}
		
	}
	@Override
	public void onClick(View v) {
		// All five level icons share this handler. index carries the tapped level, 1 to 5, and any
		// other view sends 0.
		Intent it = new Intent(this, ClassRulesActivity.class);
		int index = 0;
		
		switch (v.getId()) {
			case R.id.level_privilege_level1_oiv:
				index = 1;
				break;
			case R.id.level_privilege_level2_oiv:
				index = 2;
				break;
			case R.id.level_privilege_level3_oiv:
				index = 3;
				break;
			case R.id.level_privilege_level4_oiv:
				index = 4;
				break;
			case R.id.level_privilege_level5_oiv:
				index = 5;
				break;
	
			default:
				break;
		}
		it.putExtra("index", index);
		
		startActivity(it);
	}
	
	

}
