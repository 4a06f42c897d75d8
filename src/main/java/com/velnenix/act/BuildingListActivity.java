/*
 * Shows a filterable list of new building listings read from a local house-info service, with a
 * search box in the title bar and three drop-down filter menus for area, type and price. onCreate
 * builds the views before loading data, because initData fills the adapter and search box that
 * initView creates. Each search or filter choice queries the service again with the current search
 * text and the wheres map of per-menu conditions, using the mode held in type, which is set from
 * the launching intent. Network replies come back through refreshA and refreshB, which rerun the
 * same query when the reply reports a list.
 */
package com.velnenix.act;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.velnenix.R;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.adapter.BuildingListAdapter;
import com.velnenix.adapter.PwBuildingAdapter;
import com.velnenix.bean.BuilDetails;
import com.velnenix.bean.CityInfo;
import com.velnenix.bean.Config;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.AreaCityService;
import com.velnenix.service.HouseInfoService;
import com.velnenix.service.SystemService;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.PullToRefreshView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the three filter rows itself, and also acts as the footer-load listener of the
 * pull view.
 */
public class BuildingListActivity extends BaseActivity implements
		View.OnClickListener,PullToRefreshView.OnFooterLoadListener {
	private static final int RE = 201;

	@InjectView(id = R.id.building_list_titlebar)
	private TitleBar mTitleBar;

	@InjectView(id = R.id.building_list_options_child1_ll)
	private LinearLayout building_list_options_child1_ll;
	@InjectView(id = R.id.building_list_options_child1_tv)
	private OverrideTextView mOptions_child1_tv;
	@InjectView(id = R.id.building_list_options_child1_iv)
	private ImageView mOptions_child1_iv;

	@InjectView(id = R.id.building_list_options_child2_ll)
	private LinearLayout building_list_options_child2_ll;
	@InjectView(id = R.id.building_list_options_child2_tv)
	private OverrideTextView building_list_options_child2_tv;
	@InjectView(id = R.id.building_list_options_child2_iv)
	private ImageView mOptions_child2_iv;

	@InjectView(id = R.id.building_list_options_child3_ll)
	private LinearLayout building_list_options_child3_ll;
	@InjectView(id = R.id.building_list_options_child3_tv)
	private OverrideTextView building_list_options_child3_tv;
	@InjectView(id = R.id.building_list_options_child3_iv)
	private ImageView mOptions_child3_iv;

	@InjectView(id = R.id.building_list_listview)
	private ListView mListView;

	@InjectView(id = R.id.building_list_pullRefreshView)
	private PullToRefreshView mPullRefreshView;

	private BuildingListAdapter mAdapter;

	/**
	 * Shared by all three filter menus; menuPW replaces it with a new popup each time a menu
	 * opens, so it always refers to the menu shown last.
	 */
	private PopupWindow mPopupWindow1;

	/**
	 * Menu codes passed to menuPW and findWhereByCode; code minus one is the menu's key in wheres
	 * (area 0, type 1, price 2).
	 */
	private static final int PW_CODE_AREA = 1;

	private static final int PW_CODE_TYPE = 2;

	private static final int PW_CODE_PRICE = 3;

	/**
	 * Built once in initData and reused by every new popup, so each menu keeps its checked
	 * position between openings.
	 */
	private PwBuildingAdapter mPwBuildingAdapter1;
	private PwBuildingAdapter mPwBuildingAdapter2;
	private PwBuildingAdapter mPwBuildingAdapter3;
	private String search;

	/**
	 * Backs the list view; item clicks index into it by position, so it has to match the list the
	 * adapter was last given.
	 */
	private List<BuilDetails> data = new ArrayList<BuilDetails>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(RE,2);
		setContentView(R.layout.activity_building_list);
		// initView must run before initData, since initData calls mAdapter.setdata and the title
		// bar's search view, and mAdapter is only created in initView.
		initView();
		initData();
	}


	/**
	 * Null until the setter below is called; initData and every later query go through the getter,
	 * so it has to be set before onCreate reaches initData.
	 */
	private HouseInfoService houseInfoService = null;
	/**
	 * Query mode chosen in initData: 3 when the intent carries arg1 and reported entries are
	 * listed, 2 when the parsed search extra is non-null, 1 otherwise. Modes 1 and 2 run the same
	 * search query, so they differ only in the starting search text.
	 */
	private int type;
	/**
	 * Filter conditions keyed by menu and sent with the search text on every later query; choosing
	 * a no-limit entry stores an empty string under the key rather than removing it.
	 */
	private Map<Integer, String> wheres = new HashMap<Integer, String>();

	private void initData() {
		String code = Constant.RCODE;
		// The area menu lists the areas under the configured region code.
		List<CityInfo> areaList = getAreaCityService().getCityAreaList(code);
		mPwBuildingAdapter1 = new PwBuildingAdapter(this, buildData(areaList));
		mPwBuildingAdapter2 = new PwBuildingAdapter(this, buildData1());
		mPwBuildingAdapter3 = new PwBuildingAdapter(this, buildData2());
		search = SUtils.parseEmpty(getIntent().getStringExtra("arg"));
		String arg1 = getIntent().getStringExtra("arg1");
		List<BuilDetails> rec = null;
		if(arg1!=null){
			type = 3;
			rec = getHouseInfoService().getNewHinfoReported(null,null);
		}else if (search != null) {
			type = 2;
			rec = getHouseInfoService().searchNewHinfo(search, null);
			mTitleBar.getSearchEditView().setText(search);
		} else {
			type = 1;
			rec = getHouseInfoService().searchNewHinfo(null, null);
		}
		// The first load passes no filter map; later queries pass wheres.
		data.addAll(rec);
		mAdapter.setdata(data);

		//是否重新下载
		Config c = SystemService.getNewHouseB(code);
		// When the stored config says a refresh is due, asks the network service for changes since
		// the stored time; the "refreshB" name matches the reply method below.
		if(c.isRefresh()){
			Map<String,Object> m = new HashMap<String,Object>();
			m.put("code",code);
			m.put("time",c.getTim1());
			getNetService().send(getCode(),"refresh","refreshB" , m);
		}

		//是否重新下载 无数据
		if(data.isEmpty()){
			// With nothing found locally, requests the whole list for the stored start and end
			// times instead, naming refreshA for the reply.
			Config cc = SystemService.getNewHouseA(Constant.RCODE);
			Map<String,Object> m = new HashMap<String,Object>();
			m.put("code",Constant.RCODE);
			m.put("stime",cc.getTim1());
			m.put("etime",cc.getTim2());
			getNetService().send(getCode(), "list", "refreshA" , m);
		}
	}

	/**
	 * Replies to the refresh request get the same handling as the list request.
	 */
	public void refreshB(Messager mgr){
		refreshA(mgr);
	}

	/**
	 * Code 0 with a list in the reply rebuilds the list by querying the service again with the
	 * current search and filters, not by reading the reply itself. Code -1 shows the reply message
	 * as a toast. Any other code does nothing.
	 */
	public void refreshA(Messager mgr){
		if(mgr.getCode()==0){
			//有数据
			if(mgr.isList()){
				//刷新
				data.clear();
				List<BuilDetails> rec = null;
				switch (type) {
					case 1:case 2:
						rec = getHouseInfoService().searchNewHinfo(search,wheres);
						break;
					case 3:
						rec = getHouseInfoService().getNewHinfoReported(search,wheres);
						break;
				}
				data.addAll(rec);
				mAdapter.setdata(data);
			}
		}else if(mgr.getCode() ==-1){
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}


	/**
	 * Price menu entries: the code strings 2 to 6 are the cases findWhereByCode turns into price
	 * ranges, and 0 is the no-limit entry, which gives an empty condition.
	 */
	private List<Map<String, Object>> buildData2() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> mm = new HashMap<String, Object>();
		mm.put("con", "不限");
		mm.put("code", "0");
		data.add(mm);
		Map<String, Object> m1 = new HashMap<String, Object>();
		m1.put("con", "1万元以下");
		m1.put("code", "2");
		data.add(m1);
		Map<String, Object> m2 = new HashMap<String, Object>();
		m2.put("con", "1-2万元");
		m2.put("code", "3");
		data.add(m2);
		Map<String, Object> m3 = new HashMap<String, Object>();
		m3.put("con", "2-2.5万元");
		m3.put("code", "4");
		data.add(m3);
		Map<String, Object> m4 = new HashMap<String, Object>();
		m4.put("con", "2.5-3万元");
		m4.put("code", "5");
		data.add(m4);
		Map<String, Object> m5 = new HashMap<String, Object>();
		m5.put("con", "3万元以上");
		m5.put("code", "6");
		data.add(m5);
		return data;
	}

	/**
	 * Type menu entries: codes 1 to 3 become Type=1 to Type=3 conditions, and 0 clears the type
	 * filter.
	 */
	private List<Map<String, Object>> buildData1() {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("con", "不限");
		m.put("code", "0");
		data.add(m);
		Map<String, Object> m1 = new HashMap<String, Object>();
		m1.put("con", "现房");
		m1.put("code", "1");
		data.add(m1);
		Map<String, Object> m2 = new HashMap<String, Object>();
		m2.put("con", "准现房");
		m2.put("code", "2");
		data.add(m2);
		Map<String, Object> m3 = new HashMap<String, Object>();
		m3.put("con", "期房");
		m3.put("code", "3");
		data.add(m3);
		return data;
	}


	private void initView() {
		mTitleBar.l2Enable();
		mTitleBar.setL2BackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		mTitleBar.setL2RightAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				// Search button: stores the edit text in search, so later filter changes and
				// refresh replies keep using it, then queries again with the current filters.
				OverrideEditText searchEt = mTitleBar.getSearchEditView();
				search = SUtils.parseEmpty(searchEt.getText());
				data.clear();
				List<BuilDetails> rec = null;
				switch (type) {
					case 1:case 2:
						rec = getHouseInfoService().searchNewHinfo(search,wheres);
						break;
					case 3:
						rec = getHouseInfoService().getNewHinfoReported(search,wheres);
						break;
				}
				data.addAll(rec);
				mAdapter.setdata(data);
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		}, "搜索");

		// Pull-down refresh is off, and onFooterLoad ends each footer load at once, so the list
		// never loads further pages.
		mPullRefreshView.setPullRefreshEnable(false);
		mPullRefreshView.setOnFooterLoadListener(this);
		mPullRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));

		mAdapter = new BuildingListAdapter(this, data);
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Opens the detail screen with the tapped building's sid.
				BuilDetails info = data.get(position);
				Intent intent = new Intent(BuildingListActivity.this,
						BuildingDetailActivity.class);
				intent.putExtra("sid", SUtils.parseEmpty(info.getSid()));
				startActivity(intent);
			}
		});

		building_list_options_child1_ll.setOnClickListener(this);
		building_list_options_child2_ll.setOnClickListener(this);
		building_list_options_child3_ll.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.building_list_options_child1_ll:
				// While any filter popup is open, a tap on a row only closes it, even when the
				// popup belongs to another row. Otherwise the tap opens this row's menu and marks
				// the row red with an up arrow.
				if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
					mPopupWindow1.dismiss();
					mOptions_child1_iv
							.setImageResource(R.drawable.icon_drop_down);
					mOptions_child1_tv.setTextColor(getResources().getColor(
							R.color.black_333333));
				} else {
					menuPW(PW_CODE_AREA, mPwBuildingAdapter1);
					mOptions_child1_iv.setImageResource(R.drawable.arrow_red_top);
					mOptions_child1_tv.setTextColor(getResources().getColor(
							R.color.red_ff5a3a));
				}
				break;
			case R.id.building_list_options_child2_ll:
				if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
					mPopupWindow1.dismiss();
					mOptions_child2_iv
							.setImageResource(R.drawable.icon_drop_down);
					building_list_options_child2_tv.setTextColor(getResources()
							.getColor(R.color.black_333333));
				} else {
					menuPW(PW_CODE_TYPE, mPwBuildingAdapter2);
					mOptions_child2_iv.setImageResource(R.drawable.arrow_red_top);
					building_list_options_child2_tv.setTextColor(getResources()
							.getColor(R.color.red_ff5a3a));
				}
				break;
			case R.id.building_list_options_child3_ll:
				if (mPopupWindow1 != null && mPopupWindow1.isShowing()) {
					mPopupWindow1.dismiss();
					mOptions_child3_iv
							.setImageResource(R.drawable.icon_drop_down);
					building_list_options_child3_tv.setTextColor(getResources()
							.getColor(R.color.black_333333));
				} else {
					menuPW(PW_CODE_PRICE, mPwBuildingAdapter3);
					mOptions_child3_iv.setImageResource(R.drawable.arrow_red_top);
					building_list_options_child3_tv.setTextColor(getResources()
							.getColor(R.color.red_ff5a3a));
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a fresh popup for one menu each time it opens. A pick updates the row label, the
	 * checked position, the menu's slot in wheres and the list. When the popup closes, the row's
	 * look is reset.
	 */
	private void menuPW(final int code, final PwBuildingAdapter adpater) {
		LayoutInflater inflater = getLayoutInflater();
		View menu = inflater.inflate(R.layout.pw_building_area, null);
		ListView lv = (ListView) menu.findViewById(R.id.pw_building_area_lv);
		// The height is the screen height in Constant minus the title bar's Y position plus the
		// options row's bottom. For example, with a height of 1920, the title bar at Y 72 and the
		// row bottom at 200, the popup is 1648 tall.
		mPopupWindow1 = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
				Constant.height
						- (getLocationY(mTitleBar) + building_list_options_child1_ll
						.getBottom()));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				@SuppressWarnings("unchecked")
				Map<String, Object> item = (Map<String, Object>) adpater
						.getItem(position);
				// Entries that carry a type key cannot be picked: clicks on them do nothing and
				// the popup stays open.
				if (!item.containsKey("type")) {
					if (mPopupWindow1.isShowing()) {
						mPopupWindow1.dismiss();
					}
					String name = null;
					switch (code) {
						// Area entries hold a CityInfo under con, except the first entry from
						// buildData, whose con is a string and whose code is 0. That is why the
						// code is checked before the cast.
						case PW_CODE_AREA:
							if (Integer.parseInt("" + item.get("code")) == 0) {
								name = SUtils.parseEmpty("" + item.get("con"));
							} else {
								name = ((CityInfo) item.get("con")).getName();
							}
							mOptions_child1_tv.setText(SUtils.parseEmpty(name));
							break;
						case PW_CODE_TYPE:
							building_list_options_child2_tv
									.setText(SUtils.parseEmpty(""
											+ item.get("con")));
							break;
						case PW_CODE_PRICE:
							building_list_options_child3_tv
									.setText(SUtils.parseEmpty(""
											+ item.get("con")));
							break;
					}
					// Records the pick in the shared adapter, so the same entry shows as checked
					// the next time this menu opens.
					adpater.setCheckPos(position);
					adpater.notifyDataSetChanged();

					//每个筛选菜单占 wheres 中的一个位置
					String where = findWhereByCode(item,code);
					// Example: picking 1-2万元 in the price menu stores "Price>=10000 AND
					// Price<=20000" under key 2, replacing any earlier price choice.
					wheres.put(code-1, where);
					switch (type) {
						case 1:case 2:
							// Unlike the other queries, this replaces the data field with the
							// service's list instead of clearing and refilling it, so item clicks
							// then read from that new list.
							data = getHouseInfoService().searchNewHinfo(search,wheres);
							break;
						case 3:
							data = getHouseInfoService().getNewHinfoReported(search,wheres);
							break;
					}
					mAdapter.setdata(data);
				}
			}

		});
		lv.setAdapter(adpater);
		// A background drawable together with focusable lets outside touches and the back key
		// close the popup; closing runs the listener set below.
		mPopupWindow1.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow1.setFocusable(true);
		mPopupWindow1.showAtLocation(getWindow().getDecorView(),
				Gravity.NO_GRAVITY, Constant.width,
				getLocationY(mTitleBar) + building_list_options_child1_ll.getBottom());
		mPopupWindow1.update();
		// Restores the arrow and text colour of the row that opened this popup whichever way it
		// closes, including after a pick.
		mPopupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				switch (code) {
					case PW_CODE_AREA:
						mOptions_child1_iv
								.setImageResource(R.drawable.icon_drop_down);
						mOptions_child1_tv.setTextColor(getResources().getColor(
								R.color.black_333333));
						break;
					case PW_CODE_TYPE:
						mOptions_child2_iv
								.setImageResource(R.drawable.icon_drop_down);
						building_list_options_child2_tv.setTextColor(getResources()
								.getColor(R.color.black_333333));
						break;
					case PW_CODE_PRICE:
						mOptions_child3_iv
								.setImageResource(R.drawable.icon_drop_down);
						building_list_options_child3_tv.setTextColor(getResources()
								.getColor(R.color.black_333333));
						break;
				}
			}
		});
	}

	/**
	 * Each area entry keeps its CityInfo and code. The 全部区域 entry is inserted at index 0 with the
	 * Integer code 0, which the click handler and findWhereByCode read as no area filter.
	 */
	private List<Map<String, Object>> buildData(List<CityInfo> areaList) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		for (CityInfo info : areaList) {
			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("con", info);
			temp.put("code", info.getCode());
			data.add(temp);
		}
		Map<String, Object> temp = new HashMap<String, Object>();
		temp.put("con", "全部区域");
		temp.put("code", 0);
		data.add(0, temp);
		return data;
	}

	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}

	private AreaCityService areaCityService;

	public AreaCityService getAreaCityService() {
		return areaCityService;
	}

	public void setAreaCityService(
			AreaCityService areaCityService) {
		this.areaCityService = areaCityService;
	}

	@Override
	public void onFooterLoad(PullToRefreshView view) {
		view.onFooterLoadFinish();
	}

	/**
	 * Turns a menu entry into a condition string. Area and type give Code=n or Type=n for nonzero
	 * codes, and price codes 2 to 6 map to fixed ranges. Code 0, or a price code with no case,
	 * gives an empty string. A code that is not an integer makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	private String findWhereByCode(Map<String,Object> item,int type){
		String where = "";
		StringBuffer sb = new StringBuffer();
		switch (type) {
			case PW_CODE_AREA:
				//区域
				int codea = Integer.parseInt(SUtils.parseEmpty("" + item.get("code")));
				if(codea != 0 ){
					sb.append("Code=").append(codea);
					where = sb.toString();
				}
				break;
			case PW_CODE_TYPE:
				//类型
				int codet = Integer.parseInt(SUtils.parseEmpty("" + item.get("code")));
				if(codet != 0 ){
					sb.append("Type=").append(codet);
					where = sb.toString();
				}
				break;
			case PW_CODE_PRICE:
				//价格
				int codep = Integer.parseInt(SUtils.parseEmpty("" + item.get("code")));
				switch (codep) {
					case 2:
						sb.append("Price<10000");
						break;
					case 3:
						sb.append("Price>=10000 AND Price<=20000");
						break;
					case 4:
						sb.append("Price>=20000 AND Price<=25000");
						break;
					case 5:
						sb.append("Price>=25000 AND Price<=30000");
						break;
					case 6:
						sb.append("Price>=30000");
						break;
				}
				where = sb.toString();
				break;
		}

		return where;
	}
	@Override
	protected void onStop() {
		super.onStop();
		// The null check is there because mAdapter is only created in initView.
		if(mAdapter!=null){
			mAdapter.clearAnimateDisplayCache();
		}
	}

}
