/*
 * Holds one area node: its own id, its parent's id, a name and an org id, plus a child list that
 * MenuTree fills in place.
 */
package com.af.v4.v3.apply.plugin.menu;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单节点
 */
public class Menu {
    private final String areaid;
    /**
     * Points at another node's areaid; MenuTree uses it only as a lookup key.
     */
    private final String parentId;
    private final String areaName;
    private final String orgId;
    /**
     * Starts empty and getChildren hands out this same list, so buildTree appends to it directly.
     */
    private final List<Menu> children = new ArrayList<>();

    public Menu(String areaid, String parentId, String areaName, String orgId) {
        this.areaid = areaid;
        this.parentId = parentId;
        this.areaName = areaName;
        this.orgId = orgId;
    }

    public String getAreaid() {
        return areaid;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getOrgId() {
        return orgId;
    }

    public List<Menu> getChildren() {
        return children;
    }
}
