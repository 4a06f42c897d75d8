/*
 * Shows a waiting dialog that runs the dialog_lording_anim animation with optional text, and
 * closes it after delay milliseconds (5000 unless changed) through a Timer. The static showDialog
 * pair keeps at most one shared instance in mDialog: showing cancels and replaces any existing
 * one, and hiding cancels and clears it. setDelay must come before showdialog, because the delay
 * is read when the Timer is scheduled.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenix.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能：等待框
 */
public class WaitingDialog extends BaseDialog {
	private int delay = 5000;
	private TextView mContentTV;
	private static WaitingDialog mDialog;
	private Context context;

	public WaitingDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_waiting, 469, 144, Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);

		ImageView animIV = (ImageView) dialogview
				.findViewById(R.id.dialog_waiting_IV);
		mContentTV = (TextView) dialogview.findViewById(R.id.dialog_waiting_TV);

		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.dialog_lording_anim);

		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the animation's rate constant over its whole duration.
		anim.setInterpolator(lin);
		animIV.startAnimation(anim);

		show();
		cancelDelay(delay);
	}

	public void showdialog(Object showdialog, boolean... cancelable) {
		initDialog(R.layout.dialog_waiting, 469, 144, Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(false);// 点击事件外无效
		if (cancelable.length > 0) {
			dialog.setCancelable(cancelable[0]);// 设置是否可以按返回键取消
		}
		ImageView animIV = (ImageView) dialogview
				.findViewById(R.id.dialog_waiting_IV);
		mContentTV = (TextView) dialogview.findViewById(R.id.dialog_waiting_TV);

		Animation anim = AnimationUtils.loadAnimation(context,
				R.anim.dialog_lording_anim);

		LinearInterpolator lin = new LinearInterpolator();
		anim.setInterpolator(lin);
		animIV.startAnimation(anim);

		show();

		// 如果设置为不可以按返回键取消，则延迟失效;
		if ((cancelable.length > 0 && cancelable[0]) || cancelable.length <= 0) {
			cancelDelay(delay);
		}
	}

	public void setContent(String content) {
		if (mContentTV != null)
			mContentTV.setText(content);
	}

	public static void showDialog(Context context, boolean show, String content) {
		showDialog(context, show, content, true);
	}

	public static void showDialog(Context context, boolean show,
			String content, boolean cancelable) {
		if (show) {
			if (mDialog != null) {
				mDialog.cancel();
				mDialog = null;
			}
			mDialog = new WaitingDialog(context);
			// A null first argument followed by a boolean resolves to the boolean-varargs
			// overload, not the single-argument one.
			mDialog.showdialog(null, cancelable);
			// Called after showdialog because mContentTV is only assigned there; before that,
			// setContent does nothing.
			mDialog.setContent(content);
		} else {
			if (mDialog != null) {
				mDialog.cancel();
				mDialog = null;
			}
		}
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {

	}

	// 延时取消Dialog
	private Timer timer = null;

	private void cancelDelay(long delay) {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				WaitingDialog.this.cancel();
				timer = null;
			}
		};
		timer.schedule(task, delay);
	}

	@Override
	public void cancel() {
		super.cancel();

		try {
			if (timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {
		}
	}
}
