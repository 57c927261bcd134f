/*
 * Contract for storing relations between pairs of cards, addressed by active feedId, passive
 * feedId and an int relation type.
 */
package com.syvero.toon.business.basicmodule.feed;

import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;

import java.util.List;

/**
 * 名片之间的关系（开关、屏蔽名单）的本地存储：relationType 1、2 为两种开关，3 为两种都开
 */
public interface IFeedRelationProvider {

    void addOrUpdateFeedRelationList(List<TNPFeedRelation> relations);

    void addFeedRelation(TNPFeedRelation relation);

    /**
     * 两张名片间给出类型的关系状态，没有时为 -1
     */
    int getRelationById(String activeFeedId, String passiveFeedId, int relationType);

    /**
     * Sets the status of the relation of the given type between the two cards.
     */
    void updateFeedStatement(String activeFeedId, String passiveFeedId, int relationType, int relationStatus);

    void deleteFeedRelation(String activeFeedId, String passiveFeedId);
}
