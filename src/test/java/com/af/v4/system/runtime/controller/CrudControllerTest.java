/*
 * Posts a two-row Excel sheet to /crud/importDataByExcel under different import configurations and
 * checks both the JSON reply and what lands in an in-memory H2 table. The queryParamsName value
 * picks the configuration, and the test properties point configuration and logic lookups at
 * folders under src/test/resources. Each test rebuilds t_user first, so every count and lookup
 * sees only that test's import.
 */
package com.af.v4.system.runtime.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.io.ByteArrayOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

/**
 * datasources.master becomes the default target of DynamicDataSource; DB_CLOSE_DELAY=-1 keeps the
 * in-memory database alive between connections, so the table made in table() is still there when
 * the import runs.
 */
@SpringBootTest(properties = {"datasources.master=jdbc:h2:mem:crud;DB_CLOSE_DELAY=-1",
        "liuli.path=src/test/resources/liuli", "logic.path=src/test/resources/logic"})
@AutoConfigureMockMvc
class CrudControllerTest {
    // Operator context sent as userData, written as relaxed JSON with unquoted keys and single
    // quotes; plainSave reads currUserName back from f_operator.
    private static final String USER = "{orgId:'1',orgName:'总公司',depId:'2',depName:'营业部',currUserId:'3',currUserName:'王五'}";

    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    @BeforeEach
    void table() {
        jdbc.execute("drop table if exists t_user");
        jdbc.execute("create table t_user (f_name varchar(20), f_addr varchar(100), f_orgid varchar(20), f_orgname varchar(20),"
                + " f_depid varchar(20), f_depname varchar(20), f_operatorid varchar(20), f_operator varchar(20))");
    }

    private ResultActions post(String config) throws Exception {
        return post(config, USER);
    }

    // Builds the same workbook on every call: a header row 城市/姓名 and two data rows, so a full
    // import reports successLen 2.
    private ResultActions post(String config, String user) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            String[][] rows = {{"城市", "姓名"}, {"北京", "张三"}, {"上海", "李四"}};
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                row.createCell(0).setCellValue(rows[r][0]);
                row.createCell(1).setCellValue(rows[r][1]);
            }
            // Written inside try-with-resources, so out holds the whole file before its bytes are
            // attached below.
            workbook.write(out);
        }
        // The part must be named file; the content type is left null and only the a.xlsx name and
        // bytes are sent.
        return mvc.perform(multipart("/crud/importDataByExcel")
                .file(new MockMultipartFile("file", "a.xlsx", null, out.toByteArray()))
                .param("queryParamsName", config).param("userData", user));
    }

    @Test
    void plainSave() throws Exception {
        // The expected f_addr value {"city":"上海"} shows the 城市 column stored as JSON under key
        // city, while 姓名 goes to f_name.
        post("plain").andExpect(jsonPath("$.data.successLen").value(2));
        assertEquals("{\"city\":\"上海\"}", jdbc.queryForObject("select f_addr from t_user where f_name = '李四'", String.class));
        assertEquals("王五", jdbc.queryForObject("select f_operator from t_user where f_name = '张三'", String.class));
    }

    @Test
    void plainSaveWithoutOperator() throws Exception {
        // With only currUserName given, both rows still save and the org column stays null.
        post("plain", "{currUserName:'王五'}").andExpect(jsonPath("$.data.successLen").value(2));
        assertNull(jdbc.queryForObject("select f_orgid from t_user where f_name = '张三'", String.class));
    }

    @Test
    void noTemplate() throws Exception {
        // The 'empty' configuration has no import columns and must end in this message.
        post("empty").andExpect(jsonPath("$.msg").value("导入失败，没有配置导入列"));
    }

    @Test
    void beforeStops() throws Exception {
        // The 'before' step rejects the data; the zero count then proves no row was written.
        post("before").andExpect(jsonPath("$.msg").value("校验不通过"));
        assertEquals(0, jdbc.queryForObject("select count(*) from t_user", Integer.class));
    }

    @Test
    void logicResult() throws Exception {
        // Both names come back joined by a comma in sheet order.
        post("logic").andExpect(jsonPath("$.data.names").value("张三,李四"));
    }

    @Test
    void logicThrows() throws Exception {
        // An error thrown by the script comes back as the reply's msg.
        post("throw").andExpect(jsonPath("$.msg").value("逻辑出错"));
    }
}
