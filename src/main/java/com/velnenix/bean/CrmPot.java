package com.velnenix.bean;

/**
 * 意向客户（表 NewhCrmb），字段与报备客户 CrmInfo 相同。
 */
public class CrmPot extends CrmInfo {

    private static final long serialVersionUID = -1838529069273805317L;

}
