/*
 * Carries one message in the shape it arrives from the network: content type, catalog, business
 * name, a time window, raw content with a summary, an optionally parsed chat body, sender name and
 * @ mention data. It is filled through setters, and setBean takes selected fields from another
 * instance by reference.
 */
package com.syvero.toon.message.chat.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class ChatMsgNetBean implements Serializable{
    private int contentType ; //消息实体在content中的数据类型（0-智能应用消息，1-单聊、群聊消息，2-提醒-* 8-小黑板）
    private int catalogId ; // 目录Id,区分是那种 消息
    private String bizName ; //表示应用业务标识，如"toon.biz.message"
    private long startTime; //表示开始时间，单位为毫秒
    private long endTime; //表示结束时间，单位为毫秒
    private String content ;
    private String summary; //content 文本摘要，主要用于标题栏和推送
    /**
     * getChatMsgBody returns this as stored, so callers get null when the message carried no
     * parsed chat body.
     */
    private ChatMsgBodyBean chatMsg; //正常聊天消息时候会有，有时则没有

    private String senderName;//发送方名称
    private int atType; //非0则表示@的类型，1：@全体消息2：@个人消息
    private List<TNPFeed> atFeeds;//@的对象，为null则表示为普通消息

    /**
     * Assigns by reference, so chatMsg and atFeeds are shared with the argument; a null argument
     * throws NullPointerException on the first getter, before any field changes.
     */
    public void setBean(ChatMsgNetBean chatMsgNetBean){
        this.contentType = chatMsgNetBean.getContentType();
        this.catalogId = chatMsgNetBean.getCatalogId();
        this.bizName = chatMsgNetBean.bizName;
        this.startTime = chatMsgNetBean.getStartTime();
        this.endTime = chatMsgNetBean.getEndTime();
        this.chatMsg = chatMsgNetBean.getChatMsgBody();
        this.senderName = chatMsgNetBean.getSenderName();
        this.atType = chatMsgNetBean.getAtType();
        this.atFeeds = chatMsgNetBean.getAtFeeds();
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getBizName() {
        return bizName;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * The accessor pair is named chatMsgBody while the field is chatMsg, so JavaBeans
     * introspection sees a property called chatMsgBody.
     */
    public void setChatMsgBody(ChatMsgBodyBean chatMsgBody) {
        this.chatMsg = chatMsgBody;
    }

    public ChatMsgBodyBean getChatMsgBody() {
        return this.chatMsg;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public int getAtType() {
        return atType;
    }

    public void setAtType(int atType) {
        this.atType = atType;
    }

    public List<TNPFeed> getAtFeeds() {
        return atFeeds;
    }

    /**
     * Stores the caller's list itself; per the field comment, null here marks an ordinary message.
     */
    public void setAtFeeds(List<TNPFeed> atFeeds) {
        this.atFeeds = atFeeds;
    }
}
