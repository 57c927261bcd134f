/*
 * Wraps FeedRelationDBMgr to store relations between pairs of cards, keyed by active feedId,
 * passive feedId and relation type. The batch method splits the incoming relations into existing
 * and new ones, and every other method passes straight through to the database manager.
 */
package com.syvero.toon.business.basicmodule.feed;

import com.syvero.toon.common.toontnp.feed.TNPFeedRelation;

import java.util.ArrayList;
import java.util.List;

/**
 * 路由 relationStatusProvider：名片之间的关系（开关、屏蔽名单），存于 feedrelation（FeedRelationDBMgr）
 */
public class FeedRelationProvider implements IFeedRelationProvider {

    /**
     * 已有的一对名片更新其关系，其余的新增
     */
    @Override
    public void addOrUpdateFeedRelationList(List<TNPFeedRelation> relations) {
        List<TNPFeedRelation> added = new ArrayList<>();
        List<TNPFeedRelation> updated = new ArrayList<>();
        for (TNPFeedRelation relation : relations) {
            // The lookup always uses relation type 0. Any result above -1 counts as an existing
            // pair. A null list would throw here.
            boolean exists = getRelationById(relation.getActiveFeedId(), relation.getPassiveFeedId(), 0) > -1;
            (exists ? updated : added).add(relation);
        }
        // Updates are written before additions, each as one batch call, and an empty group is
        // skipped.
        if (!updated.isEmpty()) {
            FeedRelationDBMgr.getInstance().updateFeedRelationList(updated);
        }
        if (!added.isEmpty()) {
            FeedRelationDBMgr.getInstance().addFeedRelationList(added);
        }
    }

    @Override
    public void addFeedRelation(TNPFeedRelation relation) {
        // The two null arguments go straight to FeedRelationDBMgr, just as in updateFeedStatement.
        FeedRelationDBMgr.getInstance().addFeedRelation(null, null, relation);
    }

    @Override
    public int getRelationById(String activeFeedId, String passiveFeedId, int relationType) {
        return FeedRelationDBMgr.getInstance().getRelationById(activeFeedId, passiveFeedId, relationType);
    }

    @Override
    public void updateFeedStatement(String activeFeedId, String passiveFeedId, int relationType, int relationStatus) {
        FeedRelationDBMgr.getInstance().updateFeedStatement(null, null, activeFeedId, passiveFeedId, relationType, relationStatus);
    }

    @Override
    public void deleteFeedRelation(String activeFeedId, String passiveFeedId) {
        FeedRelationDBMgr.getInstance().deleteFeedRelation(activeFeedId, passiveFeedId);
    }

    /**
     * 两张名片间给出类型的关系状态，没有时为 -1
     */
    public Integer getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId, int relationType) {
        // Returns the same value as getRelationById, boxed as an Integer. It is never null, since
        // a missing relation gives -1.
        return getRelationById(activeFeedId, passiveFeedId, relationType);
    }
}
