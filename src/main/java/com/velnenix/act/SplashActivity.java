/*
 * Shows a full-screen pager of four intro images with a row of dot indicators; tapping the last
 * image opens MainTabActivity and closes this screen. At creation it also sends a "rate" request
 * and stores the current version code under "versionCode". Each page change goes through
 * onPageSelected to setCurDot, which moves the single enabled dot. The field currentIndex always
 * names that dot.
 */
package com.velnenix.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;
import com.velnenix.inject.InjectView;
import com.velnenix.util.CUtils;
import com.velnenix.util.SystemInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	@InjectView(id = R.id.splash_viewpager)
	private ViewPager splash_viewpager;
	@InjectView(id = R.id.splash_dot_ll)
	private LinearLayout splash_dot_ll;

	private List<View> views;
	private ImageView[] dots;
	// 图片资源
	private final int[] pics = { R.drawable.bg01, R.drawable.bg02, R.drawable.bg03, R.drawable.bg04 };
	private int currentIndex = 0;
	private ViewPagerAdapter vpAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);

		getRate();

		int vCurCode = SystemInfoUtil.getVersionCode();
		CUtils.setPreInt(this, "versionCode", vCurCode);

		initView();
	}

    private void getRate() {
        Map<String, Object> m = new HashMap<String, Object>();
        m.put("time", 0);
        getNetService().send(2030, "rate", "recRate", m);
    }

	private void initView() {
		this.views = new ArrayList<View>();
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// The height keeps a 720:1280 ratio against Constant.width. For example, a width of 1080
		// gives 1080 * 1280 / 720 = 1920.
		FrameLayout.LayoutParams mParams2 = new FrameLayout.LayoutParams(Constant.width, (int) (Constant.width * 1280.0 / 720.0));
		mParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < pics.length; i++) {
			FrameLayout layout = new FrameLayout(this);
			layout.setLayoutParams(mParams);

			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			// The page index stored here is read back in onClick to spot the last page.
			iv.setTag(i);

			// Replaces the fill-parent params set just above, so the image gets the scaled size
			// and is anchored bottom-centre in its frame.
			iv.setLayoutParams(mParams2);

			iv.setImageResource(pics[i]);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setOnClickListener(this);

			layout.addView(iv);
			views.add(layout);

		}

		// The adapter shares this same views list, so page order follows pics.
		this.vpAdapter = new ViewPagerAdapter(views);
		splash_viewpager.setAdapter(vpAdapter);
		splash_viewpager.setOnPageChangeListener(this);

		initDots();
	}

	private void initDots() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The left gap between dots scales with Constant.scaling_x; for example, a scale of 1.5
		// gives 33 pixels.
		int paddingleft = (int) (Constant.scaling_x * 22);
		params.setMargins(paddingleft, 0, 0, 0);
		dots = new ImageView[pics.length];
		for (int i = 0; i < pics.length; i++) {
			ImageView item = new ImageView(this);
			item.setLayoutParams(params);
			// Every dot starts disabled; only the dot at currentIndex is enabled, through the
			// selector drawable's states.
			item.setEnabled(false);
			item.setTag(i);
			item.setImageResource(R.drawable.selector_dot);
			dots[i] = item;
			splash_dot_ll.addView(item);
		}
		LinearLayout.MarginLayoutParams lp = (LinearLayout.MarginLayoutParams) splash_dot_ll.getLayoutParams();
		lp.bottomMargin = (int) (Constant.scaling_x * 24);
		// currentIndex is still 0 here, so the first dot starts highlighted.
		dots[currentIndex].setEnabled(true);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(final int position) {
		setCurDot(position);

	}

	/**
	 * 设置当前点
	 */
	private void setCurDot(int positon) {
		// Skips positions outside the dot array and repeats of the current page, so exactly one
		// dot stays enabled.
		if (positon < 0 || positon > pics.length - 1 || currentIndex == positon) {
			return;
		}
		dots[positon].setEnabled(true);
		dots[currentIndex].setEnabled(false);
		currentIndex = positon;

	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// With four images, only the tap on index 3 leaves the intro; taps on earlier pages do
		// nothing.
		if (index == views.size()-1) {
			Intent it = new Intent(this, MainTabActivity.class);
			startActivity(it);
			finish();
		}

	}

	class ViewPagerAdapter extends PagerAdapter {

		private List<View> views;

		public ViewPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			ViewPager vp = (ViewPager) container;
			// Removes the same pre-built view that instantiateItem added, so pages are reused and
			// never re-created.
			vp.removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		@Override
		public int getCount() {
			if (views != null) {

				return views.size();
			}
			return 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ViewPager vp = (ViewPager) container;
			// Returns the page view itself as the key, which lets isViewFromObject compare by
			// identity.
			vp.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}
	}

}
