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
        return "1".equals(cardType) && !TextUtils.isEmpty(tag) ? tag : cardType;
    }

    /**
     * Whether one of my cards is of this card type (as getCardType gives it).
     */
    public static boolean isExistCardByType(String cardType) {
        for (ToonCard card : CardDBManager.getInstance().getMyCards(false)) {
            if (TextUtils.equals(cardType, getCardType(card.getFeedId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * feed 表全部列的 select 语句开头
     */
    public static StringBuilder getFeedSelSql() {
        return new StringBuilder("SELECT feed.FEED_ID,feed.TITLE,feed.TITLE_PIN_YIN,feed.SUBTITLE,feed.AVATAR_ID,feed.VERSION,"
                + "feed.SEX,feed.CONSUME_LEVEL,feed.SERVICE_LEVEL,feed.SOCIAL_LEVEL,feed.USER_ID,feed.BIRTHDAY,feed.KEYWORD,"
                + "feed.EXCHANGE_MODE,feed.TAG,feed.RESERVED,feed.COM_ID");
    }
}
