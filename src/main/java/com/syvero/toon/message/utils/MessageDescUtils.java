package com.syvero.toon.message.utils;

import android.text.TextUtils;

import com.syvero.toon.message.ChatConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息在会话列表与通知栏中的摘要文字
 */
public class MessageDescUtils {

    /**
     * @param msgType 消息类型（ChatConfig.MsyType）
     * @param content 消息体的 JSON：文本取 text，通知与灰条取 summary，其余给出类型的名称
     */
    public static String getMessageDes(int msgType, String content) {
        switch (msgType) {
            case ChatConfig.MsyType.MSG_TEXT:
                return field(content, "text");
            case ChatConfig.MsyType.MSG_VOICE:
                return "[语音]";
            case ChatConfig.MsyType.MSG_IMG:
            case ChatConfig.MsyType.MSG_GIF:
                return "[图片]";
            case ChatConfig.MsyType.MSG_CARD:
                return "[名片]";
            case ChatConfig.MsyType.MSG_LOCATION:
                return "[位置]";
            case ChatConfig.MsyType.MSG_VIDEO:
                return "[小视频]";
            case ChatConfig.MsyType.MSG_NOTICES:
            case ChatConfig.MsyType.MSG_IM_NOTICES:
                return field(content, "summary");
            case ChatConfig.MsyType.MSG_URL:
            case ChatConfig.MsyType.MSG_SHARE:
                return "[链接]" + field(content, "title");
            default:
                return "[消息]";
        }
    }

    private static String field(String content, String name) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        try {
            return new JSONObject(content).optString(name, "");
        } catch (JSONException e) {
            return content;
        }
    }
}
