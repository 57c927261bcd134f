/*
 * Turns message text into a SpannableString with no spans, so expression codes stay as plain text.
 * A null text becomes an empty string.
 */
package com.syvero.toon.common.utils;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

import com.syvero.toon.core.gif.MultiCallback;

import java.util.List;

/**
 * 消息文字中的表情：本项目不带表情图片，表情的代码（如 "[微笑]"）照原样作为文字显示
 */
public class EmojiUtils {

    private static final EmojiUtils sInstance = new EmojiUtils();

    public static EmojiUtils getInstance() {
        return sInstance;
    }

    /**
     * 聊天的文字行与动态的消息列表都这样调用（动态的传两个 null）
     *
     * @param regex 表情代码的样式；gifDrawables 与 callback 是动图表情用的，没有表情图片时不用
     */
    public SpannableString getExpressionString(String text, String regex, List<Drawable> gifDrawables, MultiCallback callback) {
        // The regex, drawable list and callback do not affect the result, which is why the feed's
        // callers can pass null for them.
        return new SpannableString(text == null ? "" : text);
    }
}
