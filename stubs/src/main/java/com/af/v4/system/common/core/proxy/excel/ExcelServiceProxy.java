/*
 * Reads the first sheet with Apache POI, finds each requested title's column through the header
 * row, and returns one map per later row from title index to formatted cell text.
 */
package com.af.v4.system.common.core.proxy.excel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.json.JSONArray;
import org.springframework.stereotype.Service;

/**
 * 替身：框架 Excel 服务的实现，基于 Apache POI
 */
@Service
public class ExcelServiceProxy implements IExcelServiceProxy {

    @Override
    public List<Map<Integer, String>> importExcel(InputStream inputStream, JSONArray titles) throws IOException {
        try (Workbook workbook = WorkbookFactory.create(inputStream)) {
            Sheet sheet = workbook.getSheetAt(0);
            DataFormatter formatter = new DataFormatter();
            // 表头文本 -> 列号
            Map<String, Integer> headers = new HashMap<>();
            // Duplicate header text keeps the last column; a sheet without a first row fails here
            // with NullPointerException.
            sheet.getRow(0).forEach(cell -> headers.put(formatter.formatCellValue(cell), cell.getColumnIndex()));
            int[] columns = new int[titles.length()];
            for (int i = 0; i < columns.length; i++) {
                // Titles must match header text exactly; e.g. titles [姓名, 城市] on header 城市|姓名 give
                // columns [1, 0].
                Integer column = headers.get(titles.getString(i));
                if (column == null) {
                    throw new IllegalArgumentException("Excel 中没有列：" + titles.getString(i));
                }
                columns[i] = column;
            }
            List<Map<Integer, String>> result = new ArrayList<>();
            // getLastRowNum is zero-based and inclusive, so starting at 1 skips only the header;
            // rows never created come back null and are skipped.
            for (int r = 1; r <= sheet.getLastRowNum(); r++) {
                Row row = sheet.getRow(r);
                if (row == null) {
                    continue;
                }
                Map<Integer, String> data = new HashMap<>();
                for (int i = 0; i < columns.length; i++) {
                    // Keys are positions in titles, not sheet columns; a missing cell formats as
                    // an empty string.
                    data.put(i, formatter.formatCellValue(row.getCell(columns[i])));
                }
                result.add(data);
            }
            return result;
        }
    }
}
