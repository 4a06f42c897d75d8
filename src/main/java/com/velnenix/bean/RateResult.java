/*
 * Holds the result of a repayment calculation as strings: interest and repayment totals, a
 * starting principal, the monthly principal and payment, and one map per month in list. The class
 * does no arithmetic; callers fill and read the values, so their number format is whatever the
 * producer wrote.
 */
package com.velnenix.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RateResult implements Serializable {

    private static final long serialVersionUID = -8529624177505540611L;

    private String interestAmount;
    private String repaymentAmount;
    /**
     * The keys and value types of each map are set by whatever fills the list; nothing here fixes
     * them.
     */
    private List<Map<String, Object>> list; // 每个月还款详情

    private String capital; // 开始本金
    private String monthCapital; // 每月本金
    private String total; // 每月还款

    public List<Map<String, Object>> getList() {
        return list;
    }

    public void setList(List<Map<String, Object>> list) {
        this.list = list;
    }

    public String getInterestAmount() {
        return interestAmount;
    }

    public void setInterestAmount(String interestAmount) {
        this.interestAmount = interestAmount;
    }

    public String getRepaymentAmount() {
        return repaymentAmount;
    }

    public void setRepaymentAmount(String repaymentAmount) {
        this.repaymentAmount = repaymentAmount;
    }

    public String getCapital() {
        return capital;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public String getMonthCapital() {
        return monthCapital;
    }

    public void setMonthCapital(String monthCapital) {
        this.monthCapital = monthCapital;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

}
