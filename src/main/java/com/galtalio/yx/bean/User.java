/*
 * Holds the profile of the logged-in user as plain fields with one getter and setter each, plus a
 * nested RegionVo for province and city. No method checks or converts a value: a setter stores
 * exactly what it is given and the matching getter returns it, so null Strings and out-of-range
 * numbers pass straight through. Until a setter runs, int and long fields read 0, and String
 * fields and regionVo read null.
 */
package com.galtalio.yx.bean;

/**
 * 登录用户。
 */
public class User {

    /**
     * Numeric fields default to 0, so a User that was never filled reports userId 0 instead of
     * failing.
     */
    private int userId;
    private String userName;
    private String nickName;
    private String phoneNumber;
    private String phoneNumView;
    private String headPortrait;
    private long birth;
    /**
     * gender and genderVal are separate fields with no link between them, so setting one leaves
     * the other as it was.
     */
    private int gender;
    private String genderVal;
    /**
     * gradeId and gradeVal are likewise independent; nothing here keeps the number and the text in
     * step.
     */
    private int gradeId;
    private String gradeVal;
    private String school;
    /**
     * A separate String from regionVo: changing one does not update the other.
     */
    private String allCityName;
    /**
     * Null until setRegionVo runs, so a caller must check getRegionVo for null before reading a
     * province or city from it.
     */
    private RegionVo regionVo;
    /**
     * Kept exactly as given; nothing in this class clears it, so it stays until setAccessToken
     * replaces it.
     */
    private String accessToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumView() {
        return phoneNumView;
    }

    public void setPhoneNumView(String phoneNumView) {
        this.phoneNumView = phoneNumView;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public long getBirth() {
        return birth;
    }

    public void setBirth(long birth) {
        this.birth = birth;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getGenderVal() {
        return genderVal;
    }

    public void setGenderVal(String genderVal) {
        this.genderVal = genderVal;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeVal() {
        return gradeVal;
    }

    public void setGradeVal(String gradeVal) {
        this.gradeVal = gradeVal;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getAllCityName() {
        return allCityName;
    }

    public void setAllCityName(String allCityName) {
        this.allCityName = allCityName;
    }

    public RegionVo getRegionVo() {
        return regionVo;
    }

    public void setRegionVo(RegionVo regionVo) {
        // Stores the reference itself, so later changes made to the passed RegionVo show through
        // this User.
        this.regionVo = regionVo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * 所在地区。
     */
    public static class RegionVo {

        /**
         * Ids read 0 and names read null until set; the id and the name of each level are
         * independent fields with no check that they match.
         */
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

    }
}
