package com.af.v4.system.common.core.proxy.excel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 替身：框架的 Excel 服务接口 IExcelServiceProxy
 */
public interface IExcelServiceProxy {
    /**
     * 按标题读取第一个工作表，每行返回 标题序号 -> 单元格文本
     */
    List<Map<Integer, String>> importExcel(InputStream inputStream, JSONArray titles) throws IOException;
}
