/*
 * Data holder for one review, with getters and setters only.
 */
package com.galtalio.yx.bean;

/**
 * 一条课程评价。
 */
public class EvaluateInfo {

    private String name;
    private String photo;
    /**
     * A float, so half values such as 3.5 are kept as set.
     */
    private float star;
    private String content;
    /**
     * A long. Formatting it for display is left to the caller.
     */
    private long createTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
