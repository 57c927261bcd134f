/*
 * Records when one of my cards last opened another card, and reads or prunes those records by age.
 * addAccessTime keeps a single row per pair, and getContactRecent joins rows with cards from
 * FeedProvider. mDao is only set in initAccess, which must run before any query.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.contract.IContactRecentDBModel;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.RecentContact;
import com.syvero.toon.common.dao.entity.RecentContactDao;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * recent_contact: one row per card of mine and card it opened, with the time of the last access.
 */
public class ContactRecentDBModel extends BaseDao implements IContactRecentDBModel {

    private RecentContactDao mDao;

    public ContactRecentDBModel() {
        connectionToonDB();
    }

    @Override
    public void initAccess() {
        mDao = getSession(RecentContactDao.class).getRecentContactDao();
    }

    /**
     * synchronized so that two calls for a new pair cannot both miss the lookup and insert two
     * rows; a repeat visit only moves the time forward.
     */
    @Override
    public synchronized void addAccessTime(String myFeedId, String feedId) {
        RecentContact row = mDao.queryBuilder().where(RecentContactDao.Properties.MyFeedId.eq(myFeedId),
                RecentContactDao.Properties.FeedId.eq(feedId)).limit(1).unique();
        if (row == null) {
            mDao.insert(new RecentContact(null, feedId, myFeedId, System.currentTimeMillis()));
        } else {
            row.setAccessTime(System.currentTimeMillis());
            mDao.update(row);
        }
    }

    @Override
    public List<TNPFeed> getContactRecent(int count, long recentTime) {
        List<TNPFeed> feeds = new ArrayList<>();
        // Keeps rows at or after now minus recentTime, so 86400000 covers the last day. Rows come
        // newest first, at most count of them, and the limit applies before unknown cards are
        // dropped, so fewer than count can come back.
        for (RecentContact row : mDao.queryBuilder()
                .where(RecentContactDao.Properties.AccessTime.ge(System.currentTimeMillis() - recentTime))
                .orderDesc(RecentContactDao.Properties.AccessTime).limit(count).list()) {
            TNPFeed feed = FeedProvider.getInstance().getFeedById(row.getFeedId());
            if (feed != null) {
                feed.setReserved(row.getMyFeedId());
                feeds.add(feed);
            }
        }
        return feeds;
    }

    @Override
    public void clearData(long overdueTime) {
        // Removes rows strictly older than now minus overdueTime, the complement of the
        // at-or-after test in getContactRecent.
        mDao.queryBuilder().where(RecentContactDao.Properties.AccessTime.lt(System.currentTimeMillis() - overdueTime))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
