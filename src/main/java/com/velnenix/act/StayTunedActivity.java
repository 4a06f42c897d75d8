/*
 * Shows a placeholder screen whose title comes from a string resource id passed as "name". When
 * the "index" extra is above 0, it also loads a picture with ImageLoader from the address
 * PictureUtils gives for that index. Otherwise the image view keeps what the layout sets.
 */
package com.velnenix.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnenix.R;
import com.velnenix.inject.InjectView;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.widget.TitleBar;

/**
 * 敬请期待
 */
public class StayTunedActivity extends BaseActivity {

	@InjectView(id = R.id.stay_tuned_photo_iv)
	private ImageView mPhoto;
	@InjectView(id = R.id.stay_tuned_titlebar)
	private TitleBar mTitlebar;

	private int index;
	private int nameRes;

	private ImageLoader mImageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stay_tuned);

		index = getIntent().getIntExtra("index", 0);
		// The caller must pass a real string resource id, because initView calls getString on it
		// and 0 is not a valid id.
		nameRes = getIntent().getIntExtra("name", 0);

		initView();
	}

	private void initView() {
		mImageLoader = ImageLoader.getInstance();

		mTitlebar.setTitle(getResources().getString(nameRes));
		mTitlebar.setBackAction(new TitleBar.Action() {

			@Override
			public void performAction(View view) {
				onBackPressed();
			}

			@Override
			public int getDrawable() {
				return R.drawable.back;
			}
		});
		// An index of 0, the default when the extra is missing, skips the image load.
		if (index > 0) {
			String key = PictureUtils.getImgsUri(index);
			mImageLoader.displayImage(key, mPhoto, ImageLoadOptions.getOptions());
		}
	}

}
