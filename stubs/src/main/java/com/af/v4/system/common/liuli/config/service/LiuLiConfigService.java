/*
 * Loads the configuration named name by reading <liuli.path>/<name>.json and parsing it as one
 * JSON object.
 */
package com.af.v4.system.common.liuli.config.service;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 替身：框架的配置服务 LiuLiConfigService，从 liuli.path 目录读取 名称.json
 */
@Service
public class LiuLiConfigService {
    private final Path folder;

    public LiuLiConfigService(@Value("${liuli.path}") Path folder) {
        this.folder = folder;
    }

    /**
     * isThrowExp is never read; text that is not a JSON object fails in the JSONObject
     * constructor.
     */
    public JSONObject get(String name, boolean isThrowExp) throws IOException {
        // 替身总是读取文件，文件不存在时抛出异常
        return new JSONObject(Files.readString(folder.resolve(name + ".json")));
    }
}
