/*
 * Carries one notice as received and stored: ids and catalog data for filing it, sender and
 * receiver, read and handled flags, display and bubble flags, and the raw JSON content. The
 * content stays as text, and its parsed form is attached separately and not serialized. No
 * serialVersionUID is declared, so Java derives one from the class members, and adding or removing
 * a field makes copies serialized earlier unreadable.
 */
package com.syvero.toon.message.notification.bean;

/**
 * 通知消息：发送方名片、接收方、动作类型、过期时间与 JSON 内容
 */
public class TNAMsgCenterBean implements java.io.Serializable {

    private String headFeed;
    private String to;
    private int actionType;
    private long expireTime;
    /**
     * The raw JSON text as received. It is not updated when the parsed bean is set.
     */
    private String content;
    /**
     * Transient, so it is dropped on serialization and is null after a round trip until the
     * content is parsed and set again.
     */
    private transient NotifyItemContentBean tempContentBean;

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


    private long noticeId;
    private String msgId;
    private long seqId;
    private String catalog;
    private int catalogId;
    private String subCatalog;
    private int subCatalogId;
    private String sessionId;
    private String from;
    private String summary;
    private String bizNo;
    private int isRead;
    private int isHandle;
    private long timeStamp;

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getSubCatalog() {
        return subCatalog;
    }

    public void setSubCatalog(String subCatalog) {
        this.subCatalog = subCatalog;
    }

    public int getSubCatalogId() {
        return subCatalogId;
    }

    public void setSubCatalogId(int subCatalogId) {
        this.subCatalogId = subCatalogId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setHeadFeed(String headFeed) {
        this.headFeed = headFeed;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getBizNo() {
        return bizNo;
    }

    public void setBizNo(String bizNo) {
        this.bizNo = bizNo;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(int isHandle) {
        this.isHandle = isHandle;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * Returns null unless setTempContentBean has been called on this instance since it was created
     * or deserialized.
     */
    public NotifyItemContentBean getTempContentBean() {
        return tempContentBean;
    }

    private long showFlag; // 显示标志：2 在通知列表中显示，0x20 与 0x40 同时有时进入置顶区
    private int bubbleFlag; // 0 计入未读并提醒
    private boolean push;
    private String pushInfo;
    private long kaiTime; // 消息到达的时间
    private String chatSceneType;

    public long getShowFlag() {
        return showFlag;
    }

    public int getBubbleFlag() {
        return bubbleFlag;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public void setPushInfo(String pushInfo) {
        this.pushInfo = pushInfo;
    }

    public void setKaiTime(long kaiTime) {
        this.kaiTime = kaiTime;
    }

    public void setChatSceneType(String chatSceneType) {
        this.chatSceneType = chatSceneType;
    }
}
