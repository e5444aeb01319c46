/*
 * Renders a flattened tree of Node objects as indented ListView rows. The constructor keeps the
 * caller's LinkedList by reference, so every count, item lookup and row read goes straight to that
 * list, and the caller must call notifyDataSetChanged after changing it. getView recycles rows
 * through a ViewHolder tag, then sets the title, an optional icon, root or child styling, leaf
 * state from the status and free-to-watch flags, and left padding proportional to depth.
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

public class NodeTreeAdapter extends BaseAdapter {

    private LinkedList<Node> nodeLinkedList;
    private LayoutInflater inflater;
    /**
     * Indent per tree level in pixels, computed once from 5dp.
     */
    private int retract;//缩进

    private Context context;

    public NodeTreeAdapter(Context context, ListView tree, LinkedList<Node> nodeLinkedList) {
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
        // An icon value of -1 means the node has no icon, so the image view is hidden and frees
        // its space.
        if (icon == -1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(icon);
        }

        // Root rows get a white background and 16sp text, deeper rows a grey background and 14sp,
        // so top-level entries stand out.
        if (!node.isRoot()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gainsboro_8));
            holder.label.setTextSize(14);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.label.setTextSize(16);
        }

        if (node.isLeaf()) {
            // Status true and free to watch: shows the duration and the second status label,
            // colors the title with the main color and hides the confirm image.
            if (node.getStatus()&&node.getIsFreeToWatch()) {//可点击
                holder.tv_duration.setVisibility(View.VISIBLE);
                // The duration is held as an Object and cast to Integer here, so any other type
                // would throw ClassCastException.
                holder.tv_duration.setText(DateChange.getSubjectTime((Integer) node.getDuration()));
                holder.tv_status2.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot));
                holder.img_confirm.setVisibility(View.GONE);
            }
            // Status true but not free: shows the duration and the confirm image instead of the
            // second label, with dark title text and the alternate dot.
            if (node.getStatus()&&!node.getIsFreeToWatch()) {//可点击
                holder.tv_duration.setVisibility(View.VISIBLE);
                holder.tv_duration.setText(DateChange.getSubjectTime((Integer) node.getDuration()));
                holder.tv_status2.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.GONE);
                holder.img_confirm.setVisibility(View.VISIBLE);
                holder.label.setTextColor(context.getResources().getColor(R.color.black_3));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot2));
            }

            // Status false and not free: hides the duration and shows the first status label in
            // its place.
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
            // Non-leaf rows hide every leaf indicator, which also clears state left over from a
            // recycled leaf row.
            holder.img_confirm.setVisibility(View.GONE);
            holder.tv_dot.setVisibility(View.GONE);
            holder.tv_status2.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
        }
        // Stores the row position on the inner layout, so a click handler on it can find the node
        // in the list.
        holder.rela_item.setTag(i);
        // Left padding grows with depth: level 2 at 15px per level gives 30px; the other sides
        // stay at 5px.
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
