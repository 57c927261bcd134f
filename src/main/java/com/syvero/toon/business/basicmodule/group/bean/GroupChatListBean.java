package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * 群组的群聊列表的一行
 */
public class GroupChatListBean implements Serializable {

    private String groupChatId;
    private String groupChatName;

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public String getGroupChatName() {
        return groupChatName;
    }

    public void setGroupChatName(String groupChatName) {
        this.groupChatName = groupChatName;
    }
}
