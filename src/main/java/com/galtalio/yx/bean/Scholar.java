/*
 * Data holder for one scholarship record. All three values, including the amount, are strings, so
 * any parsing or summing is left to the caller.
 */
package com.galtalio.yx.bean;

/**
 * 奖学金明细：日期、手机号、金额。
 */
public class Scholar {

    private String data;
    private String phone;
    private String money;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
