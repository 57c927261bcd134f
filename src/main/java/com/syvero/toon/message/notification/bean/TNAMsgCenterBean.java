package com.syvero.toon.message.notification.bean;

/**
 * 通知消息：发送方名片、接收方、动作类型、过期时间与 JSON 内容
 */
public class TNAMsgCenterBean {

    private String headFeed;
    private String to;
    private int actionType;
    private long expireTime;
    private String content;
    private NotifyItemContentBean tempContentBean;

    public String getHeadFeed() {
        return headFeed;
    }

    public String getTo() {
        return to;
    }

    public int getActionType() {
        return actionType;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getContent() {
        return content;
    }

    /**
     * The content parsed from its JSON text
     */
    public void setTempContentBean(NotifyItemContentBean tempContentBean) {
        this.tempContentBean = tempContentBean;
    }
}
