// Stand-in for the flexbox tag library's BaseTagView: one tag showing its item, selected or not.
package zhouyou.flexbox.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class BaseTagView<T> extends TextView {
    private static final int COLOR_SELECTED = 0xFF1E88E5;
    private static final int COLOR_NORMAL_TEXT = 0xFF424242;
    private static final int COLOR_NORMAL_STROKE = 0xFFBDBDBD;

    private T item;
    private boolean itemSelected;

    public BaseTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int h = dp(14), v = dp(6);
        setPadding(h, v, h, v);
        setItemSelected(false);
    }

    public void setItem(T item) {
        this.item = item;
        setText(item == null ? "" : item.toString());
    }

    public T getItem() {
        return item;
    }

    public void setItemSelected(boolean selected) {
        itemSelected = selected;
        setSelected(selected);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(16));
        bg.setColor(selected ? COLOR_SELECTED : Color.WHITE);
        bg.setStroke(dp(1), selected ? COLOR_SELECTED : COLOR_NORMAL_STROKE);
        setBackground(bg);
        setTextColor(selected ? Color.WHITE : COLOR_NORMAL_TEXT);
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
