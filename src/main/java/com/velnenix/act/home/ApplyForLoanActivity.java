/*
 * Shows a loan-application screen with three marital-status radio buttons. Checking one shows its
 * matching LinearLayout, hides the other two, paints the chosen button red and paints the rest
 * gray. Each of the three image buttons places a direct phone call through BaseActivity's
 * startCall. initView must fill mListRB before the check listener is registered, because the
 * listener loops over that list.
 */
package com.velnenix.act.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.inject.InjectView;
import com.velnenix.widget.StandardImageButton;
import com.velnenix.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ApplyForLoanActivity extends BaseActivity {
	
	@InjectView(id = R.id.apply_for_loan_titlebar)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.apply_for_loan_RG)
	private RadioGroup mTypeRG;
	@InjectView(id = R.id.apply_for_loan_married_RB)
	private RadioButton mMarriedRB;
	@InjectView(id = R.id.apply_for_loan_unmarried_RB)
	private RadioButton mUnmarriedRB;
	@InjectView(id = R.id.apply_for_loan_divorce_RB)
	private RadioButton mDivorceRB;
	
	@InjectView(id = R.id.apply_for_loan_married_SB)
	private StandardImageButton mMarriedSIB;
	@InjectView(id = R.id.apply_for_loan_unmarried_SB)
	private StandardImageButton mUnmarriedSIB;
	@InjectView(id = R.id.apply_for_loan_divorce_SB)
	private StandardImageButton mDivorceSIB;
	
	@InjectView(id = R.id.apply_for_loan_married_LL)
	private LinearLayout mMarriedLL;
	@InjectView(id = R.id.apply_for_loan_unmarried_LL)
	private LinearLayout mUnmarriedLL;
	@InjectView(id = R.id.apply_for_loan_divorce_LL)
	private LinearLayout mDivorceLL;
	
	/**
	 * Holds the married, unmarried and divorced buttons, so the listener can recolor all of them
	 * in one loop; it is filled once in initView.
	 */
	private List<RadioButton> mListRB = new ArrayList<RadioButton>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_loan);
		initView();
		// Registered after initView, so mListRB already holds all three buttons when the first
		// change arrives.
		onCheckedChanged();
	}

	private void initView() {
		mTitleBar.setTitle("首付贷申请");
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
		
		mListRB.add(mMarriedRB);
		mListRB.add(mUnmarriedRB);
		mListRB.add(mDivorceRB);
		
		// All three buttons send the same android.intent.action.CALL intent to one fixed number.
		// CALL dials at once instead of opening the dialer, and the platform requires the
		// CALL_PHONE permission for it.
		mMarriedSIB.setOnEvent(new StandardImageButton.Event() {
			@Override
			public void onEvnent(View v) {
				Intent phoneIntent = new  Intent   ("android.intent.action.CALL",  Uri.parse( "tel:"+"13500000000"));     
		        startCall(phoneIntent);
			}
		});
		
		mUnmarriedSIB.setOnEvent(new StandardImageButton.Event() {
			@Override
			public void onEvnent(View v) {
				Intent phoneIntent = new  Intent   ("android.intent.action.CALL",  Uri.parse( "tel:"+"13500000000"));     
		        startCall(phoneIntent);
			}
		});
		
		mDivorceSIB.setOnEvent(new StandardImageButton.Event() {
			@Override
			public void onEvnent(View v) {
				Intent phoneIntent = new  Intent   ("android.intent.action.CALL",  Uri.parse( "tel:"+"13500000000"));     
		        startCall(phoneIntent);
			}
		});
	}
	
	private void onCheckedChanged() {
		mTypeRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// An id outside these cases leaves every layout as it is. For example, checkedId
				// is -1 after the group is cleared, and the loop below then paints all three
				// buttons gray.
				switch (checkedId) {
				case R.id.apply_for_loan_married_RB:         // 已婚
					mMarriedLL.setVisibility(View.VISIBLE);
					mUnmarriedLL.setVisibility(View.GONE);
					mDivorceLL.setVisibility(View.GONE);
					break;
				case R.id.apply_for_loan_unmarried_RB:         // 未婚
					mUnmarriedLL.setVisibility(View.VISIBLE);
					mMarriedLL.setVisibility(View.GONE);
					mDivorceLL.setVisibility(View.GONE);
					break;
				case R.id.apply_for_loan_divorce_RB:         // 离异
					mDivorceLL.setVisibility(View.VISIBLE);
					mMarriedLL.setVisibility(View.GONE);
					mUnmarriedLL.setVisibility(View.GONE);
					break;
				}
				
				// Recolors by id match. Example: checking unmarried paints that button red and
				// paints married and divorced gray.
				for(int i = 0; i < mListRB.size(); i++) {
					RadioButton rb = mListRB.get(i);
					
					if(rb.getId() == checkedId) {
						rb.setTextColor(getResources().getColor(R.color.red_ff5b3b));
					}else {
						rb.setTextColor(getResources().getColor(R.color.gray_666666));
					}
				}
			}
		});
	}

}
