package com.velnenix.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.constant.Constant;
import com.velnenix.util.GMTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月历：顶部一行星期（周日开始），下面 6 行 x 7 格 CalendarCell。
 * 格子按网格位置放在 getCalendarCells()，本月的格子另按日号放在 getCalendarCellsMap()。
 */
public class CalendarView extends LinearLayout {

	private static final String[] WEEK_NAMES = { "日", "一", "二", "三", "四", "五", "六" };
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;

	private LinearLayout mHeader;
	private final List<TextView> mHeaderTexts = new ArrayList<TextView>();
	private final List<LinearLayout> mRows = new ArrayList<LinearLayout>();
	private final List<CalendarCell> mCells = new ArrayList<CalendarCell>();
	private final Map<Integer, CalendarCell> mCellsMap = new HashMap<Integer, CalendarCell>();
	private AbOnItemClickListener mOnItemClickListener;

	/**
	 * 格子点击监听，position 是格子在 getCalendarCells() 里的下标
	 */
	public interface AbOnItemClickListener {
		void onClick(int position);
	}

	public CalendarView(Context context) {
		super(context);
		init(context);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(HORIZONTAL);
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		mHeader.setPadding(0, padding, 0, padding);
		for (String name : WEEK_NAMES) {
			TextView tv = new TextView(context);
			tv.setText(name);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.parseColor("#7F7F7F"));
			mHeader.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mHeaderTexts.add(tv);
		}
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int r = 0; r < ROWS; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(HORIZONTAL);
			for (int c = 0; c < COLUMNS; c++) {
				final int position = mCells.size();
				CalendarCell cell = new CalendarCell(context);
				cell.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnItemClickListener != null)
							mOnItemClickListener.onClick(position);
					}
				});
				row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				mCells.add(cell);
			}
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mRows.add(row);
		}

		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(GMTime.currentTimeMillis());
		rebuildCalendar(today);
	}

	/**
	 * 星期行的字号，按设计稿(1280高)缩放
	 */
	public void setHeaderTextSize(int size) {
		for (TextView tv : mHeaderTexts)
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * Constant.scaling_y);
	}

	public void setHeaderBackgroundColor(int color) {
		mHeader.setBackgroundColor(color);
	}

	public void setOnItemClickListener(AbOnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public List<CalendarCell> getCalendarCells() {
		return mCells;
	}

	/**
	 * 本月的格子，键为日号(1..31)
	 */
	public Map<Integer, CalendarCell> getCalendarCellsMap() {
		return mCellsMap;
	}

	/**
	 * 显示 calendar 所在的月份，清掉所有标记
	 */
	public void rebuildCalendar(Calendar calendar) {
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(year, month, 1);
		// 退到本月 1 号所在周的周日
		day.add(Calendar.DAY_OF_MONTH, -(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY));

		mCellsMap.clear();
		for (int i = 0; i < mCells.size(); i++) {
			CalendarCell cell = mCells.get(i);
			boolean currentMonth = day.get(Calendar.MONTH) == month;
			cell.setDate(day, currentMonth);
			if (currentMonth)
				mCellsMap.put(day.get(Calendar.DAY_OF_MONTH), cell);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		// 整行都不属于本月的行不显示
		for (int r = 0; r < ROWS; r++) {
			boolean any = false;
			for (int c = 0; c < COLUMNS; c++) {
				if (mCellsMap.containsValue(mCells.get(r * COLUMNS + c))) {
					any = true;
					break;
				}
			}
			mRows.get(r).setVisibility(any ? VISIBLE : GONE);
		}
	}
}
