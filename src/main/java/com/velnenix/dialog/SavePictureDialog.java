/*
 * Shows a full-width, vertically centred sheet with a save action and a dismiss area. Save is
 * forwarded to the context only when that context implements savePic_interface; otherwise the tap
 * is ignored. The Dialog is built once in the constructor, so showDialog and closeDialog can be
 * called repeatedly on the same instance.
 */
package com.velnenix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;

public class SavePictureDialog {
	private View dialogview = null;
	private LinearLayout dismiss_dialog_ll;
	private TextView save_pic;
	private Dialog dialog;
	private savePic_interface save_inf;
	public SavePictureDialog(Context con){
		// Any other context leaves save_inf null, so the save text then has no effect.
		if(con instanceof savePic_interface){
			save_inf = (savePic_interface) con;
		}
		initview(con);
	}
	
	private void initview(Context con){
		dialogview = LayoutInflater.from(con).inflate(R.layout.dialog_save_pictrue, null);
		save_pic = (TextView) dialogview.findViewById(R.id.pw_save_picture_save_tv);
		dismiss_dialog_ll = (LinearLayout) dialogview.findViewById(R.id.dismiss_dialog_ll);
		
		// Built once here: each showDialog call reuses this Dialog and its inflated view.
		dialog = new Dialog(con, R.style.transdialog);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.setContentView(dialogview);
		
		/* 获取window的LayoutParams对象，修改参数从而改变dialog的显示位置*/
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(p);
		
		save_pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The save tap does not close the dialog; closing is left to the implementer or to
				// the dismiss area.
				if (save_inf != null) {
					save_inf.save();
				}
			}
		});
		
		dismiss_dialog_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				closeDialog();
			}
		});
	}
	
	public void showDialog(){
		dialog.show();
	}
	
	public void closeDialog(){
		dialog.dismiss();
	}
	
	/**
	 * Implemented by the hosting context. This class calls only save; clean is never invoked here.
	 */
	public interface savePic_interface{
		public void save();
		public void clean();
	}
	
}
