package com.galtalio.yx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galtalio.yx.bean.FilterText;

import java.util.List;

/**
 * 省份或城市列表；value 等于 selectedValue 的一行高亮。
 */
public class ProvinceListViewAdapter extends BaseAdapter {

    private Context context;
    private List<FilterText> list;
    private int selectedValue;

    public ProvinceListViewAdapter(Context context, List<FilterText> list, int selectedValue) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return FilterTextRow.bind(context, convertView, list.get(position), selectedValue);
    }
}
