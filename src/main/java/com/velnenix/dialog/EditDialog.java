/*
 * Shows an input dialog anchored to the bottom of the screen. A DialogInfo supplies its title and
 * button label. Tapping the button calls a public method on a target object by reflection, using
 * the first callback string as the method name and the info's first parameter array as the
 * arguments. The target is the constructing Context unless setCall replaces it, and the dialog is
 * cancelled after the attempt whether or not the call succeeded.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.DialogInfo;
import com.velnenix.widget.OverrideEditText;

public class EditDialog  extends BaseDialog{
	
	private DialogInfo info;
	/**
	 * Receiver of the reflective call; setCall ignores null, so this always keeps at least the
	 * context given to the constructor.
	 */
	private Object call;
	private Object[] param1,param2;
	
	public EditDialog(Context context) {
		super(context);
		call = context;
	}

	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}
	
	@Override
	public void showdialog(Object showdailog) {
	}

	@Override
	public void showdialog(Object showdailog,final String... callback) {
		this.info = (DialogInfo)showdailog;
		param1 = info.getParam1();
		param2 = info.getParam2();
		initDialog(R.layout.dialog_edit,640,387,Gravity.BOTTOM);
		
		TextView titleTv         = (TextView)dialogview.findViewById(R.id.dialog_edit_title_tv);
		OverrideEditText text 	 = (OverrideEditText)dialogview.findViewById(R.id.dialog_edit_input_ed);
		TextView okTv    		 = (TextView)dialogview.findViewById(R.id.dialog_edit_ok_tv);
		
		titleTv.setText(info.getTitle());
		okTv.setText(info.getOptionText1());
		
		okTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// getMethod matches each argument's runtime class exactly, so an Integer
					// argument finds only a method declared with an Integer parameter, not int.
					// Arrays longer than three invoke nothing, and an empty callback array or a
					// null element ends up in the catch below.
					if (param1!=null) {
						if (param1.length==0) {
							call.getClass().getMethod(callback[0]).invoke(call);
						}else if (param1.length==1) {
							call.getClass().getMethod(callback[0], param1[0].getClass()).invoke(call, param1[0]);
						}else if (param1.length==2) {
							call.getClass().getMethod(callback[0], param1[0].getClass(),param1[1].getClass()).invoke(call, param1[0],param1[1]);
						}else if (param1.length==3) {
							call.getClass().getMethod(callback[0], param1[0].getClass(),param1[1].getClass(),param1[2].getClass()).invoke(call, param1[0],param1[1],param1[2]);
						}
					}else{
						call.getClass().getMethod(callback[0]).invoke(call);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cancel();
				setDialogCancelable(true);
			}
		});
		show();
	}
	
}
