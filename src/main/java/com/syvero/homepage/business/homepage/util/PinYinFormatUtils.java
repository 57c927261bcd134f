/*
 * Full pinyin comes from NoticeToolUtil, and the initial is derived from it.
 */
package com.syvero.homepage.business.homepage.util;

import com.syvero.toon.message.utils.NoticeToolUtil;

import java.util.Locale;

/**
 * 城市名的拼音：全拼（cn2PinYin）与首字母（getFirstSpell，大写；不是字母时为 "#"）
 */
public class PinYinFormatUtils {

    public String cn2PinYin(String name) {
        return NoticeToolUtil.ToPinYinString(name);
    }

    public String getFirstSpell(String name) {
        String pinYin = cn2PinYin(name);
        char first = pinYin == null || pinYin.isEmpty() ? '#' : pinYin.charAt(0);
        // The first < 128 test rejects non-ASCII letters. For example, "beijing" gives "B", while
        // null, empty or "1x" give "#". Locale.ROOT keeps the upper-casing independent of the
        // device locale.
        return Character.isLetter(first) && first < 128 ? String.valueOf(first).toUpperCase(Locale.ROOT) : "#";
    }
}
