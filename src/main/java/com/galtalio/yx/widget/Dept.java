/*
 * Concrete Node for the course catalogue, holding a chapter's or video's watch flags, duration and
 * material details. Three constructors fill progressively more fields; anything a constructor does
 * not take keeps its default of false, 0 or null, and the overrides just return the stored values
 * to Node's abstract getters.
 */
package com.galtalio.yx.widget;

/**
 * 课程目录的节点：章节或视频，带可看状态、是否免费、时长（秒）和教材。
 */
public class Dept extends Node {

    private boolean status;
    private String video;
    private boolean isFreeToWatch;
    private int duration;
    private boolean isMyCourse;
    private String pdfLink;
    private int videoId;
    private String pdfSize;
    private String[] chapterAllNameList;

    public Dept(int id, int parentId, String name, boolean status, String video, boolean isFreeToWatch, int duration) {
        // The int ids are boxed to Integer, so parent matching in Node.isParentOf compares Integer
        // values.
        super(id, parentId, name);
        this.status = status;
        this.video = video;
        this.isFreeToWatch = isFreeToWatch;
        this.duration = duration;
    }

    public Dept(int id, int parentId, String name, boolean status, String video, boolean isFreeToWatch, int duration,
                boolean isMyCourse, String pdfLink, int videoId) {
        this(id, parentId, name, status, video, isFreeToWatch, duration);
        this.isMyCourse = isMyCourse;
        this.pdfLink = pdfLink;
        this.videoId = videoId;
    }

    public Dept(int id, int parentId, String name, boolean status, String video, boolean isFreeToWatch, int duration,
                boolean isMyCourse, String pdfLink, String pdfSize, String[] chapterAllNameList) {
        // This variant leaves videoId at 0, while the previous one leaves pdfSize and
        // chapterAllNameList null.
        this(id, parentId, name, status, video, isFreeToWatch, duration);
        this.isMyCourse = isMyCourse;
        this.pdfLink = pdfLink;
        this.pdfSize = pdfSize;
        this.chapterAllNameList = chapterAllNameList;
    }

    @Override
    public boolean getStatus() {
        return status;
    }

    @Override
    public boolean getIsFreeToWatch() {
        return isFreeToWatch;
    }

    @Override
    public boolean isMyCourse() {
        return isMyCourse;
    }

    @Override
    public Object getDuration() {
        // Returns the int boxed as an Integer, since Node declares the result as Object.
        return duration;
    }

    @Override
    public String getPdfLink() {
        return pdfLink;
    }

    @Override
    public String getPdfSize() {
        return pdfSize;
    }

    @Override
    public String[] getChapterAllNameList() {
        return chapterAllNameList;
    }
}
