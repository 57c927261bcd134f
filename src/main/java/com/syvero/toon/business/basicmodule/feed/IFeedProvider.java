package com.syvero.toon.business.basicmodule.feed;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.search.TNPSearchInput;

import java.util.List;

import rx.Observable;

/**
 * feed 模块对外的方法：本地 feed 表的读写与从服务器取 feed
 */
public interface IFeedProvider {

    void addOrUpdateFeed(TNPFeed tnpFeed);

    void addOrUpdateFeedList(List<TNPFeed> tnpFeeds);

    String getUserIdById(String feedId);

    TNPFeed getFeedById(String feedId);

    List<TNPFeed> getFeedsByIds(List<String> feedIdList);

    boolean isFeedExist(String feedId);

    String getFeedByColumnName(String feedId, String feedColumn);

    void deleteFeedById(String... feedId);

    void obtainFeed(String feedId, ModelListener<TNPFeed> modelListener);

    Observable<TNPFeed> obtainFeed(String feedId);

    void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener);

    Observable<List<TNPFeed>> obtainFeedList(List<String> feedList);

    void obtainUserIdList(List<String> feedIds, ModelListener<List<TNPFeed>> listener);

    void obtainFeedSearch(TNPSearchInput inputForm, ModelListener<List<TNPFeed>> modelListener);

    void obtainFeeds(List<String> feedIdList, ToonCallback<List<TNPFeed>> feedCallback);
}
