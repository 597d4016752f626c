/*
 * Runs <logic.path>/<name>.groovy in a fresh GroovyShell with params bound as the variable data,
 * returning the script's last value.
 */
package com.af.v4.system.common.logic.service;

import com.af.v4.system.common.core.exception.LogicException;
import groovy.lang.Binding;
import groovy.lang.GroovyShell;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Path;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 替身：框架的业务逻辑服务 LogicService，以 Groovy 执行 logic.path 目录下的 名称.groovy，参数绑定为 data
 */
@Service
public class LogicService {
    private final Path folder;

    public LogicService(@Value("${logic.path}") Path folder) {
        this.folder = folder;
    }

    public Object run(String name, JSONObject params) {
        // A new Binding on each call keeps variables from one run out of the next.
        Binding binding = new Binding();
        binding.setVariable("data", params);
        try {
            return new GroovyShell(binding).evaluate(folder.resolve(name + ".groovy").toFile());
        } catch (Exception e) {
            StringWriter stack = new StringWriter();
            e.printStackTrace(new PrintWriter(stack));
            throw new LogicException(e.getMessage(), stack.toString());
        }
    }
}
