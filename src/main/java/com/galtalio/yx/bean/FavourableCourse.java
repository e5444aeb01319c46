/*
 * Data holder shared by the discounted-course and bundle list items, with getters and setters
 * only. Which fields are filled depends on the list the item came from, so any field may be left
 * at its default.
 */
package com.galtalio.yx.bean;

import java.math.BigDecimal;

/**
 * 优惠课程或套餐的列表项；套餐列表里 courseId 是套餐 id。
 */
public class FavourableCourse {

    /**
     * Defaults to 0 until set. The same getter serves both the course id and the bundle id, so
     * callers must know which list the item came from.
     */
    private int courseId;
    private String courseName;
    private String courseDetail;
    /**
     * courseSrc, courseUrl and banner are plain strings, stored and returned as given.
     */
    private String courseSrc;
    private String courseUrl;
    private String introduce;
    private String banner;
    private String favorableTypeName;
    /**
     * All three prices are BigDecimal and stay null until set. Compare them with compareTo, not
     * equals, because equals also compares scale: 9.9 and 9.90 compare as 0 but are not equal.
     */
    private BigDecimal discountPrice;
    private BigDecimal originalPrice;
    private BigDecimal price;
    /**
     * A plain int defaulting to 0. Nothing here defines or checks its codes.
     */
    private int activityState;

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getCourseSrc() {
        return courseSrc;
    }

    public void setCourseSrc(String courseSrc) {
        this.courseSrc = courseSrc;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getFavorableTypeName() {
        return favorableTypeName;
    }

    public void setFavorableTypeName(String favorableTypeName) {
        this.favorableTypeName = favorableTypeName;
    }

    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(BigDecimal discountPrice) {
        this.discountPrice = discountPrice;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }
}
