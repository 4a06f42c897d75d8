/*
 * Replaces the user's avatar with a photo taken by the camera or picked from the gallery.
 * BasePhotoCropActivity handles the crop. initView prepares an empty target file and the
 * CropParams whose uri both capture intents write to. onPhotoCropped reads the crop back, saves it
 * to the cache directory and uploads it. onModifiedFace then returns RESULT_OK, which tells
 * MineDetailActivity to drop its cached avatar and reload it.
 */
package com.velnenix.act.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.act.BasePhotoCropActivity;
import com.velnenix.bean.Messager;
import com.velnenix.constant.Constant;
import com.velnenix.constant.CropHelper;
import com.velnenix.constant.CropParams;
import com.velnenix.inject.InjectView;
import com.velnenix.util.FileUtil;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 头像修改界面.
 *
 */
public class MineHeadActivity extends BasePhotoCropActivity implements View.OnClickListener {
	@InjectView(id = R.id.mine_head_titlebar_TB)
	private TitleBar mTitleBar;
	@InjectView(id = R.id.mine_head_take_photo_LL)
	private LinearLayout mine_head_take_photo_LL;
	@InjectView(id = R.id.mine_head_photo_album_LL)
	private LinearLayout mine_head_photo_album_LL;

	private Bitmap bmp;
	private File faceFile;
	private CropParams mCropParams = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		register(0x7a, 1);
		setContentView(R.layout.activity_mine_head);
		initView();
	}

	private void initView() {
		// The current time in milliseconds makes each visit's file name distinct, for example
		// "1700000000000.face". CropParams is built from this same name, so mCropParams.uri refers
		// to the file created here.
		String n = System.currentTimeMillis() + ".face";
		String path = PictureUtils.getSdCardFaceDir().getAbsolutePath() + "/" + n;
		File f = new File(path);
		try {
			f.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mCropParams = new CropParams(n);
		mTitleBar.setTitle("头像");
		mTitleBar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
				overridePendingTransition(R.anim.stay_to_stay,R.anim.left_to_right);
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		mine_head_take_photo_LL.setOnClickListener(this);
		mine_head_photo_album_LL.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mine_head_take_photo_LL:
			Intent intent = CropHelper.buildCaptureIntent(mCropParams.uri);
			startActivityForResult(intent, CropHelper.REQUEST_CAMERA);
			break;
		case R.id.mine_head_photo_album_LL:
			startActivityForResult(CropHelper.buildGalleryIntent(mCropParams.uri), CropHelper.REQUEST_GALLERY);
			break;
		}
	}

	@Override
	public void onPhotoCropped(Uri uri) {
		// The crop is read back from mCropParams.uri rather than from the uri argument.
		bmp = CropHelper.decodeUriAsBitmap1(this, mCropParams.uri);
		//保存到本地缓存文件中，以头像 key 的 hashCode 命名
		String key = PictureUtils.getFacerUri(Constant.ACCOUNT.getUid(), 0);
		System.out.println(key.hashCode());
		// The file is named after the decimal hashCode of the avatar key for this user. If saving
		// returns null, no upload is sent and the screen stays open.
		faceFile = FileUtil.saveFile(bmp, String.valueOf(key.hashCode()), PictureUtils.getSdCardCacheDir());
		if (faceFile != null) {
			Map<String, Object> body = new HashMap<String, Object>();
			// The request body is an empty map, and the image travels as the file argument.
			getNetService().send(getCode(), "save", "onModifiedFace", body, faceFile);
		}
	}

	@Override
	public void onCropCancel() {
		ToastUtil.showShortToast(this, R.string.upload_cancel);
	}

	@Override
	public void onCropFailed(String message) {
	}

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/**
	 * Success sets RESULT_OK without extras, because the caller only needs to refresh its image
	 * caches. Any other code shows the server message and keeps the screen open.
	 */
	public void onModifiedFace(Messager mgr) {
		if (mgr.getCode() == 0) {
			ToastUtil.showShortToast(this, R.string.modify_head_success);
			this.setResult(RESULT_OK);
			finish();
		} else {
			ToastUtil.showShortToast(this, mgr.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		faceFile = null;
	}
}
