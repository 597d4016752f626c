/*
 * Imports spreadsheet rows into database tables through an HTTP endpoint, driven by a named
 * configuration. The configuration's excelImportTemplate entries supply title and column lists
 * that are concatenated in template order, so the Nth column name labels the Nth cell of each
 * parsed row. Optional apiSlot entries name logic scripts that run before the save, instead of the
 * default save, and after it. All of these scripts receive the same config, rows, operator data
 * and extra parameters. Exceptions are caught and returned as a failed R result.
 */
package com.af.v4.system.runtime.controller;

import com.af.v4.system.common.core.domain.R;
import com.af.v4.system.common.core.exception.LogicException;
import com.af.v4.system.common.core.proxy.excel.IExcelServiceProxy;
import com.af.v4.system.common.datasource.DynamicDataSource;
import com.af.v4.system.common.jpa.service.EntityService;
import com.af.v4.system.common.liuli.config.service.LiuLiConfigService;
import com.af.v4.system.common.log.annotation.Log;
import com.af.v4.system.common.log.enums.BusinessType;
import com.af.v4.system.common.logic.service.LogicService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/crud")
public class CrudController {

    private static final Logger LOGGER = LoggerFactory.getLogger(CrudController.class);
    private final EntityService entityService;
    private final LogicService logicService;
    private final LiuLiConfigService liuLiConfigService;
    private final IExcelServiceProxy excelService;

    public CrudController(EntityService entityService, LogicService logicService, LiuLiConfigService liuLiConfigService, IExcelServiceProxy excelService) {
        this.entityService = entityService;
        this.logicService = logicService;
        this.liuLiConfigService = liuLiConfigService;
        this.excelService = excelService;
    }

