/*
 * Shows one new building, chosen by the "sid" intent extra: a photo pager, a summary, three tabs
 * (details, main room types, latest comments), and actions for like, share, consult call, add
 * customer and posting a comment. Data is read first from the local HouseInfoService store. When
 * no brief info is stored, it is requested with recInfo. Once info and dat are set,
 * netWorkLoadData fills the views and asks the server only for the parts whose timestamps in info
 * are newer than those in dat. The third argument of each getNetService().send matches a public
 * Messager method here (recInfo, profile, picture, rooms, comment, great, commentS), and those
 * methods apply the replies to the shared fields and views. Sharing writes its title, summary and
 * image path into static SNSUtil fields before it starts the platform activity.
 */
package com.velnenix.act.building;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.Listener.ISNSRespListener;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.SNSActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.adapter.BuildPhotoAdapter;
import com.velnenix.adapter.CommentAdapter;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.Messager;
import com.velnenix.bean.NewHcomm;
import com.velnenix.bean.NewHroom;
import com.velnenix.bean.NewhDats;
import com.velnenix.bean.NewhInfo;
import com.velnenix.bean.NewhPics;
import com.velnenix.bean.NewhPraise;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.ChatDialog;
import com.velnenix.dialog.ConsultDialog;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.emojion.EmojiconEditText;
import com.velnenix.inject.InjectView;
import com.velnenix.service.HouseInfoService;
import com.velnenix.sns.qq.QQShareActivity;
import com.velnenix.sns.qq.QZoneShareActivity;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.CommonUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SNSUtil;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.MenuItem;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;
import com.velnenix.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新盘详情
 */
public class BuildingDetailActivity extends BaseActivity implements View.OnClickListener, ISNSRespListener {

	@InjectView(id = R.id.building_detail_titlebar_TB)
	private TitleBar mTitleBar;

	@InjectView(id = R.id.building_detail_photos_vp)
	private ViewPager mPhotosViewPager;

	@InjectView(id = R.id.building_detail_photos_num_TV)
	private OverrideTextView mPhotosNumTV;

	@InjectView(id = R.id.building_detail_name_TV)
	private OverrideTextView mNameTV;

	@InjectView(id = R.id.building_detail_desc_TV)
	private OverrideTextView mDescTV;

	@InjectView(id = R.id.building_refer_average_price_TV)
	private OverrideTextView mReferAveragePriceTV;

	@InjectView(id = R.id.building_detail_average_price_title_otv)
	private OverrideTextView mAveragePriceTitleOtv;

	@InjectView(id = R.id.building_detail_average_price_title1_otv)
	private OverrideTextView mAveragePriceTitle1Otv;

	@InjectView(id = R.id.building_make_room_time_TV)
	private OverrideTextView mMakeRoomTimeTV;

	@InjectView(id = R.id.building_detail_address_TV)
	private OverrideTextView mAddressTV;

	@InjectView(id = R.id.building_detail_dianzan_num_TV)
	private OverrideTextView mDianZanNumTV;

	/**
	 * Its tag is "1" when the current user has liked the building and "0" otherwise. initData and
	 * great set the tag together with the icon.
	 */
	@InjectView(id = R.id.building_detail_dianzan_IV)
	private ImageView mDianZanIV;

	/**
	 * Its tag is "0" while the selling-point text is collapsed to three lines and "1" while it is
	 * expanded. The sell-point click toggles between the two.
	 */
	@InjectView(id = R.id.building_detail_sell_point_IV)
	private ImageView mSellPointIV;

	/**
	 * The three radio buttons switch between the message, main-type and comment panels. Each panel
	 * is shown by making the other two GONE.
	 */
	@InjectView(id = R.id.building_detail_content_RG)
	private RadioGroup mContentRG;

	@InjectView(id = R.id.building_detail_message_LL)
	private LinearLayout mMessageLL;

	@InjectView(id = R.id.building_detail_main_type_LL)
	private LinearLayout mMainTypeLL;

	@InjectView(id = R.id.building_detail_comment_LL)
	private LinearLayout mCommentLL;

	@InjectView(id = R.id.building_message_open_time_TV)
	private OverrideTextView mMsgOpenTimeTV;

	@InjectView(id = R.id.building_message_make_room_time_TV)
	private OverrideTextView mMsgMakeRoomTimeTV;

	@InjectView(id = R.id.building_message_home_average_price_TV)
	private OverrideTextView mMsgHomeAvergaePriceTV;

	@InjectView(id = R.id.building_message_property_company_TV)
	private OverrideTextView mMsgPropertyCompanyTV;

	@InjectView(id = R.id.building_message_property_type_TV)
	private OverrideTextView mMsgPropertyTypeTV;

	@InjectView(id = R.id.building_message_property_fee_TV)
	private OverrideTextView mMsgPropertyFeeTV;

	@InjectView(id = R.id.building_message_building_type_TV)
	private OverrideTextView mMsgBuildingTypeTV;

	@InjectView(id = R.id.building_message_plot_ratio_TV)
	private OverrideTextView mMsgPlotRatioTV;

	@InjectView(id = R.id.building_message_afforestation_rate_TV)
	private OverrideTextView mMsgAfforestationRateTV;

	@InjectView(id = R.id.building_message_developers_TV)
	private OverrideTextView mMsgDevelopersTV;

	@InjectView(id = R.id.building_message_investors_TV)
	private OverrideTextView mMsgInvestorsTV;

	@InjectView(id = R.id.building_message_property_rights_years_TV)
	private OverrideTextView mMsgPropertyRightsYearsTV;

	@InjectView(id = R.id.building_message_plan_area_TV)
	private OverrideTextView mMsgPlanAreaTV;

	@InjectView(id = R.id.building_message_building_area_TV)
	private OverrideTextView mMsgBuildingAreaTV;

