/*
 * Serializable holder of a notice summary and an int catalog id, filled in through the two
 * setters.
 */
package com.syvero.toon.message.chat.bean;

import java.io.Serializable;

/**
 * 群聊的通知（灰条）内容
 */
public class GroupChatMsgNotifyContent implements Serializable {

    private String summary;
    private int catalogId;

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }
}
