/*
 * Shows a bottom-anchored picker whose wheel lists the maps from a DialogInfo's getExts1(),
 * starting at getIndex(), and on confirm hands the chosen map to a caller method found by name
 * through reflection. The wheel listener and the confirm handler share mItem: scrolling replaces
 * it, and confirming reads it.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.velnenix.R;
import com.velnenix.bean.DialogInfo;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.WheelView;

import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class CalculatorDialog extends BaseDialog {

	private Object call;
	private Map<String, Object> mItem;
	private WheelView wheelview;
	private Context ctx;

	public CalculatorDialog(Context context) {
		super(context);
		ctx = context;
		this.call = context;
	}

	/**
	 * 设置调用类
	 * @param call
	 */
	public void setCall(Object call) {
		// A null argument is ignored, so the context passed to the constructor stays the target.
		if (call != null) {
			this.call = call;
		}
	}

	@Override
	public void showdialog(Object o) {

	}

	@Override
	public void showdialog(Object o, final String... callback) {

		final DialogInfo dialogInfo = (DialogInfo) o;
		final List<Map<String, Object>> data = dialogInfo.getExts1();
		int index = dialogInfo.getIndex();
		// An empty list (rates not loaded yet) opens nothing.
		if (data.isEmpty()) return;
		mItem = data.get(index);

		// The 720 by 510 size is scaled in show(); with scaling_x 1.5 the width becomes 1080.
		initDialog(R.layout.dialog_calculator,
				720, 510, Gravity.BOTTOM);

		OverrideTextView title = (OverrideTextView) dialogview
				.findViewById(R.id.dialog_calculator_title_otv);
		OverrideTextView confirm = (OverrideTextView) dialogview
				.findViewById(R.id.dialog_calculator_confirm_otv);
		wheelview = (WheelView) dialogview
				.findViewById(R.id.dialog_calculator_wheelview);
		title.setText(SUtils.parseEmpty(dialogInfo.getTitle()));

		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (null == mItem) {
						mItem = data.get(0);
					}
					// getMethod matches parameter types exactly, so the named method on call must
					// declare mItem's runtime map class as its parameter; any failure is only
					// printed.
					call.getClass()
							.getMethod(callback[0], mItem.getClass())
							.invoke(call, mItem);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		wheelview.setItems(data);
		wheelview.setSeletion(index);
		wheelview
				.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

					@Override
					public void onSelected(int selectedIndex,
							Map<String, Object> item) {
						mItem = item;
					}
				});
		this.show();

	}
	
	/**
	 * Returns 0 until showdialog has created the wheel.
	 */
	public int getSeletedIndex(){
		if(wheelview!= null){
			return wheelview.getSeletedIndex();
		}
		return 0;
	}

}
