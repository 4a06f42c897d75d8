/*
 * Shows the level rules as six swipeable tabs, V0 to V5. Each tab is a LevelFragment built with
 * its level number. The tab selected at start comes from the intent extra "index".
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.fragment.LevelFragment;
import com.velnenix.inject.InjectView;
import com.velnenix.service.LevelPrivilegeService;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.ZHSlidingTabView;

/**
 * 等级规则页面
 * */
public class ClassRulesActivity extends BaseActivity {

	@InjectView(id = R.id.class_rules_titlebar)
	private TitleBar mTitleBar;
	
	@InjectView(id = R.id.class_rules_slidingTabView)
	private ZHSlidingTabView mZHSlidingTabView;
	
	private LevelPrivilegeService levelPrivilegeService;
	private int index;
	
	public LevelPrivilegeService getLevelPrivilegeService() {
		return levelPrivilegeService;
	}

	public void setLevelPrivilegeService(LevelPrivilegeService levelPrivilegeService) {
		this.levelPrivilegeService = levelPrivilegeService;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_rules);
		// Defaults to 0, the V0 tab, when the extra is missing. It is used as a tab position, so
		// it should be 0 to 5 to match one of the six tabs.
		index = getIntent().getIntExtra("index", 0);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("等级规则");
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

		
		// ViewPager keeps up to 6 pages on each side of the current one. With six tabs, every
		// fragment stays alive while the user swipes.
		mZHSlidingTabView.getViewPager().setOffscreenPageLimit(6);
		mZHSlidingTabView.setTabTextColor(getResources().getColor(R.color.gray_666666));
		mZHSlidingTabView.setTabSelectColor(getResources().getColor(R.color.red_ff5b3b));
		mZHSlidingTabView.setTabBackgroundResource(R.drawable.selector_tab_bg);
		mZHSlidingTabView.setTabLayoutBackgroundColor(getResources().getColor(R.color.white));
		
		
		// The int passed in is the level number. Page N is added under the tab titled "VN".
		LevelFragment page0 = new LevelFragment(0);
		LevelFragment page1 = new LevelFragment(1);
		LevelFragment page2 = new LevelFragment(2);
		LevelFragment page3 = new LevelFragment(3);
		LevelFragment page4 = new LevelFragment(4);
		LevelFragment page5 = new LevelFragment(5);
		
		// 160 by 80 is passed as it is, not multiplied by Constant.scaling_x or scaling_y.
		mZHSlidingTabView.setTabWidthAndHeight(160, 80);
		mZHSlidingTabView.addItemView("V0",page0);
		mZHSlidingTabView.addItemView("V1",page1);
		mZHSlidingTabView.addItemView("V2", page2);
		mZHSlidingTabView.addItemView("V3", page3);
		mZHSlidingTabView.addItemView("V4", page4);
		mZHSlidingTabView.addItemView("V5", page5);
		
		// The tab strip and the pager are both set to index, after all six pages have been added,
		// so that position exists when they are set.
		mZHSlidingTabView.setCurrentItem(index);
		
		mZHSlidingTabView.getViewPager().setCurrentItem(index);
	}
}