	@InjectView(id = R.id.building_message_plan_family_num_TV)
	private OverrideTextView mMsgPlanFamilyNumTV;

	@InjectView(id = R.id.building_message_park_num_TV)
	private OverrideTextView mMsgParkNumTV;

	@InjectView(id = R.id.building_detail_comment_LV)
	private ListView mCommentLV;

	@InjectView(id = R.id.building_detail_comment_bg_ll)
	private LinearLayout mCommentBg;

	@InjectView(id = R.id.building_detail_main_house_type_LL)
	private LinearLayout mMainHouseLL;

	/**
	 * When this container has no child, setRoomData has not yet built the room cards. That child
	 * count is the guard against adding the cards twice.
	 */
	@InjectView(id = R.id.building_detail_main_type_room1_ll)
	private LinearLayout building_detail_main_type_room1_ll;

	@InjectView(id = R.id.building_detail_main_type_room2_ll)
	private LinearLayout building_detail_main_type_room2_ll;

	@InjectView(id = R.id.building_detail_phone_LL)
	private LinearLayout mPhoneLL;

	@InjectView(id = R.id.building_detail_comment_post_LL)
	private LinearLayout mPostCommentLL;

	@InjectView(id = R.id.building_detail_dianzan_LL)
	private LinearLayout mDianZanLL;

	@InjectView(id = R.id.building_detail_add_customer_TV)
	private OverrideTextView mAddCustomerTV;

	@InjectView(id = R.id.building_detail_comment_all_LL)
	private LinearLayout mALLCommentLL;

	@InjectView(id = R.id.building_detail_see_commission_TV)
	private OverrideTextView mSeeCommissionTV;

	@InjectView(id = R.id.building_detail_see_commission_ll)
	private LinearLayout mSeeCommissionll;

	@InjectView(id = R.id.building_detail_surrounding_supporting_ll)
	private LinearLayout mSurroundingSupportingll;

	@InjectView(id = R.id.building_detail_sell_point_RL)
	private RelativeLayout mSellPointRL;

	@InjectView(id = R.id.building_detail_sell_point_TV)
	private OverrideTextView mSellPointTV;

	@InjectView(id = R.id.building_detail_youhui_tv)
	private OverrideTextView mYouhuiTv;
	@InjectView(id = R.id.building_detail_comment_RB)
	private RadioButton commentRb;
	@InjectView(id = R.id.building_detail_main_type_RB)
	private RadioButton typeRb;
	@InjectView(id = R.id.building_detail_message_RB)
	private RadioButton messageRb;

	@InjectView(id = R.id.building_detail_comment_oll)
	private OverrideLinearLayout building_detail_comment_oll;

	private LayoutInflater inflater = null;

	private NewhInfo info; // 楼盘简要信息
	private NewhDats dat; // 楼盘详细信息
	private NewhPraise praise;// 点赞状态

	/**
	 * onCreate reads this through getHouseInfoService before anything else, so it must be non-null
	 * by then.
	 */
	private HouseInfoService houseInfoService;
	/**
	 * The key used for every local lookup and every server request on this screen.
	 */
	private String sid;

	private BuildPhotoAdapter mBuildPhotoAdapter;
	private CommentAdapter mCommentAdapter;

	private ImageLoader mImageLoader;

	/**
	 * Empty until the main-type tab is checked, when it is replaced by the rooms stored for sid.
	 * Until then, the house-type click shows a toast instead of navigating.
	 */
	private List<NewHroom> hroomList = new ArrayList<NewHroom>();
	/**
	 * Holds at most three latest comments. The comment tab replaces it with a fresh query, and
	 * commentS inserts new comments at the front.
	 */
	private List<NewHcomm> commList = new ArrayList<NewHcomm>();
	/**
	 * Photo records whose index matches the pager position. The first record also supplies the
	 * name text and the pid sent to the consult dialog.
	 */
	private List<NewhPics> picList = new ArrayList<NewhPics>();

	/**
	 * Used only by menuPW.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Null when no share sheet is open. dismissSharePW resets it to null, so the next share()
	 * builds a fresh sheet.
	 */
	private PopupWindow mSharePW;

	private LinearLayout mWeChatFriendsLL, mWeChatCircleLL, mQQFriendsLL,
			mQQZoneLL;
	private OverrideTextView mCancelShareTV;

