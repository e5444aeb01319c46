/*
 * Data holder for one purchased course, with getters and setters only. Values come from whatever
 * calls the setters, and nothing here checks their ranges.
 */
package com.galtalio.yx.bean;

/**
 * 已购课程：剩余秒数、学习进度（百分比）。
 */
public class BuyCourse {

    private int courseId;
    private String courseName;
    private String coursePictureUrl;
    /**
     * A long count of seconds. Turning it into days or hours is up to the display code; for
     * example, 90000 seconds is 25 hours.
     */
    private long restSeconds;
    /**
     * A double, so fractions survive: 37.5 stays 37.5 rather than becoming 37.
     */
    private double videoPercent;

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

    public String getCoursePictureUrl() {
        return coursePictureUrl;
    }

    public void setCoursePictureUrl(String coursePictureUrl) {
        this.coursePictureUrl = coursePictureUrl;
    }

    public long getRestSeconds() {
        return restSeconds;
    }

    public void setRestSeconds(long restSeconds) {
        this.restSeconds = restSeconds;
    }

    public double getVideoPercent() {
        return videoPercent;
    }

    public void setVideoPercent(double videoPercent) {
        this.videoPercent = videoPercent;
    }
}
