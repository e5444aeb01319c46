/*
 * Rebuilds outline order from a flat list, depth first. For each node whose parentId matches, it
 * adds the node and then, by recursing on that node's id, all of that node's descendants before
 * moving on to the next sibling. A null list gives an empty result.
 */
package com.galtalio.yx.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器给的平铺目录按章节排好：每个节点后面紧跟它的下级，同级保持原来的顺序。
 */
public class CourseSubjectUtil {

    /**
     * @param list     平铺的目录
     * @param parentId 从哪个上级开始，-1 为顶层章节
     */
    public static List<CourseSubject> getCourseSubjectList(List<CourseSubject> list, int parentId) {
        List<CourseSubject> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (CourseSubject subject : list) {
            // Skipping a node whose id equals parentId stops a self-parented node from recursing
            // into itself. Example: from A(id 1, parent -1), B(id 2, parent -1) and C(id 3, parent
            // 1), starting at -1, the result is A, C, B.
            if (subject.getParentId() == parentId && subject.getId() != parentId) {
                result.add(subject);
                result.addAll(getCourseSubjectList(list, subject.getId()));
            }
        }
        return result;
    }
}
