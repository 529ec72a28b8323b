/*
 * Converts date text from one pattern to another.
 */
package com.jy.qingyang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateUtils {

    /**
     * 按 fromPattern 解析 text 再按 toPattern 输出；解析失败返回原文
     */
    public static String getDateText(String text, String fromPattern, String toPattern) {
        // New formatters are built on each call, so no formatter is shared between threads. If
        // parsing fails, the caller gets its input back unchanged.
        try {
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(text));
        } catch (ParseException e) {
            return text;
        }
    }
}
