/*
 * Singleton writer for friend tags and their relations. Every write holds the lock on
 * AbstractDao.class, so these writes run one at a time with respect to each other and to any other
 * code that locks that class. Tag writes copy a stored id to replace in place, and relation writes
 * delete and then insert, so neither path leaves duplicates.
 */
package com.syvero.toon.business.contact.model;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.FriendTag;
import com.syvero.toon.common.dao.entity.FriendTagDao;
import com.syvero.toon.common.dao.entity.FriendTagRelation;
import com.syvero.toon.common.dao.entity.FriendTagRelationDao;
import com.syvero.toon.core.utils.log.ToonLog;

import org.greenrobot.greendao.AbstractDao;

import java.util.List;

/**
 * Writer for the friend_tag and friend_tag_relation tables: a tag is keyed by its friendTagId, a
 * relation by tag, card and friend.
 */
public class ContactGroupDBManager extends BaseDao {

    private static ContactGroupDBManager instance;

    private FriendTagDao tagDao;
    private FriendTagRelationDao relationDao;

    private ContactGroupDBManager() {
    }

    /**
     * The object is created once, but connectionToonDB runs on every call, not only the first.
     */
    static synchronized ContactGroupDBManager getInstance() {
        if (instance == null) {
            instance = new ContactGroupDBManager();
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        // Both DAOs are set only here, and every write method needs them.
        tagDao = getSession(FriendTagDao.class).getFriendTagDao();
        relationDao = getSession(FriendTagRelationDao.class).getFriendTagRelationDao();
    }

    public void addOrUpdateTags(List<FriendTag> tags) {
        synchronized (AbstractDao.class) {
            try {
                for (FriendTag tag : tags) {
                    // unique() finds the stored tag with this friendTagId. Copying its id makes
                    // insertOrReplace overwrite that row instead of adding a second one, and a new
                    // tag keeps the null id it came with.
                    FriendTag stored = tagDao.queryBuilder()
                            .where(FriendTagDao.Properties.FriendTagId.eq(tag.getFriendTagId())).unique();
                    if (stored != null) {
                        tag.setId(stored.getId());
                    }
                    tagDao.insertOrReplace(tag);
                }
            } catch (Exception e) {
                // Any failure, a null list included, is logged and swallowed: tags before the
                // failing one stay written and later ones are skipped.
                ToonLog.log_e("database", "addOrUpdateTags is failed :" + e);
            }
        }
    }

    public void deleteTag(String friendTagId) {
        synchronized (AbstractDao.class) {
            // Deleting a tag also deletes all its relations, so no relation is left naming a
            // missing tag. Unlike addOrUpdateTags, failures here are not caught.
            tagDao.queryBuilder().where(FriendTagDao.Properties.FriendTagId.eq(friendTagId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            relationDao.queryBuilder().where(FriendTagRelationDao.Properties.FriendTagId.eq(friendTagId))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    public void addOrUpdateTagRelations(List<FriendTagRelation> relations) {
        synchronized (AbstractDao.class) {
            for (FriendTagRelation relation : relations) {
                // Delete then insert keeps one row per triple. The lock taken again in
                // deleteTagRelation is the same monitor, which a Java thread can re-enter.
                deleteTagRelation(relation);
                relationDao.insert(relation);
            }
        }
    }

    public void deleteTagRelation(FriendTagRelation relation) {
        synchronized (AbstractDao.class) {
            relationDao.queryBuilder().where(FriendTagRelationDao.Properties.FriendTagId.eq(relation.getFriendTagId()),
                    FriendTagRelationDao.Properties.FeedId.eq(relation.getFeedId()),
                    FriendTagRelationDao.Properties.FriendFeedId.eq(relation.getFriendFeedId()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }
}
