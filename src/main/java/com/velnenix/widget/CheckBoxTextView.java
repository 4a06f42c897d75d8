/*
 * Combines a check box and a text label into one row, and a click anywhere on the row flips the
 * check box. Callers set the label and state through setSetting and watch changes through the
 * box's own listener.
 */
package com.velnenix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

/**
 *一个复选框和一个Textview组成一个控件
 *
 */
public class CheckBoxTextView extends LinearLayout{
	/**
	 * The inflated row, added as the only child of this layout.
	 */
	private LayoutInflater mInflater;
	private LinearLayout mParentLL;
	public CheckBox mCheckBox;
	private OverrideTextView mDescTV;
	
	public CheckBoxTextView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public CheckBoxTextView(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}

	public CheckBoxTextView(Context context){
		super(context);
		initView(context);
	}
	
	@SuppressLint("InflateParams")
	private void initView(Context context){
		// Inflating with a null parent drops the layout's root parameters, so explicit sizes are
		// set right after.
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mParentLL = (LinearLayout) mInflater.inflate(R.layout.checkbox_textview, null);
		// The row is 60 units high and the box is a 45 unit square, each scaled by
		// Constant.scaling_y and truncated. For example, 1.5 gives 90 and 67 pixels.
		mParentLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int) (60 * Constant.scaling_y)));
		mCheckBox = (CheckBox) mParentLL.findViewById(R.id.checkbox_textview_CB);
		mCheckBox.setLayoutParams(new LinearLayout.LayoutParams((int) (45 * Constant.scaling_y), (int) (45 * Constant.scaling_y)));
		mDescTV = (OverrideTextView) mParentLL.findViewById(R.id.checkbox_textview_TV);
		addView(mParentLL);
		
		// The click toggles the box through setChecked, so a listener set by
		// setOnCheckedChangeListener also fires for row clicks.
		mParentLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mCheckBox.isChecked()) {
					mCheckBox.setChecked(false);
				} else {
					mCheckBox.setChecked(true);
				}
			}
		});
	}
	
	public void setSetting(int resId, boolean isChecked){
		mDescTV.setText(resId);
		// Calling setChecked with the current state changes nothing and does not notify the
		// listener.
		mCheckBox.setChecked(isChecked);
	}
	public void setSetting(String info, boolean isChecked){
		mDescTV.setText(info);
		mCheckBox.setChecked(isChecked);
	}
	public boolean isChecked(){
		return mCheckBox.isChecked();
	}
	public String getDesc(){
		return mDescTV.getText().toString();
	}
	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener){
		mCheckBox.setOnCheckedChangeListener(listener);
	}
}
