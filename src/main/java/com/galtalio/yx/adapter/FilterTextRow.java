/*
 * Supplies one TextView row per FilterText for a list view. getView reuses a recycled TextView if
 * one is passed in, or builds and styles a new one. It then sets the row's text and picks the
 * highlight or plain color by comparing the item's value with the selected value fixed at
 * construction.
 */
package com.galtalio.yx.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtalio.yx.R;
import com.galtalio.yx.bean.FilterText;

import java.util.List;

/**
 * 三个筛选列表共用的适配器：每行一个 TextView，value 等于 selectedValue 的一行用主色。
 */
class FilterTextRow extends BaseAdapter {

    private Context context;
    private List<FilterText> list;
    /**
     * Set once in the constructor and never changed here. Moving the highlight to another row
     * means building a new adapter.
     */
    private int selectedValue;

    FilterTextRow(Context context, List<FilterText> list, int selectedValue) {
        this.context = context;
        this.list = list;
        this.selectedValue = selectedValue;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different item once the list's order or
        // contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterText item = list.get(position);
        // The cast holds because every view this method returns is a TextView, so a recycled row
        // is always one of its own.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            // Converts 12dp to pixels and rounds to the nearest pixel. At density 2.0 this is 12 *
            // 2.0 + 0.5 = 24.5, which truncates to 24. At 1.5 it is 18.5, which truncates to 18.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // The list view parent expects AbsListView.LayoutParams: full width, and height that
            // wraps the text.
            textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
        // Text and color are set on every call, not only on new views, so a recycled row never
        // keeps another item's text or highlight.
        textView.setText(item.getText());
        textView.setTextColor(context.getResources().getColor(
                item.getValue() == selectedValue ? R.color.main_color : R.color.black_6));
        return textView;
    }
}
