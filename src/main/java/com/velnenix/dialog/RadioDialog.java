/*
 * Shows a centred two-option radio dialog whose title and option labels come from a DialogInfo.
 * Checking the top option reflectively calls the method named by callback[0] with the info's first
 * parameter array, and checking the bottom option calls callback[1] with the second array. The
 * target defaults to the constructing Context and can be swapped through setCall. After either
 * attempt, failed or not, the dialog is cancelled.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.DialogInfo;

public class RadioDialog extends BaseDialog{
	
	private DialogInfo info;
	private Object call;
	private Object[] param1,param2;
	
	public RadioDialog(Context context) {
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

	/**
	 * Callers must pass at least two callback names. With only one, checking the bottom option
	 * throws ArrayIndexOutOfBoundsException, which the catch below swallows before the dialog is
	 * cancelled.
	 */
	@Override
	public void showdialog(Object showdailog,final String... callback) {
		this.info = (DialogInfo)showdailog;
		param1 = info.getParam1();
		param2 = info.getParam2();
		initDialog(R.layout.dialog_radio, 650, 320,Gravity.CENTER);
		
		TextView radio_title_tv = (TextView)dialogview.findViewById(R.id.dialog_radio_title_tv);
		RadioGroup radio_group  = (RadioGroup)dialogview.findViewById(R.id.dialog_radio_radiogroup);
		RadioButton radio_top_rb = (RadioButton)dialogview.findViewById(R.id.dialog_radio_top_rb);
		RadioButton radio_bottom_rb = (RadioButton)dialogview.findViewById(R.id.dialog_radio_bottom_rb);
		
		radio_title_tv.setText(info.getTitle());
		radio_top_rb.setText(info.getOptionText1());
		radio_bottom_rb.setText(info.getOptionText2());
		
		radio_top_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The listener also fires when a button becomes unchecked, for example when the
				// group unchecks the top button as the bottom one is checked; this guard ensures
				// only the newly checked side runs.
				if (isChecked) {
					try {
						// A null array means a no-argument call. Lengths one to three pass each
						// element typed by its exact runtime class. For example, param1 = {"a", 5}
						// looks up callback[0](String, Integer), which will not match a method
						// declared with an int parameter. A length above three invokes nothing.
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
			}
		});
		
		// Mirror of the top handler, using callback[1] and param2 instead.
		radio_bottom_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					try {
						if (param2!=null) {
							if (param2.length==0) {
								call.getClass().getMethod(callback[1]).invoke(call);
							}else if (param2.length==1) {
								call.getClass().getMethod(callback[1], param2[0].getClass()).invoke(call, param2[0]);
							}else if (param2.length==2) {
								call.getClass().getMethod(callback[1], param2[0].getClass(),param2[1].getClass()).invoke(call, param2[0],param2[1]);
							}else if (param2.length==3) {
								call.getClass().getMethod(callback[1], param2[0].getClass(),param2[1].getClass(),param2[2].getClass()).invoke(call, param2[0],param2[1],param2[2]);
							}
						}else{
							call.getClass().getMethod(callback[1]).invoke(call);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					cancel();
					setDialogCancelable(true);
				}
				
			}
		});
		
		show();
	}
	
}
