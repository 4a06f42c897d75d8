/*
 * Shows a phone-number and password login screen and sends the login request. Text watchers on
 * both fields keep two validity flags, and setEnabledNext turns those flags into the login
 * button's enabled state and text colour. Pressing the button runs login(). It checks the input
 * again, shows a waiting dialog, hashes the password with MD5, copies the credentials onto the
 * shared Constant.ACCOUNT and sends them through the network service. receiveLogin handles the
 * reply: on code 0 it saves the account and hash to preferences and leaves the screen, otherwise
 * it shows the server's message.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.bean.Account;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.WaitingDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.APP;
import com.velnenix.util.AWatcher;
import com.velnenix.util.BUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.Md5;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.util.SystemInfoUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.CircleImageView;
import com.velnenix.widget.StandardButton;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements
		View.OnClickListener{
	
	@InjectView(id = R.id.login_titlebar_TB)
	private TitleBar 		mTitleBar;
	@InjectView(id = R.id.login_head_LL)
	private LinearLayout	mHeadLL;
	//创建一个圆形ImageView，当图片异步加载后显示出来
	@InjectView(id = R.id.login_head_CIV)
	private CircleImageView mHeadCIV;
	//当不显示圆型IamgeView布局时显示这个默认头像
	@InjectView(id = R.id.login_head_default_IV)
	private ImageView		mHeadDefaultIV;
	@InjectView(id = R.id.login_see_password_CB)
	private CheckBox		mSeePasswordCB;
	@InjectView(id = R.id.login_password_ET)
	private EditText		mPasswordET;
	@InjectView(id = R.id.login_account_ET)
	private EditText		mAccountET;
	@InjectView(id = R.id.login_new_user_TV)
	private TextView 		mNewUserTV;
	@InjectView(id = R.id.login_clean_account_LL)
	private LinearLayout 	mCleanAccountLL;
	@InjectView(id = R.id.login_forget_password_TV)
	private TextView		mForgetPasswordTV;
	@InjectView(id = R.id.login_SB)
	private StandardButton  mLoginSB;
	
	/**
	 * Only the text watchers set these two flags, and setEnabledNext reads them together. Both
	 * start false, so the login button stays disabled until both fields pass.
	 */
	private boolean         mAccountValid=false;
	private boolean         mPwdValid=false;
	
	private WaitingDialog	mDialog;
	/**
	 * Keeps the account and the MD5 hash from the last login() call, so receiveLogin can save them
	 * when the asynchronous reply arrives.
	 */
	private String 			mAcc;
	private String 			mPass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(120, 1);
		setContentView(R.layout.activity_login);
		initView();
		setLayoutParams();
	}
	
	private void initView(){
		
		mTitleBar.setTitle(getResources().getString(R.string.home_title));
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
		
		mNewUserTV.setOnClickListener(this);
		mCleanAccountLL.setOnClickListener(this);
		mForgetPasswordTV.setOnClickListener(this);
		// The watchers are attached before the account field is filled from preferences further
		// down. That setText therefore runs the account watcher, which sets mAccountValid and the
		// clear button for the restored account.
		addTextChangedListener();
		setOnFocusChangeListener();
		//如果没有登陆那么就清空密码(因为我们默认会记录最后一次登陆的帐号和密码)
		if(!CUtils.isLogin(this))
			mPasswordET.setText("");
		//获取最后一次登陆的帐号
		String acc=CUtils.getPreString(APP.getInstance(), "account");
		//给帐号设置默认最后一次登陆的帐号值
		if(acc!=null)
			mAccountET.setText(acc);
		//如果帐号大于0, 说明已经登陆过, 那么就给头像布局显示 
		if(Constant.ACCOUNT.getUid()>0){
			//隐藏默认图片布局
			mHeadDefaultIV.setVisibility(View.GONE);
			//显示在有照片时才会显示的布局(这个布局里面有一个圆型ImageView)
			mHeadLL.setVisibility(View.VISIBLE);
			//获取自己的头像
			String uri = PictureUtils.getFacerUri(Constant.ACCOUNT.getUid());
			//利用ImageLoader框架显示图片到mHeadCIV
			ImageLoader.getInstance().displayImage(uri, mHeadCIV,ImageLoadOptions.getOptions(R.drawable.face_default1));
		}
			
		else{
			//显示默认图片布局
			mHeadDefaultIV.setVisibility(View.VISIBLE);
			//隐藏在有照片时才会显示的布局(这个布局里面有一个圆型ImageView)
			mHeadLL.setVisibility(View.GONE);
		}
		
		//登陆事件
		mLoginSB.setOnEvent(new StandardButton.Event() {
				@Override
				public void onEvnent(View v) {
					login();
				}
			});
		
		//密码可见或不可见
		mSeePasswordCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// HideReturnsTransformationMethod shows the password as plain text, and
				// PasswordTransformationMethod masks it again.
				if(isChecked)
					//密码可见
					mPasswordET.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				else
					//密码不可见
					mPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		});
	}
	
	/**
	 * Sizes the avatar views in proportion to Constant.scaling_y, truncating through the int cast.
	 * With scaling_y 1.5, both 250-unit squares become 375 px and the circle becomes 339 px. The
	 * casts need the parents to be a FrameLayout and a LinearLayout, or a ClassCastException is
	 * thrown.
	 */
	private void setLayoutParams(){
		FrameLayout.LayoutParams fp;
		LinearLayout.LayoutParams lp;
		
		//设置头像布局(有圖)的大小
		fp=(FrameLayout.LayoutParams)mHeadLL.getLayoutParams();
		fp.height=(int)(Constant.scaling_y*250);
		fp.width=(int)(Constant.scaling_y*250);
		mHeadLL.setLayoutParams(fp);
		
		//设置圆形ImageView的大小(根据可变比)
		lp=(LinearLayout.LayoutParams)mHeadCIV.getLayoutParams();
		// The circle is 24 units smaller than its 250-unit container.
		lp.width=(int)(Constant.scaling_y*226);
		lp.height=(int)(Constant.scaling_y*226);
		mHeadCIV.setLayoutParams(lp);
		
		//设置默认头像布局大小
		fp=(FrameLayout.LayoutParams)mHeadDefaultIV.getLayoutParams();
		fp.height=(int)(Constant.scaling_y*250);
		fp.width=(int)(Constant.scaling_y*250);
		mHeadDefaultIV.setLayoutParams(fp);
		
	}
	
	/**
	 * 给对应控件添加TextChangedListener
	 */
	private void addTextChangedListener(){
		mAccountET.addTextChangedListener(new AWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				// The account is trimmed first, so surrounding spaces are ignored. BUtils.isMobile
				// is consulted only when the length is exactly 11, so 10 or 12 characters are
				// invalid without that call.
				String account=s.toString().trim();
				int length=account.length();
				if(length>0){
					mCleanAccountLL.setVisibility(View.VISIBLE);
				}else{
					mCleanAccountLL.setVisibility(View.INVISIBLE);
				}
				if(length==11){
					if(!BUtils.isMobile(account)){
						mAccountValid=false;
					}else{
						mAccountValid=true;
					}
				}else{
					mAccountValid=false;
				}
				setEnabledNext();
			}
			
		});

		mPasswordET.addTextChangedListener(new AWatcher() {
			
			@Override
			public void afterTextChanged(Editable s) {
				String password=s.toString().trim();
				// Six or more trimmed characters count as valid here, with no upper limit; the
				// 16-character maximum is enforced only in login().
				if(password.length()>=6){
					mPwdValid=true;
				}else{
					mPwdValid=false;
				}
				setEnabledNext();
			}
			
		});
	}
	
	/**
	 * 
	 * 下一步按钮是否可点击
	 */
	private void setEnabledNext(){
		// Enabled only when both fields are valid; otherwise the button is disabled and its text
		// greyed with white_ffe4e0.
		if(mAccountValid&&mPwdValid){
			mLoginSB.setEnabled(true);
			mLoginSB.setTextColor1(R.color.white);
		}else{
			mLoginSB.setEnabled(false);
			mLoginSB.setTextColor1(R.color.white_ffe4e0);
		}
	}
	
	/**
	 * 为输入帐号和密码控件添加焦点事件
	 */
	private void setOnFocusChangeListener(){
		//当账号输入框有焦点且账号非空就显示清空账号按钮
		mAccountET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// This check uses the untrimmed text, while the watcher trims. An account of only
				// spaces therefore shows the clear button on focus gain, but the watcher hides it
				// on the next edit.
				if(hasFocus && !mAccountET.getText().toString().equals(""))
					mCleanAccountLL.setVisibility(View.VISIBLE); 
				else
					mCleanAccountLL.setVisibility(View.INVISIBLE); 
			}
		});
		mPasswordET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_clean_account_LL:
			// setText("") also fires the account watcher, which resets mAccountValid to false and
			// disables the login button.
			mAccountET.setText("");
			mCleanAccountLL.setVisibility(View.INVISIBLE);
			break;

		case R.id.login_forget_password_TV:
			Intent intent=new Intent(this, RetrievePwdActivity.class);
			startActivity(intent);
			break;
			
		case R.id.login_new_user_TV:
			Intent intent2=new Intent(this, RegisterActivity.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 登陆事件
	 * 账号帐号与密码检测
	 * 
	 */
	private void login() {
		
		mAcc=SUtils.parseEmpty(mAccountET.getText());
		String pwd=SUtils.parseEmpty(mPasswordET.getText());
		
		
		// The length test comes first and short-circuits, so BUtils.isMobile only sees input of 11
		// or more characters.
		if(mAcc.length()<11 || !BUtils.isMobile(mAcc)){
			ToastUtil.showShortToast(this, getString(R.string.check_phone));
			return;
		}
		
		// Accepted lengths are 6 to 16 inclusive: 5 or 17 characters bring up the
		// input_password_please toast and nothing is sent.
		if(SUtils.isEmpty(pwd) || pwd.length()<6 || pwd.length()>16){
			ToastUtil.showShortToast(this, getString(R.string.input_password_please));
			return;
		}
		
		// The dialog is kept in a field so receiveLogin can cancel it.
		mDialog=new WaitingDialog(this);
		mDialog.setStyle(R.style.dialog);
		//显示等待对话框
		mDialog.showdialog(null);
		
		// From here on only the MD5 hash is used: it goes onto Constant.ACCOUNT, into the request
		// and later into preferences.
		mPass = Md5.MD5(pwd);
		
		// Constant.ACCOUNT is shared and is updated before any reply. It therefore holds these
		// credentials even if the server rejects the login.
		Account a=Constant.ACCOUNT;
		a.setAccount(mAcc);
		a.setPassword(mPass);
		
		Map<String, Object> m=new HashMap<String, Object>(4);
		m.put("account", mAcc);
		m.put("password", mPass);
		//获取设备ID
		m.put("device", SystemInfoUtil.getDeviceId(this));
		// The callback name "receiveLogin" matches the handler method below.
		this.getNetService().send(getCode(), "login", "receiveLogin", m);
	}
	
	public void receiveLogin( Messager mgr){
		
		//登陆完毕后把进度对话框隐藏
		if(mDialog !=null){
			mDialog.cancel();
			mDialog=null;
		}
		// Code 0 means success. Any other code leaves the fields as they are and shows
		// mgr.getMessage().
		if(mgr.getCode()==0){
			//如果登陆成功那么就把账号和密码保存到SharePreferences中
			CUtils.setPreString(Constant.CONTEXT, "account", mAcc);
			CUtils.setPreString(Constant.CONTEXT, "password", mPass);
			//回到主页面
			if(getIntent().getBooleanExtra("backToMain", true)){
				//移除服务
				removeFromService();
				// The backToMain extra defaults to true. MainTabActivity passes false, so in that
				// case this activity only finishes and control returns to the tab screen.
				backToMain();
			}else
				finish();
		}else{
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}
	
	
}
