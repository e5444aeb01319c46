/*
 * Feeds a ListView with rows of plain strings and marks one row as selected. setData hands in the
 * list, setDefSelect records the selected position and forces a rebind, and getView inflates or
 * recycles each row through a ViewHolder kept in the view tag, then styles it as selected or not.
 */
package com.galtalio.yx.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtalio.yx.R;

import java.util.List;

public class GradeListViewAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    Context context = null;
    private List<String> list = null;
    /**
     * Selected row index; it starts at 0, so the first row shows as selected until setDefSelect is
     * called.
     */
    private int defItem;
    /**
     * Bitmap cache budgeted in kilobytes; sizeOf reports each bitmap in kilobytes too, so both
     * sides use one unit, e.g. 800 row bytes × 100 rows / 1024 = 78 KB.
     */
    private final LruCache<Integer, Bitmap> mMemoryCache;

    public GradeListViewAdapter(Context context) {

        this.context = context;
        layoutInflater = LayoutInflater.from(context);

        // Capacity is the whole maximum heap expressed in KB.
        final int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
        mMemoryCache = new LruCache<Integer, Bitmap>(memClass) {
            @Override
            protected int sizeOf(Integer key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
            }
        };
    }

    public void setData(List<String> data) {

        // The list reference is stored as given; setData must run before the adapter is attached,
        // because getCount reads the list without a null check.
        list = data;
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

    public void setDefSelect(int position) {
        defItem = position;
        // Makes getView run again for the visible rows, so the old and the new selection are both
        // restyled.
        notifyDataSetChanged();
    }

    static public class ViewHolder {

        public View item_view;
        public TextView item_tv_grade;
        public LinearLayout linear_grade;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {// 优化listview

            convertView = layoutInflater.inflate(R.layout.item_courst_grade,
                    null);// 用于设置子项的布局内容

            holder = new ViewHolder();
            holder.item_view = convertView.findViewById(R.id.item_view);
            holder.item_tv_grade = (TextView) convertView
                    .findViewById(R.id.item_tv_grade);
            holder.linear_grade = (LinearLayout) convertView.findViewById(R.id.linear_grade);
            convertView.setTag(holder);// 保存控件引用

        } else
            holder = (ViewHolder) convertView.getTag();
        holder.item_tv_grade.setText(list.get(position));

        // Both branches set the marker, text color and background, because a recycled row still
        // carries the styling of whatever row it showed last.
        if (position == defItem) {
            holder.item_view.setVisibility(View.VISIBLE);
            holder.item_tv_grade.setTextColor(context.getResources()
                    .getColor(R.color.main_color));
            holder.linear_grade.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
        } else {
            holder.item_view.setVisibility(View.GONE);
            holder.item_tv_grade.setTextColor(context.getResources()
                    .getColor(R.color.black_6));
            holder.linear_grade.setBackgroundColor(context.getResources()
                    .getColor(R.color.gainsboro));
        }

        return convertView;
    }

}
