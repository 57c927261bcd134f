/*
 * Holds the short texts shown as a conversation preview: the last message digest, a draft digest,
 * and an @ mention digest with its sender, type, mentioned feeds and message id. digestType
 * chooses which of these applies. setAtMsg writes four @ fields at once, and clearAtMsg empties
 * the @ digest text, type and message id.
 */
package com.syvero.toon.message.chat.bean;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.Serializable;
import java.util.List;

public class DigestBean implements Serializable{
    private String msgDigest;       //消息摘要
    private String draftDigest;     //草稿摘要
    private String atDigest;        //@某人的摘要
    private String atSenderName;    //@某人的摘要对应的发送人
    private int atType;             //非0则表示@的摘要, 1全体；2个人
    private List<TNPFeed> atFeeds;  //@的对象
    private int digestType;         //0--消息，1--草稿，2--@消息
    private String atMsgId;         //@消息得msgId

    /**
     * Leaves every field at its default: null strings and list, atType 0 and digestType 0, which
     * the field comment reads as a plain message digest.
     */
    public DigestBean() {

    }

    /**
     * After this call atType is 0, which the field comment reads as a non-@ digest. msgDigest,
     * draftDigest, atSenderName and digestType keep their values, so if digestType was 2 the
     * caller must change it separately.
     */
    public void clearAtMsg(){
        this.atDigest = null;
        this.atType = 0;
        this.atDigest = null;
        this.atMsgId = null;
    }

    /**
     * Stores atFeeds by reference and leaves atSenderName and digestType alone; set those
     * separately, for example digestType 2 for an @ digest.
     */
    public void setAtMsg(String atDigest, int atType, List<TNPFeed> atFeeds, String atMsgId) {
        this.atDigest = atDigest;
        this.atType = atType;
        this.atFeeds = atFeeds;
        this.atMsgId = atMsgId;
    }

    public String getMsgDigest() {
        return msgDigest;
    }

    public void setMsgDigest(String msgDigest) {
        this.msgDigest = msgDigest;
    }

    public String getDraftDigest() {
        return draftDigest;
    }

    public void setDraftDigest(String draftDigest) {
        this.draftDigest = draftDigest;
    }

    public String getAtDigest() {
        return atDigest;
    }

    public void setAtDigest(String atDigest) {
        this.atDigest = atDigest;
    }

    public String getAtSenderName() {
        return atSenderName;
    }

    public void setAtSenderName(String atSenderName) {
        this.atSenderName = atSenderName;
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

    public void setAtFeeds(List<TNPFeed> atFeeds) {
        this.atFeeds = atFeeds;
    }

    public int getDigestType() {
        return digestType;
    }

    public void setDigestType(int digestType) {
        this.digestType = digestType;
    }

    public String getAtMsgId() {
        return atMsgId;
    }

    public void setAtMsgId(String atMsgId) {
        this.atMsgId = atMsgId;
    }
}
