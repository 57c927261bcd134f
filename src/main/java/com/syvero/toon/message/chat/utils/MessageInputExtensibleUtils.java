/*
 * Saves the input-panel function-bar JSON in shared preferences, under one key for single chat and
 * another for group chat.
 */
package com.syvero.toon.message.chat.utils;

import com.syvero.toon.common.utils.SharedPreferencesUtil;

/**
 * 聊天输入面板功能栏的配置（JSON 列表），单聊与群聊各存一份
 */
public class MessageInputExtensibleUtils {

    private static final String KEY_SINGLE = "extensible_message_input_single";

    private static final String KEY_GROUP = "extensible_message_input_group";

    /**
     * @param isSingle true 为单聊，false 为群聊
     */
    public static void putExtensibleMessageInputDataListFromSp(boolean isSingle, String json) {
        // The JSON string is saved exactly as given; isSingle alone chooses which of the two keys
        // receives it.
        SharedPreferencesUtil.getInstance().setObject(isSingle ? KEY_SINGLE : KEY_GROUP, json);
    }
}
