/*
 * Collects a new customer's details from a form and submits them as one of three kinds of record,
 * chosen in onCreate from the launching intent: with a sid and a positive tags it reports the
 * customer, with a sid alone it records intention for that building, and with no sid it adds a
 * potential customer. onCreate reads the extras, loads the area list, then lets initView lay out
 * the form and wire listeners; the area list must be loaded first because initView sizes the area
 * boxes from it. The listeners set isModify, so backing out after an edit asks for confirmation.
 * The title bar's confirm action calls getdata to validate and build the request map, sends it,
 * and the onAdd, onAddw or onAddz handler shows the result and closes the screen on code 0.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.CityInfo;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.ContentDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.AreaCityService;
import com.velnenix.util.AWatcher;
import com.velnenix.util.CUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.CheckBoxTextView;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 添加客户
 *
 */
public class AddCustomerActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

	@InjectView(id = R.id.add_customer_titlebar)
	private TitleBar mTitleBar;

	// 客户名称
	@InjectView(id = R.id.add_customer_name_ET)
	private OverrideEditText mName;
	// 客户电话
	@InjectView(id = R.id.add_customer_phone_ET)
	private OverrideEditText mPhone;
	// 意向程度
	@InjectView(id = R.id.add_customer_intention_RB)
	private RatingBar mIntention;
	// 备注
	@InjectView(id = R.id.add_customer_remark_ET)
	private OverrideEditText mRemarkET;

	// 楼盘选择
	@InjectView(id = R.id.add_customer_building_LL)
	private LinearLayout add_customer_building_LL;
	// 上半个
	@InjectView(id = R.id.add_customer_enable_ll)
	private LinearLayout mEnableLL;

	// 可关闭的提示
	@InjectView(id = R.id.add_customer_prompt_ll)
	private LinearLayout mPromptLL;

	// 区域
	@InjectView(id = R.id.add_customer_area1_CBTV)
	private CheckBoxTextView mArea1CBTV;
	@InjectView(id = R.id.add_customer_area2_CBTV)
	private CheckBoxTextView mArea2CBTV;
	@InjectView(id = R.id.add_customer_area3_CBTV)
	private CheckBoxTextView mArea3CBTV;
	@InjectView(id = R.id.add_customer_area4_CBTV)
	private CheckBoxTextView mArea4CBTV;
	@InjectView(id = R.id.add_customer_area5_CBTV)
	private CheckBoxTextView mArea5CBTV;
	@InjectView(id = R.id.add_customer_area6_CBTV)
	private CheckBoxTextView mArea6CBTV;
	@InjectView(id = R.id.add_customer_area7_CBTV)
	private CheckBoxTextView mArea7CBTV;
	@InjectView(id = R.id.add_customer_area8_CBTV)
	private CheckBoxTextView mArea8CBTV;
	@InjectView(id = R.id.add_customer_area9_CBTV)
	private CheckBoxTextView mArea9CBTV;
	// 其它区域
	@InjectView(id = R.id.add_customer_area_other_ET)
	private OverrideEditText mAreaOther;

	// 价格
	@InjectView(id = R.id.add_customer_price_low_ET)
	private OverrideEditText mPriceLow;
	@InjectView(id = R.id.add_customer_price_high_ET)
	private OverrideEditText mPriceHigh;

	// 面积
	@InjectView(id = R.id.add_customer_area_low_ET)
	private OverrideEditText mAreaLow;
	@InjectView(id = R.id.add_customer_area_high_ET)
	private OverrideEditText mAreaHigh;

	// 类型
	@InjectView(id = R.id.add_customer_product1_CBTV)
	private CheckBoxTextView mProduct1CBTV;
	@InjectView(id = R.id.add_customer_product2_CBTV)
	private CheckBoxTextView mProduct2CBTV;
	@InjectView(id = R.id.add_customer_product3_CBTV)
	private CheckBoxTextView mProduct3CBTV;
	@InjectView(id = R.id.add_customer_product4_CBTV)
	private CheckBoxTextView mProduct4CBTV;
	@InjectView(id = R.id.add_customer_product5_CBTV)
	private CheckBoxTextView mProduct5CBTV;

	// 户型
	@InjectView(id = R.id.add_customer_bedroom_ET)
	private OverrideEditText mBedroom;
	@InjectView(id = R.id.add_customer_sitting_room_ET)
	private OverrideEditText mRoom;
	@InjectView(id = R.id.add_customer_toilet_ET)
	private OverrideEditText mToilet;

	@InjectView(id = R.id.add_customer_bedroom1_CBTV)
	private CheckBoxTextView mBedroom1CBTV;
	@InjectView(id = R.id.add_customer_bedroom2_CBTV)
	private CheckBoxTextView mBedroom2CBTV;
	@InjectView(id = R.id.add_customer_bedroom3_CBTV)
	private CheckBoxTextView mBedroom3CBTV;
	@InjectView(id = R.id.add_customer_bedroom4_CBTV)
	private CheckBoxTextView mBedroom4CBTV;
	@InjectView(id = R.id.add_customer_bedroom5_CBTV)
	private CheckBoxTextView mBedroom5CBTV;

	@InjectView(id = R.id.add_customer_close_ll)
	private LinearLayout mCloseLL;

	// 首次使用引导
	@InjectView(id = R.id.add_customer_guide_oll)
	private OverrideLinearLayout mGuideOll;

	@InjectView(id = R.id.add_customer_know_oiv)
	private OverrideImageView mKnowOiv;

	// 区域选择
	private AreaCityService areaCityService;
	private List<CityInfo> areaList;

	/**
	 * Shared by every text field wired in initView; any text change sets isModify.
	 */
	private AWatcher watch; // 监听
	private String sid;// 意向楼盘id
	private String lname;// 意向楼盘名称
	private int tags;// 大于0时为报备
	private boolean isFirst;

	/**
	 * The nine area boxes in order; index 8 is the "全部" box, which checks the others and is left
	 * out of the submitted area list.
	 */
	private List<CheckBoxTextView> cbList = new ArrayList<CheckBoxTextView>();
	/**
	 * The five property-type boxes, labelled in initView and collected into "AH".
	 */
	private List<CheckBoxTextView> cbList1 = new ArrayList<CheckBoxTextView>();
	/**
	 * The five bedroom-count boxes, appended after the typed room counts in "AG".
	 */
	private List<CheckBoxTextView> cbList2 = new ArrayList<CheckBoxTextView>();
	/**
	 * Becomes true on the first edit, check or rating change and is never reset, so the back
	 * action prompts from then on.
	 */
	private boolean isModify = false;
	@InjectView(id = R.id.add_customer_intention_build_ET)
	private OverrideTextView mIntentionEd;
	/**
	 * Stays 0 until initView sets it: 1 for a report, 2 for an intention, 3 for a potential
	 * customer. getdata and the confirm action both switch on it, and type 0 matches neither.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_customer);
		register(202, 1);
		sid = SUtils.parseEmpty(getIntent().getStringExtra("sid"));
		lname = SUtils.parseEmpty(getIntent().getStringExtra("lname"));
		tags = getIntent().getIntExtra("tags", 0);
		// Defaults to true, so the guide shows on first launch until the "know" button stores
		// false under the same key.
		isFirst = CUtils.getPreBoolean(this, "is_first_install", true);
		// initData must run before initView, which reads areaList for its size and names.
		initData();
		initView();
	}

	private void initData() {
		// Reads through getAreaCityService, so the service must already be set when onCreate runs;
		// areaList holds the areas for Constant.RCODE.
		areaList = getAreaCityService().getCityAreaList(Constant.RCODE);
	}

	private void initView() {
		// A non-empty sid means the customer is tied to a building, so the building row shows its
		// name; tags then picks report or intention mode.
		if (!SUtils.isEmpty(sid)) {// 意向楼盘
			add_customer_building_LL.setVisibility(View.VISIBLE);
			mIntentionEd.setText(lname);
			if (tags > 0) {// 报备
				mTitleBar.setTitle("报备客户");
				// Report mode hides this upper section, and getdata for type 1 sends only name,
				// phone, rating and remark.
				mEnableLL.setVisibility(View.GONE);
				type = 1;
			} else {// 意向
				mTitleBar.setTitle("意向客户");
				mEnableLL.setVisibility(View.VISIBLE);
				type = 2;
			}
		} else {
			add_customer_building_LL.setVisibility(View.GONE);
			mTitleBar.setTitle("添加潜在客户");
			mEnableLL.setVisibility(View.VISIBLE);
			type = 3;
			// The first-use guide is shown only in potential-customer mode.
			if (isFirst) {
				mGuideOll.setVisibility(View.VISIBLE);
			} else {
				mGuideOll.setVisibility(View.GONE);
			}
		}

		// Every text field but the remark gets this watcher, so remark edits alone don't trigger
		// the leave prompt.
		watch = new AWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (!isModify) {
					isModify = true;
				}
			}
		};

		cbList.add(mArea1CBTV);
		cbList.add(mArea2CBTV);
		cbList.add(mArea3CBTV);
		cbList.add(mArea4CBTV);
		cbList.add(mArea5CBTV);
		cbList.add(mArea6CBTV);
		cbList.add(mArea7CBTV);
		cbList.add(mArea8CBTV);
		cbList.add(mArea9CBTV);
		for (CheckBoxTextView cb : cbList) {
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Only checking a box counts as a change; unchecking one leaves isModify as it
					// was.
					if (isChecked) {
						if (!isModify) {
							isModify = true;
						}
					}
				}
			});
		}

		cbList1.add(mProduct1CBTV);
		cbList1.add(mProduct2CBTV);
		cbList1.add(mProduct3CBTV);
		cbList1.add(mProduct4CBTV);
		cbList1.add(mProduct5CBTV);
		for (CheckBoxTextView cb : cbList1) {
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (!isModify) {
							isModify = true;
						}
					}
				}
			});
		}

		cbList2.add(mBedroom1CBTV);
		cbList2.add(mBedroom2CBTV);
		cbList2.add(mBedroom3CBTV);
		cbList2.add(mBedroom4CBTV);
		cbList2.add(mBedroom5CBTV);
		for (CheckBoxTextView cb : cbList2) {
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						if (!isModify) {
							isModify = true;
						}
					}
				}
			});
		}

		mName.addTextChangedListener(watch);
		mPhone.addTextChangedListener(watch);
		mAreaOther.addTextChangedListener(watch);
		mPriceLow.addTextChangedListener(watch);
		mPriceHigh.addTextChangedListener(watch);
		mAreaLow.addTextChangedListener(watch);
		mAreaHigh.addTextChangedListener(watch);
		mBedroom.addTextChangedListener(watch);
		mRoom.addTextChangedListener(watch);
		mToilet.addTextChangedListener(watch);

		mName.setOnFocusChangeListener(this);
		mPhone.setOnFocusChangeListener(this);

		mKnowOiv.setOnClickListener(this);

		// Any rating change counts as a change, whether or not the user made it.
		mIntention.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (!isModify) {
					isModify = true;
				}
			}
		});

		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				// With unsaved changes, a confirm dialog is shown and the name onBackPressed is
				// passed to it; without changes the screen closes at once.
				if (isModify) {// 有修改
					ContentDialog dialog = new ContentDialog(AddCustomerActivity.this);
					DialogInfo info = new DialogInfo();
					info.setTitle(getResources().getString(R.string.prompt));
					info.setContent(getResources().getString(R.string.reported_prompt));
					info.setLeftBtnText(getResources().getString(R.string.cancel));
					info.setRightBtnText(getResources().getString(R.string.confirm));
					dialog.showdialog(info, "", "onBackPressed");
				} else {
					onBackPressed();
				}
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mTitleBar.setRightAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				// getdata returns null once it has shown a toast and moved focus to the missing
				// name or phone, so nothing is sent.
				Map<String, Object> m = getdata();
				if (m == null) {// 必填项未填写
					return;
				}
				switch (type) {
				case 1:// 报备
					// Each request names the handler of this activity with the same name (onAdd,
					// onAddw, onAddz), which receives the reply.
					getNetService().send(getCode(), "add", "onAdd", m);
					break;
				case 2:// 意向
					getNetService().send(getCode(), "addw", "onAddw", m);
					break;
				case 3:// 潜在
					getNetService().send(getCode(), "addz", "onAddz", m);
					break;
				default:
					break;
				}
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		}, "确定");

		// 区域
		// 区域不足 8 个时隐藏多余的选框
		for (int i = 0; i < 8; i++) {
			// Fills the first eight boxes from areaList and hides the rest. With 5 areas, boxes 1
			// to 5 get names, boxes 6 to 8 are hidden, and box 9 stays as "全部". More than 8 areas
			// shows only the first eight.
			if (i < areaList.size()) cbList.get(i).setSetting(SUtils.parseEmpty(areaList.get(i).getName()), false);
			else cbList.get(i).setVisibility(View.GONE);
		}
		// The ninth box is always visible and acts as the select-all switch for the eight above
		// it.
		mArea9CBTV.setSetting("全    部", false);

		// 物业类型
		mProduct1CBTV.setSetting("住宅", false);
		mProduct2CBTV.setSetting("公寓", false);
		mProduct3CBTV.setSetting("排屋", false);
		mProduct4CBTV.setSetting("商住两用", false);
		mProduct5CBTV.setSetting("写字楼", false);

		// 户型
		mBedroom1CBTV.setSetting("一室", false);
		mBedroom2CBTV.setSetting("二室", false);
		mBedroom3CBTV.setSetting("三室", false);
		mBedroom4CBTV.setSetting("四室", false);
		mBedroom5CBTV.setSetting("五室", false);

		mCloseLL.setOnClickListener(this);

		// 全部区域操作
		mArea9CBTV.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only boxes that carry an area are checked. With 5 areas, boxes 1 to 5 are
				// checked and hidden boxes 6 to 8 are set unchecked, so getdata never collects a
				// hidden box.
				if (isChecked) {
					mArea1CBTV.mCheckBox.setChecked(areaList.size() > 0);
					mArea2CBTV.mCheckBox.setChecked(areaList.size() > 1);
					mArea3CBTV.mCheckBox.setChecked(areaList.size() > 2);
					mArea4CBTV.mCheckBox.setChecked(areaList.size() > 3);
					mArea5CBTV.mCheckBox.setChecked(areaList.size() > 4);
					mArea6CBTV.mCheckBox.setChecked(areaList.size() > 5);
					mArea7CBTV.mCheckBox.setChecked(areaList.size() > 6);
					mArea8CBTV.mCheckBox.setChecked(areaList.size() > 7);
				} else {
					// Clearing "全部" clears all eight, including any the user checked one by one.
					mArea1CBTV.mCheckBox.setChecked(false);
					mArea2CBTV.mCheckBox.setChecked(false);
					mArea3CBTV.mCheckBox.setChecked(false);
					mArea4CBTV.mCheckBox.setChecked(false);
					mArea5CBTV.mCheckBox.setChecked(false);
					mArea6CBTV.mCheckBox.setChecked(false);
					mArea7CBTV.mCheckBox.setChecked(false);
					mArea8CBTV.mCheckBox.setChecked(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_customer_close_ll:// 关闭
			mPromptLL.setVisibility(View.GONE);
			break;

		case R.id.add_customer_know_oiv:// 知道了
			// Storing false here keeps the guide hidden on later launches, since onCreate reads
			// this key with a default of true.
			CUtils.setPreBoolean(this, "is_first_install", false);
			backToMain();
			break;
		}
	}

	@SuppressWarnings("all")
	private Map<String, Object> getdata() {
		// Builds the request map for the current type. It returns null if name or phone is empty,
		// and an empty map for type 0, because no case matches.
		Map<String, Object> recData = new HashMap<String, Object>();
		switch (type) {
		case 1:// 报备
			// Sid goes in before validation; if validation then fails, the whole map is dropped by
			// setting it to null.
			if (!SUtils.isEmpty(sid)) {
				recData.put("Sid", sid);
			}
			// 客户名称
			String name = SUtils.parseEmpty(mName.getText());
			if (name.isEmpty()) {
				ToastUtil.showShortToast(this, R.string.name_is_mandatory);
				mName.setFocusable(true);
				mName.setFocusableInTouchMode(true);
				mName.requestFocus();
				// null tells the confirm action to stop, and break skips the rest of the fields.
				recData = null;
				break;
			}
			recData.put("AB", name);

			// 客户电话
			String phone = SUtils.parseEmpty(mPhone.getText());
			if (phone.isEmpty()) {
				ToastUtil.showShortToast(this, R.string.phone_is_mandatory);
				mPhone.setFocusable(true);
				mPhone.setFocusableInTouchMode(true);
				mPhone.requestFocus();
				recData = null;
				break;
			}
			recData.put("AC", phone);

			// 客户意向
			recData.put("AJ", mIntention.getRating());

			// 备注
			String remarkStr = SUtils.parseEmpty(mRemarkET.getText());
			// The remark is always sent, as an empty string when nothing was typed.
			recData.put("AI", remarkStr);

			break;

		// Intention and potential customers share the full form; they differ only in which request
		// the confirm action sends.
		case 2:// 意向
		case 3:// 潜在
				// 客户名称
			String name1 = SUtils.parseEmpty(mName.getText());
			if (name1.isEmpty()) {
				ToastUtil.showShortToast(this, R.string.name_is_mandatory);
				mName.setFocusable(true);
				mName.setFocusableInTouchMode(true);
				mName.requestFocus();
				recData = null;
				break;
			}
			recData.put("AB", name1);

			// 客户电话
			String phone1 = SUtils.parseEmpty(mPhone.getText());
			if (phone1.isEmpty()) {
				ToastUtil.showShortToast(this, R.string.phone_is_mandatory);
				mPhone.setFocusable(true);
				mPhone.setFocusableInTouchMode(true);
				mPhone.requestFocus();
				recData = null;
				break;
			}
			recData.put("AC", phone1);

			// 区域
			List<String> tc = new ArrayList<String>();
			for (CheckBoxTextView cb : cbList) {
				// The "全部" box is skipped because it is not an area itself; its effect already
				// shows in the boxes it checked.
				if (cb.isChecked() && cb != mArea9CBTV) {
					String cont = cb.getDesc();
					tc.add(cont);
				}
			}
			String areaOtherStr = SUtils.parseEmpty(mAreaOther.getText());// 其它区域
			if (!areaOtherStr.isEmpty()) {
				// Free-text other areas are added as one more entry after the checked names.
				tc.add(areaOtherStr);
			}

			recData.put("AD", tc);

			// 客户预算

			String priceLowStr = SUtils.parseEmpty(mPriceLow.getText());
			String priceHighStr = SUtils.parseEmpty(mPriceHigh.getText());
			StringBuilder sb = new StringBuilder();
			// Price range goes as "low,high", with "0" for an empty side: low "100" and high empty
			// give "100,0".
			sb.append((priceLowStr.isEmpty() ? "0" : priceLowStr)).append(",").append((priceHighStr.isEmpty() ? "0" : priceHighStr));
			recData.put("AE", sb.toString());
			// The builder is reused for area and room layout, so it is cleared after each value.
			sb.setLength(0);

			// 客户面积
			String areaLowStr = SUtils.parseEmpty(mAreaLow.getText());
			String areaHighStr = SUtils.parseEmpty(mAreaHigh.getText());
			// Floor area uses the same format: both sides empty give "0,0".
			sb.append((areaLowStr.isEmpty() ? "0" : areaLowStr)).append(",").append((areaHighStr.isEmpty() ? "0" : areaHighStr));
			recData.put("AF", sb.toString());
			sb.setLength(0);

			// 客户需求类型
			List<String> tf = new ArrayList<String>();
			for (CheckBoxTextView cb : cbList1) {
				if (cb.isChecked()) {
					String cont = cb.getDesc();
					tf.add(cont);
				}
			}
			recData.put("AH", tf);
			// 户型
			String bedroomStr = SUtils.parseEmpty(mBedroom.getText());
			String roomStr = SUtils.parseEmpty(mRoom.getText());
			String toiletStr = SUtils.parseEmpty(mToilet.getText());
			// Typed counts become "N室、N厅、N卫、", skipping empty ones. Bedroom "3" and sitting room
			// "2" give "3室、2厅、".
			if (!bedroomStr.isEmpty()) {
				sb.append(bedroomStr).append("室").append("、");
			}
			if (!roomStr.isEmpty()) {
				sb.append(roomStr).append("厅").append("、");
			}
			if (!toiletStr.isEmpty()) {
				sb.append(toiletStr).append("卫").append("、");
			}
			// "3室、2厅、" becomes "3室、2厅;". If no count was typed there is no semicolon, and the
			// checked layouts start the string.
			if (sb.length() > 0) {
				// 去掉末尾的顿号，以分号与勾选的户型隔开
				sb.setLength(sb.length() - 1);
				sb.append(";");
			}

			for (CheckBoxTextView cb : cbList2) {
				if (cb.isChecked()) {
					String cont = cb.getDesc();
					// Checking 二室 after the example gives "3室、2厅;二室、".
					sb.append(cont).append("、");
				}

			}
			// Drops the last "、" left by the loop, giving "3室、2厅;二室". With typed counts but no
			// boxes checked, the string ends in ";" and stays that way.
			if (sb.length() > 0 && sb.substring(sb.length() - 1, sb.length()).equals("、")) {
				sb.setLength(sb.length() - 1);
			}
			recData.put("AG", sb.toString());
			sb.setLength(0);

			// 客户意向
			recData.put("AJ", mIntention.getRating());

			// 备注
			String remarkStr1 = SUtils.parseEmpty(mRemarkET.getText());
			recData.put("AI", remarkStr1);

			// In intention mode Sid is added last; in potential mode sid is empty and no Sid key
			// is sent.
			if (!SUtils.isEmpty(sid)) {
				recData.put("Sid", sid);
			}

			break;
		}
		return recData;
	}

	public AreaCityService getAreaCityService() {
		return areaCityService;
	}

	public void setAreaCityService(AreaCityService areaCityService) {
		this.areaCityService = areaCityService;
	}

	/** 客户报备*/
	public void onAdd(Messager mgr) {
		// Code 0 is success: a short toast, then the screen closes. Any other code shows the
		// server message and keeps the form open for another try.
		if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, R.string.reported_successful);
			onBackPressed();
		} else {
			ToastUtil.showLongToast(this, mgr.getMessage());
		}
	}

	/** 客户意向*/
	public void onAddw(Messager mgr) {
		// Same handling as onAdd, with the intention success text.
		if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, R.string.wanting_successful);
			onBackPressed();
		} else {
			ToastUtil.showLongToast(this, mgr.getMessage());
		}
	}

	/** 潜在客户*/
	public void onAddz(Messager mgr) {
		// Same handling as onAdd, with the potential-customer success text.
		if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, R.string.potential_successful);
			onBackPressed();
		} else {
			ToastUtil.showLongToast(this, mgr.getMessage());
		}
	}

	@Override
	public void onBackPressed() {
		// The transition is set after super.onBackPressed so the closing screen slides out left to
		// right while the one below stays still. Every success handler and the back action close
		// through here.
		super.onBackPressed();
		overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// No view needs focus handling; name and phone are registered only so this activity gets
		// their focus changes.
		switch (v.getId()) {
		default:
			break;
		}
	}

}
