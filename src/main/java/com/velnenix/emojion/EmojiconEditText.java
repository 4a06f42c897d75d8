/*
 * EditText that runs its whole editable text through EmojiconHandler.addEmojis once after
 * construction if text is already present, and again on every later text change. The size passed
 * is the emojiconSize attribute when positive, otherwise the current text size. mInited keeps
 * onTextChanged from acting before init has run.
 */
package com.velnenix.emojion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.velnenix.R;

/**
 * 输入时把表情字符换成表情图片的 EditText。
 */
public class EmojiconEditText extends EditText {
	/** 表情大小，0 表示跟字号一样 */
	private int mEmojiconSize;
	private boolean mInited;

	public EmojiconEditText(Context context) {
		super(context);
		init(null);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
			// getDimension yields pixels and the cast truncates them; an absent attribute gives 0,
			// which selects the text size later.
			mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, 0);
			a.recycle();
		}
		mInited = true;
		if (getText() != null && getText().length() > 0)
			updateEmojis();
	}

	private void updateEmojis() {
		// Example: emojiconSize 0 and a text size of 42.5f px gives a size of 42.
		int size = mEmojiconSize > 0 ? mEmojiconSize : (int) getTextSize();
		EmojiconHandler.addEmojis(getContext(), getText(), size, 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// 父类构造期间本类字段尚未初始化
		if (mInited && getText() != null)
			updateEmojis();
	}
}