    @Log(title = "通过excel导入数据", businessType = BusinessType.IMPORT)
    @PostMapping(value = "/importDataByExcel", produces = "application/json")
    public R<Object> importDataByExcel(@RequestParam("file") MultipartFile file,
                                       @RequestParam("queryParamsName") String queryParamsName,
                                       @RequestParam(value = "userData", required = false) String userDataString,
                                       @RequestParam(value = "otherParams", required = false) String otherParamsString) {
        try {
            // 获取配置数据
            JSONObject config = liuLiConfigService.get(queryParamsName, true);
            // Holds only successLen unless a before or main script runs, whose result then
            // replaces the whole object.
            JSONObject resultObj = new JSONObject();
            JSONArray excelImportTemplate = config.optJSONArray("excelImportTemplate");
            // Rejects the request before the uploaded file is read, since without columns no row
            // could be mapped.
            if (excelImportTemplate == null || excelImportTemplate.isEmpty()) {
                return R.fail("导入失败，没有配置导入列");
            }
            JSONObject apiSlot = config.optJSONObject("apiSlot");
            // 标题流
            JSONArray titles = new JSONArray();
            // 字段流
            JSONArray columns = new JSONArray();
            // 操作人信息
            JSONObject userData = new JSONObject();
            // Unparsable operator data is only logged; the empty object later leaves the audit
            // fields unset.
            if (userDataString != null && !userDataString.isEmpty()) {
                try {
                    userData = new JSONObject(userDataString);
                } catch (JSONException ignored) {
                    LOGGER.warn("操作人信息解析错误。");
                }
            }
            // 自定义业务数据
            JSONObject otherParams = new JSONObject();
            if (otherParamsString != null && !otherParamsString.isEmpty()) {
                try {
                    otherParams = new JSONObject(otherParamsString);
                } catch (JSONException ignored) {
                    LOGGER.warn("otherParams 解析错误。");
                }
            }
            // 获取标题与字段
            JSONObject finalUserData = userData;
            excelImportTemplate.forEach(item -> {
                JSONObject itemObj = (JSONObject) item;
                // Each template appends its titles and columns, so both lists must have matching
                // lengths per template or later cells shift to the wrong names.
                titles.putAll(itemObj.get("title"));
                columns.putAll(itemObj.get("column"));
            });
            // 调用导入excel的方法
            List<Map<Integer, String>> dataList = excelService.importExcel(file.getInputStream(), titles);
            // Counts parsed rows, not saved rows, and is set before any validation or save.
            resultObj.put("successLen", dataList.size());
            // 对着字段流，创建普通数据流，并按照名称结构化，如果有 “.” 则在实体中存储为json对象
            JSONArray datas = new JSONArray();
            dataList.forEach(data -> {
                JSONObject entity = new JSONObject();
                JSONObject realJSONColumns = new JSONObject();
                // Column position i is used as the cell key; a cell absent from the row map yields
                // null, and org.json drops a key put with null.
                for (int i = 0; i < columns.length(); i++) {
                    String key = columns.getString(i);
                    // Example: columns f_ext.phone and f_ext.addr become one entry f_ext holding
                    // {"phone":...,"addr":...}; only the first two dot segments are used.
                    if (key.contains(".")) {
                        // 如果有 “.” 则在实体中存储为json对象
                        String[] keys = key.split("\\.");
                        String realColumnName = keys[0];
                        String childColumnName = keys[1];
                        if (!realJSONColumns.has(realColumnName)) {
                            realJSONColumns.put(realColumnName, new JSONObject());
                        }
                        realJSONColumns.getJSONObject(realColumnName).put(childColumnName, data.get(i));
                    } else {
                        entity.put(columns.getString(i), data.get(i));
                    }
                }
                for (String key : realJSONColumns.keySet()) {
                    // Grouped values are stored as JSON text, not as nested objects.
                    entity.put(key, realJSONColumns.getJSONObject(key).toString());
                }
                datas.put(entity);
            });
            JSONObject slotData = new JSONObject();
            // Left empty when there is no apiSlot, which is harmless because every script below
            // needs apiSlot.
            if (apiSlot != null && !apiSlot.isEmpty()) {
                slotData.put("config", config).put("datas", datas).put("userData", userData).put("otherParams", otherParams);
            }
            // 判断是否有导入前的工单，有的话就执行
            if (apiSlot != null && apiSlot.has("excelImportTemplateBefore")) {
                // A result without a status key throws here and ends in the generic failure
                // message.
                resultObj = new JSONObject(logicService.run(apiSlot.getString("excelImportTemplateBefore"), slotData).toString());
                // Status "1" aborts the import before anything is saved.
                if (resultObj.get("status").toString().equals("1")) {
                    return R.fail(resultObj.optString("msg", "导入失败，数据校验失败"));
                }
            }
            // 判断是否有导入业务执行的工单，有的话就执行
            if (apiSlot != null && apiSlot.has("excelImportTemplateLogic")) {
                // A main script fully replaces the default per-table save below.
                resultObj = new JSONObject(logicService.run(apiSlot.getString("excelImportTemplateLogic"), slotData).toString());
            } else {
                // 构建字段映射关系
                Map<String, String> fieldMapping = new HashMap<>();
                fieldMapping.put("f_orgid", "orgId");
                fieldMapping.put("f_orgname", "orgName");
                fieldMapping.put("f_depid", "depId");
                fieldMapping.put("f_depname", "depName");
                fieldMapping.put("f_operatorid", "currUserId");
                fieldMapping.put("f_operator", "currUserName");
                // Every template table receives every row, including columns that came from other
                // templates, and audit fields added for one table stay on the shared row object
                // for the next.
                excelImportTemplate.forEach(importTable -> {
                    JSONObject importTableObj = (JSONObject) importTable;
                    String tableName = importTableObj.getString("tableName");
                    LOGGER.info("导入表名：{}", tableName);
                    datas.forEach(data -> {
                        try {
                            JSONObject saveData = (JSONObject) data;
                            for (Map.Entry<String, String> entry : fieldMapping.entrySet()) {
                                if (!saveData.has(entry.getKey())) {
                                    saveData.put(entry.getKey(), finalUserData.opt(entry.getValue()));
                                }
                            }
                            // Falls back to the master data source when the configuration names
                            // none.
                            DynamicDataSource.withDataSource(config.optString("dataSourceName", "master"), () -> {
                               entityService.partialSave(tableName, saveData);
                            });
                        } catch (Exception e) {
                            // Lets a save failure escape the lambdas; the outer catch turns it
                            // into the generic failure.
                            throw new RuntimeException(e);
                        }
                    });
                });
            }
            // 判断是否有导入后的工单，有的话就执行
            if (apiSlot != null && apiSlot.has("excelImportTemplateAfter")) {
                // Its result is ignored; the response keeps the earlier resultObj.
                logicService.run(apiSlot.getString("excelImportTemplateAfter"), slotData);
            }
            return R.ok(resultObj.toMap(), "导入数据成功");
        } catch (LogicException le) {
            // Logic errors return their own message to the caller, unlike other exceptions.
            LOGGER.error("导入数据失败：{}", le.getStack());
            return R.fail(le.getMessage());
        } catch (Exception e) {
            LOGGER.error("导入数据失败", e);
            return R.fail("导入数据失败");
        }
    }

}
