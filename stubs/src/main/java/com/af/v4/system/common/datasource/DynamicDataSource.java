/*
 * Routes JDBC connections through AbstractRoutingDataSource by a name kept per thread. Targets are
 * built once in the constructor from every datasources.<name>=<url> property, and master serves
 * when no name is set or the name is unknown.
 */
package com.af.v4.system.common.datasource;

import java.util.HashMap;
import java.util.Map;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;
import org.springframework.stereotype.Component;

/**
 * 替身：框架的动态数据源 DynamicDataSource，数据源取自配置 datasources.名称=JDBC 地址，默认 master
 */
@Component
public class DynamicDataSource extends AbstractRoutingDataSource {
    /**
     * Null on a thread means the default master target.
     */
    private static final ThreadLocal<String> CURRENT = new ThreadLocal<>();

    public DynamicDataSource(Environment environment) {
        Map<Object, Object> targets = new HashMap<>();
        // get() throws when no datasources property is bound, so at least one must be configured.
        Binder.get(environment).bind("datasources", Bindable.mapOf(String.class, String.class))
                .get().forEach((name, url) -> targets.put(name, DataSourceBuilder.create().url(url).build()));
        setTargetDataSources(targets);
        setDefaultTargetDataSource(targets.get("master"));
    }

    @Override
    protected Object determineCurrentLookupKey() {
        return CURRENT.get();
    }

    /**
     * 在本线程上以指定数据源执行，执行后恢复原数据源
     */
    public static void withDataSource(String name, Runnable action) {
        // Saving and restoring the previous name lets calls nest: after an inner call, even one
        // that throws, the outer name is back in force.
        String before = CURRENT.get();
        CURRENT.set(name);
        try {
            action.run();
        } finally {
            CURRENT.set(before);
        }
    }
}
