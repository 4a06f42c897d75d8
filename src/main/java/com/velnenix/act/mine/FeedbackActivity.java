/*
 * Collects free-text feedback and submits it. initView focuses the editor and asks for the soft
 * keyboard. The title bar's right action calls submit, which sends non-empty text under
 * "addFeedBack" and routes the reply to receiveFeedBack. A successful reply shows a confirmation
 * dialog, and a failed one shows a toast with the server's message.
 */
package com.velnenix.act.mine;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.DialogInfo;
import com.velnenix.bean.Messager;
import com.velnenix.dialog.ContentDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity{

	@InjectView(id = R.id.feedback_titlebar_tb)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.feedback_con_et)
	private OverrideEditText mContentEd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		register(900,1);
		initView();
	}
	
	private void initView() {
		mContentEd.requestFocus();
		// Together with the focus request above, SOFT_INPUT_STATE_VISIBLE opens the keyboard on
		// the editor as the screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		mTitleBar.setTitle(getResources().getString(R.string.help_and_feedback));
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
				// Called after onBackPressed so the closing transition uses these two animations.
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mTitleBar.setRightAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				submit();
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		},"提交",(Object) null);
	}
	
	private void submit() {
		String content = SUtils.parseEmpty(mContentEd.getText());
		// Empty input shows an error toast and sends no request.
		if(content.isEmpty()) {
			ToastUtil.showShortToast(this, R.string.feedback_content_error);
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("content", content);
			// The third argument matches receiveFeedBack, the public handler below that takes the
			// reply.
			getNetService().send(getCode(), "addFeedBack", "receiveFeedBack",map);
		}
	}
	
	public void receiveFeedBack(Messager mgr) {
		if(mgr.getCode() == 0)  {
			DialogInfo info = new DialogInfo();
			info.setTitle("提示");
			info.setContent("已收录，感谢您的反馈");
			info.setLeftBtnText("确定");
			ContentDialog dialog = new ContentDialog(this);
			// The dialog receives the name onBackPressed as a string, matching the activity's own
			// back handler.
			dialog.showdialog(info,"onBackPressed");
		}else{
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
		
		
	}

}
