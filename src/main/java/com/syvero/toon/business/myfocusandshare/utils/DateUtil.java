/*
 * Turns counts and millisecond timestamps into short display text; the label variants defer to
 * getNum for positive counts.
 */
package com.syvero.toon.business.myfocusandshare.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态里的时间与数目的显示
 */
public class DateUtil {

    /**
     * 数目：一万以上显示为"x.x万"
     */
    public static String getNum(long num) {
        // Below ten thousand the number prints whole, and negatives print as 0.
        if (num < 10000) {
            return String.valueOf(num < 0 ? 0 : num);
        }
        // Example: 12345 becomes 1.2345f and prints with one decimal as 1.2万; exactly 10000 prints
        // as 1.0万.
        return String.format(Locale.CHINA, "%.1f万", num / 10000f);
    }

    /**
     * 赞数，0 时显示"赞"
     */
    public static String getLikeNum(long num) {
        return num <= 0 ? "赞" : getNum(num);
    }

    /**
     * 评论数，0 时显示"评论"
     */
    public static String getCommentNum(long num) {
        return num <= 0 ? "评论" : getNum(num);
    }

    /**
     * 发布时间：一分钟内"刚刚"，一小时内"x分钟前"，今天"HH:mm"，昨天"昨天 HH:mm"，今年"MM-dd HH:mm"，更早"yyyy-MM-dd"
     */
    public static String getTime_Circle(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A time in the future makes diff negative, so it skips both relative branches and is
        // formatted by calendar date.
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Integer division floors the value: a diff of 150000 ms gives 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        Date date = new Date(time);
        if (sameDay(target, today)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Moving today back one day lets the same sameDay test recognise yesterday, even across a
        // month or year boundary.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(target, today)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
