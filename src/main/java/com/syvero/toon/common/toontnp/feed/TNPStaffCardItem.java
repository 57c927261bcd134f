/*
 * Extends TNPFeed with a use status string and the id of the card this item belongs to, alongside
 * the inherited feed columns.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * 员工名片或同事：myFeedId 为其所属我的名片
 */
public class TNPStaffCardItem extends TNPFeed {

    private String useStatus;
    private String myFeedId;

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
