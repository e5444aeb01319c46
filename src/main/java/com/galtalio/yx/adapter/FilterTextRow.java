package com.galtalio.yx.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.galtalio.yx.R;
import com.galtalio.yx.bean.FilterText;

/**
 * 三个筛选列表共用的一行：一个 TextView，选中的一行用主色。
 */
class FilterTextRow {

    static View bind(Context context, View convertView, FilterText item, int selectedValue) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        textView.setText(item.getText());
        textView.setTextColor(context.getResources().getColor(
                item.getValue() == selectedValue ? R.color.main_color : R.color.black_6));
        return textView;
    }
}
