/*
 * Shows a centred order confirmation built from a string map with the keys name, money and time.
 * Missing values go through SUtils.parseEmpty, and the money line gets the yuan character
 * appended. The OK and cancel texts each notify the matching listener set beforehand and close the
 * dialog only when that listener exists.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velnenix.Listener.INegativeClickListener;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.R;
import com.velnenix.util.SUtils;

import java.util.Map;

/**
 * 购买下单对话框
 */
public class OrderDialog extends BaseDialog {

	private IPositiveClickListener iPositiveClickListener;
	private INegativeClickListener iNegativeClickListener;

	public OrderDialog(Context context) {
		super(context);
	}
	@Override
	public void showdialog(Object showdailog) {
		initDialog(R.layout.dialog_order,600,0,Gravity.CENTER);
		// Unchecked cast: the caller must pass a Map of String to String, or a ClassCastException
		// is thrown here.
		Map<String, String> param = (Map<String, String>) showdailog;
		TextView nameTV = (TextView) dialogview.findViewById(R.id.dialog_order_product_name_TV);
		TextView moneyTV = (TextView) dialogview.findViewById(R.id.dialog_order_money_TV);
		TextView timeTV = (TextView) dialogview.findViewById(R.id.dialog_order_time_TV);
		TextView cancelTV = (TextView) dialogview.findViewById(R.id.dialog_order_cancel_TV);
		TextView okTV = (TextView) dialogview.findViewById(R.id.dialog_order_ok_TV);

		nameTV.setText(SUtils.parseEmpty(param.get("name")));
		moneyTV.setText(SUtils.parseEmpty(param.get("money")) + "元");
		timeTV.setText(SUtils.parseEmpty(param.get("time")));
		okTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a positive listener the tap does nothing and the dialog stays open; with
				// one, the dialog is cancelled before the callback runs.
				if (iPositiveClickListener != null){
					cancel();
					iPositiveClickListener.onPositiveClick();
				}
			}
		});

		cancelTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same rule as OK: with no negative listener the cancel text does not close the
				// dialog.
				if (iNegativeClickListener != null){
					cancel();
					iNegativeClickListener.onNegativeClick();
				}
			}
		});
		show();

	}

	/**
	 * Does nothing: this dialog is built only through the single-argument overload.
	 */
	@Override
	public void showdialog(Object showdailog, String... callback) {

	}

	public void setPositiveClickListener(IPositiveClickListener iPositiveClickListener){
		this.iPositiveClickListener = iPositiveClickListener;
	}

	public void setNegativeClickListener(INegativeClickListener iNegativeClickListener){
		this.iNegativeClickListener = iNegativeClickListener;
	}
}
