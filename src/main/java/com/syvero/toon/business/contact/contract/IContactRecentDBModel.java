/*
 * Contract for recording when one of my cards opens another card, and for reading back or pruning
 * those records by age in milliseconds before now.
 */
package com.syvero.toon.business.contact.contract;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 最近访问的联系人：每打开一次名片，记一次访问
 */
public interface IContactRecentDBModel {

    void addAccessTime(String myFeedId, String feedId);

    /**
     * 最近 recentTime 毫秒内访问过的名片，最多 count 张，最近的在前；reserved 为访问它的我的名片
     */
    List<TNPFeed> getContactRecent(int count, long recentTime);

    /**
     * 删除 overdueTime 毫秒以前的访问
     */
    void clearData(long overdueTime);
}
