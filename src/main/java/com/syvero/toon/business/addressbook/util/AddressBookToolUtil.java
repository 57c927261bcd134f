/*
 * Turns phone strings into bare digits and tests whether a string is an 11-digit number starting
 * with 1. isPhoneNumber checks exactly the shape that formatPhoneNumber produces for a mobile
 * number.
 */
package com.syvero.toon.business.addressbook.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 电话号码的整理与判断
 */
public class AddressBookToolUtil {

    /**
     * 去掉空格、横线等非数字字符和国家码 86，如 "+86 138-0000-0000" 为 "13800000000"
     */
    public static String formatPhoneNumber(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        // The country code is stripped only at exactly 13 or 15 digits. "008613800000000" has 15
        // digits and becomes "13800000000", while a 12-digit string starting with "86" is returned
        // unchanged. phone must not be null.
        if (digits.length() == 13 && digits.startsWith("86")) {
            digits = digits.substring(2);
        } else if (digits.length() == 15 && digits.startsWith("0086")) {
            digits = digits.substring(4);
        }
        return digits;
    }

    /**
     * 是否是手机号：1 开头的 11 位数字
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[0-9]{10}");
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
