/*
 * Renders the same flattened Node tree with the same row layout as the other tree adapter, but
 * leaf rows are styled only for nodes that are not free to watch. The caller's LinkedList is kept
 * by reference, so the caller must notify the adapter after changing it. getView recycles rows
 * through a ViewHolder tag, then applies the title, icon, root styling, leaf state and depth
 * indentation.
 */
package com.galtalio.yx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtalio.yx.R;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.widget.Node;

import java.util.LinkedList;

public class NodeTreeAdapter2 extends BaseAdapter {

    private LinkedList<Node> nodeLinkedList;
    private LayoutInflater inflater;
    private int retract;//缩进

    private Context context;

    public NodeTreeAdapter2(Context context, ListView tree, LinkedList<Node> nodeLinkedList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodeLinkedList = nodeLinkedList;
        //5dp转换为px
        retract = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getCount() {
        return nodeLinkedList.size();
    }

    @Override
    public Object getItem(int i) {
        return nodeLinkedList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tree_listview_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            holder.img_confirm = (ImageView) convertView
                    .findViewById(R.id.img_confirm);
            holder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            holder.tv_dot = (TextView) convertView
                    .findViewById(R.id.tv_dot);
            holder.tv_status = (TextView) convertView
                    .findViewById(R.id.tv_status);
            holder.tv_status2 = (TextView) convertView
                    .findViewById(R.id.tv_status2);
            holder.tv_duration = (TextView) convertView
                    .findViewById(R.id.tv_duration);
            holder.rela_item = (RelativeLayout) convertView.findViewById(R.id.rela_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置标题
        Node node = nodeLinkedList.get(i);
        holder.label.setText(node.get_label());

        // 设置图标显示或隐藏
        int icon = node.get_icon();
        // -1 marks a node without an icon; hiding the view removes its space from the row.
        if (icon == -1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(icon);
        }

        // Root rows use a white background and 16sp text, deeper rows grey and 14sp.
        if (!node.isRoot()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gainsboro_8));
            holder.label.setTextSize(14);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.label.setTextSize(16);
        }

        if (node.isLeaf()) {
            // Status true, not free: shows the formatted duration and hides both status labels and
            // the confirm image, so no lock or free marker appears.
            if (node.getStatus()&&!node.getIsFreeToWatch()) {
                holder.tv_duration.setVisibility(View.VISIBLE);
                // getDuration is cast to Integer before formatting, so it must hold an Integer.
                holder.tv_duration.setText(DateChange.getSubjectTime((Integer) node.getDuration()));
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_status2.setVisibility(View.GONE);
                holder.img_confirm.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.black_3));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot2));
            }

            // Status false, not free: the first status label replaces the duration, and the title
            // and dot keep the same dark styling as the case above.
            if (!node.getStatus()&&!node.getIsFreeToWatch()) {
                holder.tv_duration.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status2.setVisibility(View.GONE);
                holder.img_confirm.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.black_3));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot2));
            }

        } else {
            // Parent rows hide all leaf indicators, so a recycled leaf row does not carry them
            // over.
            holder.img_confirm.setVisibility(View.GONE);
            holder.tv_dot.setVisibility(View.GONE);
            holder.tv_status2.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
        }
        // The position stored on the inner layout lets its click handler map back to the list
        // index.
        holder.rela_item.setTag(i);
        // Left padding is depth times the step, e.g. level 3 at 10px gives 30px.
        convertView.setPadding(node.get_level() * retract, 5, 5, 5);
        return convertView;
    }


    static class ViewHolder {
        public ImageView imageView;
        public ImageView img_confirm;
        public TextView label;
        public RelativeLayout rela_item;
        public TextView tv_status;
        public TextView tv_status2;
        public TextView tv_dot;
        public TextView tv_duration;
    }

}
