package com.syvero.toon.common.dao.card;

import android.content.ContentValues;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.dao.entity.ToonCard;
import com.syvero.toon.common.dao.entity.ToonCardDao;
import com.syvero.toon.common.dto.card.TNPCard;
import com.syvero.toon.core.db.GreenDaoAccess;
import com.syvero.toon.core.db.IDBAccess;
import com.syvero.toon.core.utils.log.ToonLog;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CardDBManager extends BaseDao {
    private static CardDBManager instance;
    private IDBAccess<ToonCard, Long> cardAccess;

    private CardDBManager() {

    }

    /**
     * The method is already synchronized, so the inner lock and second null check only repeat that
     * guard.
     */
    public static synchronized CardDBManager getInstance() {
        if (instance == null) {
            synchronized (CardDBManager.class) {
                if (instance == null) {
                    instance = new CardDBManager();
                }
            }
        }
        // Reconnects on every call, even when the instance already exists.
        instance.connectionToonDB();
        return instance;
    }

    @Override
    public void initAccess() {
        // Must run before getCard, which reads cardAccess.
        cardAccess = new GreenDaoAccess<>(getSession(ToonCardDao.class).getToonCardDao());
    }



    public void updateCard(TNPCard card) {
        SQLiteDatabase db = getDatabase(ToonCardDao.class);
        ContentValues features = new ContentValues();
        // Nothing is ever put into this map, so the feed table update never runs.
        ContentValues welcomeFeatrue = new ContentValues();
        // Only useStatus is written; when it is null, the card row is left untouched.
        if (card.getUseStatus() != null)
            features.put(ToonCardDao.Properties.UseStatus.columnName, card.getUseStatus());
        try {
            if (features.size() > 0) {
                String where = ToonCardDao.Properties.FeedId.columnName + "=?";
                // The cast to Object lets the check compile against the SQLCipher type; only a
                // platform SQLiteDatabase goes through the NBS instrumentation wrapper.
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
     * Matches on feedId only, so ownUserId plays no part; a query error or more than one match is
     * logged and null is returned.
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
                qb.where(ToonCardDao.Properties.Type.in((Object[]) types));
            }
            return qb.count() > 0;
        } catch (Exception e) {
            ToonLog.log_e("database", "isCardExistByTypes is failed :" + e);
            return false;
        }
    }

    /**
     * 我的名片；isSort 时按种类（0 个人名片，1 员工名片，2 组织名片）排，同种按加入的先后
     */
    public List<ToonCard> getMyCards(boolean isSort) {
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
