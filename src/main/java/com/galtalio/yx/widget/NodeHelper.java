/*
 * Links a flat list of nodes into a tree by matching each id with the others' parent ids, then
 * assigns levels from the top.
 */
package com.galtalio.yx.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * 把平铺的节点按 id 和上级 id 连成树。
 */
public class NodeHelper {

    /**
     * 连好上下级、设好层级，返回顶层节点（收起状态）；展开时再插入 get_childrenList()。
     */
    public static List<Node> sortNodes(List<Node> nodeList) {
        List<Node> roots = new ArrayList<>();
        for (Node node : nodeList) {
            // Clearing earlier links lets the same list be sorted again without duplicate
            // children.
            node.get_childrenList().clear();
            node.set_parent(null);
        }
        for (Node node : nodeList) {
            for (Node other : nodeList) {
                // Checks every ordered pair, so cost grows with the square of the list size; a
                // node whose parent id equals its own id is skipped and stays a root.
                if (other != node && node.isParentOf(other)) {
                    node.get_childrenList().add(other);
                    other.set_parent(node);
                }
            }
        }
        for (Node node : nodeList) {
            // Roots keep input order; A(1,0), B(2,1), C(3,2) gives root A with levels 0, 1 and 2.
            if (node.isRoot()) {
                roots.add(node);
                setLevel(node, 0);
            }
        }
        return roots;
    }

    private static void setLevel(Node node, int level) {
        node.set_level(level);
        for (Node child : node.get_childrenList()) {
            setLevel(child, level + 1);
        }
    }
}
