/*
 * TextView that always draws its text struck through.
 */
package com.galtalio.yx.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带删除线的文字，用于原价。
 */
public class MyElideTextView extends TextView {

    public MyElideTextView(Context context) {
        this(context, null);
    }

    public MyElideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ORs the flags into the existing ones, adding strike-through and anti-aliasing without
        // clearing others.
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
