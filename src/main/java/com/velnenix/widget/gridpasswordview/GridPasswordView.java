package com.velnenix.widget.gridpasswordview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnenix.R;

/**
 * 格子密码输入框：一排等宽格子（默认 6 格），每格显示一位（默认显示为圆点）。
 * 真正接收输入的是一个看不见的 EditText，点格子或 forceInputViewGetFocus() 时弹出键盘。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {

	private static final int DEFAULT_LENGTH = 6;
	private static final String DEFAULT_TRANSFORMATION = "●";

	private int mTextColor = Color.parseColor("#333333");
	private float mTextSize;
	private int mLineColor = Color.parseColor("#CCCCCC");
	private int mGridColor = Color.WHITE;
	private int mLineWidth;
	private int mPasswordLength = DEFAULT_LENGTH;
	private String mTransformation = DEFAULT_TRANSFORMATION;
	private PasswordType mPasswordType = PasswordType.NUMBER;
	private boolean mVisible = false;

	private EditText mInputView;
	private TextView[] mCells;
	private OnPasswordChangedListener mListener;

	/**
	 * 密码变化监听
	 */
	public interface OnPasswordChangedListener {
		/** 每次输入或删除后 */
		void onTextChanged(String psw);

		/** 输满全部格子时 */
		void onInputFinish(String psw);
	}

	public GridPasswordView(Context context) {
		super(context);
		init(context, null);
	}

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public GridPasswordView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		float density = getResources().getDisplayMetrics().density;
		mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics());
		mLineWidth = Math.max(1, (int) density);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gridPasswordView);
			mTextColor = a.getColor(R.styleable.gridPasswordView_textColor, mTextColor);
			mTextSize = a.getDimension(R.styleable.gridPasswordView_textSize, mTextSize);
			mLineColor = a.getColor(R.styleable.gridPasswordView_lineColor, mLineColor);
			mGridColor = a.getColor(R.styleable.gridPasswordView_gridColor, mGridColor);
			mLineWidth = a.getDimensionPixelSize(R.styleable.gridPasswordView_lineWidth, mLineWidth);
			mPasswordLength = a.getInt(R.styleable.gridPasswordView_passwordLength, DEFAULT_LENGTH);
			String t = a.getString(R.styleable.gridPasswordView_passwordTransformation);
			if (t != null && t.length() > 0)
				mTransformation = t;
			int type = a.getInt(R.styleable.gridPasswordView_passwordType, 0);
			if (type >= 0 && type < PasswordType.values().length)
				mPasswordType = PasswordType.values()[type];
			a.recycle();
		}
		if (mPasswordLength <= 0)
			mPasswordLength = DEFAULT_LENGTH;

		setOrientation(HORIZONTAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(mGridColor);
		bg.setStroke(mLineWidth, mLineColor);
		setBackgroundDrawable(bg);
		setPadding(mLineWidth, mLineWidth, mLineWidth, mLineWidth);

		// 接收输入的 EditText，不占宽度、不显示
		mInputView = new EditText(context);
		mInputView.setBackgroundDrawable(null);
		mInputView.setCursorVisible(false);
		mInputView.setTextColor(Color.TRANSPARENT);
		mInputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mPasswordLength) });
		addView(mInputView, new LayoutParams(0, LayoutParams.MATCH_PARENT));

		mCells = new TextView[mPasswordLength];
		for (int i = 0; i < mPasswordLength; i++) {
			if (i > 0) {
				View divider = new View(context);
				divider.setBackgroundColor(mLineColor);
				addView(divider, new LayoutParams(mLineWidth, LayoutParams.MATCH_PARENT));
			}
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setTextColor(mTextColor);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
			addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			mCells[i] = cell;
		}

		mInputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshCells();
				String psw = s.toString();
				if (mListener != null) {
					mListener.onTextChanged(psw);
					if (psw.length() == mPasswordLength)
						mListener.onInputFinish(psw);
				}
			}
		});
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				forceInputViewGetFocus();
			}
		});
		applyPasswordType();
	}

	/**
	 * 让输入框获得焦点并弹出软键盘
	 */
	public void forceInputViewGetFocus() {
		mInputView.setFocusable(true);
		mInputView.setFocusableInTouchMode(true);
		mInputView.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.showSoftInput(mInputView, InputMethodManager.SHOW_IMPLICIT);
	}

	private void refreshCells() {
		String psw = mInputView.getText().toString();
		for (int i = 0; i < mCells.length; i++) {
			if (i < psw.length())
				mCells[i].setText(mVisible ? String.valueOf(psw.charAt(i)) : mTransformation);
			else
				mCells[i].setText("");
		}
	}

	private void applyPasswordType() {
		int inputType;
		switch (mPasswordType) {
		case TEXT:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case TEXTVISIBLE:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			break;
		case TEXTWEB:
			inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
			break;
		default:
			inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
			break;
		}
		mInputView.setInputType(inputType);
		refreshCells();
	}

	@Override
	public void clearPassword() {
		mInputView.setText("");
	}

	@Override
	public String getPassWord() {
		return mInputView.getText().toString();
	}

	@Override
	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		mListener = listener;
	}

	@Override
	public void setPassword(String password) {
		mInputView.setText(password == null ? "" : password);
	}

	@Override
	public void setPasswordType(PasswordType type) {
		mPasswordType = type == null ? PasswordType.NUMBER : type;
		applyPasswordType();
	}

	@Override
	public void setPasswordVisibility(boolean visible) {
		mVisible = visible;
		refreshCells();
	}

	@Override
	public void togglePasswordVisibility() {
		setPasswordVisibility(!mVisible);
	}
}
