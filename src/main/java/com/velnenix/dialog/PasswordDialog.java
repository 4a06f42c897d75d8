/*
 * Asks for a payment password in a centred dialog that shows an amount taken from a PasswordInfo.
 * When the dialog appears, focus goes to the grid input. The close icon always cancels and then
 * notifies the negative listener if there is one, while confirm cancels only when a positive
 * listener is set. getPassword and the title and confirm setters act on views that exist only
 * after showdialog has run, so they must be called after it.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnenix.Listener.INegativeClickListener;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.R;
import com.velnenix.bean.PasswordInfo;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.gridpasswordview.GridPasswordView;

/**
 * 输入密码
 */
public class PasswordDialog extends BaseDialog{
	private PasswordInfo info;
	private Object call;
	private GridPasswordView mPwd;
	private TextView mConfirmTV;
	private TextView mTitleTV;

	private IPositiveClickListener iPositiveClickListener;
	private INegativeClickListener iNegativeClickListener;

	public PasswordDialog(Context context) {
		super(context);
		this.call = context;
	}

	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}

	@Override
	public void showdialog(Object showdailog) {
		// The cast makes callback a one-element array holding null, rather than passing a null
		// array.
		showdialog(showdailog, (String)null);
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		info = (PasswordInfo)showdailog;
		initDialog(R.layout.dialog_password,600,380,Gravity.CENTER);

		OverrideTextView money = (OverrideTextView) dialogview.findViewById(R.id.password_money_otv);
		ImageView colse = (ImageView) dialogview.findViewById(R.id.password_colse_iv);
		mTitleTV = (TextView) dialogview.findViewById(R.id.password_title_otv);
		mConfirmTV = (TextView) dialogview.findViewById(R.id.password_confirm_otv);
		mPwd = (GridPasswordView) dialogview.findViewById(R.id.password_gpv);
		// Focus is requested in onShow because the grid input can only take focus once the dialog
		// window is showing.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {
				mPwd.forceInputViewGetFocus();
			}
		});
		// Same view id as mConfirmTV; this local is used only to attach the click handler.
		OverrideTextView confirm = (OverrideTextView) dialogview.findViewById(R.id.password_confirm_otv);

		colse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				cancel();
				if (iNegativeClickListener != null){
					iNegativeClickListener.onNegativeClick();
				}
			}
		});

		// With no positive listener, tapping confirm leaves the dialog open and does nothing.
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (iPositiveClickListener != null){
					cancel();
					iPositiveClickListener.onPositiveClick();
				}
			}
		});
		show();
		// The amount is set after show(); a null PasswordInfo would already have failed at
		// initDialog's caller cast, and a null money leaves the text empty.
		money.setText(info.getMoney());
	}

	/**
	 * mPwd is assigned only in showdialog, so calling this earlier throws a NullPointerException.
	 */
	public String getPassword(){
		return mPwd.getPassWord();
	}

	/**
	 * Before showdialog the title view is null and this is silently ignored; it returns this so
	 * calls can be chained.
	 */
	public PasswordDialog setTitle(int resid){
		if (mTitleTV != null){
			mTitleTV.setText(resid);
		}
		return this;
	}

	public PasswordDialog setTitle(String title){
		if (mTitleTV != null){
			mTitleTV.setText(title);
		}
		return this;
	}

	/**
	 * Same as setTitle: it has no effect until showdialog has assigned mConfirmTV.
	 */
	public PasswordDialog setConfirm(int resid){
		if (mConfirmTV != null){
			mConfirmTV.setText(resid);
		}
		return this;
	}

	public PasswordDialog setConfirm(String text){
		if (mConfirmTV != null){
			mConfirmTV.setText(text);
		}
		return this;
	}

	public void setPositiveClickListener(IPositiveClickListener iPositiveClickListener) {
		this.iPositiveClickListener = iPositiveClickListener;
	}

	public void setNegativeClickListener(INegativeClickListener iNegativeClickListener) {
		this.iNegativeClickListener = iNegativeClickListener;
	}
}
