/*
 * Works out a whole-years age from a birthday given either as epoch milliseconds or as yyyy-MM-dd
 * text, and returns 0 for any input it cannot read.
 */
package com.syvero.toon.business.basicmodule.card.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 生日：毫秒数或 yyyy-MM-dd
 */
public class BirthdayUtils {

    /**
     * 到今天的周岁；生日读不出时为 0
     */
    public static int getAge(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        try {
            // A leading minus is stripped only for the digits check, so negative millisecond
            // values (before 1970) still take the timestamp path. Any other text is parsed as
            // yyyy-MM-dd.
            birth.setTime(TextUtils.isDigitsOnly(birthday.startsWith("-") ? birthday.substring(1) : birthday)
                    ? new Date(Long.parseLong(birthday))
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday));
        } catch (ParseException | NumberFormatException e) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: born on day 200 of a year, and today is day 150 of a year 30 years later, which
        // gives 29. A birth date in the future is clamped to 0 by the next line.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 0);
    }
}
