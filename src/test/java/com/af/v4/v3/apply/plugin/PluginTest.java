/*
 * Pins small helpers to concrete inputs and outputs: splitting strings, percentage text,
 * month-based numbers and month bounds, service type lookup, and building an area tree from a JSON
 * array. The date tests compare against LocalDate.now(), so they hold on any day.
 */
package com.af.v4.v3.apply.plugin;

import static org.junit.jupiter.api.Assertions.*;

import com.af.v4.v3.apply.plugin.menu.Treedata;
import com.af.v4.v3.telephone.ServiceDetailsTools;
import com.alibaba.fastjson.JSONArray;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.jupiter.api.Test;

class PluginTest {

    @Test
    void intercept() {
        Intercept intercept = new Intercept();
        assertArrayEquals(new String[]{"a", "b"}, intercept.intercept("a,b", ","));
        // With no separator argument the text is split on '$'.
        assertArrayEquals(new String[]{"a", "b", "c"}, intercept.intercept("a$b$c"));
        // getRegex counts from the end: index 1 gives the last part c, index 3 the first part a.
        assertEquals("c", intercept.getRegex("a$b$c", 1));
        assertEquals("a", intercept.getRegex("a$b$c", 3));
    }

    @Test
    void mathRate() {
        MathRate rate = new MathRate();
        // 1/3 is shown with two decimals; a zero divisor and a zero numerator both give 0%.
        assertEquals("33.33%", rate.getRate(1, 3));
        assertEquals("0%", rate.getRate(1, 0));
        assertEquals("0%", rate.getRate(0, 3));
    }

    @Test
    void applyNum() {
        LocalDate today = LocalDate.now();
        String num = getApplyNum.getNum();
        // Expected number is HDRQ followed by the current year and month in yyyyMM form.
        assertEquals("HDRQ" + today.format(DateTimeFormatter.ofPattern("yyyyMM")), num);
        // The pattern yyyy-MM-dd matches LocalDate.toString, so the first and last day of the
        // current month compare directly.
        assertEquals(today.withDayOfMonth(1).toString(), getApplyNum.getFirstDay("yyyy-MM-dd"));
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).toString(), getApplyNum.getLastDay("yyyy-MM-dd"));
        // isStartWith(prefix, text) gives the strings true and false, not booleans.
        assertEquals("true", getApplyNum.isStartWith("HD", "HDRQ"));
        assertEquals("false", getApplyNum.isStartWith("RQ", "HDRQ"));
    }

    @Test
    void serviceActivity() {
        assertEquals("t_servicework", ServiceDetailsTools.getServiceActivity("维修单"));
        // A type with no mapping yields the literal string isNull.
        assertEquals("isNull", ServiceDetailsTools.getServiceActivity("未知"));
    }

    @Test
    void menuTree() {
        // Areas 1, 2 and 3 form one chain under parent 0 and area 4 is a second root, so two roots
        // come back in input order; input keys are lowercase but output uses areaName and
        // children.
        org.json.JSONArray areas = new org.json.JSONArray("[{areaid:1,parentid:0,areaname:'a',orgid:9},"
                + "{areaid:2,parentid:1,areaname:'b',orgid:9},{areaid:3,parentid:2,areaname:'c',orgid:9},"
                + "{areaid:4,parentid:0,areaname:'d',orgid:9}]");
        JSONArray tree = new Treedata().toTree(areas);
        assertEquals(2, tree.size());
        assertEquals("d", tree.getJSONObject(1).getString("areaName"));
        assertEquals("c", tree.getJSONObject(0).getJSONArray("children").getJSONObject(0)
                .getJSONArray("children").getJSONObject(0).getString("areaName"));
        // This single area has no orgid, and toTree returns null for it.
        assertNull(new Treedata().toTree(new org.json.JSONArray("[{areaid:1,parentid:0,areaname:'a'}]")));
    }
}
