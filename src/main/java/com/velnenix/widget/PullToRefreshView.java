/*
 * Wraps one content child between a header, added above it and hidden by a negative top margin,
 * and a footer, added after it below the bounds. Touch handling checks the content's scroll
 * position to decide whether a vertical drag may pull down or up. It then scrolls this whole
 * container, with resistance, to reveal the header or the footer. Releasing past the header or
 * footer height starts a refresh or a load, holds the container open and calls the listener. The
 * caller must later call onHeaderRefreshFinish or onFooterLoadFinish to clear the flag and slide
 * back. While mRefreshing or mLoading is set, no new pull can start.
 */
package com.velnenix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器：包着布局里的一个列表（或ScrollView），在它上面（负边距藏起）
 * 加刷新头、下面（界外）加加载尾，拉动时整个容器滚动露出它们。内容在顶部时可下拉、在底部时可上拉，
 * 拉够头/尾的高度松手即回调监听；数据回来后调用 onHeaderRefreshFinish / onFooterLoadFinish 收起。
 */
public class PullToRefreshView extends LinearLayout {

	/** 拖动距离与位移之比，越大越难拉 */
	private static final float RESISTANCE = 2f;

	/**
	 * Tip states shared with TipView.setState: the normal prompt, the release prompt, and in
	 * progress with a visible spinner.
	 */
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * Direction of the current drag. It is fixed once the drag passes the touch slop, and it is
	 * reset on each down and on release.
	 */
	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private HeaderView mHeaderView;
	private FooterView mFooterView;
	/**
	 * Header and footer heights in pixels (60dp and 50dp). They are also the pull distances that
	 * arm a refresh or a load.
	 */
	private int mHeaderHeight;
	private int mFooterHeight;

	private boolean mPullRefreshEnable = true;
	private boolean mLoadMoreEnable = true;
	private boolean mRefreshing = false;
	private boolean mLoading = false;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	private int mTouchSlop;
	/**
	 * mLastY is the y already turned into scroll. It advances only by whole multiples of
	 * RESISTANCE, so fractional remainders carry into the next move.
	 */
	private float mDownX, mDownY, mLastY;
	private int mPullState = PULL_NONE;
	private ValueAnimator mAnimator;

	/** 下拉刷新监听 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载监听 */
	public interface OnFooterLoadListener {
		void onFooterLoad(PullToRefreshView view);
	}

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		float density = getResources().getDisplayMetrics().density;
		mHeaderHeight = (int) (60 * density);
		mFooterHeight = (int) (50 * density);
		mHeaderView = new HeaderView(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// The negative margin lifts the header out of view, so scroll 0 shows the content and
		// scroll -mHeaderHeight shows the header.
		lp.topMargin = -mHeaderHeight;
		addView(mHeaderView, 0, lp);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局里的子视图已加入，尾加在最后
		mFooterView = new FooterView(getContext());
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
		mFooterView.setVisibility(mLoadMoreEnable ? VISIBLE : GONE);
	}

	public HeaderView getHeaderView() {
		return mHeaderView;
	}

	public FooterView getFooterView() {
		return mFooterView;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		mLoadMoreEnable = enable;
		if (mFooterView != null)
			mFooterView.setVisibility(enable ? VISIBLE : GONE);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener l) {
		mOnHeaderRefreshListener = l;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener l) {
		mOnFooterLoadListener = l;
	}

