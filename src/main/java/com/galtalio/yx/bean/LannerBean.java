/*
 * Data holder for one banner item, with getters and setters only.
 */
package com.galtalio.yx.bean;

/**
 * 轮播图：type 1 课程 2 讲师 3 优惠 4 套餐 5 网页。
 */
public class LannerBean {

    /**
     * A plain int with no checks. Nothing here ties operationId or toUrl to a particular type;
     * both are stored as given.
     */
    private int type;
    private int operationId;
    private String toUrl;
    private String imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOperationId() {
        return operationId;
    }

    public void setOperationId(int operationId) {
        this.operationId = operationId;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
