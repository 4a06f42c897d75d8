package com.velnenix.bean;

/**
 * 楼盘列表/详情行（SELECT * FROM NewhInfo），字段与 NewhInfo 相同。
 */
public class BuilDetails extends NewhInfo {

    private static final long serialVersionUID = 6702215865480913520L;

}
