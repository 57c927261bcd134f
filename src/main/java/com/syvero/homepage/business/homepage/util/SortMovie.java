/*
 * Orders SelectCity entries for the city list.
 */
package com.syvero.homepage.business.homepage.util;

import com.syvero.toon.common.dao.entity.SelectCity;

import java.util.Comparator;

/**
 * 城市按首字母、再按全拼排序（"#" 排在最后）
 */
public class SortMovie implements Comparator<SelectCity> {

    @Override
    public int compare(SelectCity left, SelectCity right) {
        // null and "#" both become "~", which sorts after every ASCII letter, so "B" comes before
        // "#". Equal initials fall back to pinyin under the same mapping.
        int byInitial = key(left.getInitial()).compareTo(key(right.getInitial()));
        return byInitial != 0 ? byInitial : key(left.getTitlePinYin()).compareTo(key(right.getTitlePinYin()));
    }

    private static String key(String value) {
        return value == null || "#".equals(value) ? "~" : value;
    }
}
