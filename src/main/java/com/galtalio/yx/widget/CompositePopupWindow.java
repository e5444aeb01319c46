/*
 * Bottom date chooser built entirely in code: a two-button bar above a DatePicker inside a
 * vertical white layout. Cancel only dismisses; confirm dismisses and then reports the picked date
 * to the listener set with setSelectComposite, if any. setMaxDate and show are called by the owner
 * after construction.
 */
package com.galtalio.yx.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtalio.yx.R;

/**
 * 从底部弹出的日期选择（生日）：取消、确定和一个日期选择器；确定时把年、月（从 1 起）、日交给监听。
 */
public class CompositePopupWindow extends PopupWindow {

    private DatePicker datePicker;
    private SelectComposite selectComposite;

    public CompositePopupWindow(Context context) {
        super(context);
        // Converts 14dp to pixels with rounding; at density 3.0 this is 42 + 0.5 = 42.5, truncated
        // to 42.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(context.getResources().getColor(R.color.white));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button(context, "取消", R.color.black_6, padding);
        TextView confirm = button(context, "确定", R.color.main_color, padding);
        // Zero width with weight 1 on each button splits the bar into two equal halves.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(bar);

        datePicker = new DatePicker(context);
        // Asks the picker to hide its calendar view.
        datePicker.setCalendarViewShown(false);
        content.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (selectComposite != null) {
                    // DatePicker months are zero-based, so January arrives as 0 and is passed as
                    // 1; because dismiss comes first, the listener runs after the popup has
                    // closed.
                    selectComposite.onSelectComposite(datePicker.getYear(), datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth());
                }
            }
        });

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null transparent background together with focusable and outside-touchable lets the
        // back key and touches outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private static TextView button(Context context, String text, int color, int padding) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(context.getResources().getColor(color));
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * 最晚只能选到今天
     */
    public void setMaxDate() {
        // The limit is read from the clock at the time of this call and is not updated while the
        // popup stays open.
        datePicker.setMaxDate(System.currentTimeMillis());
    }

    public boolean isShow() {
        return isShowing();
    }

    /**
     * 在 parent 所在窗口的底部弹出
     */
    public void show(View parent) {
        // BOTTOM gravity with zero offsets pins the popup to the bottom edge of the window holding
        // parent, which must already be attached to a window.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setSelectComposite(SelectComposite selectComposite) {
        this.selectComposite = selectComposite;
    }

    public interface SelectComposite {
        void onSelectComposite(int year, int month, int day);
    }
}
