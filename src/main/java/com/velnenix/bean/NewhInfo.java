/*
 * Data holder extending NewHoffs with descriptive text, prices, areas, coordinates and several int
 * fields, each behind a plain getter and setter. No method checks or derives a value; fields are
 * only stored and returned. toString prints every field declared here but none from NewHoffs.
 */
package com.velnenix.bean;

public class NewhInfo extends NewHoffs {

    /**
     * Changing this value or the field layout affects whether instances serialized earlier can
     * still be read back.
     */
    private static final long serialVersionUID = 4088709555998669647L;

    private String address;
    private String broker;
    private String builder;
    private String periods;
    private String city;
    private String name;
    /**
     * Prices are doubles while the areas below are ints, so an area is held only as a whole
     * number.
     */
    private double price;
    private String title;
    /**
     * type and tags start at 0 explicitly; the other numeric fields take Java's default of zero,
     * and the strings stay null until set.
     */
    private int type = 0;
    private int great;
    private String partner;
    // 优惠
    private String youhui;
    // 开盘
    private String launch;
    // 特色
    private String sPoint;
    // 电话
    private String phone;

    private int tags = 0;
    /**
     * These accessors put an upper-case letter after get or set, as in getSPrice; code that finds
     * accessors by name relies on this exact spelling.
     */
    private double sPrice;
    private double tPrice;
    private int sArea;
    private int tArea;

    private String backa;
    private String backb;
    private String backs;

    // 经度
    private double xs;
    // 纬度
    private double ys;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuilder() {
        return builder;
    }

    public void setBuilder(String builder) {
        this.builder = builder;
    }

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPeriods() {
        return periods;
    }

    public void setPeriods(String periods) {
        this.periods = periods;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getSPrice() {
        return sPrice;
    }

    public void setSPrice(double sPrice) {
        this.sPrice = sPrice;
    }

    public double getTPrice() {
        return tPrice;
    }

    public void setTPrice(double tPrice) {
        this.tPrice = tPrice;
    }

    public int getSArea() {
        return sArea;
    }

    public void setSArea(int sArea) {
        this.sArea = sArea;
    }

    public int getTArea() {
        return tArea;
    }

    public void setTArea(int tArea) {
        this.tArea = tArea;
    }

    public String getLaunch() {
        return launch;
    }

    public void setLaunch(String launch) {
        this.launch = launch;
    }

    public String getYouhui() {
        return youhui;
    }

    public void setYouhui(String youhui) {
        this.youhui = youhui;
    }

    /**
     * The lower-case s in getsPoint and setsPoint follows the field name sPoint, unlike the
     * getSPrice pattern of the price fields.
     */
    public String getsPoint() {
        return sPoint;
    }

    public void setsPoint(String sPoint) {
        this.sPoint = sPoint;
    }

    public int getGreat() {
        return great;
    }

    public void setGreat(int great) {
        this.great = great;
    }

    public int getTags() {
        return tags;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBacka() {
        return backa;
    }

    public void setBacka(String backa) {
        this.backa = backa;
    }

    public String getBackb() {
        return backb;
    }

    public void setBackb(String backb) {
        this.backb = backb;
    }

    public String getBacks() {
        return backs;
    }

    public void setBacks(String backs) {
        this.backs = backs;
    }

    /**
     * Pairs with getTags above; the value is stored as given, with no range check.
     */
    public void setTags(int tags) {
        this.tags = tags;
    }

    public double getXs() {
        return xs;
    }

    public void setXs(double xs) {
        this.xs = xs;
    }

    public double getYs() {
        return ys;
    }

    public void setYs(double ys) {
        this.ys = ys;
    }

    /**
     * Names all 25 fields declared in this class; a new field is left out until added here by
     * hand, and nothing from NewHoffs appears because super.toString is not called.
     */
    @Override
    public String toString() {
        return "NewhInfo [type=" + type + ", city=" + city + ", title="
                + title + ", name=" + name + ", address=" + address
                + ", builder=" + builder + ", broker=" + broker + ", partner="
                + partner + ", periods=" + periods + ", phone=" + phone + ", backa="
                + backa + ", backb=" + backb + ", backs=" + backs + ", price="
                + price + ", sPrice=" + sPrice + ", tPrice=" + tPrice
                + ", sArea=" + sArea + ", tArea=" + tArea + ", launch="
                + launch + ", youhui=" + youhui + ", sPoint=" + sPoint
                + ", great=" + great + ", tags=" + tags
                + ", xs=" + xs + ", ys=" + ys + "]";
    }

}
