/*
 * Stacks a horizontally scrolling tab row above a ViewPager that fills the remaining height. Each
 * addItemView call appends a tab and its fragment at the same index, so tabs and pages stay paired
 * by position. A tab click goes through setCurrentItem to select the tab and move the pager. Pager
 * swipes come back through its listener, which slides the underline during the drag and selects
 * the tab when a page is chosen. The pager adapter exists only when the context is a
 * FragmentActivity, and it uses that activity's support fragment manager.
 */
package com.velnenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部可横向滚动的标签栏 + 下面的 Fragment 翻页：点标签翻到对应页，翻页时标签和下划线跟着走。
 * 须放在 FragmentActivity 里。
 */
public class ZHSlidingTabView extends LinearLayout {

	private HorizontalScrollView mTabScroll;
	private TabStrip mTabLayout;
	private ViewPager mViewPager;
	/**
	 * Parallel to mTabs: entry i is the page for tab i.
	 */
	private final List<Fragment> mFragments = new ArrayList<Fragment>();
	private final List<TextView> mTabs = new ArrayList<TextView>();
	private FragmentPagerAdapter mAdapter;

	private int mTabTextColor = Color.parseColor("#666666");
	private int mTabSelectColor = Color.parseColor("#FF5B3B");
	/**
	 * 0 means tabs keep their default background.
	 */
	private int mTabBackgroundResId = 0;
	/** 标签宽高(px)，0 表示自适应 */
	private int mTabWidth = 0;
	private int mTabHeight = 0;
	/**
	 * Index of the highlighted tab; refreshTabs colors it with mTabSelectColor.
	 */
	private int mCurrentItem = 0;

	public ZHSlidingTabView(Context context) {
		super(context);
		init(context);
	}

	public ZHSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mTabScroll = new HorizontalScrollView(context);
		mTabScroll.setHorizontalScrollBarEnabled(false);
		mTabLayout = new TabStrip(context);
		mTabScroll.addView(mTabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
		addView(mTabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mViewPager = new ViewPager(context);
		// FragmentPagerAdapter 按容器 id 找页面，须有 id（API 17 以下用固定 id）
		mViewPager.setId(Build.VERSION.SDK_INT >= 17 ? View.generateViewId() : 0x00FF0101);
		// Height 0 with weight 1 gives the pager all the height left after the tab row.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// positionOffset runs from 0 to 1 while swiping from page position toward position
				// + 1, which slides the underline between those two tabs.
				mTabLayout.setIndicator(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// With any other context mAdapter stays null, and addItemView skips the notify.
		if (context instanceof FragmentActivity) {
			mAdapter = new FragmentPagerAdapter(((FragmentActivity) context).getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int position) {
					return mFragments.get(position);
				}

				@Override
				public int getCount() {
					return mFragments.size();
				}
			};
			mViewPager.setAdapter(mAdapter);
		}
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setTabTextColor(int color) {
		mTabTextColor = color;
		refreshTabs();
	}

	public void setTabSelectColor(int color) {
		mTabSelectColor = color;
		// The underline paint belongs to TabStrip, so it is updated here as well as the text
		// colors.
		mTabLayout.mPaint.setColor(color);
		refreshTabs();
	}

	public void setTabBackgroundResource(int resId) {
		mTabBackgroundResId = resId;
		for (TextView tab : mTabs)
			tab.setBackgroundResource(resId);
	}

	public void setTabLayoutBackgroundColor(int color) {
		mTabScroll.setBackgroundColor(color);
	}

	/**
	 * 标签宽高，按设计稿尺寸(720x1280)缩放
	 */
	public void setTabWidthAndHeight(int width, int height) {
		mTabWidth = (int) (width * Constant.scaling_x);
		mTabHeight = (int) (height * Constant.scaling_y);
		// Only tabs already added get new params here; later tabs read mTabWidth and mTabHeight
		// through createTabParams.
		for (TextView tab : mTabs)
			tab.setLayoutParams(createTabParams());
	}

	/**
	 * 加一个标签和它的页面
	 */
	public void addItemView(String title, Fragment fragment) {
		// Taken before adding, so the click listener keeps this tab's index, which equals its
		// fragment's index in mFragments.
		final int index = mTabs.size();
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, padding / 2, padding, padding / 2);
		if (mTabBackgroundResId != 0)
			tab.setBackgroundResource(mTabBackgroundResId);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(index);
			}
		});
		mTabs.add(tab);
		mTabLayout.addView(tab, createTabParams());
		mFragments.add(fragment);
		// Makes the pager read getCount again so the new page becomes reachable.
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
		refreshTabs();
	}

	private LinearLayout.LayoutParams createTabParams() {
		// Zero keeps the wrap-content width and the full row height.
		int w = mTabWidth > 0 ? mTabWidth : LayoutParams.WRAP_CONTENT;
		int h = mTabHeight > 0 ? mTabHeight : LayoutParams.MATCH_PARENT;
		return new LinearLayout.LayoutParams(w, h);
	}

	/**
	 * 选中第 position 个标签并翻到对应页
	 */
	public void setCurrentItem(int position) {
		if (position < 0 || position >= mTabs.size())
			return;
		selectTab(position);
		// If this changes the page, onPageSelected calls selectTab again for the same position.
		mViewPager.setCurrentItem(position);
	}

	private void selectTab(int position) {
		mCurrentItem = position;
		refreshTabs();
		mTabLayout.setIndicator(position, 0);
		final TextView tab = mTabs.get(position);
		// 让选中的标签滚进可见区
		post(new Runnable() {
			@Override
			public void run() {
				// Centers the tab in the scroll view. Example: a 720 px row and a 160 px tab at
				// left 1000 give scrollX = 1000 - 280 = 720. Negative values become 0, so early
				// tabs stay left-aligned.
				int scrollX = tab.getLeft() - (mTabScroll.getWidth() - tab.getWidth()) / 2;
				mTabScroll.smoothScrollTo(Math.max(scrollX, 0), 0);
			}
		});
	}

	private void refreshTabs() {
		for (int i = 0; i < mTabs.size(); i++) {
			TextView tab = mTabs.get(i);
			boolean selected = i == mCurrentItem;
			tab.setSelected(selected);
			tab.setTextColor(selected ? mTabSelectColor : mTabTextColor);
		}
	}

	/**
	 * 标签行：在选中标签下面画一条下划线
	 */
	private class TabStrip extends LinearLayout {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private int mPosition = 0;
		private float mOffset = 0;

		TabStrip(Context context) {
			super(context);
			setOrientation(HORIZONTAL);
			setWillNotDraw(false);
			mPaint.setColor(mTabSelectColor);
		}

		void setIndicator(int position, float offset) {
			mPosition = position;
			mOffset = offset;
			invalidate();
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
			// Draws nothing while the position is past the last tab, including when no tabs exist.
			if (mPosition >= getChildCount())
				return;
			View tab = getChildAt(mPosition);
			float left = tab.getLeft();
			float right = tab.getRight();
			// Example: halfway (offset 0.5) from a tab spanning 0–100 to one spanning 100–260, the
			// line runs from 50 to 180.
			if (mOffset > 0 && mPosition + 1 < getChildCount()) {
				View next = getChildAt(mPosition + 1);
				left += (next.getLeft() - left) * mOffset;
				right += (next.getRight() - right) * mOffset;
			}
			// A 3dp bar along the bottom edge of the strip.
			float lineHeight = 3 * getResources().getDisplayMetrics().density;
			canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), mPaint);
		}
	}
}
