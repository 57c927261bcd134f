/*
 * Static helpers for feed data. getCardType turns a feedId prefix into a type string, and
 * getEnterType and the tag variant build on that result. sqLiteEscape and getFeedSelSql help build
 * raw queries on the feed table.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.text.TextUtils;

import com.syvero.toon.common.dao.card.CardDBManager;
import com.syvero.toon.common.dao.entity.ToonCard;

/**
 * feed 表的查询工具
 */
public class FeedUtils {

    /**
     * Makes text safe inside a quoted SQL string literal by doubling its single quotes.
     */
    public static String sqLiteEscape(String text) {
        // Null is returned as null. Example: it's becomes it''s.
        return text == null ? null : text.replace("'", "''");
    }


    /**
     * 按 feedId 的前缀判断名片类型：c_ 个人名片 "1"，o_ 组织名片 "2"，s_ 员工名片 "3"，g_ 群组 "4"，其他 "5"
     */
    public static String getCardType(String feedId) {
        if (TextUtils.isEmpty(feedId)) {
            return "5";
        } else if (feedId.startsWith("c_")) {
            return "1";
        } else if (feedId.startsWith("o_")) {
            return "2";
        } else if (feedId.startsWith("s_")) {
            return "3";
        } else if (feedId.startsWith("g_")) {
            return "4";
        }
        return "5";
    }

    /**
     * 带 tag 的名片类型：个人名片有 tag 时（如 "101"、"103"）为其 tag，其他同 getCardType(feedId)
     */
    public static String getCardType(String feedId, String tag) {
        String cardType = getCardType(feedId);
        // A tag replaces the type only for personal cards. Example: ("c_1", "101") gives "101",
        // but ("o_1", "101") gives "2", and ("c_1", "") gives "1".
        return "1".equals(cardType) && !TextUtils.isEmpty(tag) ? tag : cardType;
    }

    /**
     * Whether one of my cards is of this card type (as getCardType gives it).
     */
    public static boolean isExistCardByType(String cardType) {
        // Compares against the prefix type alone, so a personal card with a tag still matches "1".
        // It reads the whole card list and returns at the first match.
        for (ToonCard card : CardDBManager.getInstance().getMyCards(false)) {
            if (TextUtils.equals(cardType, getCardType(card.getFeedId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按 feedId 的前缀分的进入类型：c_ 个人名片 1，g_ 群组 2，o_ 组织名片 4，s_ 员工名片 5，其他 0
     */
    public static int getEnterType(String feedId) {
        // Maps the type string from getCardType to another code. Example: "g_9" gives type "4",
        // which returns 2. A null, empty or unknown prefix gives type "5", which returns 0.
        switch (getCardType(feedId)) {
            case "1":
                return 1;
            case "4":
                return 2;
            case "2":
                return 4;
            case "3":
                return 5;
            default:
                return 0;
        }
    }

    /**
     * feed 表的 select 语句开头，列的顺序即 FeedRelationDBMgr 读的顺序：feedId、标题、拼音、副标题、头像、性别、
     * 服务等级、社交等级、生日、tag、userId
     */
    public static StringBuilder getFeedSelSql() {
        // Returned as a StringBuilder so callers can append their FROM and WHERE parts. Changing
        // the column order would break readers that rely on it.
        return new StringBuilder("SELECT feed.FEED_ID,feed.TITLE,feed.TITLE_PIN_YIN,feed.SUBTITLE,feed.AVATAR_ID,"
                + "feed.SEX,feed.SERVICE_LEVEL,feed.SOCIAL_LEVEL,feed.BIRTHDAY,feed.TAG,feed.USER_ID");
    }
}
