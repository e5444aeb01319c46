/*
 * Adds no behavior of its own: it passes the context, rows and selected value straight to
 * FilterTextRow, which does all rendering and highlighting.
 */
package com.galtalio.yx.adapter;

import android.content.Context;

import com.galtalio.yx.bean.FilterText;

import java.util.List;

/**
 * 学科筛选列表；value 等于 selectedValue 的一行高亮（-1024 为未选）。
 */
public class SubjectListViewAdapter extends FilterTextRow {

    public SubjectListViewAdapter(Context context, List<FilterText> list, int selectedValue) {
        super(context, list, selectedValue);
    }
}
