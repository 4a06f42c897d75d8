/*
 * Draws a circular progress indicator: an optional outer ring, a filled inner disc, a main ring, a
 * centre label and a progress arc starting at the top. The constructor reads colours, sizes and
 * flags from the RoundProgressBar styleable, scaling the two ring widths by scaling_x. setProgress
 * stores a clamped value and schedules a redraw, and onDraw reads all fields each time. Other
 * setters only store their value, so their change shows at the next redraw.
 */
package com.velnenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velnenix.R;
import com.velnenix.constant.Constant;

/**
 * 自定义环形进度条
 * 
 */
public class RoundProgressBar extends View{

	/**
	 * One Paint reused for every shape; onDraw sets colour, style and stroke width before each
	 * one.
	 */
	private Paint paint = new Paint();
	
	private String roundText;
	
	private int roundColor;// 环形颜色
	
	private int roundInnerColor;// 内环颜色
	
	private int roundOuterColor;// 外环颜色
	
	private int roundProgressColor;// 进度条颜色
	
	private int textColor;// 字体颜色
	
	private float textSize;// 字体大小
	
	private float roundWidth;// 环形宽度
	
	private float roundOuterWidth;// 外环环形宽度
	
	private int max;// 最大进度

	/**
	 * True by default and not read from attributes: the centre number then shows the remaining
	 * amount, max minus progress.
	 */
	private boolean countDown = true;
	
	private int progress;// 当前进度
	
	private boolean textIsDisplayable;// 是否显示中间的数字
	
	private boolean outerVisibility;// 是否显示外环
	
	/**
	 * STROKE or FILL; onDraw sets it to STROKE for good once a roundText is drawn.
	 */
	private int style;// 圆环样式（圆环和扇形）
	
	private boolean fontBold;// 字体是否加粗
	
	public static final int STROKE = 0;
	
