/*
 * Data holder for one balance record, with getters and setters only. The time is a long, while the
 * pay and balance amounts are kept as strings, so any number parsing, formatting or arithmetic is
 * left to the caller.
 */
package com.galtalio.yx.bean;

/**
 * 余额明细：时间（毫秒）、类型、金额和余额。
 */
public class Balance {

    private long detailTime;
    private String detailType;
    private String detailPay;
    private String detailBalance;

    public long getDetailTime() {
        return detailTime;
    }

    public void setDetailTime(long detailTime) {
        this.detailTime = detailTime;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public String getDetailPay() {
        return detailPay;
    }

    public void setDetailPay(String detailPay) {
        this.detailPay = detailPay;
    }

    public String getDetailBalance() {
        return detailBalance;
    }

    public void setDetailBalance(String detailBalance) {
        this.detailBalance = detailBalance;
    }
}
