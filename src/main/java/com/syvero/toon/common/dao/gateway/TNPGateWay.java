/*
 * Extends the portal's TNPFeed data with the feedId of the card that collected it, the collection
 * id and two reserved strings, all plain fields with getters and setters.
 */
package com.syvero.toon.common.dao.gateway;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

/**
 * 门户：门户的 feed 加上收藏它的名片与收藏 id
 */
public class TNPGateWay extends TNPFeed {

    private String myFeedId;
    private String collectId;
    private String reserved1;
    private String reserved2;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }

    public String getCollectId() {
        return collectId;
    }

    public void setCollectId(String collectId) {
        this.collectId = collectId;
    }

    public String getReserved1() {
        return reserved1;
    }

    public void setReserved1(String reserved1) {
        this.reserved1 = reserved1;
    }

    public String getReserved2() {
        return reserved2;
    }

    public void setReserved2(String reserved2) {
        this.reserved2 = reserved2;
    }
}
