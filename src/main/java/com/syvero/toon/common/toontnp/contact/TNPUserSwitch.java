/*
 * One switch entry between an active card and a passive card, with an int status. Because status
 * is primitive, an entry whose status was never set reads as 0.
 */
package com.syvero.toon.common.toontnp.contact;

/**
 * 一个开关：status 为 0 时关闭
 */
public class TNPUserSwitch {

    private String feedId;
    private String passiveFeedId;
    private int status;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