	/**
	 * Filled in initView in the order message, type, comment. It is used only to recolor the tab
	 * labels.
	 */
	private List<RadioButton> rbList = new ArrayList<RadioButton>();

	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}

	/**
	 * Created only when info is missing. recInfo cancels it when the reply succeeds.
	 */
	private WaitingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(201, 3);
		setContentView(R.layout.activity_building_detail);
		sid = this.getIntent().getStringExtra("sid");

		// When nothing is stored locally for sid, info is null and the server is asked for it
		// below. In that case the local dat is not read.
		info = getHouseInfoService().findNewhInfoBySid(sid);

		// initView runs before either branch because it only wires listeners and adapters. Views
		// that depend on info are filled later, by netWorkLoadData.
		initView();

		if (info == null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sid", sid);
			// The reply arrives in recInfo, which then sets info and dat and calls
			// netWorkLoadData.
			getNetService().send(getCode(), "info", "recInfo", map);

			dialog = new WaitingDialog(this);
			dialog.setDelay(10000);
			dialog.setContent("加载中...");
			dialog.showdialog(null);
		} else {
			// 数据详情
			dat = getHouseInfoService().findNewhDatsBySid(sid);
			// On this path both info and dat come from local storage.
			netWorkLoadData();
		}

	}

	/**
	 * Dereferences info, and for the timestamp checks dat too, so both must be set before the
	 * call. It builds the info-based views, binds stored photos, loads the praise state, fills the
	 * summary and detail texts, and then sends one request for each stale part.
	 */
	private void netWorkLoadData() {
		initInfoView();
		// Stored pictures fill the pager at once. A non-empty picture reply can replace them
		// later.
		List<NewhPics> pics = getHouseInfoService().findNewhPicsBySid(sid);
		if (pics != null && pics.size() > 0) {
			picList.addAll(pics);
			// views holds the placeholder ImageViews that initInfoView just created, one for each
			// picture count in info.getPnum().
			mBuildPhotoAdapter = new BuildPhotoAdapter(this, views, picList);
			mPhotosViewPager.setAdapter(mBuildPhotoAdapter);
		}

		// A null praise is treated by initData as not liked.
		praise = getHouseInfoService().getNewhPraise(sid);

		initData();

		setDetail(dat);

		// Each of the four checks compares a timestamp in info with the one recorded in dat and
		// requests only stale parts. For example, info.getTc() 500 against dat.getTc() 300 sends
		// rooms with time 300, while equal values send nothing.
		if (info.getTa() > dat.getTime()) {
			Map<String, Object> m = this.getObject();
			m.put("sid", info.getSid());
			getNetService().send(getCode(), "profile", "profile", m);
		}
		// Pictures are also skipped when info reports no pictures, whatever the timestamps say.
		if (info.getPnum() > 0 && info.getTb() > dat.getTb()) {
			Map<String, Object> m = this.getObject();
			m.put("sid", info.getSid());
			m.put("time", dat.getTb());
			getNetService().send(getCode(), "picture", "picture", m);
		}
		if (info.getTc() > dat.getTc()) {
			Map<String, Object> m = this.getObject();
			m.put("sid", info.getSid());
			m.put("time", dat.getTc());
			getNetService().send(getCode(), "rooms", "rooms", m);
		}
		if (info.getTd() > dat.getTd()) {
			Map<String, Object> m = this.getObject();
			m.put("sid", info.getSid());
			m.put("time", dat.getTd());
			getNetService().send(getCode(), "comment", "comment", m);
		}
	}

	/**
	 * An empty reply keeps the locally loaded photos. A non-empty reply replaces picList entirely,
	 * binds a new adapter over the same placeholder views and shows the first picture's name.
	 */
	public void picture(Messager mgr) {
		List<NewhPics> list = mgr.getList(NewhPics.class);
		if (list.size() > 0) {
			picList.clear();
			picList.addAll(list);
			mBuildPhotoAdapter = new BuildPhotoAdapter(this, views, picList);
			mPhotosViewPager.setAdapter(mBuildPhotoAdapter);
			if (!picList.isEmpty()) {
				mNameTV.setText(SUtils.parseEmpty("" + picList.get(0).getName()));
			}
		}
	}

	/**
	 * Only an object reply replaces dat. Any other reply leaves the current detail texts
	 * unchanged.
	 */
	public void profile(Messager mgr) {
		if (mgr.isObject()) {
			dat = mgr.getObject(NewhDats.class);
			setDetail(dat);
		}
	}

	/**
	 * Only logs the action. The room cards are built from local storage when the main-type tab is
	 * checked.
	 */
	public void rooms(Messager mgr) {
		LogUtil.d(this, mgr.getAction());
	}

	public void comment(Messager mgr) {
	}

	/**
	 * Handles the reply to a like toggle sent from onClick.
	 */
	public void great(Messager mgr) {
		if (mgr.getCode() == 0) {
			int state = mgr.getInt("state");
			int num = mgr.getInt("num");
			// The new count is stored in info even when state is neither 0 nor 1. In that case the
			// icon, tag and shown number stay as they were.
			info.setGnum(num);
			if (state == 1) {
				mDianZanIV.setImageResource(R.drawable.building_yi_zan);
				mDianZanIV.setTag("1");
				mDianZanNumTV.setText("" + num);
			} else if (state == 0) {
				mDianZanIV.setImageResource(R.drawable.building_wei_zan);
				mDianZanIV.setTag("0");
				mDianZanNumTV.setText("" + num);
			}

		} else if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	/**
	 * Fills the summary area from info. When info is null, every view keeps its layout defaults.
	 */
	private void initData() {
		if (info != null) {
			if (!picList.isEmpty()) {
				mNameTV.setText(SUtils.parseEmpty("" + picList.get(0).getName()));
			}
			mDescTV.setText(SUtils.parseEmpty(info.getTitle()));
			double price = info.getPrice();
			// The price is truncated to an int before formatting, so 12345.8 shows as "12345元/㎡".
			if (price > 0) {
				mReferAveragePriceTV.setText(String.format(
						"%s元/㎡",
						SUtils.parseEmpty("" + (int) price)));
				mReferAveragePriceTV.setVisibility(View.VISIBLE);
				mAveragePriceTitle1Otv.setVisibility(View.GONE);
				mAveragePriceTitleOtv.setVisibility(View.VISIBLE);
			} else {
				mReferAveragePriceTV.setVisibility(View.GONE);
				mAveragePriceTitleOtv.setVisibility(View.VISIBLE);
				mAveragePriceTitle1Otv.setVisibility(View.VISIBLE);
			}
			mMakeRoomTimeTV.setText(SUtils.parseEmpty(info.getLaunch()));
			mAddressTV.setText(SUtils.parseEmpty(info.getAddress()));
			mDianZanNumTV.setText(SUtils.parseEmpty(info.getGnum() + ""));
			// The counter starts at the first page, for example "1/8". The pager listener updates
			// it later.
			mPhotosNumTV.setText(String.format("1/%d", info.getPnum()));
			mYouhuiTv.setText(SUtils.parseEmpty(info.getYouhui()));
			mSellPointTV.setText(SUtils.parseEmpty(info.getsPoint()));

			if (praise != null && praise.getState() == 1) {
				mDianZanIV.setImageResource(R.drawable.building_yi_zan);
				mDianZanIV.setTag("1");
			} else {
				mDianZanIV.setImageResource(R.drawable.building_wei_zan);
				mDianZanIV.setTag("0");
			}
			// An empty selling point hides its arrow, divider and container together.
			if (SUtils.isEmpty(info.getsPoint())) {
				findViewById(R.id.spoint_ar).setVisibility(View.GONE);
				findViewById(R.id.spoint_line).setVisibility(View.GONE);
				findViewById(R.id.spoint_ll).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null dat leaves the previous detail texts in place. profile calls this again with each
	 * newer copy.
	 */
	private void setDetail(NewhDats dat) {
		if (dat != null) {
			mMsgOpenTimeTV.setText(SUtils.parseEmpty(dat.getAa()));
			mMsgMakeRoomTimeTV.setText(SUtils.parseEmpty(dat.getAb()));
			float ac = dat.getAc();
			// A positive price is truncated and suffixed, so 8800.9 shows "8800元/㎡". Zero or a
			// negative price shows "待定".
			if (ac > 0) {
				mMsgHomeAvergaePriceTV.setText(String.format(
						"%s元/㎡",
						SUtils.parseEmpty("" + (int) ac)));
			} else {
				mMsgHomeAvergaePriceTV.setText("待定");
			}
			mMsgPropertyCompanyTV.setText(SUtils.parseEmpty(dat.getAd()));
			mMsgPropertyTypeTV.setText(BUtils.getPropertyType(dat.getAe()));
			mMsgPropertyFeeTV.setText(SUtils.parseEmpty(dat.getAf()));
			mMsgBuildingTypeTV.setText(BUtils.getBuildingType(dat.getAg()));
			// The cast drops the fraction, so a plot ratio of 2.8 shows as "2".
			mMsgPlotRatioTV.setText(SUtils.parseEmpty(((int) dat.getAi()) + ""));
			mMsgAfforestationRateTV
					.setText(SUtils.parseEmpty(dat.getAh() + "") + "%");
			mMsgDevelopersTV.setText(SUtils.parseEmpty(dat.getBb()));
			mMsgInvestorsTV.setText(SUtils.parseEmpty(dat.getBa()));
			// %d needs integer values from getBc and getBg, and %.0f needs float or double values
			// from getBd and getBe. A mismatched type makes String.format throw.
			mMsgPropertyRightsYearsTV.setText(String.format("%d年",
					dat.getBc()));
			// %.0f rounds to a whole number, so 1234.6 shows "1235平米".
			mMsgPlanAreaTV.setText(String.format("%.0f平米",
					dat.getBd()));
			mMsgBuildingAreaTV.setText(String.format("%.0f平米",
					dat.getBe()));
			mMsgPlanFamilyNumTV.setText(String.format("%d户",
					dat.getBg()));
			mMsgParkNumTV.setText(SUtils.parseEmpty(dat.getBh() + ""));
		}
	}

	/**
	 * Placeholder image views for the photo pager, appended by initInfoView and handed to each
	 * BuildPhotoAdapter created here.
	 */
	List<ImageView> views = new ArrayList<ImageView>();

	/**
	 * The parts of the view that need info; run once info is loaded (cached or from recInfo).
	 */
	private void initInfoView() {
		mTitleBar.setTitle(SUtils.parseEmpty(info.getName()));
		int tag = info.getTags();
		// A positive tags value labels the button "报备客户". Zero or a negative value labels it
		// "意向客户". The same tags value is passed on to AddCustomerActivity.
		if (tag > 0) {
			mAddCustomerTV.setText("报备客户");
		} else {
			mAddCustomerTV.setText("意向客户");
		}

		// Appends one placeholder for each picture count in info. A count of 0 adds none.
		for (int i = 0; i < info.getPnum(); i++) {
			ImageView iv = new ImageView(this);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			views.add(iv);
		}
	}

	/**
	 * Wires everything that does not need info: the image loader, the tab list, the title bar
	 * actions, the pager listener, the comment adapter and the click listeners.
	 */
	private void initView() {
		mImageLoader = ImageLoader.getInstance();
		inflater = this.getLayoutInflater();

		// This order only affects the recolor loop; matching is done by id.
		rbList.add(messageRb);
		rbList.add(typeRb);
		rbList.add(commentRb);

		mTitleBar.setBackAction(new TitleBar.Action() {
			@Override
			public void performAction(View view) {
				BuildingDetailActivity.this.onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});

		// The same button closes the share sheet when it is open and opens a new one otherwise.
		mTitleBar.setRefreshImageView(R.drawable.share_background,
				new TitleBar.Action() {

					@Override
					public void performAction(View view) {
						// Dismissing here keeps the reference. The next tap finds it not showing
						// and calls share() again.
						if (mSharePW != null && mSharePW.isShowing()) {
							mSharePW.dismiss();
						} else
							share();
					}

					@Override
					public int getDrawable() {
						return 0;
					}
				});

		// Starts in the collapsed state that the sell-point click expects to find first.
		mSellPointIV.setTag("0");
		mPhotosViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position is zero-based while the counter is one-based. Selecting position 2 with
				// 5 pictures shows "3/5" and the name of picList entry 2.
				mNameTV.setText(SUtils.parseEmpty(picList.get(position)
						.getName()));
				mPhotosNumTV.setText((position + 1) + "/" + info.getPnum());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// The adapter starts with the empty commList. setCommData and commentS later pass it the
		// current list.
		mCommentAdapter = new CommentAdapter(BuildingDetailActivity.this,
				commList);
		mCommentLV.setAdapter(mCommentAdapter);

		// This only registers the listener. Nothing here checks a tab, so the panel shown first
		// comes from the layout.
		onCheckedChanged();
		mPostCommentLL.setOnClickListener(this);
		mALLCommentLL.setOnClickListener(this);
		mMainHouseLL.setOnClickListener(this);
		mPhoneLL.setOnClickListener(this);
		mDianZanIV.setOnClickListener(this);
		mAddCustomerTV.setOnClickListener(this);
		mSeeCommissionll.setOnClickListener(this);
		mSurroundingSupportingll.setOnClickListener(this);
		mSellPointRL.setOnClickListener(this);
		mDianZanLL.setOnClickListener(this);
		building_detail_comment_oll.setOnClickListener(this);
	}

	/**
	 * Registers the tab listener. The room and comment data are read from local storage each time
	 * their tab is checked.
	 */
	private void onCheckedChanged() {
		mContentRG
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int id) {
						switch (id) {
						case R.id.building_detail_message_RB:
							mMessageLL.setVisibility(View.VISIBLE);
							mCommentLL.setVisibility(View.GONE);
							mMainTypeLL.setVisibility(View.GONE);
							break;
						case R.id.building_detail_main_type_RB:
							// The list is reloaded on every check, but setRoomData builds cards
							// only the first time.
							hroomList = getHouseInfoService().getNewHroom(sid);
							setRoomData();

							mMessageLL.setVisibility(View.GONE);
							mCommentLL.setVisibility(View.GONE);
							mMainTypeLL.setVisibility(View.VISIBLE);
							break;
						case R.id.building_detail_comment_RB:
							mMessageLL.setVisibility(View.GONE);
							mMainTypeLL.setVisibility(View.GONE);
							// The "LIMIT 3" argument asks for at most three stored comments. The
							// comment tab never shows more than three.
							commList = getHouseInfoService().getNewHcomm(sid,
									"LIMIT 3");
							setCommData();

							mCommentLL.setVisibility(View.VISIBLE);
							break;
						default:
							break;
						}

						// The checked tab's label turns red and the other two turn dark gray.
						for (int i = 0; i < rbList.size(); i++) {
							RadioButton rb = rbList.get(i);
							if (rb.getId() == id) {
								rb.setTextColor(getResources().getColor(
										R.color.red_ff5a3a));
							} else {
								rb.setTextColor(getResources().getColor(
										R.color.black_333333));
							}
						}
					}
				});
	}

	/**
	 * A null or empty list shows the empty-state background instead of the list.
	 */
	private void setCommData() {
		if (commList == null || commList.isEmpty()) {
			mCommentBg.setVisibility(View.VISIBLE);
			mCommentLV.setVisibility(View.GONE);
		} else {
			mCommentBg.setVisibility(View.GONE);
			mCommentLV.setVisibility(View.VISIBLE);
			mCommentAdapter.setData(commList);
		}
	}

	/**
	 * Builds at most two room cards, one in each container. It does nothing when there are no
	 * rooms or when the first container already has a card.
	 */
	private void setRoomData() {
		if (!hroomList.isEmpty()
				&& building_detail_main_type_room1_ll.getChildCount() < 1) {
			int maxCount = 0;
			// maxCount is the smaller of the room count and 2. Five rooms give two cards; one room
			// gives a single card in the first container.
			if (hroomList.size() < 2) {
				maxCount = hroomList.size();
			} else {
				maxCount = 2;
			}
			for (int i = 0; i < maxCount; i++) {
				View c = inflater.inflate(
						R.layout.item_building_detail_room, null);
				ImageView photo = (ImageView) c
						.findViewById(R.id.item_building_detail_room_photo_iv);
				OverrideTextView name = (OverrideTextView) c
						.findViewById(R.id.item_building_detail_room_name_tv);
				OverrideTextView ex1Tv = (OverrideTextView) c
						.findViewById(R.id.item_building_detail_room_ex1_tv);
				OverrideTextView ex2Tv = (OverrideTextView) c
						.findViewById(R.id.item_building_detail_room_ex2_tv);
				OverrideTextView ex3Tv = (OverrideTextView) c
						.findViewById(R.id.item_building_detail_room_ex3_tv);
				// The tag carries the card's index, so the shared click code can tell
				// MainHouseTypeActivity which room was tapped.
				photo.setTag(Integer.valueOf(i));
				photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();
						if (hroomList == null || hroomList.isEmpty()) {
							ToastUtil.showShortToast(
									BuildingDetailActivity.this,
									R.string.no_door_model_figure);
							return;
						}
						Intent intent = new Intent(BuildingDetailActivity.this,
								MainHouseTypeActivity.class);
						intent.putExtra("sid", sid);
						intent.putExtra("index", index);
						startActivity(intent);
						overridePendingTransition(R.anim.right_to_left,
								R.anim.stay_to_stay);
					}
				});

				View pv = c
						.findViewById(R.id.item_building_detail_room_ex3_pv);
				NewHroom room = hroomList.get(i);
				name.setText(SUtils.parseEmpty(room.getName()));

				String ex1 = SUtils.parseEmpty(room.getExt1());
				ex1Tv.setText(BUtils.getEx1String(ex1) + " " + room.getArea()
						+ "平米");
				ex2Tv.setText(SUtils.parseEmpty(room.getExt2()));
				ex3Tv.setText(SUtils.parseEmpty(room.getExt3()));
				// The ex3_pv view is shown whenever either extra text is missing, and each missing
				// text view is hidden.
				if (SUtils.isEmpty(room.getExt2())
						|| SUtils.isEmpty(room.getExt3())) {
					pv.setVisibility(View.VISIBLE);
				}
				if (SUtils.isEmpty(room.getExt2())) {
					ex2Tv.setVisibility(View.GONE);
				}
				if (SUtils.isEmpty(room.getExt3())) {
					ex3Tv.setVisibility(View.GONE);
				}

				// The image key is "S" followed by the room id; rid 42 gives "S42".
				// build_main_default is passed to the load options.
				String key = "S" + room.getRid();
				mImageLoader.displayImage(PictureUtils.getRoomUri(key), photo,
						ImageLoadOptions
								.getOptions(R.drawable.build_main_default));

				// Card 0 goes in the first container and card 1 in the second.
				if (i == 0) {
					building_detail_main_type_room1_ll.addView(c);
				} else if (i == 1) {
					building_detail_main_type_room2_ll.addView(c);
				}

			}
		}
	}

	/**
	 * Shows a dropdown with a share item just below the title bar, sized from the screen width and
	 * the height remaining under the title bar.
	 */
	private void menuPW() {
		View menu = inflater.inflate(R.layout.pw_building_detail, null);

		// The height is the screen height minus the title bar's y position. The popup is anchored
		// top-right with an x offset of 20 and a y position 4dp above that title bar position.
		mPopupWindow = new PopupWindow(menu, Constant.width, Constant.height
				- getLocationY(mTitleBar));
		mPopupWindow.showAtLocation((View) findViewById(R.id.building_detail_LL),
				Gravity.RIGHT | Gravity.TOP, 20, getLocationY(mTitleBar)
						- CommonUtils.Dp2Px(this, 4));
		// The background drawable is set after showing, and update() applies it to the window that
		// is already displayed.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.update();

		MenuItem shareMI = (MenuItem) menu
				.findViewById(R.id.building_detail_share_MI);
		shareMI.setOnAction(new MenuItem.ActionListener() {
			@Override
			public void onAction() {
				// The menu closes before the share sheet opens, so the two popups are never shown
				// together.
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				share();
			}
		}, R.drawable.building_detail_share,
				R.string.building_detail_share, true);

		// The inflated root covers the popup area, so a tap outside the share item dismisses the
		// menu.
		menu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

	}

	/**
	 * Inflates and shows the full-screen share sheet, then wires its four platform items and the
	 * cancel item.
	 */
	private void share() {
		View view = this.getLayoutInflater().inflate(R.layout.pw_share, null);

		mWeChatFriendsLL = (LinearLayout) view
				.findViewById(R.id.wechat_friends_LL);
		mWeChatCircleLL = (LinearLayout) view
				.findViewById(R.id.wechat_friends_circle_LL);
		mQQFriendsLL = (LinearLayout) view.findViewById(R.id.qq_friends_LL);
		mQQZoneLL = (LinearLayout) view.findViewById(R.id.qq_zone_LL);
		mCancelShareTV = (OverrideTextView) view
				.findViewById(R.id.share_cancel_TV);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCancelShareTV
				.getLayoutParams();
		// The cancel row height scales with the vertical factor; a scaling_y of 1.5 gives 135 px.
		params.height = (int) (90 * Constant.scaling_y);
		mCancelShareTV.setLayoutParams(params);

		// The sheet fills the window, so a tap on its root outside the items reaches the listener
		// below, which closes the sheet.
		mSharePW = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mSharePW.setAnimationStyle(R.style.pw_anim_style);
		mSharePW.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
		mSharePW.setBackgroundDrawable(new BitmapDrawable());
		mSharePW.update();
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSharePW();
			}
		});

		// The item fields refer to the views of this newly inflated sheet, so their listeners must
		// be set after every inflation.
		onShareItemClick();
	}

	/**
	 * The four platform handlers build the same title, summary and cached-image path into the
	 * static SNSUtil fields. They differ only in the WeChat type value and in the activity they
	 * start.
	 */
	private void onShareItemClick() {
		mWeChatFriendsLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When logged in, "{nicer}" is replaced by the nickname in 【】, else dropped. The
				// summary is the first non-empty value of broker, youhui and sPoint. For example, with
				// broker empty and youhui "A", the summary is "A".
				String title = "示例家园{nicer}为您推荐： "+ info.getTitle();
				if (CUtils.isLogin(BuildingDetailActivity.this)) {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}",
							"【" + Constant.ACCOUNT.getNicer() + "】");
				} else {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}", "");
				}
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(info.getBroker()))
					sb.append(info.getBroker());
				if (TextUtils.isEmpty(info.getBroker())
						&& !TextUtils.isEmpty(info.getYouhui()))
					sb.append(info.getYouhui());
				if (TextUtils.isEmpty(info.getBroker())
						&& TextUtils.isEmpty(info.getYouhui())
						&& !TextUtils.isEmpty(info.getsPoint()))
					sb.append(info.getsPoint());
				SNSUtil.SHARE_QQ_SUMMARY = sb.toString();
				// The WeChat friends share sets type 2. The moments handler below sets 3.
				SNSUtil.SNS_WXTYPE = 2;
				// The cover image is looked up in ImageLoader's disk cache under the "S"-prefixed
				// picture key, so only an image that is already cached can be attached.
				String uri = PictureUtils.getNewPicUri("S" + info.getPurl());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				// IMG_URL is set only when the cached image file exists and is non-empty.
				// Otherwise the static field is cleared.
				if (file.exists() && file.isFile() && file.length() > 0) {
					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				// Registers this activity for the share result callbacks before the share activity
				// starts.
				SNSActivity.setCallback(BuildingDetailActivity.this);

				Intent in = new Intent(BuildingDetailActivity.this,
						WXEntryActivity.class);

				startActivity(in);
				// The sheet closes after the share activity is launched.
				dismissSharePW();
			}
		});
		// Same as the friends handler, except that SNS_WXTYPE is set to 3.
		mWeChatCircleLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "示例家园{nicer}为您推荐： " + info.getTitle();
				if (CUtils.isLogin(BuildingDetailActivity.this)) {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}",
							"【" + Constant.ACCOUNT.getNicer() + "】");
				} else {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}", "");
				}

				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(info.getBroker()))
					sb.append(info.getBroker());
				if (TextUtils.isEmpty(info.getBroker())
						&& !TextUtils.isEmpty(info.getYouhui()))
					sb.append(info.getYouhui());
				if (TextUtils.isEmpty(info.getBroker())
						&& TextUtils.isEmpty(info.getYouhui())
						&& !TextUtils.isEmpty(info.getsPoint()))
					sb.append(info.getsPoint());
				SNSUtil.SHARE_QQ_SUMMARY = sb.toString();

				SNSUtil.SNS_WXTYPE = 3;
				String uri = PictureUtils.getNewPicUri("S" + info.getPurl());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				if (file.exists() && file.isFile() && file.length() > 0) {
					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				SNSActivity.setCallback(BuildingDetailActivity.this);

				Intent in = new Intent(BuildingDetailActivity.this,
						WXEntryActivity.class);

				startActivity(in);
				dismissSharePW();
			}
		});
		// The QQ handlers leave SNSUtil.SNS_WXTYPE at whatever value was last set, and they start
		// QQShareActivity instead of the WeChat entry.
		mQQFriendsLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "示例家园{nicer}为您推荐： "+ info.getTitle();
				if (CUtils.isLogin(BuildingDetailActivity.this)) {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}",
							"【" + Constant.ACCOUNT.getNicer() + "】");
				} else {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}", "");
				}
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(info.getBroker()))
					sb.append(info.getBroker());
				if (TextUtils.isEmpty(info.getBroker())
						&& !TextUtils.isEmpty(info.getYouhui()))
					sb.append(info.getYouhui());
				if (TextUtils.isEmpty(info.getBroker())
						&& TextUtils.isEmpty(info.getYouhui())
						&& !TextUtils.isEmpty(info.getsPoint()))
					sb.append(info.getsPoint());
				SNSUtil.SHARE_QQ_SUMMARY = sb.toString();

				String uri = PictureUtils.getNewPicUri("S" + info.getPurl());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				if (file.exists() && file.isFile() && file.length() > 0) {
					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				SNSActivity.setCallback(BuildingDetailActivity.this);

				Intent in = new Intent(BuildingDetailActivity.this,
						QQShareActivity.class);
				startActivity(in);
				dismissSharePW();
			}

		});
		// Same title, summary and image steps as the QQ friends handler, but it starts
		// QZoneShareActivity.
		mQQZoneLL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String title = "示例家园{nicer}为您推荐： "+ info.getTitle();
				if (CUtils.isLogin(BuildingDetailActivity.this)) {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}",
							"【" + Constant.ACCOUNT.getNicer() + "】");
				} else {
					SNSUtil.SHARE_TITLE = title.replace("{nicer}", "");
				}
				StringBuilder sb = new StringBuilder();
				if (!TextUtils.isEmpty(info.getBroker()))
					sb.append(info.getBroker());
				if (TextUtils.isEmpty(info.getBroker())
						&& !TextUtils.isEmpty(info.getYouhui()))
					sb.append(info.getYouhui());
				if (TextUtils.isEmpty(info.getBroker())
						&& TextUtils.isEmpty(info.getYouhui())
						&& !TextUtils.isEmpty(info.getsPoint()))
					sb.append(info.getsPoint());
				SNSUtil.SHARE_QQ_SUMMARY = sb.toString();
				String uri = PictureUtils.getNewPicUri("S" + info.getPurl());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				if (file.exists() && file.isFile() && file.length() > 0) {
					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				SNSActivity.setCallback(BuildingDetailActivity.this);

				Intent in = new Intent(BuildingDetailActivity.this,
						QZoneShareActivity.class);
				startActivity(in);
				dismissSharePW();
			}

		});
		mCancelShareTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSharePW();
			}
		});
	}

	/**
	 * Nulling the field after dismissing tells the share button and onBackPressed that no sheet is
	 * open.
	 */
	private void dismissSharePW() {
		if (mSharePW != null && mSharePW.isShowing()) {
			mSharePW.dismiss();
			mSharePW = null;
		}
	}

	/**
	 * Dispatches every click listener registered in initView by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.building_detail_dianzan_LL:
		case R.id.building_detail_dianzan_IV: // 新盘点赞
			// Liking requires a login. Without one, LoginActivity opens with backToMain false. The
			// great reply updates the icon and count.
			if (CUtils.isLogin(this)) {
				Map<String, Object> m = this.getObject();
				m.put("sid", info.getSid());
				getNetService().send(getCode(), "great", "great", m);
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("backToMain", false);
				startActivity(intent);
			}
			break;
		case R.id.building_detail_see_commission_ll: // 查看佣金
			Intent intent = new Intent(this,
					BuildingCommissionActivity.class);
			// The whole info object is passed as an extra, so NewhInfo must be Serializable or
			// Parcelable.
			intent.putExtra("info", info);
			startActivity(intent);
			break;
		case R.id.building_detail_surrounding_supporting_ll: // 周边配套
			Intent inten1 = new Intent(this, PeripheralActivity.class);
			inten1.putExtra("dat", dat);
			inten1.putExtra("name", SUtils.parseEmpty(info.getName()));
			startActivity(inten1);
			break;
		case R.id.building_detail_sell_point_RL:
			// Flips between 3 and 500 max lines and swaps the arrow, using the tag that initView
			// set to "0".
			String sellPoint = mSellPointIV.getTag().toString();
			if ("0".equals(sellPoint)) {
				mSellPointIV.setImageResource(R.drawable.arrow_gray_bottom);
				mSellPointIV.setTag("1");
				mSellPointTV.setMaxLines(500);
			} else if ("1".equals(sellPoint)) {
				mSellPointIV.setImageResource(R.drawable.arrow_red_top);
				mSellPointIV.setTag("0");
				mSellPointTV.setMaxLines(3);
			}
			break;
		case R.id.building_detail_comment_oll:
			// Same target and extras as the "view all comments" row: sid, dat's ta timestamp and
			// info's comment count.
			Intent i = new Intent(this, CommentListActivity.class);
			i.putExtra("sid", sid);
			i.putExtra("ta", dat.getTa());
			i.putExtra("count", info.getCnum());
			startActivity(i);
			break;
		case R.id.building_detail_phone_LL:
			// The consult dialog receives the name, broker and phone. pid is added only when a
			// picture exists, and it comes from the first one.
			Map<String, String> param = new HashMap<String, String>();
			param.put("name", info.getName());
			param.put("broker", info.getBroker());
			param.put("phone", info.getPhone());
			if (picList.size() > 0) {
				param.put("pid", picList.get(0).getPid());
			}
			ConsultDialog consultDialog = new ConsultDialog(this);
			consultDialog.showdialog(param);
			consultDialog.setPositiveClickListener(new IPositiveClickListener() {
				@Override
				public void onPositiveClick() {
					// Falls back to a fixed number when info has no phone. ACTION_CALL dials
					// directly and needs the CALL_PHONE permission; without it the dialer opens.
					String phoneNumber = "0000-00000000";
					if (!TextUtils.isEmpty(info.getPhone())) {
						phoneNumber = info.getPhone();
							}
					Intent phoneIntent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + phoneNumber));
					startCall(phoneIntent);
				}
			});
			break;
		case R.id.building_detail_add_customer_TV: // 添加客户
			// Adding a customer requires a login. The tags value goes along so the next screen
			// sees the same label choice made in initInfoView.
			if (CUtils.isLogin(this)) {
				Intent intent2 = new Intent(this, AddCustomerActivity.class);
				intent2.putExtra("lname", SUtils.parseEmpty(info.getName()));
				intent2.putExtra("sid", sid);
				intent2.putExtra("tags", info.getTags());
				startActivity(intent2);
			} else {
				Intent intent2 = new Intent(this, LoginActivity.class);
				intent2.putExtra("backToMain", false);
				startActivity(intent2);
			}

			break;
		case R.id.building_detail_comment_post_LL: // 发表留言
			// ChatDialog is given the method name "onConned". onConned, below, takes the
			// EmojiconEditText and sends the comment.
			if (CUtils.isLogin(this)) {
				ChatDialog dialog = new ChatDialog(this);
				DialogInfo dInfo = new DialogInfo();
				dInfo.setExts(sid);
				dialog.showdialog(dInfo, "onConned");
			} else {
				Intent intent2 = new Intent(this, LoginActivity.class);
				intent2.putExtra("backToMain", false);
				startActivity(intent2);
			}
			break;
		case R.id.building_detail_comment_all_LL: // 查看全部评论
			Intent intent1 = new Intent(this, CommentListActivity.class);
			intent1.putExtra("sid", sid);
			intent1.putExtra("ta", dat.getTa());
			intent1.putExtra("count", info.getCnum());
			startActivity(intent1);
			break;
		case R.id.building_detail_main_house_type_LL: // 查看主推房型
			// hroomList is filled only after the main-type tab has been checked, so before that
			// this always shows the toast.
			if (hroomList == null || hroomList.isEmpty()) {
				ToastUtil.showShortToast(BuildingDetailActivity.this,
						R.string.no_door_model_figure);
				return;
			}
			Intent intent2 = new Intent(this, MainHouseTypeActivity.class);
			intent2.putExtra("sid", sid);
			startActivity(intent2);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		default:
			break;
		}

	}

	/**
	 * Back closes an open share sheet first, and only leaves the screen when none is showing.
	 */
	@Override
	public void onBackPressed() {
		if (mSharePW != null && mSharePW.isShowing()) {
			mSharePW.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * The share result callbacks registered through SNSActivity.setCallback do nothing on
	 * completion, error or cancel.
	 */
	@Override
	public void onShareCompleted(int snsid) {
	}

	@Override
	public void OnShareError(String errorMsg) {
	}

	@Override
	public void OnShareCancel() {
	}

	/**
	 * Blank input sends nothing. Otherwise the field is cleared at once and the text goes out as
	 * commentS, whose reply is handled below.
	 */
	public void onConned(EmojiconEditText input) {
		String content = SUtils.parseEmpty(input.getText());
		if (!content.isEmpty()) {
			input.setText("");
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("sid", sid);
			map.put("content", content);
			getNetService().send(getCode(), "commentS", "commentS", map);
		}
	}

	/**
	 * On success the new comment goes to the front and the list stays at three or fewer. For
	 * example, [a, b, c] plus d becomes [d, a, b].
	 */
	public void commentS(Messager mgr) {
		if (mgr.getCode() == 0) {
			NewHcomm comm = mgr.getObject(NewHcomm.class);

			if (commList.size() >= 3) {
				commList.remove(2);
			}
			commList.add(0, comm);
			mCommentAdapter.setData(commList);

			// The list is now non-empty, so the empty-state background is hidden even if the
			// comment tab had shown it before.
			if (!commList.isEmpty()) {
				mCommentBg.setVisibility(View.GONE);
				mCommentLV.setVisibility(View.VISIBLE);
			}

		} else if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(BuildingDetailActivity.this,
					mgr.getMessage());
		}
	}

	/**
	 * Reply to the info request sent from onCreate. On success it sets info and the nested "dat"
	 * object, then runs the same loading path as cached data.
	 */
	public void recInfo(Messager mgr) {
		if (mgr.getCode() == 0) {
			dialog.cancel();

			info = mgr.getObject(NewhInfo.class);
			dat = mgr.getObject("dat", NewhDats.class);

			netWorkLoadData();
		} else if (mgr.getCode() == -1) {
			// On failure the waiting dialog is not cancelled here and info stays null.
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
}
