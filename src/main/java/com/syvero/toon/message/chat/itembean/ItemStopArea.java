/*
 * Immutable value object for an app floating over the chat window, set in full by the constructor.
 * Only some of the fields have getters.
 */
package com.syvero.toon.message.chat.itembean;

import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

/**
 * 聊天窗口里悬停的应用：图标、网页地址、应用 id、会话双方、窗口大小与过期时间
 */
public class ItemStopArea {

    private Long id;
    private String iconUrl;
    private String webUrl;
    private String appId;
    private String from;
    private String to;
    /**
     * framework, content, msgCenterBean and id are stored but have no getter, so code outside this
     * class cannot read them.
     */
    private int framework;
    private int floatWindowSize;
    private long expireTime;
    private String content;
    private TNAMsgCenterBean msgCenterBean;

    /**
     * Every field is set here and none can change later, because the class has no setters.
     */
    public ItemStopArea(Long id, String iconUrl, String webUrl, String appId, String from, String to,
                        int framework, int floatWindowSize, long expireTime, String content,
                        TNAMsgCenterBean msgCenterBean) {
        this.id = id;
        this.iconUrl = iconUrl;
        this.webUrl = webUrl;
        this.appId = appId;
        this.from = from;
        this.to = to;
        this.framework = framework;
        this.floatWindowSize = floatWindowSize;
        this.expireTime = expireTime;
        this.content = content;
        this.msgCenterBean = msgCenterBean;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public int getFloatWindowSize() {
        return floatWindowSize;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
