/*
 * Passes a fixed 2 as the third argument to TextViewExpandableAnimation's constructor, and the
 * one-argument constructor forwards with null attributes.
 */
package com.galtalio.yx.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 讲师简介用的可展开文字，收起时显示两行。
 */
public class TextViewExpandableAnimation2 extends TextViewExpandableAnimation {

    public TextViewExpandableAnimation2(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation2(Context context, AttributeSet attrs) {
        super(context, attrs, 2);
    }
}
