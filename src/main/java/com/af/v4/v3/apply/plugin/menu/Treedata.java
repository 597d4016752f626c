/*
 * Converts a flat org.json array of area rows into a nested fastjson array. Each row's areaid,
 * parentid, areaname and orgid are read as strings and wrapped in Menu objects. MenuTree links
 * these objects, and the resulting list is turned into a fastjson array by serializing it to a
 * JSON string and parsing that string back.
 */
package com.af.v4.v3.apply.plugin.menu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类说明：菜单树形结构json对象转java
 */
@Deprecated
public class Treedata {
    private final Logger LOGGER = LoggerFactory.getLogger(Treedata.class);

    public JSONArray toTree(org.json.JSONArray jsonArray) {
        try {
            List<Menu> menuList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // A missing key throws here, which abandons the whole conversion.
                String areaid = jsonArray.getJSONObject(i).get("areaid").toString();
                String parentId = jsonArray.getJSONObject(i).get("parentid").toString();
                String areaName = jsonArray.getJSONObject(i).get("areaname").toString();
                String orgId = jsonArray.getJSONObject(i).get("orgid").toString();
                menuList.add(new Menu(areaid, parentId, areaName, orgId));
            }
            //生成树
            MenuTree menuTree = new MenuTree(menuList);
            menuList = menuTree.buildTree();
            return JSON.parseArray(JSON.toJSONString(menuList));
        } catch (Exception e) {
            LOGGER.error("菜单树形结构异常", e);
        }
        // Reached only after an exception is logged, so callers get null rather than an empty
        // array.
        return null;
    }
}
