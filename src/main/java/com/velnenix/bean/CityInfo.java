/*
 * Serializable bean mirroring one area row: code, names, postal and phone codes and two int
 * fields. Strings default to null and ints to 0 when a column is never set.
 */
package com.velnenix.bean;

import java.io.Serializable;

/**
 * 区域（表 SystArea）
 */
public class CityInfo implements Serializable {

    private static final long serialVersionUID = 1729299478285276441L;

    private String code;
    private String name;
    private String nice;
    /**
     * With accessors getENA/setENA, JavaBeans introspection reports a property named ENA that
     * matches the field, because names starting with two capitals are not decapitalized. The same
     * holds for ENB.
     */
    private String ENA;
    private String ENB;
    /**
     * As strings, leading zeros survive: "010" stays "010", whereas an int would hold 10.
     */
    private String zipCode;
    private String telCode;
    private int telNum;
    private int tj;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNice() {
        return nice;
    }

    public void setNice(String nice) {
        this.nice = nice;
    }

    public String getENA() {
        return ENA;
    }

    public void setENA(String ENA) {
        this.ENA = ENA;
    }

    public String getENB() {
        return ENB;
    }

    public void setENB(String ENB) {
        this.ENB = ENB;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getTelCode() {
        return telCode;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public int getTelNum() {
        return telNum;
    }

    public void setTelNum(int telNum) {
        this.telNum = telNum;
    }

    public int getTj() {
        return tj;
    }

    public void setTj(int tj) {
        this.tj = tj;
    }

}
