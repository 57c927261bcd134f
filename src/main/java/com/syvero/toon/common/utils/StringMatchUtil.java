/*
 * Checks text against a word list loaded once from resources; any listed word found as a
 * substring, in any case, counts as a match.
 */
package com.syvero.toon.common.utils;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 敏感词匹配：词表为资源 illegal_words
 */
public class StringMatchUtil {

    private static String[] sIllegalWords;

    /**
     * 是否含有词表中的词（不区分大小写）
     */
    public static boolean isIllegalWord(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Loaded on first use and kept for the life of the process; the application context must
        // be available by then.
        if (sIllegalWords == null) {
            sIllegalWords = AppContextUtils.getAppContext().getResources().getStringArray(R.array.illegal_words);
        }
        String lower = text.toLowerCase();
        for (String word : sIllegalWords) {
            // This is a substring match, so a listed word inside a longer word also counts; empty
            // text has already returned false without loading the list.
            if (lower.contains(word.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
