/*
 * Text helpers for message-center notices: they strip punctuation, turn Chinese characters in
 * U+4E00..U+9FA5 into pinyin through pinyin4j, and fill in a notice's parsed content. The pinyin
 * helpers are separate static functions. getKeywordByPinyin first uses isEnglish to decide whether
 * a keyword is matched against pinyin at all. parseContentJson changes the bean passed to it by
 * attaching a parsed content object.
 */
package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.notification.bean.NotifyItemContentBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.json.JSONObject;

public class NoticeToolUtil {
    public static String stringFilter(String string) throws PatternSyntaxException {
        // The character class covers ASCII punctuation plus full-width Chinese punctuation.
        // Letters, digits and inner spaces are kept, and only leading and trailing whitespace is
        // trimmed, so "(hi) x!" becomes "hi x".
        String regEx = "[_`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        return p.matcher(string).replaceAll("").trim();

    }

    /**
     * Each character in U+4E00..U+9FA5 becomes its first pinyin without tone digits; the other
     * characters stay. An empty input is returned unchanged.
     */
    public static String ToPinYinString(String string) {
        if (!TextUtils.isEmpty(string)) {
            StringBuilder sb = new StringBuilder();
            String s;
            for (int i = 0; i < string.length(); i++) {
                s = Character.toString(string.charAt(i));
                if (s.matches("[\\u4E00-\\u9FA5]+")) {
                    String[] arr = PinyinHelper.toHanyuPinyinStringArray(string.charAt(i));
                    if (arr != null && arr.length > 0) {
                        // pinyin4j returns tone-numbered syllables such as zhong1, so the digits
                        // are removed. A character with no reading appends nothing and is dropped
                        // from the result.
                        sb.append(arr[0].replaceAll("\\d*", ""));
                    }
                } else {
                    sb.append(s);
                }
            }
            string = sb.toString();
        }
        return string;
    }

    /**
     * Parses the bean's JSON content into a NotifyItemContentBean and attaches it. When msg is
     * empty or the literal string "null", msg is read instead from the JSON text stored under
     * "args". Any parse error, including a missing msg inside args, is only logged, and the bean
     * then gets no new content object.
     */
    public static void parseContentJson(TNAMsgCenterBean bean) {
        if (bean != null) {
            if (TextUtils.isEmpty(bean.getContent())) {
                return;
            }
            try {
                Gson gson = new Gson();
                NotifyItemContentBean tempBean = (NotifyItemContentBean) NBSGsonInstrumentation.fromJson(gson, bean.getContent(), NotifyItemContentBean.class);
                if (tempBean != null) {
                    if (TextUtils.isEmpty(tempBean.getMsg()) || TextUtils.equals("null", tempBean.getMsg())) {
                        JSONObject jsonObject = NBSJSONObjectInstrumentation.init(bean.getContent());
                        if (jsonObject.has("args")) {
                            if (!TextUtils.isEmpty(jsonObject.getString("args"))) {
                                JSONObject tempObject = NBSJSONObjectInstrumentation.init(jsonObject.getString("args"));
                                tempBean.setMsg(tempObject.getString("msg"));
                            }
                        }
                    }
                    bean.setTempContentBean(tempBean);
                }
            } catch (Exception e) {
                ToonLog.log_e(NoticeToolUtil.class.getSimpleName(), "parseContentJson--" + e.getMessage());
            }
        }
    }

    public static String rebuildStringToPinyin(String keyword) {
        // Null, empty or whitespace-only keywords are returned unchanged.
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(keyword.trim())) {
            StringBuilder pingyinBuilder = new StringBuilder();
            char tempC;
            for (int i = 0; i < keyword.length(); i++) {
                tempC = keyword.charAt(i);
                if (tempC >= 0x4e00 && tempC <= 0x9fa5) {
                    // Each Chinese character becomes its tone-stripped first pinyin followed by a
                    // space, so "中a" becomes "zhong a". Other characters are copied as they are.
                    pingyinBuilder.append(PinyinHelper.toHanyuPinyinStringArray(tempC)[0].replaceAll("\\d*", "")).append(" ");
                } else {
                    pingyinBuilder.append(tempC);
                }
            }
            keyword = pingyinBuilder.toString();
        }
        return keyword;
    }

    public static boolean isEnglish(String keyword) {
        // The whole string must match, so only ASCII letters qualify, and the empty string also
        // matches.
        return keyword.matches("^[a-zA-Z]*");
    }

    /**
     * Extends an ASCII-letter keyword with each Chinese character in toStr whose first pinyin
     * starts with the lower-cased keyword, joined by "|". For example, toStr "中国" and keyword "Zh"
     * give "Zh|中", and a repeated character is appended once per occurrence. Any other keyword is
     * returned unchanged.
     */
    public static String getKeywordByPinyin(String toStr, String keyword) {
        if (TextUtils.isEmpty(toStr) || TextUtils.isEmpty(keyword) || !isEnglish(keyword)) {
            return keyword;
        }
        char minChineseChar = 0x4e00, maxChineseChar = 0x9fa5, tempChar;
        StringBuilder keywordBuiler = new StringBuilder(keyword);
        String[] array;
        String arr;
        for (int i = 0; i < toStr.length(); i++) {
            tempChar = toStr.charAt(i);
            if (tempChar >= minChineseChar && tempChar <= maxChineseChar) {
                array = PinyinHelper.toHanyuPinyinStringArray(tempChar);
                if (array != null) {
                    arr = array[0];
                    if (!TextUtils.isEmpty(arr) && arr.startsWith(keyword.toLowerCase())) {
                        keywordBuiler.append("|").append(tempChar);
                    }
                }
            }
        }
        return keywordBuiler.toString();
    }
}
