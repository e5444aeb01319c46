/*
 * Data holder for one teacher, with getters and setters only. CourseDetailInfo holds one of these.
 * teacherId defaults to 0 and the strings default to null until set.
 */
package com.galtalio.yx.bean;

/**
 * 讲师。
 */
public class TeacherInfo {

    private int teacherId;
    private String teacherName;
    private String teacherAvatar;
    private String teacherIntro;

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }
}
