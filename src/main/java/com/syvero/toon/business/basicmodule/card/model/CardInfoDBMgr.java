/*
 * Keeps one lazily created instance over the card_info table. Every getInstance call runs
 * connectionToonDB before the instance is handed out, and initAccess takes the DAO from the
 * session. Reads go through getCardInfo, which turns query errors into null. Writes either replace
 * a whole row, reusing the stored id so a feed keeps one row, or merge chosen parts into the
 * existing row. Each part is serialised to JSON with one shared Gson.
 */
package com.syvero.toon.business.basicmodule.card.model;

import com.google.gson.Gson;
import com.syvero.card.router.bean.GetTrendsStatusBean;
import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.CardInfo;
import com.syvero.toon.common.dao.entity.CardInfoDao;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.router.provider.app.TNPToonAppListOutput;

import java.util.List;

/**
 * 名片信息的本地缓存（card_info），每张名片一行，各部分以 JSON 保存；传入 null 的部分保留原值
 */
public class CardInfoDBMgr extends BaseDao {

    /**
     * Created once under the class lock and then reused by every caller.
     */
    private static CardInfoDBMgr mInstance;

    private CardInfoDao mDao;

    private final Gson mGson = new Gson();

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CardInfoDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (CardInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new CardInfoDBMgr();
                }
            }
        }
        // This runs on every call, not only when the instance is created, so each caller gets an
        // instance connected to the database.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mDao = getSession(CardInfoDao.class).getCardInfoDao();
    }

    /**
     * 缓存的名片信息，没有时为 null
     */
    public TNPGetListCardResult getData1(String feedId) {
        CardInfo info = getCardInfo(feedId);
        // A missing row and a row with no stored card result both give null; otherwise the stored
        // JSON is parsed back into a card result.
        return info == null || info.getCardResult() == null ? null : mGson.fromJson(info.getCardResult(), TNPGetListCardResult.class);
    }

    /**
     * 一张名片的缓存行，没有时为 null
     */
    public CardInfo getCardInfo(String feedId) {
        try {
            // limit(1) lets unique() return at most one row even if the table holds several rows
            // for this feedId.
            return mDao.queryBuilder().where(CardInfoDao.Properties.FeedId.eq(feedId)).limit(1).unique();
        } catch (Exception e) {
            // A query error is logged and returned as null, so callers cannot tell a failure from
            // an empty cache.
            ToonLog.log_e("database", "get card info is failed:" + e.getMessage());
            return null;
        }
    }

    /**
     * 整行写入一张名片的缓存；这张名片已有缓存时替换那一行
     */
    public void insertOrUpdate(CardInfo cardInfo) {
        CardInfo stored = getCardInfo(cardInfo.getFeedId());
        if (stored != null) {
            // Copying the stored primary key makes insertOrReplace overwrite that row instead of
            // adding a second row for the same feedId.
            cardInfo.setId(stored.getId());
        }
        try {
            mDao.insertOrReplace(cardInfo);
        } catch (Exception e) {
            ToonLog.log_e("database", "insertOrUpdate card info is failed:" + e.getMessage());
        }
    }

    public void insertOrUpdate(String feedId, TNPGetListCardResult cardResult, List<?> apps, TNPToonAppListOutput recommends,
                               GetTrendsStatusBean trends, List<?> staffApps) {
        try {
            // A query failure here jumps to the outer catch, so nothing is written for this call.
            CardInfo info = mDao.queryBuilder().where(CardInfoDao.Properties.FeedId.eq(feedId)).limit(1).unique();
            if (info == null) {
                info = new CardInfo();
                info.setFeedId(feedId);
            }
            // Null parts keep the stored column as it is. For example, updateCard passes only
            // cardResult, so only the card-result column is rewritten.
            if (cardResult != null) {
                info.setCardResult(mGson.toJson(cardResult));
            }
            if (apps != null) {
                info.setApps(mGson.toJson(apps));
            }
            if (recommends != null) {
                info.setRecommends(mGson.toJson(recommends));
            }
            if (trends != null) {
                info.setTrends(mGson.toJson(trends));
            }
            if (staffApps != null) {
                info.setStaffApps(mGson.toJson(staffApps));
            }
            // A new row has no id yet and is inserted; a loaded row keeps its id and is replaced
            // in place.
            mDao.insertOrReplace(info);
        } catch (Exception e) {
            ToonLog.log_e("database", "insertOrUpdate card info is failed:" + e.getMessage());
        }
    }
}
