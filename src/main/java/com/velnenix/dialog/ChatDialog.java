/*
 * Shows a bottom comment input with an emoji panel, prefilling it with a draft cached per sid and
 * saving the current text back as that draft whenever the dialog is dismissed. Drafts are read and
 * written only when the context is a BuildingDetailActivity or CommentListActivity, through its
 * house info service. Sending passes the edit box to a caller method named by callback[0], then
 * closes the dialog and clears the box.
 */
package com.velnenix.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.building.BuildingDetailActivity;
import com.velnenix.act.building.CommentListActivity;
import com.velnenix.bean.CommCacheInfo;
import com.velnenix.bean.DialogInfo;
import com.velnenix.constant.Constant;
import com.velnenix.emojion.EmojiconEditText;
import com.velnenix.util.AWatcher;
import com.velnenix.util.SUtils;
import com.velnenix.widget.OverrideTextView;

@SuppressWarnings("unchecked")
public class ChatDialog extends BaseDialog {

	private Object call;
	private Context ctx;
	/**
	 * Key of the cached draft; it keeps its previous value when showdialog gets a null DialogInfo.
	 */
	private String sid;
	private String content;
	private EmojiconEditText input;

	public ChatDialog(Context context) {
		super(context);
		ctx = context;
		this.call = context;
	}

	/**
	 * 设置调用类
	 * @param call
	 */
	public void setCall(Object call) {
		if (call != null) {
			this.call = call;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void showdialog(Object o) {

	}

	@Override
	public void showdialog(Object o, final String... callback) {

		DialogInfo info = (DialogInfo) o;
		if (null != info) {
			sid = info.getExts();
		}
	
		// The 720 by 96 size is multiplied by the scaling factors in show(); with scaling_y 2 the
		// layout is 192 high.
		initDialog(R.layout.dialog_chat, 720,
				96, Gravity.BOTTOM);

		//仅做缓存作用
			if (ctx instanceof BuildingDetailActivity) {
				BuildingDetailActivity act = (BuildingDetailActivity) ctx;

				CommCacheInfo comm = act.getHouseInfoService().findCommContentBySid(
						sid);
				content = SUtils.parseEmpty(comm.getContent());
				
			}else if(ctx instanceof CommentListActivity){
				CommentListActivity act = (CommentListActivity) ctx;

				CommCacheInfo comm = act.getHouseInfoService().findCommContentBySid(
						sid);
				content = SUtils.parseEmpty(comm.getContent());
			}
			
		// 输入框
		input = (EmojiconEditText) dialogview
				.findViewById(R.id.dialog_chat_input_ed);
		// 发送
		final OverrideTextView comm = (OverrideTextView) dialogview
				.findViewById(R.id.dialog_chat_comm_tv);

		// Enables the send button and turns it white only while the box holds text, greying it out
		// when it is empty.
		input.addTextChangedListener(new AWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

				if (s.length() > 0) {
					comm.setEnabled(true);
					comm.setTextColor(ctx.getResources()
							.getColor(R.color.white));
				} else {
					comm.setEnabled(false);
					comm.setTextColor(ctx.getResources().getColor(
							R.color.gray_7f7f7f));

				}
			}
		});
		// Set after the watcher is attached, so the send button's state already matches a
		// prefilled draft.
		input.setText(content);
		// chat 显示框
		LinearLayout inputLl = (LinearLayout) dialogview
				.findViewById(R.id.dialog_chat_input_ll);
		// emoji框
		final LinearLayout emojiLay = (LinearLayout) dialogview.findViewById(R.id.dialog_chat_emoji_layout);
		
		// Keeps the input row at least 72 design units tall, scaled the same way as the dialog.
		inputLl.setMinimumHeight((int) (72 * Constant.scaling_y));
		CheckBox emoji = (CheckBox) dialogview
				.findViewById(R.id.dialog_chat_emoji_cb);

		comm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				//先获取内容判断是否有内容
				if (SUtils.parseEmpty(input.getText()).length() > 0) {
					try {
						// getMethod needs the target to declare an EmojiconEditText parameter
						// exactly; errors are only printed and the dialog still closes.
						call.getClass()
								.getMethod(callback[0], EmojiconEditText.class)
								.invoke(call, input);
					} catch (Exception e) {
						e.printStackTrace();
					}
					//dialog 消失
					cancel();
					input.setText("");//点发送后直接消失,下次弹出时没内容
					setDialogCancelable(true);
				}

			}
		});

		emoji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			
				if (isChecked) {
					emojiLay.setVisibility(View.VISIBLE);
				} else {
					emojiLay.setVisibility(View.GONE);
				}
			}
		});

		
		// The keyboard is requested once the window is shown, when the input is on screen to
		// receive it.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				
				InputMethodManager inputManager = (InputMethodManager) input.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.showSoftInput(input, 0); 
				
			}
		});
		
		// Each dismissal, whether by Back, an outside touch or sending, stores the box's text
		// under sid and Constant.ACCOUNT's uid, so the next opening for that sid starts from it.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
				String content = SUtils.parseEmpty(input.getText());
				if (ctx instanceof BuildingDetailActivity) {
					BuildingDetailActivity act = (BuildingDetailActivity) ctx;
					CommCacheInfo cache = new CommCacheInfo();
					cache.setSid(sid);
					cache.setUid(Constant.ACCOUNT.getUid());
					cache.setContent(content);
					act.getHouseInfoService().saveNewHcommCache(
							cache);
				}else if(ctx instanceof CommentListActivity){
					
					CommentListActivity act = (CommentListActivity) ctx;
					CommCacheInfo cache = new CommCacheInfo();
					cache.setSid(sid);
					cache.setUid(Constant.ACCOUNT.getUid());
					cache.setContent(content);
					act.getHouseInfoService().saveNewHcommCache(
							cache);
				}
			}
		});
		
		
		this.show();

	}
}
