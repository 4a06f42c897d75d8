/*
 * Holds one product listing as a wide serializable bean. It has a string sid, a tid kind code, a
 * title, amounts and a rate as doubles, counts and a term as ints, several text fields as strings,
 * and four long time values. Every field has a plain getter and setter with no checks, so related
 * values such as sold against total can disagree unless the caller keeps them in step. Numbers
 * read 0 and strings read null until set.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

/**
 * 理财产品（表 WNJRInfo）
 */
public class FinancialListInfo implements Serializable {

    /**
     * Constant so serialized listings from earlier builds still deserialize; changing it makes
     * them fail.
     */
    private static final long serialVersionUID = 6355657431783477579L;

    private String sid;
    /**
     * The setter takes any int, and the default 0 matches none of the three listed kinds.
     */
    private int tid; // 1 房贷 2 车贷 3 应收
    private String title;
    /**
     * An int code here, unlike FinancialImgsInfo.tags, which is a String.
     */
    private int tags; // 销售状态
    /**
     * Together with ab, this gives what is still open: aa 1000000 with ab 250000 leaves 750000. No
     * setter computes that, or stops ab from passing aa.
     */
    private double aa; // 募集总额
    private double ab; // 已售
    /**
     * An int, while aa and ab are doubles, so this value holds whole units only and drops any
     * fraction the caller had.
     */
    private int ac; // 起投
    /**
     * A percent, so 8.5 means 8.5 percent a year, not 0.085.
     */
    private double ad; // 年化%
    /**
     * Only meaningful together with the unit code af; the codes af may take are not defined here.
     */
    private int ae; // 期限
    private int af; // 期限单位
    private String ag; // 还款方式
    private String ah;
    private String ai; // 担保
    private String aj; // 描述
    private String ak;
    private String al; // 还款日
    private int am;
    private int an;
    /**
     * Kept as its own int, so it does not follow from any sale records; the caller must update it.
     */
    private int ao; // 投资人数
    private String ap; // 地址
    private String aq; // 用途
    private String ar; // 背景
    private int at;
    /**
     * Defaults to 0; this class assigns no meaning to its values.
     */
    private int state;
    private long time;
    private long ta;
    private long tb;
    private long tc;
    private int sa;
    private int sb;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTags() {
        return tags;
    }

    public void setTags(int tags) {
        this.tags = tags;
    }

    public double getAa() {
        return aa;
    }

    public void setAa(double aa) {
        this.aa = aa;
    }

    public double getAb() {
        return ab;
    }

    public void setAb(double ab) {
        this.ab = ab;
    }

    public int getAc() {
        return ac;
    }

    public void setAc(int ac) {
        this.ac = ac;
    }

    public double getAd() {
        return ad;
    }

    public void setAd(double ad) {
        this.ad = ad;
    }

    public int getAe() {
        return ae;
    }

    public void setAe(int ae) {
        this.ae = ae;
    }

    public int getAf() {
        return af;
    }

    public void setAf(int af) {
        this.af = af;
    }

    public String getAg() {
        return ag;
    }

    public void setAg(String ag) {
        this.ag = ag;
    }

    public String getAh() {
        return ah;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getAj() {
        return aj;
    }

    public void setAj(String aj) {
        this.aj = aj;
    }

    public String getAk() {
        return ak;
    }

    public void setAk(String ak) {
        this.ak = ak;
    }

    public String getAl() {
        return al;
    }

    public void setAl(String al) {
        this.al = al;
    }

    public int getAm() {
        return am;
    }

    public void setAm(int am) {
        this.am = am;
    }

    public int getAn() {
        return an;
    }

    public void setAn(int an) {
        this.an = an;
    }

    public int getAo() {
        return ao;
    }

    public void setAo(int ao) {
        this.ao = ao;
    }

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getAq() {
        return aq;
    }

    public void setAq(String aq) {
        this.aq = aq;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public int getAt() {
        return at;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTa() {
        return ta;
    }

    public void setTa(long ta) {
        this.ta = ta;
    }

    public long getTb() {
        return tb;
    }

    public void setTb(long tb) {
        this.tb = tb;
    }

    public long getTc() {
        return tc;
    }

    public void setTc(long tc) {
        this.tc = tc;
    }

    public int getSa() {
        return sa;
    }

    public void setSa(int sa) {
        this.sa = sa;
    }

    public int getSb() {
        return sb;
    }

    public void setSb(int sb) {
        this.sb = sb;
    }

}
