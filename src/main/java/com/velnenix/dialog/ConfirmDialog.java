/*
 * Shows a centred 600 by 326 prompt with the text of o and two buttons whose labels are set here;
 * the callback names are not used. Both buttons route to the single onClick below, which tells
 * them apart by view id.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnenix.R;
import com.velnenix.widget.OverrideTextView;

@SuppressWarnings("unchecked")
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

	private LinearLayout btnOK;
	private LinearLayout btnCancel;
	private OverrideTextView tips;
	private Context ctx; // 用于显示提示信息

	public ConfirmDialog(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	public void showdialog(Object o) {

	}

	/**
	 * dialog 内容填充
	 * 
	 * @param o
	 *            提示内容
	 * @param callback
	 *            用于按钮响应的参数
	 */
	@Override
	public void showdialog(Object o, String... callback) {

		// 初始化界面
		super.initDialog(R.layout.dialog_confirm, 600, 326,
				Gravity.CENTER);

		// Each button is a LinearLayout whose first child is the TextView that carries its label.
		btnOK = (LinearLayout) dialogview.findViewById(R.id.dialog_btn_OK);
		((TextView) btnOK.getChildAt(0)).setText("我要充值");
		btnCancel = (LinearLayout) dialogview
				.findViewById(R.id.dialog_btn_CANCEL);
		((TextView) btnCancel.getChildAt(0)).setText("取 消");
		tips = (OverrideTextView) dialogview
				.findViewById(R.id.dialog_content_cont_tv);

		tips.setText(o.toString());
		// 设置事件响应函数
		btnOK.setOnClickListener(this);
		btnCancel.setOnClickListener(this);

		this.show();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Shows a toast and leaves the dialog open; only the cancel branch closes it.
		case R.id.dialog_btn_OK:
			
			Toast.makeText(ctx, "sdfdsf", Toast.LENGTH_SHORT).show();

			break;
		case R.id.dialog_btn_CANCEL:
			
			cancel();
			break;
		}
	}
}
