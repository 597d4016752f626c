/*
 * Inserts one row, turning the JSONObject's keys into column names and its values into bound
 * parameters, on whatever connection the JdbcTemplate supplies.
 */
package com.af.v4.system.common.jpa.service;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * 替身：框架的实体服务 EntityService，在当前数据源上插入一行
 */
@Service
public class EntityService {
    private final JdbcTemplate jdbcTemplate;

    public EntityService(JdbcTemplate jdbcTemplate) {
        this.jdbcTemplate = jdbcTemplate;
    }

    public void partialSave(String tableName, JSONObject row) {
        // Keys and values come from the same map, so their orders line up; an empty object yields
        // an empty column list.
        Map<String, Object> fields = row.toMap();
        String sql = "insert into " + tableName + " (" + String.join(", ", fields.keySet()) + ") values ("
                + String.join(", ", Collections.nCopies(fields.size(), "?")) + ")";
        jdbcTemplate.update(sql, fields.values().toArray());
    }
}
