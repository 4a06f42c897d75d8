/*
 * Shows the signed-in user's profile from the shared Constant.ACCOUNT and opens a sub-screen for
 * each editable row. initView must run before initData, because it loads acc, which initData
 * reads. Name, nickname, gender, avatar and phone are opened with startActivityForResult.
 * onActivityResult then patches only the matching label, or clears the avatar caches and reloads
 * the image. The QR-code, certification and image-viewer screens are started without expecting a
 * result.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.act.ImageBrowserActivity;
import com.velnenix.bean.Account;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.BUtils;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.SUtils;
import com.velnenix.widget.TitleBar;

import java.io.File;
import java.util.ArrayList;

public class MineDetailActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(id = R.id.mine_detail_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.mine_detail_head_IV)
	private ImageView mHeadIV;
	@InjectView(id = R.id.mine_detail_head_ll)
	private LinearLayout mHeadll;
	@InjectView(id = R.id.mine_detail_nicer_RL)
	private RelativeLayout mNicerRL;
	@InjectView(id = R.id.mine_detail_nicer_TV)
	private TextView mNicerTV;
	@InjectView(id = R.id.mine_detail_qr_code_RL)
	private RelativeLayout mQrCodeRL;
	@InjectView(id = R.id.mine_detail_name_RL)
	private RelativeLayout mNameRL;
	@InjectView(id = R.id.mine_detail_name_TV)
	private TextView mNameTV;
	@InjectView(id = R.id.mine_detail_name_certification_TV)
	private TextView mNameCertificationTV;
	@InjectView(id = R.id.mine_detail_name_certification_RL)
	private RelativeLayout mNameCertificationRL;
	@InjectView(id = R.id.mine_detail_gender_TV)
	private TextView mGenderTV;
	@InjectView(id = R.id.mine_detail_gender_RL)
	private RelativeLayout mGenderRL;
	@InjectView(id = R.id.mine_detail_account_TV)
	private TextView mAccountTV;
	@InjectView(id = R.id.mine_detail_bind_phone_TV)
	private TextView mBindPhoneTV;
	@InjectView(id = R.id.mine_detail_bind_phone_RL)
	private RelativeLayout mBindPhoneRL;

	/**
	 * Request codes that onActivityResult uses to tell the returning sub-screens apart; each value
	 * must stay distinct.
	 */
	private static final int RESULR_CODE_NAME = 21;
	private static final int RESULR_CODE_NICK = 22;
	private static final int RESULR_CODE_GENDER = 23;
	private static final int RESULR_CODE_BIND = 24;
	private static final int RESULR_CODE_HEAD = 25;

	private ImageLoader mImageLoader;
	/**
	 * Points to the same object as Constant.ACCOUNT, so changes another screen makes to that
	 * account show up here.
	 */
	private Account acc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(0x7b, 2);
		setContentView(R.layout.activity_mine_detail);
		initView();
		initData();
	}

	/**
	 * Fills the labels from acc, which initView has already set. Name and nickname pass through
	 * SUtils.parseEmpty, and gender and phone are formatted by BUtils helpers.
	 */
	private void initData() {
		mNicerTV.setText(SUtils.parseEmpty(acc.getNicer()));
		mNameTV.setText(SUtils.parseEmpty(acc.getIdname()));
		mGenderTV.setText(BUtils.getGender(acc.getGender()));
		mAccountTV.setText(String.valueOf(acc.getUid()));
		mBindPhoneTV.setText(BUtils.getXinMobile(acc.getAccount()));
	}

	private void initView() {
		mImageLoader = ImageLoader.getInstance();
		acc = Constant.ACCOUNT;
		mTitleBar.setTitle("个人详情");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				finish();
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mHeadll.setOnClickListener(this);
		mNicerRL.setOnClickListener(this);
		mQrCodeRL.setOnClickListener(this);
		mNameRL.setOnClickListener(this);
		mGenderRL.setOnClickListener(this);
		mNameCertificationRL.setOnClickListener(this);
		mBindPhoneRL.setOnClickListener(this);

		// A value of 1 disables the name and gender rows, so they stop receiving clicks and cannot
		// be edited. The certification label shows the certified text for 1 and the
		// unauthenticated text for any other value.
		if (acc.getReals() == 1) {
			mNameRL.setEnabled(false);
			mGenderRL.setEnabled(false);
			mNameCertificationTV.setText(getResources().getString(R.string.certified));
		} else {
			mNameCertificationTV.setText(getResources().getString(R.string.unauthenticated));
		}

		// Sizes the avatar as a square of 120 scaled by Constant.scaling_x. For example, a scale
		// of 1.5 gives 180 by 180 pixels.
		mHeadIV.setLayoutParams(new LinearLayout.LayoutParams((int) (120 * Constant.scaling_x),
				(int) (120 * Constant.scaling_x)));
		String uri = PictureUtils.getFacerUri(Constant.ACCOUNT.getUid());
		mImageLoader.displayImage(uri, mHeadIV, ImageLoadOptions.getRoundOptions(R.drawable.face_default));
		mHeadIV.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// RESULR_CODE_BIND has no case in onActivityResult, so the phone label is re-read from acc
		// on every resume, including the return from the bind screen.
		mBindPhoneTV.setText(BUtils.getXinMobile(acc.getAccount()));
	}

	@Override
	public void onClick(View v) {
		Class<?> target;
		Intent it;
		switch (v.getId()) {
		case R.id.mine_detail_head_ll:
			target = MineHeadActivity.class;
			it = new Intent(this, target);
			startActivityForResult(it, RESULR_CODE_HEAD);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		// Tapping the avatar image opens a one-item viewer at position 0, while the surrounding
		// head row opens the avatar editor.
		case R.id.mine_detail_head_IV:
			target = ImageBrowserActivity.class;
			it = new Intent(this, target);
			ArrayList<String> photos = new ArrayList<String>();
			photos.add(PictureUtils.getFacerUri(Constant.ACCOUNT.getUid(), 0));
			it.putStringArrayListExtra("photos", photos);
			it.putExtra("position", 0);
			startActivity(it);
			break;
		case R.id.mine_detail_nicer_RL:
			target = MineNicerActivity.class;
			it = new Intent(this, target);
			// Each editor gets the label's current text as its starting value. The extra keys
			// "nicer", "name" and "gender" are the ones the target screens read.
			it.putExtra("nicer", mNicerTV.getText().toString());
			startActivityForResult(it, RESULR_CODE_NICK);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.mine_detail_qr_code_RL:
			target = QrCodeActivity.class;
			it = new Intent(this, target);
			startActivity(it);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.mine_detail_name_RL:
			target = MineNameActivity.class;
			it = new Intent(this, target);
			it.putExtra("name", mNameTV.getText().toString());
			startActivityForResult(it, RESULR_CODE_NAME);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.mine_detail_gender_RL:
			target = MineGenderActivity.class;
			it = new Intent(this, target);
			it.putExtra("gender", mGenderTV.getText().toString());
			startActivityForResult(it, RESULR_CODE_GENDER);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.mine_detail_name_certification_RL:
			startActivity(new Intent(this, NameCertificationActivity.class));
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		case R.id.mine_detail_bind_phone_RL:
			target = BindMobileListActivity.class;
			it = new Intent(this, target);
			startActivityForResult(it, RESULR_CODE_BIND);
			overridePendingTransition(R.anim.right_to_left, R.anim.stay_to_stay);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed sub-screens leave every label unchanged. The data intent is read
		// only for the name, nickname and gender codes, since the avatar screen returns no extras.
		if (resultCode == RESULT_OK) {
			String newGender = "";
			String nick = "";
			String name = "";
			switch (requestCode) {
			case RESULR_CODE_NAME:
				name = data.getStringExtra("name");
				mNameTV.setText(name);
				break;
			case RESULR_CODE_NICK:
				nick = data.getStringExtra("nick");
				mNicerTV.setText(nick);
				break;
			case RESULR_CODE_GENDER:
				int gender = data.getIntExtra("gender", 0);
				// Maps the integer that MineGenderActivity returns back to its label: 1 becomes
				// "男" and 2 becomes "女". Any other value leaves the label empty. For example,
				// picking the woman row sends 2, which shows "女".
				switch (gender) {
				case 1:
					newGender = "男";
					break;
				case 2:
					newGender = "女";
					break;
				}
				mGenderTV.setText(newGender);
				break;
			case RESULR_CODE_HEAD:
				// Drop the cached face from memory and disk so the new one is loaded
				String uri = PictureUtils.getFacerUri(Constant.ACCOUNT.getUid());
				System.out.println(uri.hashCode());
				// The memory-cache key depends on both the view and the uri, so it is built
				// through BUtils instead of using the uri alone.
				String memoryCacheKey = BUtils.getImageLoaderMemoryCacheKey(mHeadIV, uri);
				mImageLoader.getMemoryCache().remove(memoryCacheKey);
				mImageLoader.getDiskCache().remove(uri);
				// After the disk entry is removed, any file the disk cache still returns for the
				// uri has its sibling ".d" file deleted as well. Only then is the image reloaded,
				// so it is fetched again.
				File d = mImageLoader.getDiskCache().get(uri);
				if (d != null) {
					new File(d.getAbsoluteFile() + ".d").delete();
				}
				mImageLoader.displayImage(uri, mHeadIV, ImageLoadOptions.getRoundOptions(R.drawable.face_default));
				break;
			}
		}

	}
}
