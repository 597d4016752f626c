/*
 * Turns a flat list of Menu nodes into a forest by hanging each node under the node whose areaid
 * equals its parentId.
 */
package com.af.v4.v3.apply.plugin.menu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由平铺的菜单列表生成树
 */
public class MenuTree {
    private final List<Menu> menuList;

    public MenuTree(List<Menu> menuList) {
        this.menuList = menuList;
    }

    /**
     * 返回根节点（上级不在列表中的菜单），子菜单挂在各自上级下
     */
    public List<Menu> buildTree() {
        // Indexed by areaid; with a duplicate id the later menu wins, and children of that id
        // attach only to it.
        Map<String, Menu> menus = new HashMap<>();
        menuList.forEach(menu -> menus.put(menu.getAreaid(), menu));
        List<Menu> roots = new ArrayList<>();
        for (Menu menu : menuList) {
            Menu parent = menus.get(menu.getParentId());
            // A parentId missing from the list, or null, makes a root; e.g. ids 1 and 2 with
            // parents 0 and 1 give one root, 1, holding 2.
            if (parent == null) {
                roots.add(menu);
            } else {
                parent.getChildren().add(menu);
            }
        }
        return roots;
    }
}
