/*
 * Holds one row of a group's chat list: the chat's id and display name, plus fields that describe
 * an app linked to the group as a chat. It is Serializable and has no logic, so it can be passed
 * whole; unset fields stay null.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * 群组的群聊列表的一行
 */
public class GroupChatListBean implements Serializable {

    private String groupChatId;
    /**
     * groupChatName is the only value GroupChatListAdapter shows for the row.
     */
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

    /**
     * 作为应用链接到群组（论坛）的群聊：应用的名字、图标、id、注册 id、公司和打开它的地址
     */
    private String chatName;

    /**
     * Of these app fields only consoleUrl has a getter here; the others can be set but are not
     * read back through this class.
     */
    private String imageUrl;

    private String appId;

    private String appRegisterId;

    private String companyId;

    private String consoleUrl;

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getConsoleUrl() {
        return consoleUrl;
    }

    public void setConsoleUrl(String consoleUrl) {
        this.consoleUrl = consoleUrl;
    }
}
