/*
 * Wraps Android Toast as static helpers that share one Toast and the last Context, so each new
 * message replaces the previous toast. The show methods build or reuse the toast, and the timed
 * variants post a delayed hide message to one class-wide Handler that cancels it. The
 * showToastInThread methods post a message to that same Handler instead of touching the toast
 * directly, and the Handler shows the text later.
 */
package com.velnenix.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Delays in milliseconds for showTimeToast, measured from the call until the shared toast is
	 * cancelled.
	 */
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_100 = 100;
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_200 = 200;
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_300 = 300;
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_400 = 400;
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_500 = 500;
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_1500 = 1500;
	public static final int AIRPLAY_TOAST_DISPLAY_TIME_2000 = 2000;
	
	/**
	 * Handler message code for cancelling the toast; it differs from SHOW_TOAST, so the Handler's
	 * switch can tell the two apart.
	 */
	private static final int AIRPLAY_MESSAGE_HIDE_TOAST = 100;
	public static final int SHOW_TOAST = 0;
	
	/**
	 * The one toast reused by every method. Each new message replaces or overwrites it, and
	 * closeToast cancels it.
	 */
	private static Toast mToast = null;
	/**
	 * Last context passed in. The Handler reads it when a SHOW_TOAST message arrives, so a later
	 * call may have replaced it by then.
	 */
	private static Context mContext = null;

	private ToastUtil() {
		
	}
	
	/**
	 * Makes a new short toast only when SUtils.isEmpty rejects the text. Otherwise it returns the
	 * previous toast unchanged, or null if none exists yet.
	 */
	public static Toast getShortInstance(Context context, String text) {
		mContext = context;
		if(!SUtils.isEmpty(text)) {
			mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		}
		return mToast;
	}
	public static Toast getLongInstance(Context context, String text) {
		mContext = context;
		if(!SUtils.isEmpty(text)) {
	        mToast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		}
		return mToast;
	}

	/**
	 * show toast message
	 * @param context
	 * @param text
	 */
	public static void showShortToast(Context context, String text) {
		// The toast is read from the shared field afterwards, because the instance method may have
		// kept an older toast.
		ToastUtil.getShortInstance(context,text);
		if(null != mToast)
			mToast.show() ;
	}
	
	/**
	 * show toast message
	 * @param context
	 * @param resId
	 */
	public static void showShortToast(Context context, int resId) {
		mContext = context;
		
		String msg = "";
		// A resId of zero or below skips the lookup and passes an empty string on.
		if(resId > 0) {
			msg = mContext.getResources().getString(resId);
		}
		ToastUtil.showShortToast(context, msg);
	}
	
	/**
	 * show toast message
	 * @param context
	 * @param text
	 */
	public static void showLongToast(Context context, String text) {
		ToastUtil.getLongInstance(context,text);
		if(null != mToast)
			mToast.show() ;
	}
	
	/**
	 * show toast message
	 * @param context
	 * @param resId
	 */
	public static void showLongToast(Context context, int resId) {
		mContext = context;
		
		String msg = "";
		if(resId > 0) {
			msg = mContext.getResources().getString(resId);
		}
		ToastUtil.showLongToast(context, msg);
	}
	
	/**
	 * show toast message
	 * @param context
	 * @param text
	 * @param showTime ToastUtil.AIRPLAY_TOAST_DISPLAY_TIME_xx
	 */
	public static void showTimeToast(Context context, String text, int showTime) {

		// Reusing the existing toast rewrites its text in place. Toast.LENGTH_SHORT caps the
		// platform display time, and the delayed hide below can only cut it shorter.
		if(mToast == null) {
			mToast = ToastUtil.getShortInstance(context,text);
		}else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		
		if(mToast != null)
			mToast.show();
		// Dropping any pending hide first restarts the timer. For example, a call at 0 ms with 500
		// and another at 300 ms with 500 cancel at 800 ms, not at 500 ms.
		m_Handler.removeMessages(ToastUtil.AIRPLAY_MESSAGE_HIDE_TOAST);
		Message msg = m_Handler.obtainMessage(ToastUtil.AIRPLAY_MESSAGE_HIDE_TOAST);
		m_Handler.sendMessageDelayed(msg, showTime);
	}
	
	/**
	 * show toast message
	 * @param context
	 * @param resId
	 * @param showTime
	 */
	public static void showTimeToast(Context context, int resId, int showTime) {
		
		// A resId of zero or below shows nothing and schedules no hide.
		if(resId > 0) {
			String msg = context.getResources().getString(resId);
			
			if(mToast == null) {
				mToast = ToastUtil.getShortInstance(context, msg);
			}else {
				mToast.setText(msg);
				mToast.setDuration(Toast.LENGTH_SHORT);
			}
			
			mToast.show();
			m_Handler.removeMessages(AIRPLAY_MESSAGE_HIDE_TOAST);
			Message message = m_Handler.obtainMessage(AIRPLAY_MESSAGE_HIDE_TOAST);
			m_Handler.sendMessageDelayed(message, showTime);
		}
	}
	
	/**
	 * show toast message
	 * @param context
	 * @param text
	 */
	public static void show500Toast(Context context, String text) {

		if(mToast == null) {
			mToast = ToastUtil.getShortInstance(context,text);
		}else {
			mToast.setText(text);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		
		if(mToast != null)
			mToast.show();
		m_Handler.removeMessages(ToastUtil.AIRPLAY_MESSAGE_HIDE_TOAST);
		Message msg = m_Handler.obtainMessage(ToastUtil.AIRPLAY_MESSAGE_HIDE_TOAST);
		// Same as showTimeToast with AIRPLAY_TOAST_DISPLAY_TIME_500, so the toast is cancelled 500
		// ms after the latest call.
		m_Handler.sendMessageDelayed(msg, ToastUtil.AIRPLAY_TOAST_DISPLAY_TIME_500);
	}
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that initialises this class, and
	 * every message is handled there.
	 */
	private static Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
				case SHOW_TOAST: {
					if(mContext != null) {
						ToastUtil.showShortToast(mContext, msg.getData().getString("TEXT"));
					}
				}
				break;
				case AIRPLAY_MESSAGE_HIDE_TOAST: {
					ToastUtil.closeToast();
				}
				break;
				default:
				break;
			}
		}
	};
	
	/**
	 * The string is resolved now on the caller's thread, while the toast is shown later on the
	 * Handler's thread.
	 */
	public static void showToastInThread(Context context, int resId) {
		mContext = context;
		Message msg = m_Handler.obtainMessage(SHOW_TOAST);
		
        Bundle b = new Bundle();
        b.putString("TEXT", context.getResources().getString(resId));
        msg.setData(b);
    	m_Handler.sendMessage(msg);
	}
	
	public static void showToastInThread(Context context, String text) {
		mContext = context;
		Message msg = m_Handler.obtainMessage(SHOW_TOAST);
		
        Bundle b = new Bundle();
        b.putString("TEXT", text);
        msg.setData(b);
    	m_Handler.sendMessage(msg);
	}
	
	/**
	 * Cancels whichever toast was created or updated last.
	 */
	public static void closeToast() {
		if(ToastUtil.mToast != null) {
			ToastUtil.mToast.cancel();
		}
	}
	public void show() {
		if(mToast != null)
			mToast.show() ;
	}
}
