/*
 * Keeps posts in the local trends table and a per-card flag that marks new posts. It is a lazily
 * created singleton. Every table call goes through dao(), which connects before returning the dao
 * set by initAccess. The table calls return Observables built with fromCallable, so nothing runs
 * until subscription, and then it runs on the subscriber's thread. The flags live in a private
 * SharedPreferences file keyed by the card id.
 */
package com.syvero.toon.business.trends.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.Trends;
import com.syvero.toon.common.dao.entity.TrendsDao;
import com.syvero.toon.core.utils.AppContextUtils;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * 动态的本地存储：trends 表中的动态，以及每张名片是否有新动态的标记（按 feedId 存）
 */
public class TrendsPolicer extends BaseDao {

    private static final String SP_NAME = "trends_new_msg";

    /**
     * Created on first getInstance and never replaced.
     */
    private static TrendsPolicer sInstance;
    private TrendsDao trendsDao;

    /**
     * Synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized TrendsPolicer getInstance() {
        if (sInstance == null) {
            sInstance = new TrendsPolicer();
        }
        return sInstance;
    }

    @Override
    public void initAccess() {
        trendsDao = getSession(TrendsDao.class).getTrendsDao();
    }

    /**
     * The trends table of the stored user; the has-new flags need no database, so only the table's
     * calls connect.
     */
    private TrendsDao dao() {
        connectionToonDB();
        return trendsDao;
    }

    /**
     * 名片的动态，从 lsn 之前（lsn 不大于 0 时从最新）取 limit 条，desc 时新的在前
     */
    public Observable<List<Trends>> queryRx(final long lsn, final String feedId, final int limit, final boolean desc) {
        // Lazy: building the builder and reading the rows both wait until something subscribes.
        return Observable.fromCallable(new Callable<List<Trends>>() {
            @Override
            public List<Trends> call() {
                // Example: with lsn 500, desc true and limit 20, it returns up to 20 of this
                // card's rows with trendsId below 500, highest first, such as 499 and 480. With
                // lsn 0 it starts from the newest row.
                QueryBuilder<Trends> builder = dao().queryBuilder().where(TrendsDao.Properties.FeedId.eq(feedId));
                if (lsn > 0) {
                    builder.where(TrendsDao.Properties.TrendsId.lt(lsn));
                }
                if (desc) {
                    builder.orderDesc(TrendsDao.Properties.TrendsId);
                } else {
                    builder.orderAsc(TrendsDao.Properties.TrendsId);
                }
                return builder.limit(limit).list();
            }
        });
    }

    public Observable<Boolean> saveTrendsList(final List<Trends> trendses) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One transaction for the whole list; rows whose key already exists are
                // overwritten rather than duplicated.
                dao().insertOrReplaceInTx(trendses);
                return true;
            }
        });
    }

    public Observable<Boolean> updateCommentCountLikeCountLikeStatus(final String rssid, final int comCount, final int praiseCount, final int isHasPraised) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every row with this rssId is updated, because the same post may be stored more
                // than once with different keys.
                List<Trends> list = dao().queryBuilder().where(TrendsDao.Properties.RssId.eq(rssid)).list();
                for (Trends trends : list) {
                    trends.setCommentCount(comCount);
                    trends.setLikeCount(praiseCount);
                    trends.setLikeStatus(isHasPraised);
                }
                dao().updateInTx(list);
                // False when no row matched, for example when the post was never stored locally.
                return !list.isEmpty();
            }
        });
    }

    public Observable<Boolean> delete(final Long id) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns true whether or not a row with this key existed.
                dao().deleteByKey(id);
                return true;
            }
        });
    }

    public void setHasNewMsgState(boolean hasNew, String feedId) {
        // The card id itself is the preference key. apply() writes to disk in the background, but
        // a read right after already sees the new value.
        preferences().edit().putBoolean(feedId, hasNew).apply();
    }

    public boolean getHasNewMsgState(String feedId) {
        // A card that was never flagged reads as false.
        return preferences().getBoolean(feedId, false);
    }

    private SharedPreferences preferences() {
        return AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
