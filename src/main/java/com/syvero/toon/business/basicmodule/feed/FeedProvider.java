/*
 * Keeps a local feed table in step with a remote feed service. Lookups by id go straight to
 * FeedDBMgr, and feeds fetched through TNPFeedService are written back with addOrUpdateFeed or
 * addOrUpdateFeedList before the caller sees them. The list fetches first read the local table
 * using a quoted id list, then request only the ids that were not found, and return local hits and
 * fetched feeds merged in one list. Each fetch comes in a callback form that reports through
 * ModelListener and, for single and list fetches, an RxJava form that returns an Observable.
 * Search requests get their data serialized and are signed before they are sent.
 */
package com.syvero.toon.business.basicmodule.feed;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.FeedDao;
import com.syvero.toon.common.toontnp.TNPFeedService;
import com.syvero.toon.common.toontnp.TNPSearchService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonNetUtils;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.feed.TNPFeedInputForm;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SignatureUtils;
import com.syvero.toon.core.utils.NetWorkUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.message.notification.provider.IRecentConversationProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class FeedProvider implements IFeedProvider {
    /**
     * Sent as the version of every single-feed fetch, in both the callback and the Observable
     * form.
     */
    private static final String DEFAULT_VERSION = "0";

    /**
     * Returns whatever PublicProviderUtils has registered for IFeedProvider, so callers work
     * against the interface rather than building this class.
     */
    public static IFeedProvider getInstance() {
        return PublicProviderUtils.getProvider(IFeedProvider.class);
    }

    @Override
    public void addOrUpdateFeed(TNPFeed tnpFeed) {
        // A null feed or one with an empty id is dropped silently. Otherwise the feed is upserted
        // with an existence query followed by an update or an insert.
        if (null != tnpFeed && !TextUtils.isEmpty(tnpFeed.getFeedId())) {
            // isFeedExist answers false for the id "-1", so a feed with that id always takes the
            // insert branch.
            if (isFeedExist(tnpFeed.getFeedId())) {
                FeedDBMgr.getInstance().updateFeedStatement(null, null, tnpFeed);
            } else {
                FeedDBMgr.getInstance().insertFeedStatement(null, null, tnpFeed);
            }
        }
    }

    @Override
    public void addOrUpdateFeedList(List<TNPFeed> tnpFeeds) {
        // Passes the whole list on unchecked; any filtering or batching is left to FeedDBMgr.
        FeedDBMgr.getInstance().addOrUpdateFeedList(tnpFeeds);
    }

    @Override
    public String getUserIdById(String feedId) {
        String userId = null;
        // An empty or null id returns null without touching the database.
        if (!TextUtils.isEmpty(feedId)) {
            userId = FeedDBMgr.getInstance().getUserIdById(feedId);
        }
        return userId;
    }

    @Override
    public TNPFeed getFeedById(String feedId) {
        TNPFeed tnpFeed = null;
        if (!TextUtils.isEmpty(feedId)) {
            tnpFeed = FeedDBMgr.getInstance().getFeedById(feedId);
        }
        return tnpFeed;
    }

    @Override
    public List<TNPFeed> getFeedsByIds(List<String> feedIdList) {
        List<TNPFeed> mTNPFeedList = null;
        // A null or empty id list yields null, not an empty list, so callers must null-check.
        if (null != feedIdList && feedIdList.size() != 0) {
            String whereStr = buildQuotedIdList(feedIdList);
            mTNPFeedList = FeedDBMgr.getInstance().getFeedByIds(whereStr);
        }
        return mTNPFeedList;
    }

    /**
     * Builds a comma-separated list of SQL string literals, doubling embedded quotes. For example,
     * ["a", "b'c"] becomes 'a','b''c'. A null element is appended by StringBuilder as the text
     * null, giving 'null'. The guarded callers never pass an empty list, which would produce a
     * lone quote.
     */
    private static String buildQuotedIdList(List<String> ids) {
        StringBuilder builder = new StringBuilder("'");
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            String s = ids.get(i);
            builder.append(s == null ? null : s.replace("'", "''"))
                    .append(size == (i + 1) ? "'" : "','");
        }
        return builder.toString();
    }

    @Override
    public boolean isFeedExist(String feedId) {
        String tableName = "feed";
        String columnName = FeedDao.Properties.FeedId.columnName;
        // An empty id and the id "-1" both count as not present, without a query.
        if (TextUtils.isEmpty(feedId) || TextUtils.equals("-1", feedId))
            return false;
        else
            return FeedDBMgr.getInstance().isFeedExist(tableName, feedId, columnName);
    }

    @Override
    public String getFeedByColumnName(String feedId, String feedColumn) {
        String feedColumnValue = null;
        // Both the id and the column name must be non-empty; otherwise the result is null.
        if (!TextUtils.isEmpty(feedId) && !TextUtils.isEmpty(feedColumn)) {
            feedColumnValue = FeedDBMgr.getInstance().getFeedByColumnName(feedId, feedColumn);
        }
        return feedColumnValue;
    }

    @Override
    public void deleteFeedById(String... feedId) {
        // A null or empty varargs array is a no-op. One id uses the single-row delete, and several
        // ids are combined by DBUtils.buildStringWithStrArray into one where value for a batch
        // delete.
        if (null != feedId && feedId.length != 0) {
            if (feedId.length == 1) {
                FeedDBMgr.getInstance().deleteFeedById(feedId[0]);
            } else {
                String where = DBUtils.buildStringWithStrArray(feedId);
                FeedDBMgr.getInstance().deleteFeedByIds(where);
            }
        }
    }

    @Override
    public void obtainFeed(String feedId, final ModelListener<TNPFeed> modelListener) {
        TNPFeedInputForm inputForm = new TNPFeedInputForm();
        inputForm.setFeedId(feedId);
        inputForm.setVersion(DEFAULT_VERSION);
        // On success a non-null feed is stored first and then pushed to the recent-conversation
        // provider, so the listener runs after both updates. The listener still receives onSuccess
        // when the feed is null.
        TNPFeedService.obtainFeed(inputForm, new ToonCallback<TNPFeed>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeed feed) {
                super.onSuccess(meta, feed);
                if (feed != null) {
                    addOrUpdateFeed(feed);
                    // The conversation provider may be absent, in which case only the feed table
                    // is updated.
                    IRecentConversationProvider iRecentConversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
                    if (null != iRecentConversationProvider)
                        iRecentConversationProvider.updateConversationByFeed(feed);
                }
                if (modelListener != null) {
                    modelListener.onSuccess(feed);
                }
            }

            @Override
            public void onFail(int errCode) {
                super.onFail(errCode);
                if (modelListener != null) {
                    // The service gives only an error code, so the message is always passed as an
                    // empty string.
                    modelListener.onFail(errCode, "");
                }
            }
        });
    }

    @Override
    public Observable<TNPFeed> obtainFeed(String feedId) {
        TNPFeedInputForm inputForm = new TNPFeedInputForm();
        inputForm.setFeedId(feedId);
        inputForm.setVersion(DEFAULT_VERSION);
        // Each emitted feed is stored inside map, on whichever thread the service emits. A null
        // feed passes through, because addOrUpdateFeed ignores it. Unlike the callback form, no
        // conversation is updated here.
        return TNPFeedService.obtainFeed(inputForm).map(new Func1<Pair<MetaBean, TNPFeed>, TNPFeed>() {
            @Override
            public TNPFeed call(Pair<MetaBean, TNPFeed> metaBeanTNPFeedPair) {
                addOrUpdateFeed(metaBeanTNPFeedPair.second);
                return metaBeanTNPFeedPair.second;
            }
        });
    }

    @Override
    public void obtainFeedList(List<String> feedList, final ModelListener<List<TNPFeed>> modelListener) {
        // Collects the local hits first and then the network results, and is the list finally
        // handed to the listener.
        final List<TNPFeed> feedsAfter = new ArrayList<>();
        List<TNPFeed> feeds;
        // Builds the same quoted literal list as buildQuotedIdList, so ids containing quotes stay
        // inside their literals.
        StringBuilder builder = new StringBuilder("'");
        if (feedList != null && feedList.size() > 0) {
            int feedSize = feedList.size();
            for (int i = 0; i < feedSize; i++) {
                String s = feedList.get(i);
                String suffix = feedSize == (i + 1) ? "'" : "','";
                // quotes are doubled so an id cannot break out of the SQL literal
                builder.append(s == null ? null : s.replace("'", "''"))
                        .append(suffix);
            }
            feeds = FeedDBMgr.getInstance().getFeedByIds(builder.toString());
            //数据库中命中的feed
            if (feeds != null)
                feedsAfter.addAll(feeds);

            //没有在数据库命中的feed
            final List<String> noHitFeed;
            // With no local hits the whole input list is requested, and it is passed on as the
            // same list object.
            if (feedsAfter.size() == 0)
                noHitFeed = feedList;
            else {
                noHitFeed = new ArrayList<>();
                // Keeps each requested id that matches no local feed id, comparing every id
                // against every hit. For example, with request [A, B, C] and local hit [A], the
                // result is [B, C]. An id that appears twice and is missing gets requested twice.
                for (int j = 0, size = feedList.size(); j < size; j++) {
                    String feedId = feedList.get(j);
                    boolean noContain = true;
                    for (int i = 0; i < feedsAfter.size(); i++) {
                        TNPFeed feed = feedsAfter.get(i);
                        String feedId1 = feed.getFeedId();
                        if (feedId1.equals(feedId)) {
                            noContain = false;
                            break;
                        }
                    }
                    if (noContain)
                        noHitFeed.add(feedId);
                }
            }
            if (noHitFeed.size() > 0) {
                TNPFeedInputForm inputForm = new TNPFeedInputForm();
                inputForm.setFeedIds(noHitFeed);
                TNPFeedService.obtainFeedList(inputForm, new ToonCallback<List<TNPFeed>>() {
                    @Override
                    public void onSuccess(MetaBean meta, List<TNPFeed> data) {
                        super.onSuccess(meta, data);
                        // The database write runs on the thread pool, and the listener is then
                        // posted to the main handler. The listener therefore always runs on the
                        // main thread, with local hits followed by fetched feeds.
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null && data.size() > 0) {
                                    addOrUpdateFeedList(data);
                                    feedsAfter.addAll(data);
                                }
                                ThreadPool.getMainHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (modelListener != null)
                                            modelListener.onSuccess(feedsAfter);
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onFail(int errCode) {
                        super.onFail(errCode);
                        // On failure the local hits already found are not delivered; the listener
                        // gets only the error code.
                        if (modelListener != null)
                            modelListener.onFail(errCode, "");
                    }
                });
            } else {
                // Every id was found locally, so the listener is called synchronously on the
                // calling thread.
                if (modelListener != null)
                    modelListener.onSuccess(feedsAfter);
            }
        } else {
            // A null or empty request reports success with an empty list.
            if (modelListener != null)
                modelListener.onSuccess(feedsAfter);
        }
    }

    @Override
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        final List<TNPFeed> feedsAfter = new ArrayList<>();
        List<TNPFeed> feeds;
        Observable<List<TNPFeed>> observable;
        // Starts empty, so a null or empty request falls through to the branch that just emits the
        // empty feedsAfter list.
        List<String> noHitFeed = new ArrayList<>();
        StringBuilder builder = new StringBuilder("'");
        if (feedList != null && feedList.size() > 0) {
            int feedSize = feedList.size();
            for (int i = 0; i < feedSize; i++) {
                String s = feedList.get(i);
                String suffix = feedSize == (i + 1) ? "'" : "','";
                // quotes are doubled so an id cannot break out of the SQL literal
                builder.append(s == null ? null : s.replace("'", "''"))
                        .append(suffix);
            }
            // Same local lookup and miss detection as the callback form above.
            feeds = FeedDBMgr.getInstance().getFeedByIds(builder.toString());
            //数据库中命中的feed
            if (feeds != null)
                feedsAfter.addAll(feeds);

            //没有在数据库命中的feed
            if (feedsAfter.size() == 0)
                noHitFeed = feedList;
            else {
                noHitFeed = new ArrayList<>();
                for (int j = 0, size = feedList.size(); j < size; j++) {
                    String feedId = feedList.get(j);
                    boolean noContain = true;
                    for (int i = 0; i < feedsAfter.size(); i++) {
                        TNPFeed feed = feedsAfter.get(i);
                        String feedId1 = feed.getFeedId();
                        if (feedId1.equals(feedId)) {
                            noContain = false;
                            break;
                        }
                    }
                    if (noContain)
                        noHitFeed.add(feedId);
                }
            }
        }
        if (noHitFeed.size() > 0) {
            TNPFeedInputForm inputForm = new TNPFeedInputForm();
            inputForm.setFeedIds(noHitFeed);
            // The fetched feeds are stored and appended to the local hits inside map, on the
            // emitting thread, with no thread switch.
            observable = TNPFeedService.obtainFeedList(inputForm).map(new Func1<Pair<MetaBean, List<TNPFeed>>, List<TNPFeed>>() {
                @Override
                public List<TNPFeed> call(Pair<MetaBean, List<TNPFeed>> metaBeanListPair) {
                    if (null != metaBeanListPair && null != metaBeanListPair.second && metaBeanListPair.second.size() > 0) {
                        FeedProvider.this.addOrUpdateFeedList(metaBeanListPair.second);
                        feedsAfter.addAll(metaBeanListPair.second);
                    }
                    return feedsAfter;
                }
            });
        } else {
            // Emits the local hits once and then completes, skipping both steps if the subscriber
            // has already unsubscribed.
            observable = Observable.create(new Observable.OnSubscribe<List<TNPFeed>>() {
                @Override
                public void call(Subscriber<? super List<TNPFeed>> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
                        try {
                            subscriber.onNext(feedsAfter);
                        } catch (Exception e) {
                            // RxJava's throwOrReport rethrows fatal errors and sends any other
                            // exception thrown by onNext to the subscriber's onError.
                            Exceptions.throwOrReport(e, subscriber);
                        }
                        // Verify that the Subscriber did not unsubscribe after onNext().
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    }
                }
            });
        }
        return observable;
    }

    @Override
    public void obtainUserIdList(List<String> feedIds, final ModelListener<List<TNPFeed>> listener) {
        TNPFeedInputForm inputForm = new TNPFeedInputForm();
        // Results go straight to the listener and are not stored locally.
        inputForm.setFeedIds(feedIds);
        ToonCallback<List<TNPFeed>> callback = new ToonCallback<List<TNPFeed>>() {
            @Override
            public void onSuccess(MetaBean metaBean, List<TNPFeed> strings) {
                super.onSuccess(metaBean, strings);
                if (listener != null) {
                    listener.onSuccess(strings);
                }
            }

            @Override
            public void onFail(int errorCode) {
                // Unlike the other callbacks in this class, super.onFail is not called here before
                // the listener.
                if (listener != null) {
                    listener.onFail(errorCode, "");
                }
            }
        };
        TNPFeedService.obtainUserIdList(inputForm, callback);
    }

    @Override
    public void obtainFeedSearch(TNPSearchInput inputForm, final ModelListener<List<TNPFeed>> modelListener) {
        if (null != inputForm) {
            // Serializes dataObj into the string data field. Any non-null JSONObject is rendered
            // through the NBS instrumentation toString.
            JSONObject packJson = NetWorkUtils.beanToJson(inputForm.getDataObj());
            String packAsJson = JSONObject.class.isInstance(packJson) ? NBSJSONObjectInstrumentation.toString(packJson) : packJson.toString();
            inputForm.setData(packAsJson);
            // The app id, timestamp and signature are filled only when empty, so values the caller
            // set beforehand are kept.
            if (TextUtils.isEmpty(inputForm.getAppId())) {
                inputForm.setAppId(SignatureUtils.getAppId());
            }
            if (TextUtils.isEmpty(inputForm.getTimestamp())) {
                inputForm.setTimestamp(String.valueOf(System.currentTimeMillis()));
            }
            if (TextUtils.isEmpty(inputForm.getSignature())) {
                // The signature is an HMAC-MD5 over the sorted request parameters. It is computed
                // after data, appId and timestamp are filled in, and dataObj is cleared only
                // afterwards, once its JSON copy is in data.
                String adKey = SignatureUtils.getSignature();
                String param = ToonNetUtils.getSortParams(inputForm);
                String signature = ToonNetUtils.doHmacMD5(adKey, param);
                inputForm.setSignature(signature);
            }
            inputForm.setDataObj(null);
            TNPSearchService.search(inputForm, new ToonCallback<List<TNPFeed>>() {
                @Override
                public void onSuccess(MetaBean meta, List<TNPFeed> data) {
                    super.onSuccess(meta, data);
                    if (null != modelListener)
                        modelListener.onSuccess(data);
                }

                @Override
                public void onFail(int errorCode) {
                    super.onFail(errorCode);
                    if (null != modelListener)
                        modelListener.onFail(errorCode, "");
                }
            });
        } else {
            // A null request fails at once with code -1 and no network call.
            if (null != modelListener)
                modelListener.onFail(-1, "");
        }

    }

    @Override
    public void obtainFeeds(List<String> feedIdList, ToonCallback<List<TNPFeed>> feedCallback) {
        TNPFeedInputForm inputForm = new TNPFeedInputForm();
        inputForm.setFeedIds(feedIdList);
        TNPFeedService.obtainFeedList(inputForm, feedCallback);
    }


    /**
     * 带 tag 的名片类型（FeedUtils.getCardType）
     */
    public String getCardType(String feedId, String tag) {
        // Delegates to FeedUtils with the tag as given.
        return FeedUtils.getCardType(feedId, tag);
    }

    public int getEnterType(String feedId) {
        return FeedUtils.getEnterType(feedId);
    }

    /**
     * 按名片类型的默认头像显示头像
     */
    public void showAvatar(String feedId, String localCardType, String uri, android.widget.ImageView showView) {
        // The feed id is not used; the avatar depends only on the card type and uri. showView must
        // be non-null, because its context is read.
        com.syvero.toon.common.utils.AvatarUtils.showAvatar(showView.getContext(), localCardType, uri, showView);
    }
}
