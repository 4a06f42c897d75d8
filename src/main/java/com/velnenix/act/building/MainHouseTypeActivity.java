/*
 * Shows the floor-plan rooms of one building, picked by the "sid" extra, as a swipeable pager of
 * room images, with text details for the room on screen. onCreate reads sid and a starting page
 * index. initData loads the building info, extra data and room list from the house info service
 * and fills the text views for the starting room. initView then builds one page per room and moves
 * the pager to the starting index. Each page change re-runs setData and updates the "n/total"
 * title, and onClick sends taps on the comment row, phone row, customer label and room images to
 * other screens.
 */
package com.velnenix.act.building;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.ImageBrowserActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.mine.AddCustomerActivity;
import com.velnenix.adapter.MainHouseAdapter;
import com.velnenix.bean.NewHroom;
import com.velnenix.bean.NewhDats;
import com.velnenix.bean.NewhInfo;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.service.HouseInfoService;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MainHouseTypeActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.main_house_type_VP)
	private ViewPager mViewPager;
	@InjectView(id = R.id.main_house_type_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.main_house_type_name_tv)
	private OverrideTextView mNameTV;
	@InjectView(id = R.id.main_house_type_area_TV)
	private OverrideTextView mAreaTV;
	@InjectView(id = R.id.main_house_type_describe_TV)
	private OverrideTextView mDescribeTV;
	@InjectView(id = R.id.main_house_type_ex1_tv)
	private OverrideTextView mEx1TV;
	@InjectView(id = R.id.main_house_type_customer_TV)
	private OverrideTextView mCustomerTV;
	@InjectView(id = R.id.main_house_type_phone_LL)
	private LinearLayout mPhoneLL;
	@InjectView(id = R.id.main_house_type_photo_LL)
	private LinearLayout mPhotosLL;
	@InjectView(id = R.id.main_house_type_phone_comment_oll)
	private OverrideLinearLayout mCommentOll;
	/**
	 * Rooms in pager order; page positions index straight into this list, so it has to be filled
	 * before the pager and the title are built.
	 */
	private List<NewHroom> mNewHroom = new ArrayList<NewHroom>();
	private NewhInfo info;
	private NewhDats dat;
	private String sid;
	/**
	 * Zero-based page to open on; it is 0 when the extra is absent.
	 */
	private int index;
	private ImageLoader mImageLoader;
	private HouseInfoService houseInfoService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_house_type);
		sid = getIntent().getStringExtra("sid");
		index = getIntent().getIntExtra("index", 0);
		initData();
		initView();
	}

	/**
	 * Has to run before initView, because initView reads the size of mNewHroom and only this
	 * method fills it. A positive tags value labels the customer action "报备客户"; zero or negative
	 * labels it "意向客户".
	 */
	private void initData() {
		info = getHouseInfoService().findNewhInfoBySid(sid);
		dat = getHouseInfoService().findNewhDatsBySid(sid);
		List<NewHroom> rec = getHouseInfoService().getNewHroom(sid);
		if (rec != null && !rec.isEmpty()) {
			mNewHroom.addAll(rec);
			// Fills the text fields for the starting room here, so they match the first page shown
			// before the pager is set up.
			setData(mNewHroom.get(index));
		}

		int tag = info.getTags();
		if (tag > 0) {
			mCustomerTV.setText("报备客户");
		} else {
			mCustomerTV.setText("意向客户");
		}
	}

	private void initView() {
		mImageLoader = ImageLoader.getInstance();
		// The title is the one-based position over the room count, e.g. index 2 with 5 rooms gives
		// "3/5"; with no rooms it reads "1/0".
		mTitleBar.setTitle((index + 1) + "/" + mNewHroom.size());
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
		// The phone row, customer label and comment row all share this activity's onClick, which
		// tells them apart by view id.
		mPhoneLL.setOnClickListener(this);
		mCustomerTV.setOnClickListener(this);
		mCommentOll.setOnClickListener(this);
		// Order matters: the pager gets its adapter in initMainHouseType before setTitle moves it
		// to the starting index.
		setBackgroundDrawable();
		initMainHouseType();
		setTitle();
	}

	/**
	 * Inflates one page per room and leaves the pager without an adapter when there are no rooms.
	 * Each ImageView carries its NewHroom as its tag so onClick knows which room was tapped. The
	 * image key is "S" plus the room id, e.g. rid 12 gives "S12", which PictureUtils turns into
	 * the image URI, with build_main_default passed as the image option drawable.
	 */
	@SuppressLint("InflateParams")
	private void initMainHouseType() {
		if (mNewHroom != null && mNewHroom.size() != 0) {
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < mNewHroom.size(); i++) {
				LinearLayout itemView = (LinearLayout) LayoutInflater.from(this)
						.inflate(R.layout.adapter_main_house_type, null);
				LinearLayout layout = (LinearLayout) itemView
						.findViewById(R.id.adapter_main_house_icon_LL);
				views.add(itemView);
				ImageView img = (ImageView) itemView
						.findViewById(R.id.adapter_main_house_icon_IV);
				img.setTag(mNewHroom.get(i));
				img.setOnClickListener(this);
				String key = "S" + mNewHroom.get(i).getRid();
				mImageLoader.displayImage(
						PictureUtils.getRoomUri(key),
						img,
						ImageLoadOptions
								.getOptions(R.drawable.build_main_default));
			}
			MainHouseAdapter adapter = new MainHouseAdapter(views);
			mViewPager.setAdapter(adapter);
		}
	}

	/**
	 * The listener is attached first and the pager is moved to the starting index afterwards. Each
	 * selected page refreshes the text fields and the title from the same mNewHroom position.
	 */
	private void setTitle() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				NewHroom room = mNewHroom.get(position);
				setData(room);
				mTitleBar.setTitle((position + 1) + "/" + mNewHroom.size());

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		mViewPager.setCurrentItem(index);
	}

	/**
	 * A null room leaves the previous text in place. The area line joins area plus "㎡", ext2 and
	 * ext3 with three spaces between them, e.g. area 89, ext2 "A", ext3 "B" gives "89㎡   A   B".
	 */
	private void setData(NewHroom room) {
		if (room != null) {
			mNameTV.setText(SUtils.parseEmpty(room.getName()));
			mEx1TV.setText(BUtils.getEx1FullString(SUtils.parseEmpty(room
					.getExt1())));
			mAreaTV.setText(SUtils.parseEmpty(room.getArea() + "㎡") + "   "
					+ SUtils.parseEmpty(room.getExt2()) + "   "
					+ SUtils.parseEmpty(room.getExt3()));
			mDescribeTV.setText(SUtils.parseEmpty(room.getExts()));
		}
	}

	/**
	 * Sets the photo strip to half of Constant.height (e.g. 1920 gives 960) and tiles the
	 * brickwall bitmap in both directions behind it.
	 */
	private void setBackgroundDrawable() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (Constant.height * 0.5));
		mPhotosLL.setLayoutParams(layoutParams);
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.brickwall);
		BitmapDrawable drawable = new BitmapDrawable(bitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		drawable.setDither(true);
		mPhotosLL.setBackgroundDrawable(drawable);
	}

	/**
	 * The comment row passes the building sid, the ta value from dat and the comment count from
	 * info to the comment list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_house_type_phone_comment_oll:
			Intent intent = new Intent(MainHouseTypeActivity.this,
					CommentListActivity.class);
			intent.putExtra("sid", sid);
			intent.putExtra("ta", dat.getTa());
			intent.putExtra("count", info.getCnum());
			startActivity(intent);
			break;
		case R.id.main_house_type_phone_LL:
			// ACTION_CALL places the call at once, without the dialer, and needs the CALL_PHONE
			// permission. Without it the dialer opens with the number.
			Intent myIntentDialPhone = new Intent("android.intent.action.CALL",
					Uri.parse("tel:000-0000-0000"));
			startCall(myIntentDialPhone);
			break;
		// A logged-in user goes to AddCustomerActivity with the building name, sid and tags.
		// Otherwise LoginActivity opens with backToMain set to false.
		case R.id.main_house_type_customer_TV:
			if (CUtils.isLogin(MainHouseTypeActivity.this)) {
				Intent it = new Intent(this, AddCustomerActivity.class);
				it.putExtra("lname", SUtils.parseEmpty(info.getName()));
				it.putExtra("sid", sid);
				it.putExtra("tags", info.getTags());
				startActivity(it);
			} else {
				Intent it1 = new Intent(this, LoginActivity.class);
				it1.putExtra("backToMain", false);
				startActivity(it1);
			}
			break;
		// Opens the image browser on a one-photo list at position 0. Any exception, such as a tag
		// that is not a NewHroom, is logged and the tap does nothing.
		case R.id.adapter_main_house_icon_IV:
			try {
				NewHroom nh = (NewHroom) v.getTag();
				String rid = "S" + nh.getRid();
				Intent it = new Intent(this, ImageBrowserActivity.class);
				ArrayList<String> photos = new ArrayList<String>();
				photos.add(PictureUtils.getRoomUri(rid));
				it.putStringArrayListExtra("photos", photos);
				it.putExtra("position", 0);
				startActivity(it);
			} catch (Exception e) {
				LogUtil.e(getClass(), e);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * initData reads the service through this getter, so it has to be assigned before onCreate
	 * runs.
	 */
	public HouseInfoService getHouseInfoService() {
		return houseInfoService;
	}

	public void setHouseInfoService(HouseInfoService houseInfoService) {
		this.houseInfoService = houseInfoService;
	}

}
