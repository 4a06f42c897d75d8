/*
 * Shows an update prompt filled from a DialogInfo and wires its two buttons to methods on the call
 * target, which it finds by reflection. The left button calls the method named callback[0] with
 * the param1 values, and the right button calls callback[1] with the param2 values. Without
 * setCall, the target is the Context passed to the constructor. After either click the dialog is
 * cancelled, whether or not the call succeeded.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.DialogInfo;

/**
 * @功能：软件版本更新提示
 */
public class UpdateDialog extends BaseDialog {
	private Object call;
	private TextView mTitle, mCont, mLeft, mRight;
	private Object[] param1;
 	private Object[] param2;
	private DialogInfo info;
	
	public void setCall(Object call_) {
		// A null argument is ignored, so the constructor's Context or an earlier target stays in
		// place.
		if(call_ != null) {
			this.call = call_;
		}		
	}
	
	public UpdateDialog(Context context) {
		super(context);
        this.call = context;
	}
	
	@Override
	public void showdialog(Object showdailog) {
		
	}
	
	@Override
	public void showdialog(final Object showdailog,final String ... callback) {
		info = (DialogInfo) showdailog;
		param1 = info.getParam1();
		param2 = info.getParam2();
		initDialog(R.layout.dialog_update, 580, 1, Gravity.CENTER);
		
		mTitle = (TextView) dialogview.findViewById(R.id.dialog_content_title_tv);
		mCont = (TextView) dialogview.findViewById(R.id.dialog_content_cont_tv);
		// The content view keeps a minimum height of 200 scaled by scaling_y, and it scrolls its
		// own text, so long content stays inside the dialog.
		mCont.setMinimumHeight((int) (200 * scaling_y));
		mCont.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		mLeft = (TextView) dialogview.findViewById(R.id.dialog_content_left_tv);
		mRight = (TextView) dialogview.findViewById(R.id.dialog_content_right_tv);
		LinearLayout rightLl = (LinearLayout) dialogview.findViewById(R.id.dialog_content_right_ll);
		
		mTitle.setText(info.getTitle());
		mCont.setText(info.getContent());
		mLeft.setText(info.getLeftBtnText());
		mRight.setText(info.getRightBtnText());
		
		// With fewer than two callback names there is no right-hand method to call, so its
		// container is hidden; for example showdialog(info, "later") shows only the left button.
		if(callback.length < 2) {
			rightLl.setVisibility(View.GONE);
		}

		// 点击确认
		mRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// getMethod finds only public methods whose parameter types equal the
					// arguments' runtime classes exactly, so an Integer argument needs a method
					// declared with Integer, not int. Arrays longer than three match no branch,
					// and nothing is invoked. A null element or a missing method throws; the
					// exception is printed and swallowed.
					if(param2 != null) {
						if(param2.length == 0) {
							call.getClass().getMethod(callback[1]).invoke(call);
						} else if(param2.length == 1) {
							call.getClass().getMethod(callback[1],param2[0].getClass()).invoke(call,param2[0]);
						} else if(param2.length == 2) {
							call.getClass().getMethod(callback[1],param2[0].getClass(),param2[1].getClass()).invoke(call,param2[0],param2[1]);
						}  else if(param2.length == 3) {
							call.getClass().getMethod(callback[1],param2[0].getClass(),param2[1].getClass(),param2[2].getClass()).invoke(call,param2[0],param2[1],param2[2]);
						}
					} else {
						call.getClass().getMethod(callback[1]).invoke(call);
					}				
				} catch (Exception e) {
					e.printStackTrace();
				}
				cancel();
				setDialogCancelable(true);
			}
		});

		// 取消
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Mirrors the right button using callback[0] and param1; if callback is empty,
					// the index error is caught the same way.
					if(param1 != null) {
						if(param1.length == 0) {
							call.getClass().getMethod(callback[0]).invoke(call);
						} else if(param1.length == 1) {
							call.getClass().getMethod(callback[0],param1[0].getClass()).invoke(call,param1[0]);
						} else if(param1.length == 2) {
							call.getClass().getMethod(callback[0],param1[0].getClass(),param1[1].getClass()).invoke(call,param1[0],param1[1]);
						}  else if(param1.length == 3) {
							call.getClass().getMethod(callback[0],param1[0].getClass(),param1[1].getClass(),param1[2].getClass()).invoke(call,param1[0],param1[1],param1[2]);
						}
					} else {
						call.getClass().getMethod(callback[0]).invoke(call);
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
				cancel();
				setDialogCancelable(true);
			}
		});

		setHeight(0);
		show();
	}
}
