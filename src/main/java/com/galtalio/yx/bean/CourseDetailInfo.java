/*
 * Data holder for a course detail view, with no logic: every member is a getter or a setter. The
 * top-level fields carry the name, play count, prices, progress and text sections. A TeacherInfo
 * and the nested CourseInfo group the teacher and the summary numbers, so a full detail is three
 * objects filled together.
 */
package com.galtalio.yx.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 课程详情；价格、清晰度地址、学习进度、讲师和课程概况。
 */
public class CourseDetailInfo {

    private String courseName;
    /**
     * Like the other int fields, this defaults to 0 on a new object, so 0 cannot be told apart
     * from a value that was never set.
     */
    private int playCount;
    /**
     * Both prices are BigDecimal, so exact decimal amounts are kept, but each stays null until
     * set.
     */
    private BigDecimal discountPrice;
    private BigDecimal originalPrice;
    /**
     * Kept as strings and passed through as given; nothing here parses them into numbers or times.
     */
    private String discountVal;
    private String discountTime;
    /**
     * Each entry is a FilterText pairing a text with an int value. getSubjectUrl hands out the
     * stored list itself, so changes made through it show up in this object.
     */
    private List<FilterText> subjectUrl;
    /**
     * A double, so fractional progress such as 42.5 is kept exactly as set.
     */
    private double learnRatio;
    /**
     * lastSaved and videoId are plain ints that default to 0 until set.
     */
    private int lastSaved;
    private int videoId;
    /**
     * Null until set, so getTeacherInfo can return null and callers must check it before reading
     * teacher fields.
     */
    private TeacherInfo teacherInfo;
    private String courseDetail;
    private String suitableObject;
    private String learnTarget;
    /**
     * Null until set, like teacherInfo. Read subjectNum and the other summary numbers only after
     * checking getCourseInfo for null.
     */
    private CourseInfo courseInfo;

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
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

    public String getDiscountVal() {
        return discountVal;
    }

    public void setDiscountVal(String discountVal) {
        this.discountVal = discountVal;
    }

    public String getDiscountTime() {
        return discountTime;
    }

    public void setDiscountTime(String discountTime) {
        this.discountTime = discountTime;
    }

    public List<FilterText> getSubjectUrl() {
        return subjectUrl;
    }

    public void setSubjectUrl(List<FilterText> subjectUrl) {
        this.subjectUrl = subjectUrl;
    }

    public double getLearnRatio() {
        return learnRatio;
    }

    public void setLearnRatio(double learnRatio) {
        this.learnRatio = learnRatio;
    }

    public int getLastSaved() {
        return lastSaved;
    }

    public void setLastSaved(int lastSaved) {
        this.lastSaved = lastSaved;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public TeacherInfo getTeacherInfo() {
        return teacherInfo;
    }

    public void setTeacherInfo(TeacherInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getSuitableObject() {
        return suitableObject;
    }

    public void setSuitableObject(String suitableObject) {
        this.suitableObject = suitableObject;
    }

    public String getLearnTarget() {
        return learnTarget;
    }

    public void setLearnTarget(String learnTarget) {
        this.learnTarget = learnTarget;
    }

    public CourseInfo getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
    }

    /**
     * 课程概况：节数、时长（秒）、教材版本、有效天数、购买和收藏人数。
     */
    public static class CourseInfo {

        /**
         * Every CourseInfo field except courseVersion is an int defaulting to 0, so an unset count
         * reads as zero.
         */
        private int subjectNum;
        /**
         * Seconds as an int. Display code must convert it; for example, 5400 seconds is 90
         * minutes, which is 1 h 30 min.
         */
        private int courseDuration;
        /**
         * A plain string here, unlike the int-valued FilterText lists used elsewhere for versions.
         */
        private String courseVersion;
        private int validityTime;
        /**
         * purchaseCount and collectTheNumber are separate totals; nothing in this class relates
         * them to each other or to playCount.
         */
        private int purchaseCount;
        private int collectTheNumber;

        public int getSubjectNum() {
            return subjectNum;
        }

        public void setSubjectNum(int subjectNum) {
            this.subjectNum = subjectNum;
        }

        public int getCourseDuration() {
            return courseDuration;
        }

        public void setCourseDuration(int courseDuration) {
            this.courseDuration = courseDuration;
        }

        public String getCourseVersion() {
            return courseVersion;
        }

        public void setCourseVersion(String courseVersion) {
            this.courseVersion = courseVersion;
        }

        public int getValidityTime() {
            return validityTime;
        }

        public void setValidityTime(int validityTime) {
            this.validityTime = validityTime;
        }

        public int getPurchaseCount() {
            return purchaseCount;
        }

        public void setPurchaseCount(int purchaseCount) {
            this.purchaseCount = purchaseCount;
        }

        public int getCollectTheNumber() {
            return collectTheNumber;
        }

        public void setCollectTheNumber(int collectTheNumber) {
            this.collectTheNumber = collectTheNumber;
        }

    }
}
