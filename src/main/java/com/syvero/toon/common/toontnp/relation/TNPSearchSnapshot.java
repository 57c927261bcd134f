/*
 * Serializable search hit with an id, title, subtitle and avatar id, plus distance, three level
 * values, birthday and sex. Every field is a String with a plain get/set pair, so numeric-looking
 * values such as distance and the levels arrive as text. Nothing here converts or checks them.
 */
package com.syvero.toon.common.toontnp.relation;

import java.io.Serializable;

/**
 * 搜索结果里的一条（群组）
 */
public class TNPSearchSnapshot implements Serializable {

    private String feedId;
    private String title;
    private String subtitle;
    private String avatarId;
    /**
     * distance is text, so sorting hits by it compares characters, and "10" sorts before "9"
     * unless it is parsed first.
     */
    private String distance;
    private String consumeLevel;
    private String serviceLevel;
    private String socialLevel;
    /**
     * birthday is text, so any date arithmetic on it needs parsing in whatever format the sender
     * used.
     */
    private String birthday;
    private String sex;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
