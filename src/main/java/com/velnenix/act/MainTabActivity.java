/*
 * Hosts the app's four main fragments (home, doing, rank, mine) from the layout and switches
 * between them with the bottom RadioGroup. The starting tab comes from saved state or the "index"
 * intent extra. setFragmentIndicator does the switching and records the current and previous
 * index. The mine tab needs a login: when logged out it opens LoginActivity, and onResume restores
 * the previous tab on return. The activity also registers itself in Constant.main, starts the
 * config.xml download with an UpdateCallback, and forwards the network replies syncA, recBan and
 * listCallBack to the fragment at a fixed array position.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnenix.Listener.UpdateCallback;
import com.velnenix.R;
import com.velnenix.act.building.BuildingMainActivity;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.fragment.BaseFragment;
import com.velnenix.fragment.DoingFragment;
import com.velnenix.fragment.HomeFragment;
import com.velnenix.fragment.MineFragment;
import com.velnenix.inject.InjectView;
import com.velnenix.net.NetLoader;
import com.velnenix.service.BuildingService;
import com.velnenix.service.DoingService;
import com.velnenix.service.HouseInfoService;
import com.velnenix.service.SystemService;
import com.velnenix.util.CUtils;
import com.velnenix.util.PictureUtils;
import com.velnenix.widget.OverrideImageView;

import java.util.HashMap;

public class MainTabActivity extends BaseActivity implements View.OnClickListener{


	
	@InjectView(id = R.id.main_tab_switcher)
	private RadioGroup			 mMainTabSwitcherRG;
	@InjectView(id = R.id.maintab_next_oiv)
	private OverrideImageView	mNextOiv;
	
	//首次安装时显示的引导图片
	@InjectView(id = R.id.main_tab_guide_ll)
	private LinearLayout 	 mGuideLl;
	
	@InjectView(id = R.id.main_tab_content_ll)
	private LinearLayout 	 mContentLl;
	
	/**
	 * Reread from the "is_first_install" preference, defaulting to true, on every onResume to
	 * decide whether the guide overlay shows.
	 */
	private boolean isFirst;
	
	//保存当前Fragment的所有对象
	private  BaseFragment[] 	 mFragments;
	/**
	 * mIndex is the current position in mFragments (0 to 3) and mPreIndex the previous one.
	 * mPreIndex is restored after a detour to the login screen.
	 */
	private  int		 		 mIndex;
	private  int		 		 mPreIndex;
	
	/**
	 * Set when the mine tab is tapped while logged out; the next onResume consumes it and clears
	 * it.
	 */
	private  boolean		 	 mIsShowPreFragment=false;

	/**
	 * True between onResume and onStop. setFragmentIndicator ignores unforced calls while it is
	 * false.
	 */
	private boolean			 inResume = false;
	
	private BuildingService buildingService;
	
	private DoingService doingService;
	
	public DoingService getDoingService() {
		return doingService;
	}

	public void setDoingService(DoingService doingService) {
		this.doingService = doingService;
	}

	public BuildingService getBuildingService() {
		return buildingService;
	}

	public void setBuildingService(BuildingService buildingService) {
		this.buildingService = buildingService;
	}

	private HouseInfoService houseInfoService = null;
	
	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);

		// Comes from the "index" key written by onSaveInstanceState, or otherwise from the intent
		// extra "index" (default 0, the home tab).
		int index;
		
		//把MainTapActivity赋于全局变量
		Constant.main=this;
		
		//如果头像文件夹不存在那么就创建头像文件夹
		if(!PictureUtils.getSdCardFaceDir().exists())
			PictureUtils.getSdCardFaceDir().mkdir();
		//创建保存二维码的目录
		if(!PictureUtils.getSdCardQrCode1Dir().exists())
			PictureUtils.getSdCardQrCode1Dir().mkdir();
		
		//如果savedInstanceState中保存了index就从中恢复,否则从Intent中获取
		if(savedInstanceState!=null&&savedInstanceState.containsKey("index"))
			index=savedInstanceState.getInt("index");
		else
			index=getIntent().getIntExtra("index", 0);
			
		// initFragment must run first: showErrorLayout loops over mFragments, and check() below
		// fires the listener that initFragment installs. That listener's switch is ignored because
		// inResume is still false, which is why the forced call follows.
		initFragment();
		showErrorLayout();
		initView();
		//根据Index来Check底部的按钮
		mMainTabSwitcherRG.check(setSwitcherCheckId(index));
		//(再确定当前选择的Fragment)
		setFragmentIndicator(index,true);
		
		// Kept in a field so updateApp downloads further files through the same callback.
		call = new UpdateCallback(this);
		NetLoader.download(call, "config.xml", null);
		
	}


	private NetLoader.LoaderCallBack call = null;
	
	private void initView(){
		mNextOiv.setOnClickListener(this);
	}
	
	public void updateApp(String filename){
		NetLoader.download(call, filename, null);
	}
	
	/**
	 * 
	 * 显示网络错误布局
	 */
	public void showErrorLayout(){
		// Calls showNetWorkError on each of the four fragments, so all four must have been found
		// in the layout.
		for(int i=0;i<mFragments.length;i++){
			mFragments[i].showNetWorkError();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		
		
		//首次安装时显示引导图片
		isFirst= CUtils.getPreBoolean(this, "is_first_install", true);
		if(isFirst){
			mGuideLl.setVisibility(View.VISIBLE);
		}else{
			mGuideLl.setVisibility(View.GONE);
		}
		inResume = true;

		// On return from the login screen, the previous tab is re-checked whether or not the login
		// succeeded. getChildAt(mPreIndex) relies on the buttons' child order matching the
		// fragment indices.
		if(mIsShowPreFragment){
			mIsShowPreFragment=false;
			//从登陆界面返回时应该显示之前的界面的Fragment
			RadioButton preRBtn=(RadioButton)mMainTabSwitcherRG.getChildAt(mPreIndex);
			preRBtn.setChecked(true);
			//再确定当前选择的Fragment
			setFragmentIndicator(mPreIndex);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// onCreate reads this back so the same tab is shown after recreation.
		outState.putInt("index", mIndex);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.maintab_next_oiv:
				Intent it = new Intent(this,BuildingMainActivity.class);
				startActivity(it);
				break;
	
			default:
				break;
		}
	}

	/**
	 * Maps a tab index to its button id; any value outside 0 to 3 falls back to the home button.
	 */
	private int setSwitcherCheckId(int index){
		int resId;
		switch (index) {
			case 0:
				resId=R.id.main_tab_switcher_item_home;
				break;
			case 1:
				resId=R.id.main_tab_switcher_item_doing;
				break;	
			case 2:
				resId=R.id.main_tab_switcher_item_rank;
				break;
			case 3:
				resId=R.id.main_tab_switcher_item_mine;
				break;
			default:
				resId=R.id.main_tab_switcher_item_home;
				break;
		}
		return resId;
	}
	
	/**
	 * 用户所选择的不同的frgment页(根据用户点击的底部RadioButton)
	 */
	private void initFragment(){
		//创建一个Fragment数组
		mFragments=new BaseFragment[4];
		FragmentManager fm = getSupportFragmentManager();
		mFragments[0]=(BaseFragment) fm.findFragmentById(R.id.maintab_fragment_home);
		mFragments[1]=(BaseFragment) fm.findFragmentById(R.id.maintab_fragment_doing);
		mFragments[2]=(BaseFragment) fm.findFragmentById(R.id.maintab_fragment_rank);
		mFragments[3]=(BaseFragment) fm.findFragmentById(R.id.maintab_fragment_mine);

		mMainTabSwitcherRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			//底部RadioGroup按钮被点击
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					//如果点击的是首页按钮
					case R.id.main_tab_switcher_item_home:
						setFragmentIndicator(0);
						break;
					//如果点击的是蹲点按钮
					case R.id.main_tab_switcher_item_doing:
						setFragmentIndicator(1);
						break;
					//如果点击的是排行按钮
					case R.id.main_tab_switcher_item_rank:
						setFragmentIndicator(2);
						break;
					//如果点击的是我的按钮
					case R.id.main_tab_switcher_item_mine:
						if(CUtils.isLogin(MainTabActivity.this)){
							setFragmentIndicator(3);
							// When the profile asks for a refresh, a syncA request is sent with
							// the uid. The syncA method below forwards the reply to MineFragment.
							Config c = SystemService.getProfile();
							if( c.isRefresh() ){
								HashMap<String, Object> m = new HashMap<String, Object>();
								m.put("uid", Constant.ACCOUNT.getUid());
								MainTabActivity.this.register(123, 8);
								MainTabActivity.this.getNetService().send(getCode(), "syncA", "syncA", m);
							}
							
						}else{
							//为了在注册或者登陆完毕后返回到所选择的Fragment
							mPreIndex=mIndex;
							// While logged out, the current tab becomes the one to restore, and
							// the tab switch to mine is not made.
							mIsShowPreFragment=true;
							//如果我的当前用户没有登陆那么就直主登陆界面
							Intent intent = new Intent(MainTabActivity.this, LoginActivity.class);
							// false makes LoginActivity finish after a successful login instead of
							// calling backToMain, so the user comes back here.
							intent.putExtra("backToMain", false);
							startActivity(intent);
						}
						break;
					}
				}
			});
	}
	
	/**
	 * 再确定当前选择的Fragment
	 * @param which
	 */
	public void setFragmentIndicator(int which,Boolean... forceset) {
		
		// Only the first forceset value is read. For example, setFragmentIndicator(2) after onStop
		// does nothing, while setFragmentIndicator(2, true) always switches.
		if(inResume || (forceset!=null && forceset.length>0 && forceset[0]) ){
			getSupportFragmentManager()
			.beginTransaction()
			//隐藏所有Fragment
			.hide(mFragments[0])
			.hide(mFragments[1])
			.hide(mFragments[2])
			.hide(mFragments[3])
			//显示所选的Fragment
			.show(mFragments[which])
			.commit();

			//隐藏前一个Fragment
			mFragments[mIndex].hideFragment();

			// mPreIndex is updated on every switch, not only around the login detour.
			mPreIndex=mIndex;

			//启动当前Fragment
			mFragments[which].showFragment();

			mIndex=which;

			
			// The selected fragment is also published globally for other code.
			Constant.main_fragment = mFragments[which];

		}

	}
	
	

	@Override
	protected void onStop() {
		super.onStop();
		inResume=false;
	}

	@Override
	public void onBackPressed() {
		// Back calls backHome instead of the default finish.
		backHome();
	}
	
	public void syncA(Messager mgr){
		// These handlers cast by fixed position: 0 is HomeFragment, 1 is DoingFragment and 3 is
		// MineFragment, matching initFragment.
		MineFragment mine=(MineFragment)mFragments[3];
		mine.syncA(mgr);
	}

	public void onSyncs(Messager mgr) {
		
	}
	
	public void recBan(Messager mgr){
		HomeFragment home = (HomeFragment)mFragments[0];
		home.recBan(mgr);
	}
	
	public void listCallBack(Messager mgr){
		DoingFragment df = (DoingFragment)mFragments[1];
		df.listCallBack(mgr);
	}

	public void onCancel() {
		
	}
	
}
