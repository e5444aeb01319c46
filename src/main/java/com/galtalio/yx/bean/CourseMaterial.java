/*
 * Data holder for one lesson's PDF material, with getters and setters only. pdfSize is an int
 * here, while CourseSubject keeps its pdfSize as a String, so moving values between the two needs
 * a conversion.
 */
package com.galtalio.yx.bean;

/**
 * 一节课的教材：pdf 地址、大小（KB）和所在章节。
 */
public class CourseMaterial {

    private String name;
    private String pdfLink;
    private int pdfSize;
    /**
     * getChapterAllNameList returns the stored array itself, so writing into that array changes
     * this object.
     */
    private String[] chapterAllNameList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPdfLink() {
        return pdfLink;
    }

    public void setPdfLink(String pdfLink) {
        this.pdfLink = pdfLink;
    }

    public int getPdfSize() {
        return pdfSize;
    }

    public void setPdfSize(int pdfSize) {
        this.pdfSize = pdfSize;
    }

    public String[] getChapterAllNameList() {
        return chapterAllNameList;
    }

    public void setChapterAllNameList(String[] chapterAllNameList) {
        this.chapterAllNameList = chapterAllNameList;
    }
}
