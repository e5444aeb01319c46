/*
 * Third-party account data that can be passed through a Parcel. writeToParcel writes openId, type
 * and accesstoken in that order, and the Parcel constructor reads them back in the same order.
 * CREATOR links the framework to that constructor. Otherwise it is plain getters and setters.
 */
package com.galtalio.yx.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 第三方账号：openId、平台 type 和平台的 accesstoken，带到绑定页。
 */
public class ThirdLogin implements Parcelable {

    private String openId;
    /**
     * A plain int that defaults to 0 until set; nothing here checks its value.
     */
    private int type;
    private String accesstoken;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    /**
     * For filling the fields one by one with the setters. CREATOR uses the Parcel constructor
     * instead.
     */
    public ThirdLogin() {
    }

    /**
     * Must read in exactly the order and types writeToParcel writes: String, int, String.
     * Reordering either side, or adding a field on only one side, corrupts every later value.
     */
    protected ThirdLogin(Parcel in) {
        openId = in.readString();
        type = in.readInt();
        accesstoken = in.readString();
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeInt(type);
        dest.writeString(accesstoken);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it rebuilds the object, so it must stay
     * public static final.
     */
    public static final Creator<ThirdLogin> CREATOR = new Creator<ThirdLogin>() {
        @Override
        public ThirdLogin createFromParcel(Parcel in) {
            return new ThirdLogin(in);
        }

        @Override
        public ThirdLogin[] newArray(int size) {
            // Only allocates the array; every entry starts as null.
            return new ThirdLogin[size];
        }
    };
}
