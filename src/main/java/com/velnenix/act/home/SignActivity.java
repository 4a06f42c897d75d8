/*
 * Shows a daily sign-in calendar for the current account, with three selectable months ending at
 * the current one. The user signs in for today from the sign button or by tapping today's cell.
 * Sign state is read per uid from the SignService and copied into the sign button's tag: "1" means
 * signed today and "0" means not yet. That tag decides whether a click sends a "sign" request and
 * which earn-points text initSignDat shows. Replies arrive at recSign and recList, whose names are
 * passed as the third argument to send, and each reply redraws the calendar marks and totals.
 */
package com.velnenix.act.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.velnenix.R;
import com.velnenix.act.BaseActivity;
import com.velnenix.bean.Messager;
import com.velnenix.bean.SignDat;
import com.velnenix.bean.SignInfo;
import com.velnenix.bean.SignRec;
import com.velnenix.constant.Constant;
import com.velnenix.dialog.SignDialog;
import com.velnenix.inject.InjectView;
import com.velnenix.service.SignService;
import com.velnenix.util.CUtils;
import com.velnenix.util.GMTime;
import com.velnenix.util.SUtils;
import com.velnenix.util.StrUtil;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.OverrideLinearLayout;
import com.velnenix.widget.OverrideTextView;
import com.velnenix.widget.TitleBar;
import com.velnenix.widget.calendar.CalendarCell;
import com.velnenix.widget.calendar.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到
 */
public class SignActivity extends BaseActivity implements View.OnClickListener {

	/** 当前显示月份 */
	@InjectView(id = R.id.sign_date_otv)
	private OverrideTextView mDateOtv;
	/** 日历 */
	@InjectView(id = R.id.sign_calendarview)
	private CalendarView mCalendarView;
	/** 选择月份-右箭头 */
	@InjectView(id = R.id.sign_arrow_right_iv)
	private ImageView mArrowRightIv;
	/** 选择月份-右箭头-触摸区域 */
	@InjectView(id = R.id.sign_arrow_right_oll)
	private OverrideLinearLayout mArrowRightOll;
	/** 选择月份-左箭头 */
	@InjectView(id = R.id.sign_arrow_left_iv)
	private ImageView mArrowLeftIv;
	/** 选择月份-左箭头-触摸区域 */
	@InjectView(id = R.id.sign_arrow_left_oll)
	private OverrideLinearLayout mArrowLeftOll;
	/** 签到 */
	@InjectView(id = R.id.sign_sign_iv)
	private ImageView mSignIv;
	/** 赚取积分 */
	@InjectView(id = R.id.sign_earn_points_otv)
	private OverrideTextView mSignEarnOtv;
	/** 积分 */
	@InjectView(id = R.id.sign_integral_otv)
	private OverrideTextView mSignIntegralOtv;
	/** 本月签到 */
	@InjectView(id = R.id.sign_in_otv)
	private OverrideTextView mSignInOtv;
	/** 累计签到 */
	@InjectView(id = R.id.sign_cumulative_attendance_otv)
	private OverrideTextView mSignCumulativeOtv;
	/** 总积分 */
	@InjectView(id = R.id.sign_total_integral_otv)
	private OverrideTextView mTotalIntegralOtv;
	/** 标题 */
	@InjectView(id = R.id.sign_titlebar_TB)
	private TitleBar mTitleBar;
	/** 引导help */
	@InjectView(id = R.id.sign_guide_oll)
	private OverrideLinearLayout mGuideOll;
	/** 内容 */
	@InjectView(id = R.id.sign_content_oll)
	private OverrideLinearLayout mContentOll;

	/** 判断是否是第一次打开签到页面 */
	private boolean isFirst;
	/** 显示几个月 */
	private final static int SHOW_COUNT = 3;
	/** 当前显示的年份、月份 */
	private int curYear, curMonth;
	/** 当前显示月份 */
	private String currentMonth;
	/** 当前显示月份下标 */
	private int currentMonthIndex;
	/** 月份列表 */
	private List<String> monthList;
	/** 月份列表 */
	private List<Integer> monthList1;

	/** 用户ID */
	private long uid;

