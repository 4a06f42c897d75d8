package com.velnenix.widget.gridpasswordview;

/**
 * Input modes a password view can be switched between through setPasswordType.
 */
public enum PasswordType {
	/**
	 * 数字
	 */
	NUMBER,
	/**
	 * 字符串
	 */
	TEXT,
	/**
	 * 可见
	 */
	TEXTVISIBLE,
	/**
	 * WEB类型
	 */
	TEXTWEB
}
