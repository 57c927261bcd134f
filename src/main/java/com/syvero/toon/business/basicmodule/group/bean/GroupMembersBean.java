/*
 * Carries what the group members page needs when it opens: the visiting and visited feed ids, a
 * title for going back, where the page was opened from, and an aspect value. It is a plain
 * Serializable holder with no checks.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * 群成员页面的数据
 */
public class GroupMembersBean implements Serializable {

    private String visitFeedId;
    private String beVisitedFeedId;
    private String backTitle;
    private String fromWhere;
    /**
     * aspect is an int, so an unset bean reads 0 rather than null, and 0 can't be told apart from
     * a value that was set to 0.
     */
    private int aspect;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getFromWhere() {
        return fromWhere;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public int getAspect() {
        return aspect;
    }

    public void setAspect(int aspect) {
        this.aspect = aspect;
    }
}
