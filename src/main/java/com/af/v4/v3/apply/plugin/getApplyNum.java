/*
 * Builds date-based strings: a fixed prefix plus the current year and month, the first or last day
 * of the current month in a caller-supplied pattern, and a startsWith check returned as text.
 */
package com.af.v4.v3.apply.plugin;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

public class getApplyNum {
    static String prefix = "HDRQ";

    public static String getNum() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1.
        int month = Calendar.getInstance().get(Calendar.MONTH)+ 1;
        // 每次调用都从前缀重新拼接
        String num = prefix;
        if(month<10){
            // Pads months below 10 so the month always takes two digits, e.g. month 3 ends in 03
            // while month 11 ends in 11.
            num+=year+"0"+month;
        }else{
            num+=year+""+month;
        }
        return num;
    }

    public static String getFirstDay(String format) {
        LocalDate currentDate = LocalDate.now();
        LocalDate firstDayOfMonth = currentDate.withDayOfMonth(1);
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
        return firstDayOfMonth.format(formatter);
    }

    public static String getLastDay(String format) {
        LocalDate currentDate = LocalDate.now();
        // lengthOfMonth accounts for leap years, so February yields day 29 when needed.
        LocalDate lastDayOfMonth = currentDate.withDayOfMonth(currentDate.lengthOfMonth());
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(format);
        return lastDayOfMonth.format(formatter);
    }

    public static String isStartWith(String start, String str) {
        if(str.startsWith(start)){
            // Returns the text "true" or "false" rather than a boolean.
            return "true";
        }else {
            return "false";
        }
    }

}