	/**
	 * Supplies sign records and the per-uid SignDat. It is only assigned through setSignService,
	 * and every sign check, count and calendar mark in this class reads it through getSignService.
	 */
	private SignService signService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		register(135, 1);
		// initView must run first: it sets uid, curYear, curMonth and the calendar, all of which
		// refreshSignData and SignButtonState in initData read.
		initView();
		initData();
	}

	/**
	 * 今天是否已签到
	 */
	private void SignButtonState() {
		// Today is rendered with GMTime.format3 and compared as a string with the stored tday, so
		// both must use the same format.
		String curDay = GMTime.format3(System.currentTimeMillis());
		SignDat dat = getSignService().getSignDat(uid);
		if (dat != null) {
			String day = String.valueOf(dat.getTday());
			// 已签到
			if (day.equals(curDay)) {
				mSignIv.setTag("1");
				mSignIv.setEnabled(false);
			} else {
				mSignIv.setTag("0");
				mSignIv.setEnabled(true);

				// Not signed today: ask for the records after the last stored time; the reply is
				// handled by recList.
				Map<String, Object> m = new HashMap<String, Object>();
				m.put("time", dat.getTime());
				getNetService().send(getCode(), "list", "recList", m);
			}
		} else {
			mSignIv.setTag("0");
			mSignIv.setEnabled(true);

			// With no local sign data at all, the record list is requested from time 0.
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("time", 0);
			getNetService().send(getCode(), "list", "recList", m);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		refreshSignData();
		// SignButtonState must run before initSignDat, because initSignDat casts the button tag to
		// String and every branch of SignButtonState sets that tag.
		SignButtonState();
		initSignDat();
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		// The guide overlay is shown only on the first visit, because the flag is cleared in
		// preferences as soon as it is read as true.
		isFirst = CUtils.getPreBoolean(this, "sign_is_first", true);
		if (isFirst) {
			CUtils.setPreBoolean(this, "sign_is_first", false);
			mGuideOll.setVisibility(View.VISIBLE);
		} else {
			mGuideOll.setVisibility(View.GONE);
		}

		// uid keys every SignService lookup in this activity.
		uid = Constant.ACCOUNT.getUid();
		mTitleBar.setTitle(getResources().getString(R.string.sign));
		mTitleBar.setBackAction(new TitleBar.Action() {

			public void performAction(View view) {
				SignActivity.this.onBackPressed();
			}

			public int getDrawable() {
				return R.drawable.back;
			}
		});

		// The help button on the title bar opens the sign rules page.
		mTitleBar.setRefreshImageView(R.drawable.selector_sign_help, new TitleBar.Action() {

			public void performAction(View view) {
				Intent it = new Intent(SignActivity.this, SignRuleActivity.class);
				startActivity(it);
			}

			public int getDrawable() {
				return 0;
			}
		}, null);

		// Builds SHOW_COUNT month labels ending at the current month. monthList holds the
		// "year年month" text and monthList1 holds the plain month number at the same index, and
		// both must stay in step because navigation reads them by one index.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(GMTime.currentTimeMillis());
		monthList = new ArrayList<String>();
		monthList1 = new ArrayList<Integer>();
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH) + 1;

		int minMonth = curMonth - SHOW_COUNT + 1;
		// In January or February the window crosses into the previous year, so Calendar rolls the
		// month over. For February, m is 1, so m - 2 gives December of last year and m - 1 gives
		// January. For January, m - 2 and m - 1 give November and December of last year.
		if (curMonth < SHOW_COUNT) {
			// 跨年：前两个月落在上一年
			int m = calendar.get(Calendar.MONTH);
			// Day 1 is set before the month is moved, so a day past the end of the target month
			// cannot roll into the following month.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, m - 2);
			monthList.add(calendar.get(Calendar.YEAR) + "年" + StrUtil.strFormat2(String.valueOf(calendar.get(Calendar.MONTH) + 1)));
			monthList1.add(calendar.get(Calendar.MONTH) + 1);
			// The calendar is reset to now so that m - 1 is applied to the current month and not
			// to the month just computed.
			calendar.setTimeInMillis(System.currentTimeMillis());
			calendar.set(Calendar.MONTH, m - 1);
			monthList.add(calendar.get(Calendar.YEAR) + "年" + StrUtil.strFormat2(String.valueOf(calendar.get(Calendar.MONTH) + 1)));
			monthList1.add(calendar.get(Calendar.MONTH) + 1);
			monthList.add(curYear + "年" + StrUtil.strFormat2(String.valueOf(curMonth)));
			monthList1.add(curMonth);
		} else {
			// Otherwise all three months fall in the current year; for example, curMonth 7 gives
			// minMonth 5 and labels for months 5, 6 and 7.
			for (int i = minMonth; i <= curMonth; i++) {
				monthList.add(curYear + "年" + StrUtil.strFormat2(String.valueOf(i)));
				monthList1.add(i);
			}
		}

		// The last entry, the current month, is shown first.
		currentMonthIndex = monthList.size() - 1;
		currentMonth = SUtils.parseEmpty(monthList.get(currentMonthIndex));
		mDateOtv.setText(currentMonth);

		mCalendarView.setHeaderTextSize(26);
		mCalendarView.setBackgroundColor(getResources().getColor(R.color.white));
		mCalendarView.setHeaderBackgroundColor(getResources().getColor(R.color.white));
		mCalendarView.setOnItemClickListener(new CalendarView.AbOnItemClickListener() {

			public void onClick(int position) {
				// Only a tap on today's cell does anything. Its date string is compared with
				// today's in the GMTime.format3 form, and then the same signed-today check as the
				// sign button chooses between a toast and a sign request.
				CalendarCell cell = mCalendarView.getCalendarCells().get(position);
				String cellDate = cell.getCurrDataStr();
				String currDay = GMTime.format3(System.currentTimeMillis());
				if (currDay.equals(cellDate)) {
					// 判斷簽到
					SignDat dat = getSignService().getSignDat(uid);
					if (dat != null) {
						String day = String.valueOf(dat.getTday());
						if (day.equals(currDay)) {
							// 已签到，提示
							ToastUtil.showShortToast(SignActivity.this, R.string.day_signed);
						} else {
							// 未签到，发送签到请求
							getNetService().send(getCode(), "sign", "recSign", null);
						}
					} else {
						// 未签到，发送签到请求
						getNetService().send(getCode(), "sign", "recSign", null);
					}
				}
			}
		});
		// With the index on the last month, this disables the right arrow and enables the left
		// one.
		setArrowEnable();
		mGuideOll.setOnClickListener(this);
		mArrowRightOll.setOnClickListener(this);
		mArrowLeftOll.setOnClickListener(this);
		mSignIv.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_sign_iv:
			// The tag set by SignButtonState, recSign or recList decides the action: "0" sends the
			// sign request, answered in recSign, and any other value only shows the already-signed
			// toast.
			if (SUtils.parseEmpty(v.getTag() + "").equals("0")) {
				getNetService().send(getCode(), "sign", "recSign", null);
			} else {
				ToastUtil.showShortToast(SignActivity.this, R.string.day_signed);
			}
			break;
		case R.id.sign_arrow_left_oll:
			// The index is moved first and put back if it leaves the list. Taps on the touch areas
			// still arrive when an arrow image is disabled, so this bound is what stops navigation
			// at either end.
			currentMonthIndex--;
			if (currentMonthIndex >= 0) {
				currentMonth = monthList.get(currentMonthIndex);
				curMonth = monthList1.get(currentMonthIndex);
				mDateOtv.setText(currentMonth);
				// 跳转另一个月
				String yearmonth[] = currentMonth.split("年");

				// The label splits on 年 into the year and the month text, and the month is shifted
				// to Calendar's 0-based MONTH before the view is rebuilt on day 1 of that month.
				curYear = Integer.parseInt(yearmonth[0]);
				Calendar cal_select = Calendar.getInstance();
				cal_select.set(Calendar.YEAR, curYear);
				cal_select.set(Calendar.MONTH, Integer.parseInt(yearmonth[1]) - 1);
				cal_select.set(Calendar.DAY_OF_MONTH, 1);
				// The cells must be rebuilt before refreshSignData marks them, and the curMonth
				// and curYear set above choose which month's records it loads.
				mCalendarView.rebuildCalendar(cal_select);

				// 设置当月的签到
				refreshSignData();
			} else {
				currentMonthIndex++;
			}
			setArrowEnable();
			break;
		case R.id.sign_arrow_right_oll:
			// Mirrors the left arrow, bounded by monthList.size().
			currentMonthIndex++;
			if (currentMonthIndex < monthList.size()) {
				currentMonth = monthList.get(currentMonthIndex);
				curMonth = monthList1.get(currentMonthIndex);
				mDateOtv.setText(currentMonth);
				// 跳转另一个月
				String yearmonth[] = currentMonth.split("年");

				curYear = Integer.parseInt(yearmonth[0]);
				Calendar cal_select = Calendar.getInstance();
				cal_select.set(Calendar.YEAR, curYear);
				cal_select.set(Calendar.MONTH, Integer.parseInt(yearmonth[1]) - 1);
				cal_select.set(Calendar.DAY_OF_MONTH, 1);
				mCalendarView.rebuildCalendar(cal_select);

				// 设置当月的签到
				refreshSignData();
			} else {
				currentMonthIndex--;
			}
			setArrowEnable();
			break;
		case R.id.sign_guide_oll:
			// Tapping the guide overlay dismisses it for this visit.
			mGuideOll.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 判斷左右箭頭是否可點
	 */
	private void setArrowEnable() {
		// Index 0 disables the left arrow, the last index disables the right arrow, and any index
		// between them enables both; with SHOW_COUNT 3 these are indexes 0, 2 and 1.
		if (currentMonthIndex == 0 || currentMonthIndex == monthList.size() - 1) {
			if (currentMonthIndex == 0) {
				mArrowRightIv.setEnabled(true);
				mArrowLeftIv.setEnabled(false);
			} else if (currentMonthIndex == monthList.size() - 1) {
				mArrowRightIv.setEnabled(false);
				mArrowLeftIv.setEnabled(true);
			}
		} else {
			mArrowRightIv.setEnabled(true);
			mArrowLeftIv.setEnabled(true);
		}
	}

	@SuppressWarnings("unused")
	public void recSign(Messager mgr) {
		// Code -1 shows the server message, and code 0 with an object is a successful sign-in. Any
		// other code, or code 0 without an object, changes nothing on screen.
		if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(SignActivity.this, mgr.getMessage());
		} else if (mgr.getCode() == 0) {
			CUtils.setPreInt(Constant.CONTEXT, Constant.ACCOUNT.getUid() + "aa", 0);
			if (mgr.isObject()) {
				// 签到提示
				SignDialog dialog = new SignDialog(SignActivity.this);
				// The reply's SignRec is shown in a SignDialog. The button is then marked signed
				// before initSignDat runs, so that the signed earn-points text is chosen.
				SignRec rec = mgr.getObject(SignRec.class);

				dialog.showdialog(rec, "");
				// ===设置状态
				mSignIv.setTag("1");
				mSignIv.setEnabled(false);
				refreshSignData();

				initSignDat();
			}
		}
	}

	@SuppressWarnings("unused")
	public void recList(Messager mgr) {
		// Handles the reply to the "list" request from SignButtonState. The service is read again
		// afterwards, and the button is switched to signed only when the stored tday now equals
		// today; it is never switched back to unsigned here.
		if (mgr.getCode() == -1) {
			ToastUtil.showShortToast(SignActivity.this, mgr.getMessage());
		} else if (mgr.getCode() == 0) {
			// 更新签到列表
			refreshSignData();
			String curDay = GMTime.format3(System.currentTimeMillis());
			SignDat dat = getSignService().getSignDat(uid);
			if (dat != null) {
				String day = String.valueOf(dat.getTday());
				if (curDay.equals(day)) {
					mSignIv.setTag("1");
					mSignIv.setEnabled(false);
				}
			}
			initSignDat();
		}
	}

	private void initSignDat() {
		// Gathered points, this month's count and the cumulative count come from SignDat and are
		// left unchanged when there is none; the total credit always comes from Constant.ACCOUNT.
		SignDat dat = getSignService().getSignDat(uid);
		if (dat != null) {
			mSignIntegralOtv.setText(SUtils.parseEmpty(dat.getGather() + ""));
			mSignInOtv.setText(SUtils.parseEmpty(dat.getMonth() + ""));
			mSignCumulativeOtv.setText(SUtils.parseEmpty(dat.getTotal() + ""));
		}
		mTotalIntegralOtv.setText(SUtils.parseEmpty(Constant.ACCOUNT.getCredit() + ""));
		// Expects an earlier step to have set the tag to "0" or "1".
		if (((String) mSignIv.getTag()).equals("1")) {
			mSignEarnOtv.setText(getResources().getString(R.string.earn_points1));
		} else {
			mSignEarnOtv.setText(getResources().getString(R.string.earn_points));
		}

	}

	public SignService getSignService() {
		return signService;
	}

	public void setSignService(SignService signService) {
		this.signService = signService;
	}

	private void refreshSignData() {
		// Marks cells for the month held in curMonth and curYear. Records only add marks and never
		// clear them, and days with no cell in the map are skipped.
		Map<Integer, CalendarCell> map = mCalendarView.getCalendarCellsMap();
		List<SignInfo> list = getSignService().getCurrentMonthSign(uid, curMonth, curYear);
		for (int i = 0; i < list.size(); i++) {
			SignInfo info = list.get(i);
			// tday % 100 keeps the last two decimal digits as the day of month, the key into the
			// cell map; for example, a tday ending in 09 gives 9.
			int day = info.getTday() % 100;
			if (map.containsKey(day)) {
				CalendarCell cell = map.get(day);
				if (cell != null) {
					cell.setHasRecord(true);
				}
			}
		}

	}
}
