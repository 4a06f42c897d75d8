/*
 * Holds entry-mode codes passed under the "Entrance" key: pay, recharge, bind-card recharge and
 * Alipay recharge.
 */
package com.velnenix.act.financial.entrance;

public interface Result {
	/**
	 * 入口界面
	 */
    String ENTRANCE = "Entrance";
    int PAY = 0;
    int RECHARG = 1;
    int BIND_RECHARG = 2;
    int ALIPAY_RECHARG = 3;
}
