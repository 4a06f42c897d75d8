/*
 * Shows a centred 580 by 310 message dialog that neither Back nor an outside touch can dismiss;
 * only its right button closes it, after calling a method on call chosen by name.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.DialogInfo;

public class CancelDialog extends BaseDialog {

	private DialogInfo info;

	private TextView mTitle;
	private TextView mCont;
	private TextView mRight;

	/**
	 * Target of the reflective callback; defaults to the context passed to the constructor.
	 */
	private Object call;

	/**
	 * 设置调用类
	 * @param call
	 */
	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}


	public CancelDialog(Context context) {
		super(context);
		this.call = context;
	}

	@Override
	public void showdialog(Object o) {

	}

	@Override
	public void showdialog(Object o, final String... callback) {

		info = (DialogInfo) o;

		initDialog(R.layout.dialog_cancel,
				580, 310, Gravity.CENTER);

		// 点其它无响应，点击返回不消失
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		mTitle = (TextView) dialogview
				.findViewById(R.id.dialog_content_title_tv);
		mCont = (TextView) dialogview.findViewById(R.id.dialog_content_cont_tv);
		mRight = (TextView) dialogview
				.findViewById(R.id.dialog_content_right_tv);

		mTitle.setText(info.getTitle());
		mCont.setText(info.getContent());
		mRight.setText(info.getRightBtnText());

		mRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// One name calls that method with no arguments; two or more call callback[0]
					// with callback[1] as its single String argument; none calls nothing.
					if (callback != null && callback.length == 1) {

						call.getClass().getMethod(callback[0])
								.invoke(call);
					} else if (callback != null && callback.length > 1) {

						call.getClass()
								.getMethod(callback[0],
										callback[1].getClass())
								.invoke(call, callback[1]);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				// The dialog is closed even when the reflective call fails.
				cancel(); //dialog 消失后才可以点击返回
				setDialogCancelable(true);
			}
		});

		this.show();

	}
}
