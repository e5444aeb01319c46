/*
 * Shows a flattened Node tree of subject entries as indented rows and marks each leaf by whether
 * it carries a document link. The caller's LinkedList is held by reference and read directly for
 * counts, items and rows. getView recycles each row through a ViewHolder tag, sets the title, an
 * optional icon and root or child styling, then picks the leaf indicators from getPdfLink and
 * indents by tree level.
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
import com.galtalio.yx.widget.Node;

import java.util.LinkedList;

public class NodeTreePdfSubjectAdapter extends BaseAdapter {

    private LinkedList<Node> nodeLinkedList;
    private LayoutInflater inflater;
    private int retract;//缩进
    private Context context;

    public NodeTreePdfSubjectAdapter(Context context, ListView tree, LinkedList<Node> nodeLinkedList) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.nodeLinkedList = nodeLinkedList;
        //10dp转换为px
        retract = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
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
            convertView = inflater.inflate(R.layout.tree_pdf_subject_item, null);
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
        // An icon of -1 means no icon, so the image view is removed from the layout.
        if (icon == -1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(icon);
        }

        // Root rows get a white background and 16sp text, deeper rows grey and 14sp.
        if (!node.isRoot()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.gainsboro_8));
            holder.label.setTextSize(14);
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.label.setTextSize(16);
        }

        if (node.isLeaf()) {
            // A leaf with a link is styled as openable: main-color title, the first dot drawable,
            // the confirm image shown and the status label hidden.
            if (node.getPdfLink()!=null) {
                holder.tv_status.setVisibility(View.GONE);
                holder.label.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot));
                holder.img_confirm.setVisibility(View.VISIBLE);
            }

            // A leaf without a link shows the status label and hides the confirm image; the two
            // checks exclude each other, so each leaf gets exactly one style.
            if (node.getPdfLink()==null) {
                holder.tv_status.setVisibility(View.VISIBLE);
                holder.label.setTextColor(context.getResources().getColor(R.color.black_3));
                holder.tv_dot.setVisibility(View.VISIBLE);
                holder.tv_dot.setBackgroundDrawable(context.getResources()
                        .getDrawable(R.drawable.item_catalog_dot2));
                holder.img_confirm.setVisibility(View.GONE);
            }

        } else {
            // Non-leaf rows hide the leaf indicators, clearing state left from a recycled leaf
            // row.
            holder.img_confirm.setVisibility(View.GONE);
            holder.tv_dot.setVisibility(View.GONE);
            holder.tv_status.setVisibility(View.GONE);
        }
        // The row position on the inner layout lets a click handler find the node.
        holder.rela_item.setTag(i);
        // Left padding is the level times the 10dp step, e.g. level 2 at 20px gives 40px.
        convertView.setPadding(node.get_level() * retract, 5, 5, 5);
        return convertView;
    }


    static class ViewHolder {
        public ImageView imageView;
        public ImageView img_confirm;
        public TextView label;
        public RelativeLayout rela_item;
        public TextView tv_status;
        public TextView tv_dot;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }
}
