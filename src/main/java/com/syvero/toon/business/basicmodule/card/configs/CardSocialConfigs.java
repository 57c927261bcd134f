/*
 * Array order matters because CardPreviewBean maps a stored index to the entry at that position.
 */
package com.syvero.toon.business.basicmodule.card.configs;

/**
 * 名片社交字段的选项：服务端存选项的下标
 */
public class CardSocialConfigs {

    public static final String[] SOCIAL_SIGNAL_ITEM_SEX = {"男", "女"};

    public static final String[] SOCIAL_SIGNAL_ITEM_BLOOD_TYPE = {"A", "B", "AB", "O"};
}
