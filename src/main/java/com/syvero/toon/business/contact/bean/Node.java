/*
 * Tree node for the colleague tree, holding a feed id, name, level number, expand flag and, for
 * people, a staff item. Nodes link downward through children and upward through parent. addChild
 * sets both links. A node's visibility is derived from the expand flags of its ancestors.
 */
package com.syvero.toon.business.contact.bean;

import com.syvero.toon.common.toontnp.feed.TNPStaffCardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 同事树的一个节点：1 公司（feedId 为我在该公司的员工名片），2 部门，3 同事（staff）
 */
public class Node {

    private String feedId;
    private String name;
    private int level;
    private boolean expand;
    private Node parent;
    private TNPStaffCardItem staff;
    /**
     * Starts empty, so isLeaf and addChild never see null.
     */
    private List<Node> children = new ArrayList<>();

    public Node(String feedId, String name, int level) {
        this.feedId = feedId;
        this.name = name;
        this.level = level;
    }

    /**
     * Hangs the child under this node.
     */
    public void addChild(Node child) {
        // Setting parent here is what makes isRoot and isParentExpand work. Adding one node to two
        // parents leaves it in both child lists, with parent pointing at the last one.
        child.parent = this;
        children.add(child);
    }

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public TNPStaffCardItem getStaff() {
        return staff;
    }

    public void setStaff(TNPStaffCardItem staff) {
        this.staff = staff;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * Shown when every node above it is expanded.
     */
    public boolean isParentExpand() {
        // A root always returns false. For staff S under department D under root R, the result is
        // true only when D and R are both expanded, the walk ending at R because it is a root.
        return parent != null && parent.isExpand() && (parent.isRoot() || parent.isParentExpand());
    }
}
