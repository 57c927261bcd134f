/*
 * Keeps the current user's cards in the "toon_card" table. Reads go through a greenDAO-backed
 * access object built in initAccess. Writes use that object or direct SQL updates keyed by feedId.
 * The singleton is created once and reconnected to the database on every getInstance call.
 * Multi-row writes lock on AbstractDao.class, the lock that RegionAreaDBMgr's batch writes also
 * take. Failures are logged rather than thrown, and reads then fall back to null, false or an
 * empty list.
 */
package com.syvero.toon.common.dao.card;

import android.content.ContentValues;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.dto.card.TNPCard;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;
import com.syvero.toon.core.utils.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.ArrayList;

public class CardDBManager extends BaseDao {
    private static CardDBManager instance;
    /**
     * Set only by initAccess; every method that queries through it needs that to have run first.
     */
    private IDBAccess<ToonCard, Long> cardAccess;

    private CardDBManager() {

    }

    /**
     * Both the method and the inner block are synchronized, and the connection is made on every
     * call.
     */
    public static synchronized CardDBManager getInstance() {
        if (instance == null) {
            synchronized (CardDBManager.class) {
                if (instance == null) {
                    instance = new CardDBManager();
                }
            }
        }
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        cardAccess = new GreenDaoAccess<>(getSession(ToonCardDao.class).getToonCardDao());
    }



    /**
     * Only a non-null use status is copied, so a card without one changes nothing. Every row with
     * the card's feedId is updated.
     */
    public void updateCard(TNPCard card) {
        SQLiteDatabase db = getDatabase(ToonCardDao.class);
        ContentValues features = new ContentValues();
        ContentValues welcomeFeatrue = new ContentValues();
        if (card.getUseStatus() != null)
            features.put(ToonCardDao.Properties.UseStatus.columnName, card.getUseStatus());
        try {
            if (features.size() > 0) {
                String where = ToonCardDao.Properties.FeedId.columnName + "=?";
                // The sqlcipher and platform database classes are unrelated types, so the cast
                // goes through Object. When db is the platform class, the update is routed through
                // the instrumentation wrapper.
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.update("toon_card", features, where, new String[]{card.getFeedId()});
                } else {
                    NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "toon_card", features, where, new String[]{card.getFeedId()});
                }
            }
            if (welcomeFeatrue.size() > 0) {
                String where = FeedDao.Properties.FeedId.columnName + "=?";
                if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
                    db.update("feed", welcomeFeatrue, where, new String[]{card.getFeedId()});
                } else {
                    NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "feed", welcomeFeatrue, where, new String[]{card.getFeedId()});

                }

            }
        } catch (Exception e) {
            ToonLog.log_e("database", "updateCard is failed :" + e);
        }
    }

    /**
     * Matches on feedId. It returns null when no row matches or the query fails, including when
     * greenDAO's unique() fails on more than one match.
     */
    public ToonCard getCard(String cardFeedId, String ownUserId) {
        ToonCard card = null;
        try {
            QueryBuilder<ToonCard> qb = cardAccess.queryBuilder();
            qb.where(ToonCardDao.Properties.FeedId.eq(cardFeedId));
            card = qb.unique();
        } catch (Exception e) {
            ToonLog.log_e("database", "getCard is failed :" + e);
        }
        return card;
    }

    /**
     * Whether my cards hold one of the given types (0 relation card, 1 staff card, 2 org card);
     * with no types, whether there is any card.
     */
    public boolean isCardExistByTypes(String... types) {
        try {
            QueryBuilder<ToonCard> qb = cardAccess.queryBuilder();
            if (types != null && types.length > 0) {
                // The cast passes types as the varargs array itself rather than as one element
                // holding the array.
                qb.where(ToonCardDao.Properties.Type.in((Object[]) types));
            }
            return qb.count() > 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "isCardExistByTypes is failed :" + e);
            return false;
        }
    }

    /**
     * Writes my cards: a card already stored under its feedId gets the new use status and type,
     * the others are added.
     */
    public void insertOrUpdateMyCards(List<TNPCardFeed> cards) {
        // Each card is written on its own, not in a transaction, so an exception stops the loop
        // and leaves the cards already written in place. An existing row keeps its org name.
        synchronized (AbstractDao.class) {
            try {
                for (TNPCardFeed card : cards) {
                    ToonCard row = cardAccess.queryBuilder().where(ToonCardDao.Properties.FeedId.eq(card.getFeedId())).unique();
                    if (row == null) {
                        // A null id lets the database assign the key, and getMyCards orders by
                        // that key to keep the order in which cards were added.
                        row = new ToonCard(null, card.getFeedId(), card.getUseStatus(), card.getType(), card.getOrgName());
                    } else {
                        row.setUseStatus(card.getUseStatus());
                        row.setType(card.getType());
                    }
                    cardAccess.insertOrReplace(row);
                }
            } catch (Exception e) {
                ToonLog.log_e("database", "insertOrUpdateMyCards is failed :" + e);
            }
        }
    }

    /**
     * Sets the non-null use status, type and org name of each stored card; later reads see them.
     */
    public void updateCards(List<TNPCardFeed> cards) {
        // Runs outside any transaction. A card whose fields are all null is skipped, and every row
        // sharing its feedId is updated.
        SQLiteDatabase db = getDatabase(ToonCardDao.class);
        String where = ToonCardDao.Properties.FeedId.columnName + "=?";
        synchronized (AbstractDao.class) {
            for (TNPCardFeed card : cards) {
                ContentValues values = new ContentValues();
                if (card.getUseStatus() != null) {
                    values.put(ToonCardDao.Properties.UseStatus.columnName, card.getUseStatus());
                }
                if (card.getType() != null) {
                    values.put(ToonCardDao.Properties.Type.columnName, card.getType());
                }
                if (card.getOrgName() != null) {
                    values.put(ToonCardDao.Properties.OrgName.columnName, card.getOrgName());
                }
                if (values.size() > 0) {
                    db.update("toon_card", values, where, new String[]{card.getFeedId()});
                }
            }
            // the cards the session holds were read before this update
            getSession(ToonCardDao.class).getToonCardDao().detachAll();
        }
    }

    /**
     * Deletes every row whose feedId is in the list. Entities already loaded into the session stay
     * attached, unlike after updateCards.
     */
    public void deleteCards(List<String> feedIds) {
        synchronized (AbstractDao.class) {
            cardAccess.queryBuilder().where(ToonCardDao.Properties.FeedId.in(feedIds))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }


    /**
     * 我的名片；isSort 时按种类（0 个人名片，1 员工名片，2 组织名片）排，同种按加入的先后
     */
    public List<ToonCard> getMyCards(boolean isSort) {
        // With isSort, rows are ordered by Type and then Id; otherwise by Id only. For example,
        // rows (id 1, type 2), (id 2, type 0) and (id 3, type 0) sort to ids 2, 3, 1. A failure
        // returns an empty list, not null.
        try {
            QueryBuilder<ToonCard> qb = cardAccess.queryBuilder();
            if (isSort) {
                qb.orderAsc(ToonCardDao.Properties.Type);
            }
            return qb.orderAsc(ToonCardDao.Properties.Id).list();
        } catch (Exception e) {
            ToonLog.log_e("database", "getMyCards is failed :" + e);
            return new ArrayList<>();
        }
    }
}
