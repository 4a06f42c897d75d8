package com.velnenix.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.velnenix.util.GMTime;

import java.util.Calendar;

/**
 * 日历的一格：画出日期数字；当天画圈，有签到记录时实心标出，非本月的日期灰显。
 */
public class CalendarCell extends View {

	private static final int COLOR_TEXT = Color.parseColor("#333333");
	private static final int COLOR_OTHER_MONTH = Color.parseColor("#CCCCCC");
	private static final int COLOR_MARK = Color.parseColor("#FF5B3B");

	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int mDay;
	/** yyyyMMdd */
	private String mCurrDataStr = "";
	private boolean mCurrentMonth;
	private boolean mToday;
	private boolean mHasRecord;

	public CalendarCell(Context context) {
		super(context);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mMarkPaint.setColor(COLOR_MARK);
		mMarkPaint.setStrokeWidth(Math.max(1, 1.5f * getResources().getDisplayMetrics().density));
	}

	/**
	 * 设置这一格的日期；清掉签到标记
	 */
	void setDate(Calendar date, boolean currentMonth) {
		mDay = date.get(Calendar.DAY_OF_MONTH);
		mCurrDataStr = GMTime.OUT_SHORT3.format(date.getTime());
		mCurrentMonth = currentMonth;
		mToday = mCurrDataStr.equals(GMTime.format3(System.currentTimeMillis()));
		mHasRecord = false;
		invalidate();
	}

	/**
	 * 这一格的日期，格式 yyyyMMdd
	 */
	public String getCurrDataStr() {
		return mCurrDataStr;
	}

	/**
	 * 标记这天已有签到记录
	 */
	public void setHasRecord(boolean hasRecord) {
		mHasRecord = hasRecord;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = resolveSize((int) (width * 0.8f), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float r = Math.min(getWidth(), getHeight()) * 0.38f;
		mTextPaint.setTextSize(r * 0.9f);
		int textColor = mCurrentMonth ? COLOR_TEXT : COLOR_OTHER_MONTH;
		if (mHasRecord && mCurrentMonth) {
			mMarkPaint.setStyle(Paint.Style.FILL);
			canvas.drawCircle(cx, cy, r, mMarkPaint);
			textColor = Color.WHITE;
		} else if (mToday) {
			mMarkPaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(cx, cy, r, mMarkPaint);
			textColor = COLOR_MARK;
		}
		mTextPaint.setColor(textColor);
		float baseline = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
		canvas.drawText(String.valueOf(mDay), cx, baseline, mTextPaint);
	}
}
