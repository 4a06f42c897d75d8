/*
 * Edits and saves a customer's note. onCreate reads the id, note text and tid from the starting
 * Intent, and initView then wires the title bar and fills the editor. The save action sends the
 * id, note and tid to the server under "remark". The reply goes to onRemark. On success it hands
 * the reply's id, note and tid back to the caller as RESULT_OK and finishes the screen.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.inject.InjectView;
import com.velnenix.inter.ITextWatcher;
import com.velnenix.util.SUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideEditText;
import com.velnenix.widget.TitleBar;

import java.util.HashMap;
import java.util.Map;

public class CustomersNoteActivity extends BaseActivity {
	@InjectView(id = R.id.customers_note_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.customers_note_ET)
	private OverrideEditText mNoteTV;

	private String id;
	private String mNoteStr;
	private int tid;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(202,3);
		id = getIntent().getStringExtra("id");
		mNoteStr = getIntent().getStringExtra("note");
		// A missing tid defaults to 0, and that 0 is still sent with the save request.
		tid = getIntent().getIntExtra("tid",0);
		setContentView(R.layout.activity_customers_note);
		initView();
	}

	private void initView() {
		mTitleBar.setTitle("客户备注");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mTitleBar.setRightAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				String remark = mNoteTV.getText().toString();
				// Empty text sends nothing, so an empty note cannot be saved from here; the note
				// travels under the key "ak".
				if(remark!=null && remark.length()>0) {
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("id", id);
					map.put("ak", remark);
					map.put("tid", tid);
					// The third argument matches onRemark, the public handler below that receives
					// the reply.
					getNetService().send(getCode(), "remark", "onRemark",map);
				}
			}

			@Override
			public int getDrawable() {
				return 0;
			}
		}, "保存");
		mNoteTV.addTextChangedListener(new ITextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				int count = s.toString().length();
				if(count > 0) {
					mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white));
				} else {
					mTitleBar.getRightTextView().setTextColor(getResources().getColor(R.color.white_ffc8c0));
				}
			}
		});
		// Set only after the watcher is attached, so the initial note also colors the save label:
		// white when there is text, the paler shade when empty.
		mNoteTV.setText(SUtils.parseEmpty(mNoteStr));
	}
	
	public void onRemark(Messager mgr) {
		if(mgr.getCode() == 0 ){
			// These locals shadow the fields, so the result carries the values the server sent
			// back, not the ones this screen submitted.
			final String id = mgr.getString("id");
			final int tid = mgr.getInt("tid");
			final String ak = mgr.getString("ak");
			Intent it = new Intent();
			it.putExtra("id", id);
			it.putExtra("ak", ak);
			it.putExtra("tid", tid);
			setResult(RESULT_OK,it);
			finish();
		}else{
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
		
		
		
	}
}
