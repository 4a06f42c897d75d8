/*
 * Shows a centred contact card for a building: a photo loaded by ImageLoader plus name, contact
 * and phone texts from a map, with a dial button that closes the card and then notifies a listener
 * set through setPositiveClickListener. Only the single-argument showdialog does anything.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.Listener.IPositiveClickListener;
import com.velnenix.R;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;

import java.util.Map;

/**
 * 资讯对话框
 */
public class ConsultDialog extends BaseDialog {

	private Context context;
	private TextView mBuildingNameTV; // 楼盘名称
	private TextView mContractTV; // 联系人
	private TextView mPhoneTV; // 电话
	private ImageView mPhotoIV; // 图片
	private TextView mDialTV;// 立即拨号

	private ImageLoader mImageLoader;
	
	private IPositiveClickListener iPositiveClickListener;

	public ConsultDialog(Context context) {
		super(context);
		this.context = context;
		mImageLoader = ImageLoader.getInstance();
	}
	/**
	 * o 为 Map<String, String>，含 "name"、"broker"、"phone"、"pid"
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void showdialog(Object o) {
		// A height of 0 makes show() use WRAP_CONTENT, so the card grows with its content while
		// the width is 600 scaled.
		initDialog(R.layout.dialog_consult,
				600, 0 , Gravity.CENTER);

		Map<String, String> param = (Map<String, String>) o;

		// The image key is built from "S" followed by the pid value.
		String key = PictureUtils.getNewPicUri("S" + param.get("pid"));

		mPhotoIV = (ImageView) dialogview
				.findViewById(R.id.dialog_consult_photo_IV);
		mBuildingNameTV = (TextView) dialogview
				.findViewById(R.id.dialog_consult_building_name_TV);
		mContractTV = (TextView) dialogview
				.findViewById(R.id.dialog_consult_contract_TV);
		mPhoneTV = (TextView) dialogview
				.findViewById(R.id.dialog_consult_phone_TV);

		mDialTV = (TextView) dialogview
				.findViewById(R.id.dialog_consult_dial_TV);
		mDialTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener the dial button does nothing and the card stays open.
				if (iPositiveClickListener != null) {
					cancel();
					iPositiveClickListener.onPositiveClick();
					
				}
			}
		});
		
		// Shown before the texts are filled; the views already exist because initDialog inflated
		// them.
		this.show();
		mImageLoader.displayImage(key, mPhotoIV, ImageLoadOptions.getOptions(R.drawable.building_detail_default));
		mBuildingNameTV.setText(SUtils.parseEmpty(param.get("name")));
		mContractTV.setText(SUtils.parseEmpty(param.get("broker")));
		// An empty or missing broker replaces the text just set with a fixed fallback; the phone
		// below works the same way.
		if (TextUtils.isEmpty(param.get("broker"))) {
			mContractTV.setText("示例客服");
		}
		mPhoneTV.setText(SUtils.parseEmpty(param.get("phone")));
		if (TextUtils.isEmpty(param.get("phone"))) {
			mPhoneTV.setText("000-00000000");
		}
	}

	@Override
	public void showdialog(Object o, String... callback) {

	}
	
	public void setPositiveClickListener(IPositiveClickListener iPositiveClickListener){
		this.iPositiveClickListener = iPositiveClickListener;
	}

}
