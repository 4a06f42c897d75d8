/*
 * Callback contract with two methods, each receiving a Messager.
 */
package com.velnenix.inter;

import com.velnenix.bean.Messager;

public interface BuildCallBack {
     void refreshA(Messager messager);
     void getDescCallBack(Messager messager);
}
