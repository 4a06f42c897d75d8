/*
 * A vertical scroll view showing one column of labels, taken from the "key" entry of each map. It
 * is five rows tall, and the middle row is the selection. Blank rows padded above and below let
 * the first and last items reach the middle, so item i is centered at scrollY = i × row height.
 * Scrolling updates the selected index and the highlight as it goes. After a touch ends, a polling
 * runnable waits for the scroll to stop, snaps to the nearest row and reports the selection. A
 * selection made in code waits for the next layout, because scrolling needs measured children.
 */
package com.velnenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 滚轮选择器：竖直滚动的一列文字（每项显示 item.get("key")），中间一格为选中项，
 * 停止滚动时对齐到最近一项并通知监听，监听拿到的是 setItems 传入的同一个 Map 对象。
 */
public class WheelView extends ScrollView {

	/** 选中项上下各显示几项 */
	private static final int OFFSET = 2;
	/**
	 * Rows visible at once, which also sets the height used when the parent does not fix one.
	 */
	private static final int DISPLAY_COUNT = OFFSET * 2 + 1;

	private static final int COLOR_SELECTED = Color.parseColor("#333333");
	private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

	private LinearLayout mContainer;
	/**
	 * The caller's list is stored as given, and its entries are handed back to the listener.
	 */
	private List<Map<String, Object>> mItems = new ArrayList<Map<String, Object>>();
	private int mItemHeight;
	/**
	 * Index into mItems, not into the container's children, which are offset by OFFSET blank rows.
	 */
	private int mSelectedIndex = 0;
	/** 选中项待布局后再滚到中间 */
	private boolean mPendingScroll = false;
	private OnWheelViewListener mListener;

	/** 停止检测：隔一小段时间比较滚动位置 */
	private int mLastScrollY;
	/**
	 * Reposts itself every 50 ms while scrollY keeps changing, including during a fling, and snaps
	 * only once two reads match.
	 */
	private final Runnable mScrollChecker = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			if (y != mLastScrollY) {
				mLastScrollY = y;
				postDelayed(this, 50);
				return;
			}
			snap();
		}
	};

	/**
	 * 选中项变化监听
	 */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, Map<String, Object> item);
	}

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
		mItemHeight = (int) (44 * getResources().getDisplayMetrics().density);
		mContainer = new LinearLayout(context);
		mContainer.setOrientation(LinearLayout.VERTICAL);
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setBackgroundDrawable(new SelectionDrawable());
	}

	/**
	 * 设置条目，显示每项的 "key"
	 */
	public void setItems(List<Map<String, Object>> items) {
		mItems = items == null ? new ArrayList<Map<String, Object>>() : items;
		mContainer.removeAllViews();
		// 上下各补 OFFSET 个空格，让首尾项也能滚到中间
		for (int i = 0; i < OFFSET; i++)
			mContainer.addView(createItemView(""));
		for (Map<String, Object> item : mItems) {
			// Null entries and missing keys show an empty row but still count as items.
			Object key = item == null ? null : item.get("key");
			mContainer.addView(createItemView(key == null ? "" : String.valueOf(key)));
		}
		for (int i = 0; i < OFFSET; i++)
			mContainer.addView(createItemView(""));
		// Every new item list starts at its first item.
		mSelectedIndex = 0;
		mPendingScroll = true;
		refreshItemColors();
		requestLayout();
	}

	private TextView createItemView(String text) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				mItemHeight));
		tv.setSingleLine(true);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		tv.setTextColor(COLOR_NORMAL);
		tv.setText(text);
		return tv;
	}

	/**
	 * 选中第 index 项（滚到中间）
	 */
	public void setSeletion(int index) {
		if (mItems.isEmpty())
			return;
		// Out-of-range indexes are clamped: -3 selects 0, and 10 with 4 items selects 3.
		mSelectedIndex = Math.max(0, Math.min(index, mItems.size() - 1));
		refreshItemColors();
		// 布局完成后才能滚动，在 onLayout 里滚
		mPendingScroll = true;
		requestLayout();
	}

	public int getSeletedIndex() {
		return mSelectedIndex;
	}

	public void setOnWheelViewListener(OnWheelViewListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unless the parent fixes the height, the view is exactly five rows tall, for example 5 ×
		// 44dp = 220dp.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(mItemHeight * DISPLAY_COUNT,
					MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mPendingScroll) {
			mPendingScroll = false;
			// No extra offset is needed, because the OFFSET blank rows already push item i down
			// into the middle row.
			scrollTo(0, mSelectedIndex * mItemHeight);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Rounds to the nearest row: with 132 px rows, scrollY 200 gives 1.52 and index 2.
		int index = Math.round((float) t / mItemHeight);
		index = Math.max(0, Math.min(index, mItems.size() - 1));
		if (index != mSelectedIndex) {
			mSelectedIndex = index;
			refreshItemColors();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// Removing before posting restarts the check on each release, so only one polling
			// chain runs at a time.
			mLastScrollY = getScrollY();
			removeCallbacks(mScrollChecker);
			postDelayed(mScrollChecker, 50);
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 滚动停下后对齐到最近一项，并通知监听
	 */
	private void snap() {
		if (mItems.isEmpty())
			return;
		// The smooth scroll passes only through positions that round to the same index, so the
		// selection does not change during the snap.
		int target = mSelectedIndex * mItemHeight;
		if (getScrollY() != target)
			smoothScrollTo(0, target);
		if (mListener != null)
			mListener.onSelected(mSelectedIndex, mItems.get(mSelectedIndex));
	}

	private void refreshItemColors() {
		for (int i = 0; i < mContainer.getChildCount(); i++) {
			TextView tv = (TextView) mContainer.getChildAt(i);
			// Child i + OFFSET is the row holding item i.
			tv.setTextColor(i == mSelectedIndex + OFFSET ? COLOR_SELECTED : COLOR_NORMAL);
		}
	}

	/**
	 * 背景：中间选中格的上下两条线（背景不随内容滚动）
	 */
	private class SelectionDrawable extends Drawable {
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		SelectionDrawable() {
			mPaint.setColor(Color.parseColor("#E5E5E5"));
			mPaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		}

		@Override
		public void draw(Canvas canvas) {
			int width = getBounds().width();
			// The lines span the middle two thirds of the width, at the top and bottom edges of
			// the middle row.
			float top = mItemHeight * OFFSET;
			float bottom = mItemHeight * (OFFSET + 1);
			canvas.drawLine(width / 6f, top, width * 5 / 6f, top, mPaint);
			canvas.drawLine(width / 6f, bottom, width * 5 / 6f, bottom, mPaint);
		}

		@Override
		public void setAlpha(int alpha) {
			mPaint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
			mPaint.setColorFilter(cf);
		}

		@Override
		public int getOpacity() {
			return PixelFormat.TRANSLUCENT;
		}
	}
}
