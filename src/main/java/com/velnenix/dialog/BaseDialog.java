package com.velnenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.constant.Constant;

/**
 * Base for the app's dialogs. Subclasses call initDialog to build the window, then show(). Sizes
 * are given in design units and scaled by scaling_x/scaling_y when shown.
 */
public abstract class BaseDialog {

	/** 对话框布局宽高 */
	private int width, height;

	/** 宽度比例 */
	protected float scaling_x = 1;
	/** 高度比例 */
	protected float scaling_y = 1;

	/** 承载dialog的容器 */
	protected Dialog dialog = null;

	/** Dialog 布局view */
	protected View dialogview = null;
	
	/** Dialog 显示样式 0:使用默认样式 */
	public int style = 0;

	/** 父级activity容器 */
	protected Context fathercontext;

	/**
	 * 设置dialog显示 样式
	 * 
	 * @param style
	 */
	public void setStyle(int style) {
		this.style = style;
	}
	
	public BaseDialog(Context context) {

		// The scaling factors are copied once, at construction. Later changes to Constant do not
		// reach an existing dialog.
		scaling_x = Constant.scaling_x;
		scaling_y = Constant.scaling_y;
		this.fathercontext = context;
	}

	/**
	 * 获取关联的activity
	 * 
	 * @return
	 */
	public BaseActivity GetFatherActivity() {
		// Throws ClassCastException when the context is not a BaseActivity.
		return (BaseActivity) this.fathercontext;
	}

	/**
	 * dialog 显示
	 * 
	 * @param o
	 *            显示dialog必须要的东西 字符串String 消息 int 布局 string[] list
	 *            显示dialog必须要的东西
	 */
	public abstract void showdialog(Object o);
	/**
	 * dialog 显示
	 * 
	 * @param o
	 *            显示dialog必须要的东西 字符串String 消息 int 布局 string[] list
	 *            显示dialog必须要的东西
	 * @param callback
	 *            回调的函数名 当函数无参数时传 null []
	 */
	public abstract void showdialog(Object o, String... callback);

	/**
	 * 实始化Dialog
	 * 
	 * @param layout
	 *            对话框布局
	 * @param gravity
	 *            对话框显示位置
	 */
	protected void initDialog(int layout, int width, int height, int gravity) {

		// The size is only stored here and applied in show(). A width of 0 means match parent; a
		// height of 0 means wrap content.
		this.width = width;
		this.height = height;
		dialogview = LayoutInflater.from(fathercontext).inflate(layout, null);
		//设置有 style ，则装载对应style 
		if (style != 0) {
			dialog = new Dialog(fathercontext, style);

		} else {
			dialog = new Dialog(fathercontext, R.style.dialog);
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);// 设置back键可否关闭对话框
		dialog.setContentView(dialogview);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(gravity);// 设置对话框方向

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// 设置对话框宽高
		p.width = WindowManager.LayoutParams.FILL_PARENT;
		p.height = WindowManager.LayoutParams.FILL_PARENT;

		dialogWindow.setAttributes(p);// 将属性设置给窗体
	}

	/**
	 * 设置对话框是否可以取消
	 * 
	 * @param bool
	 */
	public void setDialogCancelable(boolean bool) {
		// Before initDialog or after cancel(), dialog is null. The resulting exception is
		// swallowed, so the call does nothing.
		try {
			dialog.setCanceledOnTouchOutside(bool);// 设置点击对话框边界对话框是否可以取消
			dialog.setCancelable(bool);// 设置back键是否可以关闭对话框

		} catch (Exception e) {
		}
	}

	/**
	 * 显示dialog
	 * 
	 */
	protected void show() {
		if (dialog != null)
			dialog.show();

		// Sizing runs on every show. dialogview survives cancel(), so this still runs when dialog
		// is null.
		setLayoutParams();
	}

	/**
	 * 取消dialog
	 */
	public void cancel() {
		if (dialog != null) {
			dialog.cancel();
			// 清除样式
			setStyle(0);
			// With the reference dropped, show() will not display anything until initDialog builds
			// a new dialog.
			dialog = null;
			
		}

	}

	/** 设置自适应布局 */
	private void setLayoutParams() {

		if (dialogview == null) {
			return;
		}

		// Every layout passed to initDialog must contain a LinearLayout with id dialog_parent_LL.
		LinearLayout main_LL = (LinearLayout) dialogview
				.findViewById(R.id.dialog_parent_LL);

		ViewGroup.LayoutParams layoutParams = main_LL.getLayoutParams();

		String tag = (String) main_LL.getTag();
		if (width == 0) {
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

		} else {
			// For example, width 600 with scaling_x 1.5 gives 900 px. The cast truncates any
			// fraction.
			layoutParams.width = (int) (width * this.scaling_x);
		}
		if (height == 0) {
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		} else {
			layoutParams.height = (int) (height * this.scaling_y);
		}
		main_LL.setLayoutParams(layoutParams);
	}

	/**
	 * Takes effect at the next show(). A later initDialog overwrites it.
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * 获取dialog
	 * 
	 * @return
	 */
	public Dialog getDialog() {
		return dialog;
	}
}
