package com.velnenix.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velnenix.R;

/**
 * ViewFlow 的圆点指示器：每个真实页一个点，当前页的点随滑动移动；
 * fadeOut 大于 0 时静止这么多毫秒后淡出，再滑动时重新显示。
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private int fadeOutTime;
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewFlow viewFlow;
	/** 当前页点的位置(以页为单位，可带小数) */
	private float mPosition = 0;

	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			animate().alpha(0f).setDuration(500).start();
		}
	};

	public CircleFlowIndicator(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		initColors(0xFFFFFFFF, 0x88FFFFFF, STYLE_FILL, STYLE_FILL);
		radius = 4 * density;
		activeRadius = radius;
		circleSeparation = 2 * radius + 6 * density;
		centered = true;
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		int activeColor = a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF);
		int inactiveColor = a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x88FFFFFF);
		int activeType = a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL);
		int inactiveType = a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_FILL);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4 * density);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation,
				2 * radius + 6 * density);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, true);
		fadeOutTime = a.getInt(R.styleable.CircleFlowIndicator_fadeOut, 0);
		a.recycle();
		initColors(activeColor, inactiveColor, activeType, inactiveType);
	}

	private void initColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
		mPaintActive.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
		mPaintActive.setColor(activeColor);
		mPaintInactive.setStyle(inactiveType == STYLE_STROKE ? Paint.Style.STROKE
				: Paint.Style.FILL);
		mPaintInactive.setColor(inactiveColor);
	}

	private int getCount() {
		return viewFlow == null ? 0 : viewFlow.getViewsCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0)
			return;
		float maxRadius = Math.max(radius, activeRadius);
		float left = getPaddingLeft() + maxRadius;
		if (centered) {
			float total = (count - 1) * circleSeparation + 2 * maxRadius;
			left = (getWidth() - total) / 2 + maxRadius;
		}
		float cy = getPaddingTop() + maxRadius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * circleSeparation, cy, radius, mPaintInactive);
		}
		float pos = mPosition % count;
		if (pos < 0)
			pos += count;
		// 从最后一页滑向第一页时，点随滑动退回第一个位置
		if (pos > count - 1)
			pos = (count - 1) * (count - pos);
		canvas.drawCircle(left + pos * circleSeparation, cy, activeRadius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		float maxRadius = Math.max(radius, activeRadius);
		int width = (int) (getPaddingLeft() + getPaddingRight() + 2 * maxRadius
				+ Math.max(count - 1, 0) * circleSeparation + 1);
		int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * maxRadius + 1);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void onSwitched(View view, int position) {
		int count = getCount();
		mPosition = count > 0 ? position % count : 0;
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		if (viewFlow == null || viewFlow.getWidth() == 0)
			return;
		mPosition = (float) h / viewFlow.getWidth();
		show();
		invalidate();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		viewFlow = view;
		requestLayout();
		invalidate();
	}

	/**
	 * 显示出来，并重新计时淡出
	 */
	private void show() {
		if (fadeOutTime <= 0)
			return;
		removeCallbacks(mFadeOut);
		animate().cancel();
		setAlpha(1f);
		postDelayed(mFadeOut, fadeOutTime);
	}
}
