/*
 * Renders a flattened Node tree as rows of a video catalog, using one background color for every
 * row and telling roots apart only by text size. The caller's LinkedList is held by reference;
 * getView reads it into ViewHolder-recycled rows and styles leaves by their status and
 * free-to-watch flags. collapse edits the same list in place, removing the visible descendants
 * that follow a node.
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
import java.util.List;

public class NodeVideoTreeAdapter extends BaseAdapter {

    private LinkedList<Node> nodeLinkedList;
    private LayoutInflater inflater;
    private int retract;//缩进

    private Context context;

    public NodeVideoTreeAdapter(Context context, ListView tree, LinkedList<Node> nodeLinkedList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodeLinkedList = nodeLinkedList;
        //5dp转换为px
        this.retract = (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 折叠
     *
     * @param node
     */
    private void collapse(Node node, int position) {
        node.setIsExpand(false);
        List<Node> nodes = node.get_childrenList();
        int nodeSize = nodes.size();
        // Requires the node to sit at position, with its expanded descendants directly after it in
        // depth-first order. Each pass looks only at position + 1, because the previous child and
        // its subtree are already removed and the next child has slid into that slot.
        for (int i = 0; i < nodeSize; i++) {
            Node n = nodes.get(i);
            // An expanded child is collapsed first, which removes its own subtree from position +
            // 2. E.g. a parent at 3 with children A (expanded, two visible children) and B:
            // collapse(A, 4) removes index 5 twice, then index 4 is removed for A and again for B.
            if (n.isExpand()) {
                collapse(n, position + 1);
            }
            // Removes the child from the flat list only; nothing is notified here, so the ListView
            // sees the change only after notifyDataSetChanged.
            nodeLinkedList.remove(position + 1);
        }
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
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tree_video_catalog_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.id_treenode_icon);
            holder.label = (TextView) convertView.findViewById(R.id.id_treenode_label);
            holder.tv_dot = (TextView) convertView.findViewById(R.id.tv_dot);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_status2 = (TextView) convertView.findViewById(R.id.tv_status2);
            holder.tv_duration = (TextView) convertView.findViewById(R.id.tv_duration);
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
        // An icon of -1 means the node has no icon.
        if (icon == -1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(icon);
        }

        // Both branches set the same background; only the text size differs, 14sp for child rows
        // and 16sp for roots.
        if (!node.isRoot()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.item_c0));
            holder.label.setTextSize(14);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.item_c0));
            holder.label.setTextSize(16);
        }

        if (node.isLeaf()) {
            // Status true and free: shows the duration and the second status label, with a
            // main-color title and the first dot drawable.
            if (node.getStatus() && node.getIsFreeToWatch()) {//可点击
                holder.tv_duration.setVisibility(View.VISIBLE);
                // The duration is cast to Integer before formatting, so it must hold an Integer.
                holder.tv_duration.setText(DateChange.getSubjectTime((Integer) node.getDuration()));
                holder.tv_status2.setVisibility(View.VISIBLE);
                holder.tv_status.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot));
            }
            // Status true, not free: shows the duration, hides both status labels and mutes the
            // title color.
            if (node.getStatus() && !node.getIsFreeToWatch()) {//可点击
                holder.tv_duration.setVisibility(View.VISIBLE);
                holder.tv_duration.setText(DateChange.getSubjectTime((Integer) node.getDuration()));
                holder.tv_status.setVisibility(View.GONE);
                holder.tv_status2.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.black_b));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot2));
            }
            // Status false, not free: the first status label replaces the duration.
            if (!node.getStatus() && !node.getIsFreeToWatch()) {
                holder.tv_duration.setVisibility(View.GONE);
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.tv_status2.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.black_b));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot2));
            }
        } else {
            // Parent rows hide the leaf indicators left over from a recycled leaf row.
            holder.tv_dot.setVisibility(View.GONE);
            holder.tv_status2.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
            holder.tv_duration.setVisibility(View.GONE);
        }
        // The row position on the inner layout lets a click handler find the node.
        holder.rela_item.setTag(i);
        // Left padding is the level times the step, e.g. level 2 at 15px gives 30px.
        convertView.setPadding(node.get_level() * retract, 5, 5, 5);
        return convertView;
    }


    static class ViewHolder {
        public ImageView imageView;
        public TextView label;
        public RelativeLayout rela_item;
        public TextView tv_status;
        public TextView tv_status2;
        public TextView tv_dot;
        public TextView tv_duration;
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

}
