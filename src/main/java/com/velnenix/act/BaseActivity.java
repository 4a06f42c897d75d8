/*
 * Base screen that registers each activity in a shared application-wide registry, injects
 * annotated fields once a layout is set, and runs methods by name on the thread that built it.
 * doExt and runUIFunc pack a Messager, or a method name with an optional argument, into a Message.
 * The handler then finds a public method on the runtime class by reflection and invokes it.
 * onCreate must run first because it sets call and service and adds the registry entry. onResume
 * and onDestroy keep the registry in step, while backHome, backLogin and judgeJumpToMain prune it
 * and finish the pruned activities.
 */
package com.velnenix.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.velnenix.bean.Account;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.FieldCache;
import com.velnenix.bean.Messager;
import com.velnenix.bean.SystemInfo;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.CancelDialog;
import com.velnenix.inject.InjectService;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.IAOPCall;
import com.velnenix.service.APP;
import com.velnenix.service.CallService;
import com.velnenix.service.NetService;
import com.velnenix.service.UserInfoService;
import com.velnenix.util.AUtils;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.LogUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.TitleBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class BaseActivity extends FragmentActivity implements CallService,IAOPCall{
/**
 * Set to this in onCreate, so the handler resolves methods on the subclass's runtime class.
 */
private BaseActivity call;
/**
 * Packed as code*10+index, so pairs stay distinct only while index is 0–9; register(3,12) and
 * register(4,2) both give 42.
 */
private int code=0;

private APP service;

@Override
public void doExt(final Messager mgr) {
	Message msg = handler.obtainMessage();
	// The value returned by mgr.add() becomes the payload; the handler casts it back to Messager
	// and destroys it after the call.
	msg.obj = mgr.add();
	// 200 marks a Messager dispatch and 100 marks a call by method name.
	msg.what = 200;
	handler.sendMessage(msg);
}

public void runUIFunc(String func, Object params) {
	Message msg = handler.obtainMessage();
	// Array length carries the arity: one element calls a no-argument method, two call a
	// one-argument method.
	if (params == null) {
		msg.obj = new Object[] { func };
	} else {
		msg.obj = new Object[] { func, params };
	}
	msg.what = 100;
	handler.sendMessage(msg);
}

public void register(int code,int index){
	this.code=code*10+index;
}

@SuppressLint("HandlerLeak")
Handler handler = new Handler() {
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == 200) {
			Messager mgr = (Messager) msg.obj;
			String act = mgr.getAction();
			try {
				// getMethod finds only public methods whose single parameter is exactly Messager.
				Method method = call.getClass()
						.getMethod(act, Messager.class);
				method.invoke(call, mgr);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs even when lookup or invocation throws, so the Messager is always destroyed.
				mgr.destroy();
			}
		} else if (msg.what == 100) {
			try {
				Object[] objs = (Object[]) msg.obj;
				if (objs.length == 1) {
					Method method = call.getClass().getMethod(
							String.valueOf(objs[0]));
					method.invoke(call);
				} else if (objs.length > 1) {
					// Lookup uses the argument's exact runtime class: passing Integer 5 matches
					// foo(Integer) but not foo(int) or foo(Number), and the failure is only
					// printed.
					Method method = call.getClass().getMethod(
							String.valueOf(objs[0]), objs[1].getClass());
					method.invoke(call, objs[1]);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
};

@Override 
public void shrowInfo(final String msg){
	// Posted to the UI thread so background callers can show a toast.
	runOnUiThread(new Runnable(){
		@Override
		public void run() {
			ToastUtil.showShortToast(BaseActivity.this, msg);
		}
	});
}
@Override
public void shrowError(Map<String, Object> errors){}
@Override
public int getCode() {
	return code;
}

public APP getService() {
	return service;
}

protected Map<String, Object> getObject() {
	return new HashMap<String, Object>();
}

public NetService getNetService(){
	return getService().getNetService();
}

public SystemInfo getSystemInfo(){
	return getService().getSystemInfo();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	call = this;
	// Cast requires the Application to be an APP.
	service = (APP)getApplication();
	SystemInfo sys = getSystemInfo();
	sys.addUIService(this);
	AUtils.setObject(this, sys.getBeaner());
	// Runs after registration because it reads beans from the same SystemInfo.
	this.initConstant();
}

@Override
public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	// Injection must follow inflation because findViewById needs the views; an activity that never
	// sets content gets no injected fields.
	this.injectFields();
}

@Override
public void setContentView(View view, ViewGroup.LayoutParams params) {
	super.setContentView(view, params);
	this.injectFields();
}

@Override
public void setContentView(View view) {
	super.setContentView(view);
	this.injectFields();
}

/**
 * 页面统计，并清理最后一个不是当前页面的UI服务
 */
@Override
protected void onResume() {
	super.onResume();
	MobclickAgent.onPageStart(getClass().getSimpleName()); // 统计页面
	MobclickAgent.onResume(this); // 统计时长
	try{
	// If the most recent registered UI service is not this activity, that entry is dropped; any
	// exception, such as from an empty registry, is only logged.
	CallService last = getSystemInfo().getUIService();
	if(!last.equals(this)){
		getSystemInfo().removeUIService(last);
	}
	}catch(Exception e){
		LogUtil.e(BaseActivity.class, "清理最后一个Activity失败");
	}
}

@Override
protected void onPause() {
	super.onPause();
	MobclickAgent.onPageEnd(getClass().getSimpleName());
	MobclickAgent.onPause(this);
}

/**
 * 初始化常量
 */
private void initConstant(){
	// A width of 0 means not yet measured, so metrics are read once per process. Scaling is
	// relative to 720x1280, e.g. a 1080-pixel width gives scaling_x 1.5.
	if(Constant.width==0){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Constant.width=dm.widthPixels;
		Constant.height=dm.heightPixels;
		Constant.scaling_x=dm.widthPixels/720.0F;
		Constant.scaling_y=dm.heightPixels/1280.0F;
		try {
			// Reads the platform's internal dimen id by reflection, then converts it to pixels; on
			// failure sbarheight keeps its earlier value.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int sbar = Integer.parseInt(field.get(obj).toString());
			sbar = getResources().getDimensionPixelSize(sbar);
			Constant.sbarheight = sbar;
		} catch (Exception e) {
			LogUtil.e(getClass(), e);
		}
		GMTime.OFFSET=CUtils.getPreInt(Constant.CONTEXT, "offset", 0);
	}
		// Checked on every onCreate: with uid 0 but the login flag set, the account is reloaded by
		// the stored mobile, and a null lookup leaves ACCOUNT unchanged.
		if(Constant.ACCOUNT.getUid()==0&&CUtils.isLogin(this)){
			UserInfoService us = (UserInfoService)getSystemInfo().getBeaner().get("userInfoService");
			String accountMobile = CUtils.getPreString(Constant.CONTEXT, "account", "99999999999");//用户手机号码--登陆
			Account account = us.findAccountByMobile(accountMobile);
			if(account!=null){
				Constant.ACCOUNT=account;
			}
		}
}

public void injectFields(){
	Map<String,Object> beaner = getSystemInfo().getBeaner();
	Field [] fields = FieldCache.getFields(getClass());
	for(Field field : fields){
		try{
		if(field.isAnnotationPresent(InjectView.class)){
			InjectView inject = field.getAnnotation(InjectView.class);
			int id = inject.id();
			// Ids of 0 or below are skipped and leave the field untouched.
			if(id>0){
				field.setAccessible(true);
				field.set(this, this.findViewById(id));
			}
			
		}else if(field.isAnnotationPresent(InjectService.class)){
			String name = field.getName();
			field.setAccessible(true);
			// The bean key comes from the field name; an absent key stores null.
			field.set(this, beaner.get(AUtils.getKey(name)));
		}
		}catch(Exception e){
			// Each field has its own try, so one failure does not stop the rest.
			e.printStackTrace();
		}
	}
}

/**
 * 获取标题  Y 坐标的位置
 * @param titleBar
 * @return
 */
public int getLocationY(TitleBar titleBar){
	Rect frame = new Rect();   
	getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);   
	 // The top of the visible frame equals the status bar height; before layout the title bar
	 // height is 0, so only that part is returned.
	 int statusBarHeight = frame.top;  
	 int titleBarHeight = titleBar.getHeight();  
	 return statusBarHeight+titleBarHeight;
}

/**
 * Starts an ACTION_CALL intent. Without the CALL_PHONE permission the dialer opens with the
 * same number instead.
 */
protected void startCall(Intent phoneIntent){
	try {
		startActivity(phoneIntent);
	} catch (SecurityException e) {
		startActivity(new Intent(Intent.ACTION_DIAL, phoneIntent.getData()));
	}
}
   /**
    * 从service清除activity
    */
 public void removeFromService(){
	 // Drops the newest registry entry before finishing this activity.
	 getSystemInfo().removeLast();
	 finish();
 }
 
 /**
  * 返回到主页
  */
 public void backToMain(Integer ... index){
	 Intent it = new Intent(this, MainTabActivity.class);
	 // CLEAR_TOP reuses an existing MainTabActivity and closes everything above it; only the first
	 // index value is sent.
	 it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	 if(index!=null&&index.length>0){
		 it.putExtra("index",index[0]);
	 }
	 startActivity(it);
 }

 /**
  * 返回桌面
  */
 public void backHome(){
	 //退出除主页外的所有activity
	 LinkedList<CallService> calls = getSystemInfo().getCall();
		if(!calls.isEmpty()){
			// Matches are gathered first and removed afterwards, so the registry is not changed
			// while it is iterated.
			LinkedList<CallService> newCalls = new LinkedList<CallService>();
			Iterator<CallService> iterator = calls.iterator();
			while (iterator.hasNext()) {
				CallService service = iterator.next();
				if(!(service instanceof MainTabActivity)){
					newCalls.add(service);
				}
			}
			getSystemInfo().getCall().removeAll(newCalls);
			iterator = newCalls.iterator();
			while (iterator.hasNext()) {
				CallService iCallService = iterator.next();
				((BaseActivity)iCallService).finish();
			}
		}
	 Intent homeIntent = new Intent(Intent.ACTION_MAIN);
	    homeIntent.addCategory(Intent.CATEGORY_HOME);
	    startActivity(homeIntent);
 }
 
 public void backLogin(){
	 // Finishes this activity, empties the registry, then reopens the main screen.
	 finish();
	 LinkedList<CallService> calls = getSystemInfo().getCall();
		Iterator<CallService> it = calls.iterator();
		while (it.hasNext()) {
			it.next();
			it.remove();
		}
	 backToMain();
 }
 
 /**
  * 主页已销毁时重建主页
  * @return
  */
 public boolean judgeJumpToMain(){
	 LinkedList<CallService> calls = getSystemInfo().getCall();
		boolean flag = false;
		if(!calls.isEmpty()){
			LinkedList<CallService> newCalls = new LinkedList<CallService>();
			Iterator<CallService> iterator = calls.iterator();
			while (iterator.hasNext()) {
				CallService service = iterator.next();
				if((service instanceof MainTabActivity)){
					MainTabActivity main = (MainTabActivity)service;
					// A finishing MainTabActivity in the registry sets the flag; then every other
					// entry is removed and finished and the main screen is relaunched.
					if(main!=null&&main.isFinishing()){
						flag=true;
					}
				}else{
					newCalls.add(service);
				}
			}
			if(flag){
				getSystemInfo().getCall().removeAll(newCalls);
				iterator = newCalls.iterator();
				while (iterator.hasNext()) {
					CallService callService = iterator.next();
					((BaseActivity)callService).finish();
				}
				LogUtil.d(getClass(), "MainTab已销毁,重建MainTab");
				backToMain();
			}
		}
	 return flag;
 }
 
 public void onKeyEventPreIme(KeyEvent event){}
 
 @Override
public void onBackPressed() {
// A true result means the main screen was rebuilt, so default back handling is skipped.
if(!judgeJumpToMain()){
	super.onBackPressed();
}
}
 
 @Override
protected void onDestroy() {
	super.onDestroy();
	// Unregisters so the registry holds no destroyed activity.
	getSystemInfo().removeUIService(this);
}

 @Override
public boolean beforeMethod(String targetcall){
	LogUtil.d(this, "执行前置方法beforeMethod");
	LogUtil.d(this, "目标方法"+targetcall);
	// Always allows the target method to proceed.
	return true;
}

@Override
public void afterMethod(String targetcall) {
	LogUtil.d(this, "执行后置方法afterMethod");
	LogUtil.d(this, "目标方法"+targetcall);
}

@Override
public void showOfflineNoty(final String msg) {
	runOnUiThread(new Runnable(){

		@Override
		public void run() {
			CancelDialog dialog = new CancelDialog(BaseActivity.this);
			DialogInfo info = new DialogInfo();
			info.setContent(msg);
			info.setTitle("提示");
			info.setRightBtnText("确定");
			dialog.showdialog(info, "backLogin");
		}
		
	});
}

public void gotoImageBrowser(final ArrayList<String> photos){
	runOnUiThread(new Runnable(){

		@Override
		public void run() {
			Intent it = new Intent(BaseActivity.this, ImageBrowserActivity.class);
			it.putStringArrayListExtra("photos", photos);
			// The browser opens at the first photo.
			it.putExtra("position", 0);
			startActivity(it);
		}
		
	});
}

public void hideKeyboard() {
	InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	// Hiding needs an active input method, a focused view and its window token; missing any of
	// them does nothing.
	if (imm.isActive() && null != getCurrentFocus())
		if (getCurrentFocus().getWindowToken() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
}

}
