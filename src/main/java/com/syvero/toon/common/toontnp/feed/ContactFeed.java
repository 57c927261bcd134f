/*
 * Extends TNPFeed with per-friend fields: the owning card id, a remark name and four status flags,
 * all strings. As a TNPFeed it also carries every inherited feed column and the text count setter.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * 好友：myFeedId 为我的名片；status 与 cardStatus 都为 1 时是有效的好友
 */
public class ContactFeed extends TNPFeed {

    private String myFeedId;
    private String remarkName;
    private String vipStatus;
    private String blackStatus;
    /**
     * Both status and cardStatus are text, so a check such as "1".equals(getStatus()) is false
     * when the field is null or holds any other string, including one with extra spaces.
     */
    private String status;
    private String cardStatus;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public void setVipStatus(String vipStatus) {
        this.vipStatus = vipStatus;
    }

    public String getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(String blackStatus) {
        this.blackStatus = blackStatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }
}
