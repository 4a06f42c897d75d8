/*
 * Turns emoji characters inside a Spannable into drawable spans. Two static SparseIntArray tables
 * map characters to drawable ids: one is keyed by single chars in the 0xE000 to 0xEFFF range and
 * is checked first, the other by full code points. addEmojis first strips every EmojiconSpan from
 * the whole text. It then walks the requested range one code point at a time and attaches a span
 * wherever a lookup gives a non-zero id.
 */
package com.velnenix.emojion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.SparseIntArray;

import com.velnenix.R;

public final class EmojiconHandler {
	/**
	 * The constructor argument is only an initial capacity. SparseIntArray returns 0 for a missing
	 * key, which addEmojis treats as no match.
	 */
	private static final SparseIntArray sEmojisMap = new SparseIntArray(846);
	private static final SparseIntArray sSoftbanksMap = new SparseIntArray(471);
	static {
        sEmojisMap.put(0x1F604, R.drawable.emoji_1f01);
        sEmojisMap.put(0x1F60A, R.drawable.emoji_1f02);
        sEmojisMap.put(0x1F602, R.drawable.emoji_1f03);
        sEmojisMap.put(0x1F61D, R.drawable.emoji_1f04);
        sEmojisMap.put(0x1F632, R.drawable.emoji_1f05);
        sEmojisMap.put(0x1F633, R.drawable.emoji_1f06);
        sEmojisMap.put(0x1F631, R.drawable.emoji_1f07);
        sEmojisMap.put(0x1F60C, R.drawable.emoji_1f08);
        sEmojisMap.put(0x1F60F, R.drawable.emoji_1f09);
        sEmojisMap.put(0x1F612, R.drawable.emoji_1f10);
        sEmojisMap.put(0x1F47F, R.drawable.emoji_1f11);
        sEmojisMap.put(0x1F637, R.drawable.emoji_1f12);
        sEmojisMap.put(0x1F60D, R.drawable.emoji_1f13);
        sEmojisMap.put(0x1F601, R.drawable.emoji_1f14);
        sEmojisMap.put(0x1F618, R.drawable.emoji_1f15);
        sEmojisMap.put(0x1F621, R.drawable.emoji_1f16);
        sEmojisMap.put(0x1F62A, R.drawable.emoji_1f17);
        sEmojisMap.put(0x1F47D, R.drawable.emoji_1f18);
        sEmojisMap.put(0x1F630, R.drawable.emoji_1f19);
        sEmojisMap.put(0x1F436, R.drawable.emoji_1f20);
	}
	
	/**
	 * Returns the shared static table itself, not a copy.
	 */
	public static SparseIntArray getSemojismap() {
		return sEmojisMap;
	}

	private EmojiconHandler() {
	}

	private static boolean isSoftBankEmoji(char c) {
		// True for chars 0xE000 to 0xEFFF: 0xE001 >> 12 is 0xE, while 0x4E2D >> 12 is 0x4.
		return (c >> 12) == 0xe;
	}

	private static int getEmojiResource(Context context, int codePoint) {
		return sEmojisMap.get(codePoint);
	}

	private static int getSoftbankEmojiResource(char softbankCodePoint) {
		return sSoftbanksMap.get(softbankCodePoint);
	}

	public static void addEmojis(Context context, Spannable text,
			int emojiSize, int space) {
		addEmojis(context, text, emojiSize, 0, -1, space);
	}

	public static void addEmojis(Context context, Spannable text,
			int emojiSize, int index, int length, int space) {
		// A negative or too-large length means the scan runs to the end. With text length 10 and
		// index 2 the limit is 8, so a length of -1 or 20 gives 8, and a length of 3 gives 3.
		int textLengthToProcessMax = text.length() - index;
		int textLengthToProcess = length < 0 || length >= textLengthToProcessMax ? textLengthToProcessMax
				: length;

		// remove spans throughout all text
		EmojiconSpan[] oldSpans = text.getSpans(0, text.length(),
				EmojiconSpan.class);
		for (int i = 0; i < oldSpans.length; i++) {
			text.removeSpan(oldSpans[i]);
		}

		int skip;
		for (int i = index; i < index + textLengthToProcess; i += skip) {
			int icon = 0;
			char c = text.charAt(i);
			if (isSoftBankEmoji(c)) {
				icon = getSoftbankEmojiResource(c);
			}

			int unicode = Character.codePointAt(text, i);
			// A supplementary code point such as 0x1F604 takes two chars, so skip is 2 and the
			// loop jumps past the second char of the pair.
			skip = Character.charCount(unicode);

			// Code points up to 0xff are never looked up in the main table.
			if (icon == 0 && unicode > 0xff)
				icon = getEmojiResource(context, unicode);

			if (icon > 0) {

				DynamicDrawableSpan span;
				// With a positive space, the drawable is bounded to an emojiSize square and
				// aligned to the baseline. Otherwise an EmojiconSpan is built from the resource id
				// and size.
				if (space > 0) {
					// ImageSpan
					Drawable d = context.getResources().getDrawable(icon);
					d.setBounds(0, 0, emojiSize, emojiSize);
					span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
				} else {
					// EmojiconSpan
					span = new EmojiconSpan(context, icon, emojiSize);
				}

				// The span covers i to i + skip, so it spans both chars of a surrogate pair.
				text.setSpan(span, i, i + skip, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
