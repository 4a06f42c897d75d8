/*
 * Shows one event, picked by the "aid" intent extra. It fills the summary and detail views from
 * doingService at once, then asks the server for the detail and redraws when getDetailCallBack
 * reports success. Signing up needs a login: a successful join disables the sign button, reloads
 * the summary and shows a dialog. The share button builds a full-screen popup. Each of its four
 * targets writes the title, summary and cached banner path into static SNSUtil fields before
 * opening the matching share screen, with this activity registered as the result callback.
 */
package com.velnenix.act.doing;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.ISNSRespListener;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.LoginActivity;
import com.velnenix.act.SNSActivity;
import com.velnenix.bean.Activitys;
import com.velnenix.bean.ActivitysApply;
import com.velnenix.bean.ActivitysDetail;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.DoingJoinDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.DoingService;
import com.velnenix.sns.qq.QQShareActivity;
import com.velnenix.sns.qq.QZoneShareActivity;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SNSUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideFrameLayout;
import com.velnenix.widget.OverrideImageView;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideRelativeLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.StandardButton.Event;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.TitleBar.Action;
import com.velnenix.wxapi.WXEntryActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DoingDetailActivity extends BaseActivity implements
		OnClickListener, ISNSRespListener {
	
	/**
	 * Source of the event summary, the detail and the user's application; every read in this
	 * screen goes through it, including after each server reply.
	 */
	private DoingService doingService;
	
	public DoingService getDoingService() {
		
		return doingService;
	}

	public void setDoingService(DoingService doingService) {
		
		this.doingService = doingService;
	}
	
	
	
	@InjectView(id = R.id.doing_detail_titlebar)
	private TitleBar mTitleBar;

	@InjectView(id = R.id.doing_detail_info_LL)
	private OverrideLinearLayout mInfoLL;

	@InjectView(id = R.id.doing_detail_name_TV)
	private OverrideTextView mNameTV;

	@InjectView(id = R.id.numsTV)
	private OverrideTextView numsTV;

	@InjectView(id = R.id.adapter_doing_list_progrss_PB)
	private ProgressBar progrss_PB;

	@InjectView(id = R.id.rem_count)
	private OverrideTextView rem_count;

	@InjectView(id = R.id.doing_detail_time_TV)
	private OverrideTextView mTimeTV;

	@InjectView(id = R.id.doing_detail_address_TV)
	private OverrideTextView mAddressTV;

	@InjectView(id = R.id.doing_detail_sign_TV)
	private StandardButton mSignTV;

	@InjectView(id = R.id.doing_detail_photos_RL)
	private OverrideFrameLayout mPhotosRL;

	@InjectView(id = R.id.doing_detail_photos_IV)
	private OverrideImageView mPhotosIV;

	@InjectView(id = R.id.doing_detail_content_RL)
	private OverrideRelativeLayout mContentRL;

	@InjectView(id = R.id.doing_detail_content_TV)
	private OverrideTextView mContentTV;

	@InjectView(id = R.id.doing_detail_content_IV)
	private OverrideImageView mContentIV;

	@InjectView(id = R.id.doing_detail_route_RL)
	private OverrideRelativeLayout mRouteRL;

	@InjectView(id = R.id.doing_detail_route_TV)
	private OverrideTextView mRouteTV;

	@InjectView(id = R.id.doing_detail_route_IV)
	private OverrideImageView route_IV;

	@InjectView(id = R.id.doing_detail_award_TV)
	private OverrideTextView mAwardTV;

	@InjectView(id = R.id.doing_detail_joins_RL)
	private OverrideRelativeLayout mJoinsRL;

	@InjectView(id = R.id.doing_detail_joins_TV)
	private OverrideTextView mJoinsTV;

	/**
	 * Event summary and its detail, both looked up by mAid; either may be null, and the set
	 * methods retry the lookup before drawing.
	 */
	private Activitys mInfo;
	private ActivitysDetail mInfoDetail;
	/**
	 * Share popup; dismissSharePW sets it back to null, and the title-bar share button checks it
	 * to decide between closing and opening.
	 */
	private PopupWindow mSharePW;
	private LinearLayout mWeChatFriendsLL;
	private LinearLayout mWeChatCircleLL;
	private LinearLayout mQQFriendsLL;
	private LinearLayout mQQZoneLL;
	private TextView mCancelShareTV;

	/**
	 * Event id from the "aid" extra, which DoingHistoryActivity puts there when a list row is
	 * tapped.
	 */
	private String mAid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		register( 401, 1 );
		// The layout is set before initView because initView and the injected fields refer to its
		// views, and initData then draws into them.
		setContentView(R.layout.activity_doing_detail);
		initView();
		initData();
	}

	/** 初始化布局 */
	private void initView() {
		mTitleBar.setTitle("活动详情");
		mTitleBar.setBackAction(new Action() {
			@Override
			public void performAction(View view) {

				onBackPressed();
			}

			@Override
			public int getDrawable() {

				return R.drawable.back;
			}
		});

		// 分享按钮
		mTitleBar.setRefreshImageView(R.drawable.share_background, new Action() {
			@Override
			public void performAction(View view) {

				// A second tap on the share button closes the open popup instead of stacking
				// another one.
				if (mSharePW != null && mSharePW.isShowing()) {

					mSharePW.dismiss();
				} else {

					share();
				}
			}

			@Override
			public int getDrawable() {

				return 0;
			}
		});

		// activity_content
		mContentRL.setOnClickListener(this);

		// 活动报名按钮
		mSignTV.setOnEvent(new Event() {
			@Override
			public void onEvnent(View v) {
				
				// Joining needs a login; without one the login screen opens with backToMain set to
				// false.
				if( CUtils.isLogin(DoingDetailActivity.this) ) {

					joins();
				}else {
					
					Intent intent = new Intent(DoingDetailActivity.this, LoginActivity.class);
					intent.putExtra("backToMain", false);
					startActivity( intent );
				}
			}
		});

		// activity_route
		mRouteRL.setOnClickListener(this);

	}

	/** 初始化信息 */
	private void initData() {
		
		// Local values are drawn first, so the screen is filled before the detail request returns.
		mAid = getIntent().getStringExtra("aid");
		mInfo = doingService.getActivitys(mAid);
		mInfoDetail = doingService.getActivityDetail(mAid);
		
		ActivitysApply apply = doingService.getActivitysApply(mAid, Constant.ACCOUNT.getUid());
		// An existing application for this uid disables signing; nothing in this screen enables
		// the button again.
		if (apply != null) {
			mSignTV.setEnabled(false);
		}
		getActivity();
	
	}

	private void getActivity() {
		// 获得活动信息,赋于控件
		setTextInfo();
		// 获得详情
		getActivityDetail();
	}

	/** 请求详情数据信息 */
	private void getActivityDetail() {
	
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("aid", mAid);

		// The third argument is the name of getDetailCallBack, the public method below that
		// handles the reply, so the two must be kept in step.
		getNetService().send(getCode(), "getD", "getDetailCallBack", m);
	
	}

	/**
	 * On code 0 the detail is read again from doingService and both sections are redrawn; -1 shows
	 * the server message, and any other code is ignored.
	 */
	public void getDetailCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			mInfoDetail = doingService.getActivityDetail(mAid);
			setTextInfo();
			setTextDetail();
		} else if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	/** set info 数据信息 */
	private void setTextInfo() {
		
		if( mInfo == null ) {
			
			mInfo = doingService.getActivitys(mAid);
		}
		
		// With no summary stored yet, the views keep their layout defaults.
		if( mInfo == null)
			return;
		
		mNameTV.setText(BUtils.strInterception(mInfo.getName(), 25, false));
		numsTV.setText(mInfo.getNums() + "");
		// Remaining places are totals minus nums. For example, 50 totals and 38 joined show 12 and
		// a bar at 38 of 50. At 0 or below signing is disabled, so a full event cannot be joined
		// from here.
		rem_count.setText((mInfo.getTotals() - mInfo.getNums()) + "");
		progrss_PB.setMax(mInfo.getTotals());
		progrss_PB.setProgress(mInfo.getNums());
		if ((mInfo.getTotals() - mInfo.getNums()) <= 0) {
			mSignTV.setEnabled(false);
		}
		// The end time is start plus delay; for example, start 1000 with delay 600 formats the
		// range 1000 to 1600.
		mTimeTV.setText( GMTime.format(mInfo.getSTime(), mInfo.getSTime()+mInfo.getDelay()) );
		mAddressTV.setText(mInfo.getAddress() + "");
		String aId = mInfo.getAid();
        String rCode = mInfo.getCode();

        // The share handlers build this same uri to look the banner up in the disk cache, so the
        // file they attach is the one loaded here.
        String uri = PictureUtils.getDoingUri(rCode, aId);
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(uri, mPhotosIV, ImageLoadOptions.getOptions( R.drawable.doing_detail_banner_default));
        
	}

	/** 详情 */
	private void setTextDetail() {

		// getDetailCallBack re-reads the detail before this runs.
		if( mInfoDetail == null) {
			
			mInfoDetail = doingService.getActivityDetail(mAid);
		}
		
		// A missing detail leaves the award, content, joins and route texts as they were.
		if( mInfoDetail != null ) {
			mAwardTV.setText( mInfoDetail.getAward() );
			mContentTV.setText( mInfoDetail.getContent() );
			mJoinsTV.setText( mInfoDetail.getJoins() );
			mRouteTV.setText( mInfoDetail.getRoute() );
		}
		
	}

	// 活动参与
	private void joins() {
		// With no summary there is no aid to send, so the tap does nothing.
		if (mInfo != null) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("aid", mInfo.getAid());
			getNetService().send(getCode(), "joins", "joinsCallBack", m);
		}
	}

	/**
	 * On success the summary is read again and redrawn, and signing is disabled; any nonzero code
	 * only shows the server message.
	 */
	public void joinsCallBack(Messager mgr) {
		if (mgr.getCode() == 0) {
			mSignTV.setEnabled(false);
			mInfo = doingService.getActivitys(mAid);
			setTextInfo();
			new DoingJoinDialog(this).showdialog(null);
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		
		// Both sections toggle through their arrow's tag: "0" is collapsed to 6 lines and "1" is
		// expanded to up to 500. The tag must hold one of these before the first tap; any other
		// value leaves the section unchanged.
		switch (v.getId()) {
		case R.id.doing_detail_content_RL:
			String sellPoint = mContentIV.getTag().toString();
			if ("0".equals(sellPoint)) {
				mContentIV.setImageResource(R.drawable.arrow_gray_top);
				mContentIV.setTag("1");
				mContentTV.setMaxLines(500);
			} else if ("1".equals(sellPoint)) {
				mContentIV.setImageResource(R.drawable.arrow_gray_bottom);
				mContentIV.setTag("0");
				mContentTV.setMaxLines(6);
			}
			break;
		case R.id.doing_detail_route_RL:
			// Same toggle as the content section, keyed on the route arrow's tag.
			String routePoint = route_IV.getTag().toString();
			if ("0".equals(routePoint)) {
				route_IV.setImageResource(R.drawable.arrow_gray_top);
				route_IV.setTag("1");
				mRouteTV.setMaxLines(500);
			} else if ("1".equals(routePoint)) {
				route_IV.setImageResource(R.drawable.arrow_gray_bottom);
				route_IV.setTag("0");
				mRouteTV.setMaxLines(6);
			}
			break;
		}
	}

	/* 分享 */
	private void share() {

		// Without the summary there is nothing to share, so the tap has no effect.
		if( mInfo == null)
			return;

		// share popup
		View contentView = getLayoutInflater()
				.inflate(R.layout.pw_share, null);

		// The item views are kept in fields because onShareItemClick attaches their listeners
		// after the popup is shown; each call builds a new popup and replaces them.
		mWeChatFriendsLL = (LinearLayout) contentView
				.findViewById(R.id.wechat_friends_LL);
		mWeChatCircleLL = (LinearLayout) contentView
				.findViewById(R.id.wechat_friends_circle_LL);
		mQQFriendsLL = (LinearLayout) contentView.findViewById(R.id.qq_friends_LL);
		mQQZoneLL = (LinearLayout) contentView.findViewById(R.id.qq_zone_LL);
		mCancelShareTV = (TextView) contentView.findViewById(R.id.share_cancel_TV);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCancelShareTV
				.getLayoutParams();
		// The cancel row height scales with scaling_y; for example, 1.5 gives 135 pixels.
		params.height = (int) (90 * Constant.scaling_y);
		mCancelShareTV.setLayoutParams(params);

		// The popup fills the window, so a tap outside the items reaches contentView's listener
		// and closes it.
		mSharePW = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mSharePW.setAnimationStyle(R.style.pw_anim_style);
		mSharePW.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0,
				0);
		mSharePW.update();

		// 点击任意一处，pw消失
		contentView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dismissSharePW();
			}
		});

		// 每个item的点击
		onShareItemClick();
	}

	/** share item onCLick */
	private void onShareItemClick() {

		/*------------ wechat friends ---------------*/
		mWeChatFriendsLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Share data travels through static SNSUtil fields, so all of them must be set
				// before the share screen starts. SNS_WXTYPE is 2 here and 3 for the circle entry,
				// which tells the two WeChat targets apart.
				SNSUtil.SHARE_TITLE = "蜗牛约你来玩耍";
				SNSUtil.SNS_WXTYPE = 2;
				SNSUtil.SHARE_QQ_SUMMARY = mInfo.getName();

				String uri = PictureUtils.getDoingUri( mInfo.getCode(), mInfo.getAid());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				// IMG_URL is the banner when it is cached as a non-empty file, and is cleared
				// otherwise.
				if (file.exists() && file.isFile() && file.length() > 0){

					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				
				// Registers this activity to receive the share result through the listener methods
				// at the end of the class.
				SNSActivity.setCallback(DoingDetailActivity.this);
				startActivity( new Intent(DoingDetailActivity.this, WXEntryActivity.class));

				dismissSharePW();
			}
			
			
		});

		/*------------ wechat friends circle ---------------*/
		mWeChatCircleLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				SNSUtil.SHARE_TITLE = "蜗牛约你来玩耍";
				SNSUtil.SNS_WXTYPE = 3;
				SNSUtil.SHARE_QQ_SUMMARY = mInfo.getName();

				String uri = PictureUtils.getDoingUri( mInfo.getCode(), mInfo.getAid());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				if (file.exists() && file.isFile() && file.length() > 0){

					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				
				SNSActivity.setCallback(DoingDetailActivity.this);
				Intent in = new Intent(DoingDetailActivity.this, WXEntryActivity.class);
				startActivity(in);

				dismissSharePW();
			}
		});

		/*------------ qq ---------------*/
		mQQFriendsLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// SNS_WXTYPE is not set for QQ, so any value left by an earlier WeChat share stays
				// in place.
				SNSUtil.SHARE_TITLE = "蜗牛约你来玩耍";
				SNSUtil.SHARE_QQ_SUMMARY = mInfo.getName();

				String uri = PictureUtils.getDoingUri( mInfo.getCode(), mInfo.getAid());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				if (file.exists() && file.isFile() && file.length() > 0){

					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				
				SNSActivity.setCallback(DoingDetailActivity.this);
				Intent in = new Intent(DoingDetailActivity.this,
						QQShareActivity.class);
				startActivity(in);

				dismissSharePW();
			}
		});

		/*------------ qq zone ---------------*/
		mQQZoneLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				SNSUtil.SHARE_TITLE = "蜗牛约你来玩耍";
				SNSUtil.SHARE_QQ_SUMMARY = mInfo.getName();

				String uri = PictureUtils.getDoingUri( mInfo.getCode(), mInfo.getAid());
				File file = ImageLoader.getInstance().getDiskCache().get(uri);
				if (file.exists() && file.isFile() && file.length() > 0){

					SNSUtil.IMG_URL = file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL = null;
				}
				
				SNSActivity.setCallback(DoingDetailActivity.this);
				Intent in = new Intent(DoingDetailActivity.this,
						QZoneShareActivity.class);
				startActivity(in);

				dismissSharePW();
			}
		});
		
		/*------------ cancel ---------------*/
		mCancelShareTV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				dismissSharePW();
			}
		});
	}

	private void dismissSharePW() {

		// Nulling the field after dismissing lets the title-bar button open a fresh popup on its
		// next tap.
		if (mSharePW != null && mSharePW.isShowing()) {

			mSharePW.dismiss();
			mSharePW = null;
		}
	}

	/**
	 * Share results arrive in these three listener methods and leave the screen unchanged.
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

}
