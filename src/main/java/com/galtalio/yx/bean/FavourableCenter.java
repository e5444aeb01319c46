/*
 * Data holder for one promotion entry, with getters and setters only.
 */
package com.galtalio.yx.bean;

/**
 * 优惠活动；activityState 0 未开始 1 进行中 2 已结束 3 已下架。
 */
public class FavourableCenter {

    /**
     * A plain int that defaults to 0 until set.
     */
    private int favorableTypeId;
    private String favorableTypeName;
    private String favorableTypeSrc;
    private String favorableDetail;
    /**
     * Stored as a plain int with no constants or checks, so an unknown code passes through
     * unchanged. Handling every code is up to the code that reads it.
     */
    private int activityState;

    public int getFavorableTypeId() {
        return favorableTypeId;
    }

    public void setFavorableTypeId(int favorableTypeId) {
        this.favorableTypeId = favorableTypeId;
    }

    public String getFavorableTypeName() {
        return favorableTypeName;
    }

    public void setFavorableTypeName(String favorableTypeName) {
        this.favorableTypeName = favorableTypeName;
    }

    public String getFavorableTypeSrc() {
        return favorableTypeSrc;
    }

    public void setFavorableTypeSrc(String favorableTypeSrc) {
        this.favorableTypeSrc = favorableTypeSrc;
    }

    public String getFavorableDetail() {
        return favorableDetail;
    }

    public void setFavorableDetail(String favorableDetail) {
        this.favorableDetail = favorableDetail;
    }

    public int getActivityState() {
        return activityState;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }
}
