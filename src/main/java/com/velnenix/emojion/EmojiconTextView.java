/*
 * TextView whose setText copies non-empty text into a SpannableStringBuilder and passes it, with a
 * start offset and the length setting, to EmojiconHandler.addEmojis before display. init reads the
 * three XML attributes, sets mInited, and then sends the current text through setText again. This
 * is needed because the superclass constructor's earlier call took the unprocessed path.
 */
package com.velnenix.emojion;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velnenix.R;

/**
 * 显示文字时把其中的表情字符换成表情图片的 TextView。
 * emojiconTextStart / emojiconTextLength 可只处理一段文字。
 */
public class EmojiconTextView extends TextView {
	/** 表情大小，0 表示跟字号一样 */
	private int mEmojiconSize;
	private int mTextStart = 0;
	/**
	 * Passed to addEmojis unchanged; -1 is the default when the attribute is absent.
	 */
	private int mTextLength = -1;
	private boolean mInited;

	public EmojiconTextView(Context context) {
		super(context);
		init(null);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emojicon);
			mEmojiconSize = (int) a.getDimension(R.styleable.Emojicon_emojiconSize, 0);
			mTextStart = a.getInteger(R.styleable.Emojicon_emojiconTextStart, 0);
			mTextLength = a.getInteger(R.styleable.Emojicon_emojiconTextLength, -1);
			a.recycle();
		}
		mInited = true;
		// 构造时父类设过的文字再处理一次
		setText(getText());
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// 父类构造期间本类字段尚未初始化，先原样显示
		if (!mInited || text == null || text.length() == 0) {
			super.setText(text, type);
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		// Clamps the start into [0, text length]. Example: a start of 10 on 4 chars gives 4, and a
		// start of -3 gives 0.
		int start = Math.min(Math.max(mTextStart, 0), builder.length());
		// The emojiconSize attribute when positive, otherwise the text size in pixels truncated.
		int size = mEmojiconSize > 0 ? mEmojiconSize : (int) getTextSize();
		EmojiconHandler.addEmojis(getContext(), builder, size, start, mTextLength, 0);
		super.setText(builder, type);
	}
}
