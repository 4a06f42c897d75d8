/*
 * Keys for intent extras that pass a product, order, name, amounts and mobile number between
 * screens, plus three consecutive int codes for financial product kinds: house 1, car 2 and ZHYS
 * 3.
 */
package com.velnenix.constant;

public interface Extra {

    /**
     * 楼盘ID
     **/
    String SID_PRODUCT = "sid_product";

    /**
     * 楼盘状态值
     **/
    String SID_ORDER = "sid_order";

    /**
     * 产品名称
     **/
    String PRODUCT_NAME = "name";
    /**
     * 投资金额
     **/
    String INVEST_MONEY = "money";
    /**
     * 经纪人佣金
     **/
    String PAY_COMMISSION = "pay_commission";
    /**
     * 可支配金额
     **/
    String ACCOUNT_BALANCE = "account_balance";
    /**
     * 用户手机号码
     **/
    String MOBILE = "mobile";
    /**
     * 房产金融
     **/
    int HOUSE_FINANCIAL = 1;

    /**
     * 汽车金融
     **/
    int CAR_FINANCIAL = HOUSE_FINANCIAL + 1;

    /**
     * 智汇盈升
     **/
    int ZHYS_FINANCIAL = CAR_FINANCIAL + 1;

}
