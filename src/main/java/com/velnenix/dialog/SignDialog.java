/*
 * Shows a sign-in success dialog for a SignRec: it picks the background from the record's count,
 * plays the alpha_scale animation on the root layout, then schedules a cancel 4000 ms later on a
 * Timer. The overridden cancel also stops that Timer, so a manual close and the scheduled close
 * end the same way.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.bean.SignRec;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能：签到成功Dialog
 */
public class SignDialog extends BaseDialog {
	private Context ctx;
	private Object call;
	
	public void setCall(Object call_) {
		// A null argument is ignored, so the previous target is kept.
		if(call_ != null) {
			this.call = call_;
		}		
	}

	public SignDialog(Context context) {
		super(context);
        this.ctx = context;
        this.call = context;
	}
	
	@Override
	public void showdialog(Object showdailog) {
		
	}

	@Override
	public void showdialog(Object showdailog,String ... callback) {
		SignRec rec = (SignRec) showdailog;

		initDialog(R.layout.dialog_sign, 673, 667, Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		
		LinearLayout parent = (LinearLayout) dialogview.findViewById(R.id.dialog_parent_LL);
		// Only counts above 3 get sign_success1: a count of 4 uses it, while a count of 3 still
		// gets sign_success.
		if(rec.getCount() > 3) {
			parent.setBackgroundResource(R.drawable.sign_success1);
		} else {
			parent.setBackgroundResource(R.drawable.sign_success);
		}
		
		Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.alpha_scale);	
		parent.startAnimation(anim);
		
		show();
		cancelDelay(4000);
	}
	
	// 延时取消Dialog
	private Timer timer;
	private void cancelDelay(long delay) {
		timer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread; cancel here calls timer.cancel while the field
				// is still set, and only then is it cleared.
				SignDialog.this.cancel();
				timer = null;
			}
		};
		timer.schedule(task,delay);
	}
	
	@Override
	public void cancel() {
		super.cancel();
		try {
			if(timer != null) {
				timer.cancel();
			}
		} catch (Exception e) {}
	}
}
