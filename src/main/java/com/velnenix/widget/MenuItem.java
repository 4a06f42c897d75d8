/*
 * Builds a tappable menu row from an inflated layout with an icon, a text label and a bottom line.
 * setOnAction fills in the icon and text, registers one action callback and may hide the line.
 */
package com.velnenix.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

/**
 *一个按钮组件
 *
 */
public class MenuItem extends LinearLayout{
	private LayoutInflater mInflater;
    private View mRootView;
    private LinearLayout mParentLL;
	private ImageView mIconIV;
	private OverrideTextView mDescTV;
	private View mLineView;
	
	public MenuItem(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public MenuItem(Context context, AttributeSet attrs){
		super(context, attrs);
		initView(context);
	}

	public MenuItem(Context context){
		super(context);
		initView(context);
	}
	
	@SuppressLint("InflateParams")
	private void initView(Context context){
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRootView = mInflater.inflate(R.layout.menu_item, null);
		// The root row is 97 units high, scaled by Constant.scaling_y. The inner layout below gets
		// that height minus one pixel, truncated, so 1.0 gives 97 and 96.
		mRootView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (97 * Constant.scaling_y)));
		addView(mRootView);
		
		mParentLL = (LinearLayout) mRootView.findViewById(R.id.menu_item_parent_LL);
		mParentLL.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (97 * Constant.scaling_y - 1)));
		mIconIV = (ImageView) mRootView.findViewById(R.id.menu_item_icon_IV);
		mDescTV = (OverrideTextView) mRootView.findViewById(R.id.menu_item_desc_TV);
		mLineView = mRootView.findViewById(R.id.menu_item_line_V);
	}
	
	/**
	 * The click listener reads this field when the click happens, so a later setOnAction call
	 * replaces the action for existing clicks.
	 */
	private ActionListener actionListener;
	/**
	 * 设置操作动作
	 * 
	 * @param action 动作监听器
	 * @param iconId 图标
	 * @param descId 文本描述
	 * @param lineFlag 是否隐藏底部短线 
	 */
	public void setOnAction(ActionListener action, int iconId, int descId, boolean lineFlag){
		// An iconId of zero or below hides the icon entirely instead of setting an image.
		if (mIconIV != null && iconId > 0) {
			mIconIV.setVisibility(View.VISIBLE);
			mIconIV.setImageResource(iconId);
		} else {
			mIconIV.setVisibility(View.GONE);
		}

		if(mDescTV != null){
			mDescTV.setText(descId);
		}
		
		actionListener = action;
		mParentLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onAction();
				}
			}
		});
		
		// False leaves the line as it is. It does not make a line that was hidden earlier visible
		// again.
		if(lineFlag){
			mLineView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置操作动作
	 * @param action 动作监听器
	 * @param iconId 图标
	 * @param desc 文本描述
	 * @param lineFlag 是否隐藏底部短线 
	 */
	public void setOnAction(ActionListener action, int iconId, String desc, boolean lineFlag){
		// Unlike the resource overload, this sets the image whatever iconId is and never changes
		// the icon's visibility.
		if(mIconIV != null){
			mIconIV.setImageResource(iconId);
		}
		if(mDescTV != null){
			mDescTV.setText(desc);
		}
		
		actionListener = action;
		mParentLL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (actionListener != null) {
					actionListener.onAction();
				}
			}
		});
		
		if(lineFlag){
			mLineView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Callback run when the row is clicked, with no arguments.
	 */
	public interface ActionListener {
		void onAction();
	}
}
