/*
 * Vertical layout of a line-limited text view with a toggle label below it. setText hides the
 * toggle, waits for layout, then shows it only if the text needs more lines than the collapsed
 * limit or the view is expanded; clicking the toggle flips the state through resetState and
 * animates maxLines between the two counts.
 */
package com.galtalio.yx.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.yx.R;

/**
 * 可展开的长文字：收起时只显示几行，超出时下面有“展开/收起”，点击时逐行展开或收起。
 */
public class TextViewExpandableAnimation extends LinearLayout {

    private static final int DURATION = 300;

    /**
     * Public constructors fix this at 3; subclasses can pass another count through the protected
     * constructor.
     */
    private final int collapsedLines;
    private TextView textView;
    private TextView toggleView;
    private boolean isCollapsed = true;

    public TextViewExpandableAnimation(Context context) {
        this(context, null);
    }

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 3);
    }

    protected TextViewExpandableAnimation(Context context, AttributeSet attrs, int collapsedLines) {
        super(context, attrs);
        this.collapsedLines = collapsedLines;
        setOrientation(VERTICAL);
        textView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        // Reads android:textSize from the layout; 0 means it was not given, and the text then uses
        // 14sp.
        int textSize = a.getDimensionPixelSize(0, 0);
        a.recycle();
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        textView.setTextColor(getResources().getColor(R.color.black_6));
        textView.setMaxLines(collapsedLines);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        toggleView.setTextColor(getResources().getColor(R.color.main_color));
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(toggleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 回到收起（true）或展开（false）状态，列表复用时先调用
     */
    public void resetState(boolean collapsed) {
        isCollapsed = collapsed;
        textView.setMaxLines(collapsed ? collapsedLines : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "展开" : "收起");
    }

    public void setText(CharSequence text) {
        textView.setText(text);
        toggleView.setVisibility(GONE);
        textView.post(new Runnable() {
            @Override
            public void run() {
                // 行数只有排版后才知道，超出收起行数才显示“展开/收起”
                int lines = textView.getLayout() == null ? 0 : textView.getLayout().getLineCount();
                // An expanded view keeps its toggle so it can still be collapsed, even when the
                // text is short.
                toggleView.setVisibility(lines > collapsedLines || !isCollapsed ? VISIBLE : GONE);
            }
        });
    }

    private void toggle() {
        int lines = textView.getLineCount();
        // With the limit 3 and a 10-line text, collapsed animates maxLines from 3 to 10 and
        // expanded from 10 to 3, over 300 ms.
        int from = isCollapsed ? collapsedLines : lines;
        int to = isCollapsed ? lines : collapsedLines;
        // State and label flip before the animation starts; the animator sets maxLines on each
        // frame, so its first frame replaces the value resetState just set.
        resetState(!isCollapsed);
        ObjectAnimator.ofInt(textView, "maxLines", from, to).setDuration(DURATION).start();
    }
}
