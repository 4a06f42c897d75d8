/*
 * Contract for a grid password entry widget: set, read and clear the text, choose its type, toggle
 * visibility.
 */
package com.velnenix.widget.gridpasswordview;

interface PasswordView {

	void clearPassword();

	String getPassWord();

	void setOnPasswordChangedListener(
			GridPasswordView.OnPasswordChangedListener listener);

	void setPassword(String password);

	void setPasswordType(PasswordType type);

	void setPasswordVisibility(boolean visible);

	void togglePasswordVisibility();
}
