/*
 * Abstract tree node for a collapsible list: it holds the id, parent id and label given at
 * construction, while NodeHelper fills in the parent, children and level. Expansion state is set
 * by callers and drives the icon; subclasses answer the course-specific getters.
 */
package com.galtalio.yx.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：id、上级 id、名称、层级、下级和展开状态。NodeHelper 把平铺的节点连成树；
 * 子类给出课程目录里的视频和教材信息。
 */
public abstract class Node {

    /**
     * Ids are compared with equals, so an Integer 5 and a Long 5 never match as parent and child.
     */
    private Object _id;
    private Object _parentId;
    private String _label;
    private int _level;
    private boolean isExpand = false;
    private Node _parent;
    private List<Node> _childrenList = new ArrayList<>();

    public Node(Object _id, Object _parentId, String _label) {
        this._id = _id;
        this._parentId = _parentId;
        this._label = _label;
    }

    public Object get_id() {
        return _id;
    }

    public Object get_parentId() {
        return _parentId;
    }

    public String get_label() {
        return _label;
    }

    public int get_level() {
        return _level;
    }

    /**
     * Package-private, like set_parent, so only classes in this package such as NodeHelper change
     * the tree shape.
     */
    void set_level(int _level) {
        this._level = _level;
    }

    public Node get_parent() {
        return _parent;
    }

    void set_parent(Node _parent) {
        this._parent = _parent;
    }

    public List<Node> get_childrenList() {
        return _childrenList;
    }

    public boolean isRoot() {
        return _parent == null;
    }

    public boolean isLeaf() {
        return _childrenList.isEmpty();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    /**
     * 叶子没有图标（-1），章节按展开状态显示向上或向下的箭头
     */
    public int get_icon() {
        if (isLeaf()) {
            return -1;
        }
        // Expanded parents show the platform up arrow and collapsed ones the down arrow; leaves
        // return -1 instead of a resource.
        return isExpand ? android.R.drawable.arrow_up_float : android.R.drawable.arrow_down_float;
    }

    /**
     * 是否为 node 的上级
     */
    public boolean isParentOf(Node node) {
        // A null id is never anyone's parent, and a null parent id never matches either.
        return _id != null && _id.equals(node.get_parentId());
    }

    public abstract boolean getStatus();

    public abstract boolean getIsFreeToWatch();

    public abstract boolean isMyCourse();

    public abstract Object getDuration();

    public abstract String getPdfLink();

    public abstract String getPdfSize();

    public abstract String[] getChapterAllNameList();
}
