/*
 * Shows a centred 600 by 326 notice with one confirm button that closes it; the argument and any
 * callback names are ignored.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.velnenix.R;
import com.velnenix.widget.OverrideLinearLayout;

@SuppressWarnings("unchecked")
public class DoingJoinDialog extends BaseDialog implements View.OnClickListener{


	public DoingJoinDialog(Context context) {
		super(context);
	}

	@Override
	public void showdialog(Object o) {

		super.initDialog(R.layout.dialog_doing, 600,
				326, Gravity.CENTER);
		
		//确认按钮，点击关闭对话框
		OverrideLinearLayout confirm_otv = (OverrideLinearLayout) dialogview.findViewById(R.id.LV_confirm_otv);
		confirm_otv.setOnClickListener(this);	
		
		this.show();
	}

	@Override
	public void showdialog(Object o, String... callback) {
		// Delegates so both overloads open the same notice.
		showdialog(o);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		// The only handled id; cancel() also resets the style.
		case R.id.LV_confirm_otv:
		
			cancel(); 
			break;
			
		}
		
	}
}
