/*
 * Sorts feeds by a lowercase pinyin key and returns a new list, so the caller's list keeps its
 * order.
 */
package com.syvero.toon.business.basicmodule.group.utils;

import android.text.TextUtils;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按名字的拼音排序
 */
public class SortForPinYinUtils {

    /**
     * 按标题的拼音（feed 已带 titlePinYin 时用它）升序排好的新列表
     */
    public static List<TNPFeed> getSortMembers(List<TNPFeed> feeds) {
        // Sorting a copy leaves the input list untouched.
        List<TNPFeed> sorted = new ArrayList<>(feeds);
        Collections.sort(sorted, new Comparator<TNPFeed>() {
            @Override
            public int compare(TNPFeed a, TNPFeed b) {
                // Keys are worked out again on every comparison and are not cached.
                return pinYinOf(a).compareTo(pinYinOf(b));
            }
        });
        return sorted;
    }

    private static String pinYinOf(TNPFeed feed) {
        if (!TextUtils.isEmpty(feed.getTitlePinYin())) {
            // Locale.US keeps the lowercasing the same whatever the device locale is.
            return feed.getTitlePinYin().toLowerCase(Locale.US);
        }
        return toPinYin(feed.getTitle());
    }

    /**
     * 汉字换成不带声调的拼音，其他字符小写保留
     */
    public static String toPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            for (char c : text.toCharArray()) {
                String[] pinYin = PinyinHelper.toHanyuPinyinStringArray(c);
                // For a character with several readings only the first is used. Digits are
                // stripped from it, so a reading such as zhong1 becomes zhong; a character with no
                // reading is appended lowercased.
                sb.append(pinYin != null && pinYin.length > 0 ? pinYin[0].replaceAll("\\d", "") : Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
