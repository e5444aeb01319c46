/*
 * One node of a course outline, as plain data. CourseSubjectUtil reads id and parentId to put a
 * flat list of these into outline order; the other fields describe the node's video and PDF.
 */
package com.galtalio.yx.bean;

/**
 * 课程目录的一个节点；parentId 指向上级章节，叶子是视频。
 */
public class CourseSubject {

    private int id;
    /**
     * Links this node to the node whose id equals this value. CourseSubjectUtil does not treat a
     * node whose parentId equals its own id as a child of itself.
     */
    private int parentId;
    private String name;
    /**
     * The getters for status and isFreeToWatch are getStatus and getIsFreeToWatch rather than the
     * usual is-prefix form.
     */
    private boolean status;
    private String video;
    private boolean isFreeToWatch;
    /**
     * duration and videoId are ints that default to 0 until set.
     */
    private int duration;
    private int videoId;
    private String pdfLink;
    /**
     * A String here, unlike the int pdfSize in CourseMaterial, so any size arithmetic needs
     * parsing first.
     */
    private String pdfSize;
    /**
     * The getter returns the stored array itself, not a copy.
     */
    private String[] chapterAllNameList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean getIsFreeToWatch() {
        return isFreeToWatch;
    }

    public void setIsFreeToWatch(boolean isFreeToWatch) {
        this.isFreeToWatch = isFreeToWatch;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    public String getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(String pdfSize) {
        this.pdfSize = pdfSize;
    }

    public String[] getChapterAllNameList() {
        return chapterAllNameList;
    }

    public void setChapterAllNameList(String[] chapterAllNameList) {
        this.chapterAllNameList = chapterAllNameList;
    }
}