	/**
	 * 刷新结束，收起刷新头
	 */
	public void onHeaderRefreshFinish() {
		// May be called from any thread: off the main thread it reposts itself through the view
		// and returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					onHeaderRefreshFinish();
				}
			});
			return;
		}
		mRefreshing = false;
		mHeaderView.setState(STATE_NORMAL);
		// Slides back only when no load is still holding the footer open.
		if (!mLoading)
			animateTo(0);
	}

	/**
	 * 加载结束，收起加载尾
	 */
	public void onFooterLoadFinish() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			post(new Runnable() {
				@Override
				public void run() {
					onFooterLoadFinish();
				}
			});
			return;
		}
		mLoading = false;
		if (mFooterView != null)
			mFooterView.setState(STATE_NORMAL);
		if (!mRefreshing)
			animateTo(0);
	}

	/**
	 * The content is the first child that is neither the header nor the footer. When there is
	 * none, both edge checks report the content as already at its edge.
	 */
	private View getContentView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mHeaderView && child != mFooterView)
				return child;
		}
		return null;
	}

	/** 内容是否已在顶部 */
	private boolean isContentAtTop() {
		View content = getContentView();
		if (content == null)
			return true;
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			if (list.getChildCount() == 0)
				return true;
			// At top only when the first item is showing and its top has not scrolled above the
			// list's top padding.
			return list.getFirstVisiblePosition() == 0
					&& list.getChildAt(0).getTop() >= list.getPaddingTop();
		}
		if (content instanceof ScrollView)
			return content.getScrollY() <= 0;
		// Any other view is asked directly whether it can still scroll up.
		return !content.canScrollVertically(-1);
	}

	/** 内容是否已在底部 */
	private boolean isContentAtBottom() {
		View content = getContentView();
		if (content == null)
			return true;
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			int count = list.getChildCount();
			if (count == 0)
				return true;
			// At bottom only when the last adapter item is laid out and its bottom sits within the
			// list's bottom padding edge.
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(count - 1).getBottom() <= list.getHeight()
							- list.getPaddingBottom();
		}
		if (content instanceof ScrollView) {
			ScrollView sv = (ScrollView) content;
			View child = sv.getChildAt(0);
			return child == null || child.getHeight() <= sv.getScrollY() + sv.getHeight();
		}
		return !content.canScrollVertically(1);
	}

	private boolean canPullDown() {
		return mPullRefreshEnable && !mRefreshing && !mLoading && isContentAtTop();
	}

	private boolean canPullUp() {
		return mLoadMoreEnable && mFooterView != null && !mRefreshing && !mLoading
				&& isContentAtBottom();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = mLastY = ev.getY();
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			float dx = ev.getX() - mDownX;
			// Intercepts only a mostly vertical move beyond the slop, in a direction that is
			// allowed right now; otherwise the content keeps the gesture.
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				if (dy > 0 && canPullDown()) {
					mPullState = PULL_DOWN;
				} else if (dy < 0 && canPullUp()) {
					mPullState = PULL_UP;
				}
				if (mPullState != PULL_NONE) {
					// Resetting mLastY here keeps the slop distance itself from turning into
					// scroll.
					mLastY = ev.getY();
					return true;
				}
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = mLastY = ev.getY();
			mPullState = PULL_NONE;
			// 内容不接收按下时(如空列表)由这里接着判断
			return mPullRefreshEnable || mLoadMoreEnable;
		case MotionEvent.ACTION_MOVE:
			float y = ev.getY();
			if (mPullState == PULL_NONE) {
				float dy = y - mDownY;
				if (Math.abs(dy) > mTouchSlop) {
					if (dy > 0 && canPullDown())
						mPullState = PULL_DOWN;
					else if (dy < 0 && canPullUp())
						mPullState = PULL_UP;
					mLastY = y;
				}
				// Until a direction is chosen, every move is consumed; once the slop is passed,
				// mLastY is reset so scrolling starts from that point.
				return true;
			}
			// Example: a 25 px finger move gives a delta of 12 and advances mLastY by 24, leaving
			// 1 px for the next event.
			int delta = (int) ((y - mLastY) / RESISTANCE);
			mLastY += delta * RESISTANCE;
			// 整个容器滚动：负值露出上面的头，正值露出下面的尾
			if (mPullState == PULL_DOWN) {
				// Clamped between minus twice the header height and 0, so a down pull never
				// reveals the footer side; moving the finger back up scrolls the header away
				// again.
				int scroll = Math.max(Math.min(getScrollY() - delta, 0), -2 * mHeaderHeight);
				scrollTo(0, scroll);
				mHeaderView.setState(-scroll >= mHeaderHeight ? STATE_READY : STATE_NORMAL);
			} else if (mPullState == PULL_UP) {
				// The same clamp mirrored for the footer: from 0 up to twice its height.
				int scroll = Math.min(Math.max(getScrollY() - delta, 0), 2 * mFooterHeight);
				scrollTo(0, scroll);
				mFooterView.setState(scroll >= mFooterHeight ? STATE_READY : STATE_NORMAL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel always springs back, even when pulled far enough; only an up can start a
			// refresh or load.
			boolean up = (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP;
			if (mPullState == PULL_DOWN) {
				if (up && -getScrollY() >= mHeaderHeight) {
					startRefresh();
				} else {
					mHeaderView.setState(STATE_NORMAL);
					animateTo(0);
				}
			} else if (mPullState == PULL_UP) {
				if (up && getScrollY() >= mFooterHeight) {
					startLoad();
				} else {
					mFooterView.setState(STATE_NORMAL);
					animateTo(0);
				}
			}
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void startRefresh() {
		mRefreshing = true;
		mHeaderView.setState(STATE_LOADING);
		// Stops at exactly one header height so the spinner stays visible while the listener
		// works. The state is set before the listener is called, so the listener may call
		// onHeaderRefreshFinish straight away.
		animateTo(-mHeaderHeight);
		if (mOnHeaderRefreshListener != null)
			mOnHeaderRefreshListener.onHeaderRefresh(this);
	}

	private void startLoad() {
		mLoading = true;
		mFooterView.setState(STATE_LOADING);
		animateTo(mFooterHeight);
		if (mOnFooterLoadListener != null)
			mOnFooterLoadListener.onFooterLoad(this);
	}

	/**
	 * 平滑滚到指定位置：0 收起，负的头高露出头，尾高露出尾
	 */
	private void animateTo(int scrollY) {
		// Cancelling first keeps two animations from competing over scrollY.
		if (mAnimator != null)
			mAnimator.cancel();
		int from = getScrollY();
		if (from == scrollY)
			return;
		mAnimator = ValueAnimator.ofInt(from, scrollY);
		// The duration is a fixed 200 ms whatever the distance, so longer distances move faster.
		mAnimator.setDuration(200);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	/**
	 * 刷新头与加载尾共用：进度圈 + 提示文字（正常、松开、加载中三种）
	 */
	static class TipView extends LinearLayout {
		/**
		 * Package-visible so the header and footer subclasses can swap its indeterminate drawable.
		 */
		final ProgressBar mProgressBar;
		private final TextView mTipsText;
		/**
		 * Read by state index: 0 normal, 1 ready, 2 loading.
		 */
		private final String[] mTips;

		TipView(Context context, String... tips) {
			super(context);
			mTips = tips;
			setOrientation(HORIZONTAL);
			setGravity(Gravity.CENTER);
			mProgressBar = new ProgressBar(context);
			int size = (int) (24 * getResources().getDisplayMetrics().density);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = size / 2;
			addView(mProgressBar, lp);
			mTipsText = new TextView(context);
			mTipsText.setTextColor(Color.parseColor("#7F7F7F"));
			mTipsText.setTextSize(14);
			addView(mTipsText);
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			mProgressBar.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
			mTipsText.setText(state == STATE_LOADING ? mTips[2] : state == STATE_READY ? mTips[1] : mTips[0]);
		}
	}

	/**
	 * 刷新头
	 */
	public static class HeaderView extends TipView {
		public HeaderView(Context context) {
			super(context, "下拉刷新", "松开刷新", "正在刷新...");
		}

		public void setHeaderProgressBarDrawable(Drawable drawable) {
			mProgressBar.setIndeterminateDrawable(drawable);
		}
	}

	/**
	 * 加载尾
	 */
	public static class FooterView extends TipView {
		public FooterView(Context context) {
			super(context, "上拉加载更多", "松开加载更多", "正在加载...");
		}

		public void setFooterProgressBarDrawable(Drawable drawable) {
			mProgressBar.setIndeterminateDrawable(drawable);
		}
	}
}
