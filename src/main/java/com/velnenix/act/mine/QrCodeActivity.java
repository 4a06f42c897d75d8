/*
 * Shows the user's avatar, nickname and QR code, with a menu to share, restyle or save the code.
 * The QR image is cached in the file at PictureUtils.getSdCardQrCode(uid). initData shows that
 * file if it has content and otherwise asks the server, whose reply arrives in get(). Both get()
 * and getNew() write a received file to that path and display it, so the share buttons and the
 * save item read the same file. Sharing passes its data through static SNSUtil fields that are set
 * just before the share activity starts.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.ISNSRespListener;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.SNSActivity;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.sns.qq.QQShareActivity;
import com.velnenix.sns.qq.QZoneShareActivity;
import com.velnenix.util.CommonUtils;
import com.velnenix.util.FUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SNSUtil;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.MenuItem;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;
import com.velnenix.wxapi.WXEntryActivity;

import java.io.File;
import java.io.IOException;

/**
 * Passes itself to SNSActivity.setCallback before each share screen starts, as the
 * ISNSRespListener for its results.
 */
public class QrCodeActivity extends BaseActivity implements ISNSRespListener{
	@InjectView(id = R.id.qr_code_titlebar_TB)
	private TitleBar mTitleBar;
	private LayoutInflater mInflater;
	/**
	 * Menu popup, recreated each time menuPW runs. The title bar icon checks it, so a second tap
	 * closes the menu instead of opening another.
	 */
	private PopupWindow mPopupWindow;
	@InjectView(id = R.id.qr_code_con_ll)
	private LinearLayout mConLl;
	@InjectView(id = R.id.qr_code_head_iv)
	private ImageView mHeadIv;
	@InjectView(id = R.id.qr_code_nier_tv)
	private OverrideTextView mNierTv;
	@InjectView(id=R.id.qr_code_photo_iv)
	private ImageView mQrCodeIv;
	/**
	 * Share popup, set to null when dismissed so that dismissSharePW can safely run more than
	 * once.
	 */
	private PopupWindow mSharePW;
	/**
	 * The four share rows and the cancel text are looked up again from a freshly inflated layout
	 * each time share() runs.
	 */
	private LinearLayout mWeChatFriendsLL;
	private LinearLayout mWeChatCircleLL;
	private LinearLayout mQQFriendsLL;
	private LinearLayout mQQZoneLL;
	private OverrideTextView mCancelShareTV;
	/**
	 * Read once when the activity object is constructed and used for every cached QR path here.
	 * The avatar in initData reads the uid from Constant.ACCOUNT again instead.
	 */
	private long uid=Constant.ACCOUNT.getUid();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);
		register(132,1);
		initView();
		initData();
	}

	private void initData(){
		String uri = PictureUtils.getFacerUri(Constant.ACCOUNT.getUid());
		ImageLoader.getInstance().displayImage(uri, mHeadIv, ImageLoadOptions.getRoundOptions(R.drawable.face_default));
		mNierTv.setText(SUtils.parseEmpty(Constant.ACCOUNT.getNicer()));
		// The server is asked only when no cached QR file (or an empty one) exists; its reply is handled by get().
		// An existing file is decoded directly, with no request.
		File f=new File(PictureUtils.getSdCardQrCode(uid));
		if (!f.exists() || f.length() == 0) {
			try {
				// This leaves a zero-length file, which the check above still treats as missing on
				// the next visit. If creation throws, the exception is only printed and no request
				// is sent.
				f.createNewFile();
				getNetService().send(getCode(), "get", "get", null);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else {
			Bitmap b=PictureUtils.getBitmap(f);
			mQrCodeIv.setImageBitmap(b);
		}
	}
	private void initView() {
		mInflater=getLayoutInflater();
		mTitleBar.setTitle("二维码");
		mTitleBar.setBackAction(new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				onBackPressed();
				QrCodeActivity.this.overridePendingTransition(R.anim.stay_to_stay, R.anim.left_to_right);
			}
			
			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		// Toggles the menu popup: a showing popup is dismissed, otherwise menuPW builds and shows
		// a new one.
		mTitleBar.setRefreshImageView(R.drawable.menu, new TitleBar.Action() {
			
			@Override
			public void performAction(View view) {
				if (null!=mPopupWindow&&mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}else{
					menuPW();
				}
			}
			
			@Override
			public int getDrawable() {
				return 0;
			}
		});
		// Sizes are design pixels multiplied by the screen scaling factors and truncated to int.
		// For example, with a scaling_x of 0.75 the container width is 680 × 0.75 = 510 px.
		mConLl.setLayoutParams(new LinearLayout.LayoutParams((int)(680*Constant.scaling_x), (int)(822*Constant.scaling_y)));
		mHeadIv.setLayoutParams(new LinearLayout.LayoutParams((int)(90*Constant.scaling_x), (int)(90*Constant.scaling_y)));
		mQrCodeIv.setLayoutParams(new LinearLayout.LayoutParams((int)(600*Constant.scaling_x), (int)(600*Constant.scaling_y)));
	}
	
	private void menuPW(){
		View menu=mInflater.inflate(R.layout.pw_qr_code, null);
		// Width is Constant.width and height is Constant.height minus getLocationY(mTitleBar); for
		// example, 1920 − 100 = 1820 px.
		mPopupWindow = new PopupWindow(menu, Constant.width, Constant.height-getLocationY(mTitleBar));
		// Anchored top-right, 20 px from the right edge, and raised by 4 dp converted through
		// CommonUtils.Dp2Px.
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP | Gravity.RIGHT, 20,
				getLocationY(mTitleBar)-CommonUtils.Dp2Px(this, 4));
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.update();
		MenuItem shareMI = (MenuItem) menu.findViewById(R.id.qr_code_share_mi);
		MenuItem changeMI = (MenuItem) menu.findViewById(R.id.qr_code_change_mi);
		MenuItem saveMI=(MenuItem) menu.findViewById(R.id.qr_code_save_mi);
		// Share and change-style close the menu before acting; save leaves it open.
		shareMI.setOnAction(new MenuItem.ActionListener() {
			
			@Override
			public void onAction() {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				share();
			}
		}, 0, R.string.share_qr_code, false);
		changeMI.setOnAction(new MenuItem.ActionListener() {
			
			@Override
			public void onAction() {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
				changeStyle();
			}
		}, 0, R.string.change_style, true);
		saveMI.setOnAction(new MenuItem.ActionListener() {
			
			@Override
			public void onAction() {
				// Passes the cached QR file and the file from getSdCardQrCode1 to FUtils.write.
				// The toast naming f1's absolute path appears only when no IOException is thrown;
				// otherwise the error is just printed.
				File f=new File(PictureUtils.getSdCardQrCode(uid));
				File f1=PictureUtils.getSdCardQrCode1(uid);
				try {
					FUtils.write(f, f1);
					ToastUtil.showLongToast(QrCodeActivity.this, "二维码已保存到"+f1.getAbsolutePath()+"目录下");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}, 0, R.string.save_local, true);
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
	}
	/**
	 * Sends the "getNew" request, named like the getNew(Messager) handler below, which on code 0
	 * with a file overwrites the cached file and the shown image.
	 */
	private void changeStyle(){
		getNetService().send(getCode(), "getNew", "getNew", null);
	}
	private void share(){
		View view=getLayoutInflater().inflate(R.layout.pw_share, null);
		mWeChatFriendsLL=(LinearLayout)view.findViewById(R.id.wechat_friends_LL);
		mWeChatCircleLL=(LinearLayout)view.findViewById(R.id.wechat_friends_circle_LL);
		mQQFriendsLL=(LinearLayout)view.findViewById(R.id.qq_friends_LL);
		mQQZoneLL=(LinearLayout)view.findViewById(R.id.qq_zone_LL);
		mCancelShareTV=(OverrideTextView)view.findViewById(R.id.share_cancel_TV);
		// Only the cancel text height is scaled (90 design px times scaling_y); its width stays as
		// the layout gives it.
		LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) mCancelShareTV.getLayoutParams();
		params.height=(int)(90*Constant.scaling_y);
		mCancelShareTV.setLayoutParams(params);
		mSharePW=new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Set before showAtLocation so the animation applies to this showing rather than only to a
		// later one.
		mSharePW.setAnimationStyle(R.style.pw_anim_style);
		mSharePW.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		mSharePW.setBackgroundDrawable(new BitmapDrawable());
		mSharePW.update();
		// The root view fills the screen, so a tap outside the share rows closes the popup.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissSharePW();
			}
		});
		onShareItemClick();
	}
	private void dismissSharePW() {
		if (null!=mSharePW&&mSharePW.isShowing()) {
			mSharePW.dismiss();
			mSharePW=null;
		}
	}
	private void onShareItemClick() {
		// The static SNSUtil fields must be set before startActivity, since the share screen reads
		// them. IMG_URL is the cached file when it exists and is non-empty, and is cleared
		// otherwise.
		mWeChatFriendsLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SNSUtil.SHARE_TITLE = "蜗牛在手，赚钱买房两无忧";
				// Only the two WXEntryActivity buttons set SNS_WXTYPE, to 2 here and 3 for the
				// second one; the QQShareActivity and QZoneShareActivity buttons leave it
				// untouched.
				SNSUtil.SNS_WXTYPE = 2;
				SNSUtil.SHARE_QQ_SUMMARY = SNSUtil.SHARE_QQ_SUMMARY2;
				String path=PictureUtils.getSdCardQrCode(uid);
				File file=new File(path);
				// Checking exists, isFile and a length above 0 together rules out a missing path,
				// a directory, and the empty placeholder that initData creates before the server
				// replies.
				if (file.exists()&&file.isFile()&&file.length()>0) {
					SNSUtil.IMG_URL=file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL=null;
				}
				// Set before startActivity so the share screen can report back to this activity.
				SNSActivity.setCallback(QrCodeActivity.this);
				startActivity(new Intent(QrCodeActivity.this, WXEntryActivity.class));
				dismissSharePW();
			}
		});
		mWeChatCircleLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SNSUtil.SHARE_TITLE = "蜗牛在手，赚钱买房两无忧";
				SNSUtil.SNS_WXTYPE = 3;
				SNSUtil.SHARE_QQ_SUMMARY = SNSUtil.SHARE_QQ_SUMMARY2;
				String path=PictureUtils.getSdCardQrCode(uid);
				File file=new File(path);
				if (file.exists()&&file.isFile()&&file.length()>0) {
					SNSUtil.IMG_URL=file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL=null;
				}
				SNSActivity.setCallback(QrCodeActivity.this);
				Intent in=new Intent(QrCodeActivity.this, WXEntryActivity.class);
				startActivity(in);
				dismissSharePW();
			}
		});
		mQQFriendsLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SNSUtil.SHARE_TITLE = "蜗牛在手，赚钱买房两无忧";
				SNSUtil.SHARE_QQ_SUMMARY = SNSUtil.SHARE_QQ_SUMMARY2;
				String path=PictureUtils.getSdCardQrCode(uid);
				File file=new File(path);
				if (file.exists()&&file.isFile()&&file.length()>0) {
					SNSUtil.IMG_URL=file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL=null;
				}
				SNSActivity.setCallback(QrCodeActivity.this);
				Intent in=new Intent(QrCodeActivity.this, QQShareActivity.class);
				startActivity(in);
				dismissSharePW();
			}
		});
		mQQZoneLL.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SNSUtil.SHARE_TITLE = "蜗牛在手，赚钱买房两无忧";
				SNSUtil.SHARE_QQ_SUMMARY = SNSUtil.SHARE_QQ_SUMMARY2;
				String path=PictureUtils.getSdCardQrCode(uid);
				File file=new File(path);
				if (file.exists()&&file.isFile()&&file.length()>0) {
					SNSUtil.IMG_URL=file.getAbsolutePath();
				} else {
					SNSUtil.IMG_URL=null;
				}
				SNSActivity.setCallback(QrCodeActivity.this);
				Intent in=new Intent(QrCodeActivity.this, QZoneShareActivity.class);
				startActivity(in);
				dismissSharePW();
			}
		});
		mCancelShareTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismissSharePW();
			}
		});
	}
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
	 * Handles the reply to the "get" request from initData. Only code 0 with a non-null file
	 * changes anything: the file is written to the cached path and decoded for display. Code -1
	 * shows the server message. Any other code, or a null file, leaves the placeholder and the
	 * screen as they were.
	 */
	public void get(Messager mgr){
		if (mgr.getCode()==0) {
			File f=mgr.getFile();
			if (null!=f) {
				FUtils.write(f, PictureUtils.getSdCardQrCode(uid));
				Bitmap b=PictureUtils.getBitmap(f);
				mQrCodeIv.setImageBitmap(b);
			}
		} else if (mgr.getCode()==-1) {
			ToastUtil.showShortToast(QrCodeActivity.this, mgr.getMessage());
		}
	}
	public void getNew(Messager mgr){
		if (mgr.getCode()==0) {
			File f=mgr.getFile();
			if (null!=f) {
				FUtils.write(f, PictureUtils.getSdCardQrCode(uid));
				Bitmap b=PictureUtils.getBitmap(f);
				mQrCodeIv.setImageBitmap(b);
			}
		} else if (mgr.getCode()==-1) {
			ToastUtil.showShortToast(QrCodeActivity.this, mgr.getMessage());
		}
	}
}
