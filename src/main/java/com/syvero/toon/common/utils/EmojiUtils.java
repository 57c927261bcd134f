package com.syvero.toon.common.utils;

import android.content.Context;
import android.text.SpannableString;

/**
 * 文字中的表情（如 [微笑]）：项目里没有表情图片，原文照样显示
 */
public class EmojiUtils {

    private static final EmojiUtils INSTANCE = new EmojiUtils();

    public static EmojiUtils getInstance() {
        return INSTANCE;
    }

    public SpannableString getExpressionString(String source, String pattern, Context context, Integer imageSize) {
        return new SpannableString(source == null ? "" : source);
    }
}
