/*
 * Starts incremental syncs for cards, groups, colleagues, contacts and feed relations. Callers can
 * register listeners that hear which kind of sync finished. Listeners are added and removed by
 * instance, so a caller must keep the same object to remove it later.
 */
package com.syvero.toon.business.basicmodule;

/**
 * 名片、群组、同事、好友和屏蔽名单的增量同步。每个任务结束时经 BackgroundTaskManager 以方法名通知，
 * 并告诉加入的监听同步的类型
 */
public interface IIncrementProvider {

    /**
     * 一类同步结束：1 好友、2 群组、3 个人名片、4 员工名片、5 组织名片、6 同事
     */
    interface IncrementSyncListener {
        void syncSuccess(int type);

        /**
         * IncrementProvider reports a failed sync through syncSuccess too, so this is never called.
         */
        default void syncFailed(int type) {
        }
    }

    void incrementUpdateCardFeeds();

    void incrementUpdateStaffFeeds();

    void incrementUpdateOrgCardFeeds();

    void incrementUpdateGroupFeeds();

    void incrementUpdateColleagueFeeds();

    void incrementUpdateContactFeed();

    void incrementUpdateFeedRelationList();

    void removeFeedListener(IncrementSyncListener incrementSyncListener);

    void addFeedListener(IncrementSyncListener incrementSyncListener);
}
