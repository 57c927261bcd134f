package com.syvero.toon.business.basicmodule.feed;

/**
 * feed 表的查询工具
 */
public class FeedUtils {

    /**
     * Makes text safe inside a quoted SQL string literal by doubling its single quotes.
     */
    public static String sqLiteEscape(String text) {
        return text == null ? null : text.replace("'", "''");
    }
}
