/*
 * Pairs a display text with an int value. FilterTextRow shows the text and compares the value with
 * the selected one to decide which row to highlight.
 */
package com.galtalio.yx.bean;

/**
 * 名称和 id（年级、学科、版本、省市），或清晰度和视频地址。
 */
public class FilterText {

    private String text;
    /**
     * Defaults to 0 until set, so a 0 selected value would highlight an unset item.
     */
    private int value;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
