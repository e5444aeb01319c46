/*
 * Order data that can be passed through a Parcel. writeToParcel writes the ten fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR links the
 * framework to that constructor. Everything else is plain getters and setters.
 */
package com.galtalio.yx.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单；orderState 1 待付款 2 已付款 3 已取消 5/9/10 已完成，type 1 课程 2 套餐（courseId 为套餐 id）。
 */
public class OrderInfo implements Parcelable {

    private int orderId;
    private String orderNumber;
    private long orderTime;
    /**
     * The price is a String, so it is carried as given with no parsing.
     */
    private String orderPrice;
    private String orderImgSrc;
    private int orderState;
    private int type;
    private int courseId;
    private String courseName;
    private String subjectName;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(long orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderImgSrc() {
        return orderImgSrc;
    }

    public void setOrderImgSrc(String orderImgSrc) {
        this.orderImgSrc = orderImgSrc;
    }

    public int getOrderState() {
        return orderState;
    }

    public void setOrderState(int orderState) {
        this.orderState = orderState;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    /**
     * For building an order field by field with the setters. CREATOR uses the Parcel constructor
     * instead.
     */
    public OrderInfo() {
    }

    /**
     * Reads must match writeToParcel exactly in order and type: int, String, long, String, String,
     * int, int, int, String, String. Swapping two reads, or adding a field on only one side,
     * shifts every later value. Null strings survive the round trip because Parcel writes and
     * reads null strings.
     */
    protected OrderInfo(Parcel in) {
        orderId = in.readInt();
        orderNumber = in.readString();
        orderTime = in.readLong();
        orderPrice = in.readString();
        orderImgSrc = in.readString();
        orderState = in.readInt();
        type = in.readInt();
        courseId = in.readInt();
        courseName = in.readString();
        subjectName = in.readString();
    }

    /**
     * A new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(orderId);
        dest.writeString(orderNumber);
        dest.writeLong(orderTime);
        dest.writeString(orderPrice);
        dest.writeString(orderImgSrc);
        dest.writeInt(orderState);
        dest.writeInt(type);
        dest.writeInt(courseId);
        dest.writeString(courseName);
        dest.writeString(subjectName);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no special objects, such as file descriptors.
        return 0;
    }

    /**
     * Must be a public static final field named CREATOR, because Android finds it by that name
     * when it rebuilds the object.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // Only allocates the array; every entry starts as null.
            return new OrderInfo[size];
        }
    };
}
