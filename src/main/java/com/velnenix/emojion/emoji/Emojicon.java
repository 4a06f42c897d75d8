/*
 * Value object wrapping one emoji string, made from a code point, a char or a string. equals and
 * hashCode use only that string, so recents can find an earlier copy. Being Serializable lets
 * arrays of it go into fragment Bundles.
 */
package com.velnenix.emojion.emoji;

import java.io.Serializable;

/**
 * 一个表情：保存它的字符串（一个字符、一个代码点或一串字符）。
 */
public class Emojicon implements Serializable {
	private static final long serialVersionUID = 1L;

	private String emoji;

	private Emojicon(String emoji) {
		this.emoji = emoji;
	}

	/** 超出基本平面的代码点，存为代理对 */
	public static Emojicon fromCodePoint(int codePoint) {
		return new Emojicon(new String(Character.toChars(codePoint)));
	}

	public static Emojicon fromChar(char ch) {
		return new Emojicon(Character.toString(ch));
	}

	public static Emojicon fromChars(String chars) {
		return new Emojicon(chars);
	}

	public String getEmoji() {
		return emoji;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Emojicon && emoji.equals(((Emojicon) o).emoji);
	}

	@Override
	public int hashCode() {
		return emoji.hashCode();
	}
}
