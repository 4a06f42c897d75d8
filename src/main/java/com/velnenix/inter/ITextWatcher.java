/*
 * TextWatcher with empty defaults for two callbacks, so only afterTextChanged is abstract and a
 * lambda can implement it.
 */
package com.velnenix.inter;

import android.text.TextWatcher;

/**
 * 输入监听：beforeTextChanged、onTextChanged 默认为空，使用者只实现 afterTextChanged
 */
public interface ITextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
