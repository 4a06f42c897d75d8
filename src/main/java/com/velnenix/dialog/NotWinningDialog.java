/*
 * Shows a centred result popup that plays the alpha_scale animation on its root layout, closes on
 * an outside touch or on its next button, and reports through getIsShow whether it is currently
 * visible.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.widget.OverrideTextView;

//中奖没中奖弹出窗
public class NotWinningDialog extends BaseDialog{
	/**
	 * Kept because AnimationUtils needs a Context to load the animation resource.
	 */
	private Context ctx;
	
	public NotWinningDialog(Context context) {
		super(context);
		ctx = context;
	}

	@Override
	public void showdialog(Object showdailog) {
	}

	@Override
	public void showdialog(Object showdailog, String... callback) {
		initDialog(R.layout.dialog_not_winning, 600, 700, Gravity.CENTER);
		dialog.setCanceledOnTouchOutside(true);
		LinearLayout parent = (LinearLayout) dialogview.findViewById(R.id.dialog_parent_LL);
		Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.alpha_scale);
		parent.startAnimation(animation);
		show();
		//下一个
		OverrideTextView next = (OverrideTextView) dialogview.findViewById(R.id.not_winning_next_otv);
		// The listener is attached after show(), which is fine because a tap can only be delivered
		// once the view is on screen.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();//中奖下一个点击事件
			}
		});
	}
	
	/**
	 * Returns false when the dialog field is still null, that is before showdialog has run.
	 */
	public boolean getIsShow(){
		return dialog == null?false:dialog.isShowing();
	}
}
