/*
 * Data holder for review counts, with getters and setters only. Nothing in the class ties total to
 * the sum of good, common and bad; whatever fills the object decides that.
 */
package com.galtalio.yx.bean;

/**
 * 评价数：全部、好评、中评、差评。
 */
public class EvaluateInfoVo {

    private int total;
    private int good;
    private int common;
    private int bad;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getCommon() {
        return common;
    }

    public void setCommon(int common) {
        this.common = common;
    }

    public int getBad() {
        return bad;
    }

    public void setBad(int bad) {
        this.bad = bad;
    }
}