	public static final int FILL = 1;
	
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The ring widths are scaled by scaling_x, but the text size is not.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
			R.styleable.RoundProgressBar);
		// 获取自定义属性和默认值
		roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, Color.RED);
		roundInnerColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundInnerColor, Color.WHITE);
		roundOuterColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundOuterColor, Color.RED);
		roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.GREEN);
		textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
		textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 15);
		roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 5);
		roundWidth *= Constant.scaling_x;
		roundOuterWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundOuterWidth, 5);
		roundOuterWidth *= Constant.scaling_x;
		max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		outerVisibility = mTypedArray.getBoolean(R.styleable.RoundProgressBar_outerVisibility, false);
		style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, 0);
		roundText = (String) mTypedArray.getText(R.styleable.RoundProgressBar_roundText);
		fontBold = mTypedArray.getBoolean(R.styleable.RoundProgressBar_fontBold, false);
		mTypedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Both centre coordinates come from the width, and the height is not read.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		int radius;
		if(outerVisibility){
			// Insetting by half the stroke width keeps the outer ring inside the view edge.
			radius = (int) (centre - roundOuterWidth / 2); // 圆外环的半径
			paint.setColor(roundOuterColor); // 设置圆外环的颜色
			paint.setStyle(Paint.Style.STROKE); // 空心
			paint.setStrokeWidth(roundOuterWidth); // 设置圆环的宽度
			paint.setAntiAlias(true); // 消除锯齿
			canvas.drawCircle(centre, centre, radius, paint); // 画出圆外环
		}
		
		// roundOuterWidth is subtracted even when the outer ring is hidden. E.g. width 200 and
		// both widths 10: centre 100, disc radius 100 - 10 - 10 + 2 = 82, and the main ring below
		// has radius 90, its stroke spanning 85 to 95.
		radius = (int) (centre - roundWidth - roundOuterWidth) + 2;// 圆内环的半径
		paint.setColor(roundInnerColor); // 设置圆内环的颜色
		paint.setStyle(Paint.Style.FILL); // 实心
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆内环
		
		radius = (int) (centre - roundWidth / 2 - roundOuterWidth / 2); // 圆环的半径
		paint.setColor(roundColor); // 设置圆环的颜色
		paint.setStyle(Paint.Style.STROKE); // 空心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		if(fontBold)
			paint.setTypeface(Typeface.DEFAULT_BOLD);
		// The number is shown only when no roundText is set; with max 100 and progress 30 it reads
		// 70 counting down, or 30 otherwise.
		if (textIsDisplayable && TextUtils.isEmpty(roundText)) {
			int i = 0;
			if(countDown)
				i = max - progress;
			else
				i = progress;
			float textWidth = paint.measureText("" + i);
			// A value of 0 is not drawn, and in FILL style no number is drawn at all.
			if (textIsDisplayable && i != 0 && style == STROKE) {
				// Adding half the text size to the baseline roughly centres the digits vertically.
				canvas.drawText("" + i, centre - textWidth / 2, centre + textSize / 2, paint); // 画出进度数字
			}
		}else if (!TextUtils.isEmpty(roundText)){
			float textWidth = paint.measureText(roundText);
			style = STROKE;
			canvas.drawText("" + roundText, centre - textWidth / 2, centre + textSize / 2 - 2, paint); // 画出中间文字
		}
		// The arc reuses the main ring's radius, so it sits over that ring.
		if(progress > 0){
			paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
			paint.setColor(roundProgressColor); // 设置进度条的颜色
			RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
			switch (style) {
				case STROKE: {
					paint.setStyle(Paint.Style.STROKE);
					// Integer sweep from 12 o'clock, clockwise: progress 25 of max 100 gives 90
					// degrees; 1 of 400 gives 0.
					canvas.drawArc(oval, 270, 360 * progress / max, false, paint); // 根据进度画圆弧
					break;
				}
				case FILL: {
					paint.setStyle(Paint.Style.FILL_AND_STROKE);
					// useCenter true draws a filled wedge from the centre rather than a ring
					// segment.
					canvas.drawArc(oval, 270, 360 * progress / max, true, paint); // 根据进度画圆弧
					break;
				}
				default:
					break;
			}
		}
	}

	public synchronized int getMax() {
		return max;
	}

	/**
	 * Zero is accepted; progress already set is not re-clamped to a lower max.
	 */
	public synchronized RoundProgressBar setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
		return this;
	}

	public synchronized int getProgress() {
		return progress;
	}

	/**
	 * Negative values throw, values above max are clamped to max, and postInvalidate lets this be
	 * called from a non-UI thread.
	 */
	public synchronized RoundProgressBar setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
		return this;
	}

	public int getCricleColor() {
		return roundColor;
	}

	public void setCricleColor(int cricleColor) {
		this.roundColor = cricleColor;
	}

	public int getCricleProgressColor() {
		return roundProgressColor;
	}

	public void setCricleProgressColor(int cricleProgressColor) {
		this.roundProgressColor = cricleProgressColor;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	public boolean isCountDown() {
		return countDown;
	}

	public void setCountDown(boolean countDown) {
		this.countDown = countDown;
	}

	/**
	 * Positive height and width are both multiplied by scaling_y; other parents and special sizes
	 * are left as they are.
	 */
	public RoundProgressBar setLayoutParams(){
		Object parent = getParent();
		int width,height;
		ViewGroup.LayoutParams params = null;
		if (parent instanceof LinearLayout) {
			params = (LinearLayout.LayoutParams)getLayoutParams();
		} else if (parent instanceof RelativeLayout) {
			params = (RelativeLayout.LayoutParams)getLayoutParams();
		} else if (parent instanceof FrameLayout) {
			params = (FrameLayout.LayoutParams)getLayoutParams();
		}
		if (params != null) {
			height = params.height;
			width = params.width;
			params.height = height > 0 ? (int) (height * Constant.scaling_y) : height;
			params.width = width > 0 ? (int) (width * Constant.scaling_y) : width;
			this.setLayoutParams(params);
		}
		return this;
	}

}
