/*
 * Shows a centred dialog with a title and two tappable option rows, with all text taken from a
 * DialogInfo. Tapping the first row reflectively calls the method named by callback[0] on the
 * target, using the first parameter array; the second row calls callback[1] with the second array.
 * The target is the constructing Context unless setCall replaces it with a non-null object. After
 * every tap the dialog is cancelled, even when the lookup or the call throws.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;
import com.velnenix.bean.DialogInfo;

public class SelectDialog  extends BaseDialog{
	
	private DialogInfo info;
	private Object call;
	private Object[] param1,param2;
	
	public SelectDialog(Context context) {
		super(context);
		call = context;
	}

	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}
	
	/**
	 * Does nothing: this dialog needs callback names, so only the two-argument overload shows it.
	 */
	@Override
	public void showdialog(Object showdailog) {
	}

	/**
	 * callback needs two entries. If the second row is tapped with a shorter array, the index
	 * error is caught and the dialog still closes.
	 */
	@Override
	public void showdialog(Object showdailog,final String... callback) {
		this.info = (DialogInfo)showdailog;
		param1 = info.getParam1();
		param2 = info.getParam2();
		
		initDialog(R.layout.dialog_select,650,320,Gravity.CENTER);
		
		TextView select_title_tv = (TextView)dialogview.findViewById(R.id.dialog_select_title_tv);
		
		TextView select_top1_tv = (TextView)dialogview.findViewById(R.id.dialog_select_top1_tv);
		TextView select_top2_tv = (TextView)dialogview.findViewById(R.id.dialog_select_top2_tv);
		
		LinearLayout select_top1_ll = (LinearLayout)dialogview.findViewById(R.id.dialog_select_top1_ll); 
		LinearLayout select_top2_ll = (LinearLayout)dialogview.findViewById(R.id.dialog_select_top2_ll);
		
		select_title_tv.setText(info.getTitle());
		
		select_top1_tv.setText(info.getOptionText1());
		select_top2_tv.setText(info.getOptionText2());
		
		select_top1_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					try {
						// A null array and an empty array both call the method with no arguments.
						// Lengths one to three look the method up by each element's exact runtime
						// class, so param1 = {"x"} finds callback[0](String). A longer array calls
						// nothing but still closes the dialog.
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
					// This runs outside the try block, so the dialog closes even when the
					// reflective call fails.
					cancel();
					setDialogCancelable(true);
			}
		});
		
		select_top2_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					try {
						// Same dispatch as the first row, driven by param2 and callback[1].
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
		});
		
		show();
	}
	
}
