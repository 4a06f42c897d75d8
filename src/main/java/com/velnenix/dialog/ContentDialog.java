/*
 * Shows a centred 600 by 326 two-button message whose left and right buttons call methods on call
 * by name, callback[0] and callback[1], passing the DialogInfo's param1 or param2 arrays as
 * arguments. Both handlers close the dialog afterwards, whether or not the call succeeded.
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

@SuppressWarnings("unchecked")
public class ContentDialog extends BaseDialog {

	private DialogInfo info;

	private TextView mTitle;
	private TextView mCont;
	private TextView mLeft;
	private TextView mRight;
	
	private Object call;
	/**
	 * Arguments for the left button's method; param2 serves the right button.
	 */
	private Object[] param1;
	private Object[] param2;
	
	/**
	 * 设置调用类
	 * @param call
	 */
	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}


	public ContentDialog(Context context) {
		super(context);
		// Reflective calls target the context unless setCall supplies another object.
		this.call = context;
	}

	@Override
	public void showdialog(Object o) {

	}

	@Override
	public void showdialog(Object o, final String... callback) {

		info = (DialogInfo) o;
		
		param1 = info.getParam1();
		param2 = info.getParam2();

		initDialog(R.layout.dialog_content,
				600, 326, Gravity.CENTER);

		mTitle = (TextView) dialogview
				.findViewById(R.id.dialog_content_title_tv);
		// The content view scrolls, so text longer than the fixed dialog height can still be read.
		mCont = (TextView) dialogview.findViewById(R.id.dialog_content_cont_tv);
		//移动文本
		mCont.setMovementMethod(ScrollingMovementMethod.getInstance());
		mLeft = (TextView) dialogview.findViewById(R.id.dialog_content_left_tv);
		mRight = (TextView) dialogview
				.findViewById(R.id.dialog_content_right_tv);
		LinearLayout rightLl = (LinearLayout) dialogview.findViewById(R.id.dialog_content_right_ll);
		
		mTitle.setText(info.getTitle());
		mCont.setText(info.getContent());
		mLeft.setText(info.getLeftBtnText());
		mRight.setText(info.getRightBtnText());
		
		
		// With fewer than two names the right button's container is hidden, since its handler
		// reads callback[1].
		if (callback.length < 2) {
			rightLl.setVisibility(View.GONE);
		}
		
		
		mRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					
					// A null array calls the method with no arguments; arrays of length 0 to 3
					// pick the matching arity, and longer ones call nothing.
					if (null!= param2) {
						if (param2.length == 0) {
							call.getClass()
							.getMethod(callback[1])
							.invoke(call);
						}else if (param2.length == 1) {
							// Parameter types come from each argument's runtime class and
							// getMethod matches them exactly: param2 = {"42"} needs a method
							// taking String, not Object or CharSequence.
							call.getClass()
							.getMethod(callback[1],param2[0].getClass())
							.invoke(call, param2[0]);
						}else if (param2.length == 2) {
							call.getClass()
							.getMethod(callback[1],param2[0].getClass(),param2[1].getClass())
							.invoke(call, param2[0],param2[1]);
						}else if (param2.length == 3) {
							call.getClass()
							.getMethod(callback[1],param2[0].getClass(),param2[1].getClass(),param2[2].getClass())
							.invoke(call, param2[0],param2[1],param2[2]);
						}
					}else{
						call.getClass()
						.getMethod(callback[1])
						.invoke(call);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// cancel() resets the style to 0 and drops the dialog, so the next showdialog
				// builds a new one.
				cancel(); //dialog 消失后才可以点击返回
				setDialogCancelable(true);
			}
		});
		
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// The left button mirrors the right one, using param1 and callback[0].
					if (null != param1) {
						if (param1.length == 0) {
							call.getClass()
							.getMethod(callback[0])
							.invoke(call);
						} else if (param1.length == 1) {

							call.getClass()
									.getMethod(callback[0],
											param1[0].getClass())
									.invoke(call, param1[0]);
						} else if (param1.length == 2) {

							call.getClass()
									.getMethod(callback[0],
											param1[0].getClass(),param1[1].getClass())
									.invoke(call, param1[0],param1[1]);
						} else if (param1.length == 3) {

							call.getClass()
									.getMethod(callback[0],
											param1[0].getClass(),param1[1].getClass(),param1[2].getClass())
									.invoke(call, param1[0],param1[1],param1[2]);
						}
					}else{
						call.getClass()
						.getMethod(callback[0])
						.invoke(call);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				cancel(); //dialog 消失后才可以点击返回
				setDialogCancelable(true);
			}
		});

		this.show();

	}
}
