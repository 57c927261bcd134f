/*
 * Extends TNPFeed with the two card ids of a relation and three boxed Integer fields. One object
 * therefore carries both the relation values and the inherited feed columns.
 */
package com.syvero.toon.common.toontnp.feed;

/**
 * 名片之间的关系（开关、屏蔽名单），存于 feedrelation；按关系查出的名片同时带着被动方的 feed
 */
public class TNPFeedRelation extends TNPFeed {

    private String activeFeedId;

    private String passiveFeedId;

    /**
     * Boxed Integers stay null until set, unlike the int fields on other forms. Unboxing an unset
     * type or status throws NullPointerException.
     */
    private Integer relationType;

    private Integer relationStatus;

    private Integer status;

    public String getActiveFeedId() {
        return activeFeedId;
    }

    public void setActiveFeedId(String activeFeedId) {
        this.activeFeedId = activeFeedId;
    }

    public String getPassiveFeedId() {
        return passiveFeedId;
    }

    public void setPassiveFeedId(String passiveFeedId) {
        this.passiveFeedId = passiveFeedId;
    }

    public Integer getRelationType() {
        return relationType;
    }

    public void setRelationType(Integer relationType) {
        this.relationType = relationType;
    }

    public Integer getRelationStatus() {
        return relationStatus;
    }

    public void setRelationStatus(Integer relationStatus) {
        this.relationStatus = relationStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
