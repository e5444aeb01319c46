/*
 * Data holder for one saved course, with getters and setters only.
 */
package com.galtalio.yx.bean;

import java.math.BigDecimal;

/**
 * 收藏的课程；collectId 即课程 id。
 */
public class CollectInfo {

    private int collectId;
    private String name;
    private String imageUrl;
    /**
     * price is an object reference and stays null until set, so callers must check it before use.
     * The primitive discountPirce defaults to 0.0, so an unset discount cannot be told apart from
     * a zero one.
     */
    private BigDecimal price;
    private double discountPirce;

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public double getDiscountPirce() {
        return discountPirce;
    }

    public void setDiscountPirce(double discountPirce) {
        this.discountPirce = discountPirce;
    }
}
