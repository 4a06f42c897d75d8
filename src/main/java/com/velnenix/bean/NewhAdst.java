package com.velnenix.bean;

/**
 * 楼盘页第二个广告位（表 NewhAdst），字段与 NewhAdsh 相同。
 */
public class NewhAdst extends NewhAdsh {

    private static final long serialVersionUID = 4475186921843215406L;

}
