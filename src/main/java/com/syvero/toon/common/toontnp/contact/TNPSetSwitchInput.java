/*
 * Request holder for setting a switch between an acting card and a passive card. It also carries
 * the user, a version string and the switch kind as an int.
 */
package com.syvero.toon.common.toontnp.contact;

/**
 * 开关（屏蔽名单）的入参：bizType 为开关的种类
 */
public class TNPSetSwitchInput {

    private String userId;
    private String version;
    private String feedId;
    private String passiveFeedId;
    /**
     * Primitive int, so leaving it unset reads as kind 0. Set it explicitly whenever 0 is not the
     * intended kind.
     */
    private int bizType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }
}
