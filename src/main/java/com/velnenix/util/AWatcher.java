package com.velnenix.util;

import com.velnenix.inter.ITextWatcher;

/**
 * 输入监听：只需实现 afterTextChanged，其余回调为空（见 ITextWatcher）
 */
public abstract class AWatcher implements ITextWatcher {
}
