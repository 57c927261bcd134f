/*
 * Bridges feed reads and writes to the feedProvider routes. Some methods fire call with no result,
 * and two of them pass a ModelListener or ToonCallback inside the map. The others read a result
 * through getValue, either as an Observable passed through filterNull or as a value cast directly.
 * getFeedById alone sends a JSON text instead of a map. Each Reject only logs its path through the
 * inherited printLog.
 */
package com.syvero.card.router;

import android.widget.ImageView;

import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "feedProvider";

    public void obtainFeedList(List<String> feedList, ModelListener<List<TNPFeed>> modelListener) {
        HashMap<String,Object> value = new HashMap<>();
        value.put("feedList",feedList);
        value.put("modelListener",modelListener);
        AndroidRouter.open(scheme, host,"/obtainFeedList", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/obtainFeedList");
                    }
                });
    }

    /**
     * This overload takes no listener, uses the separate /obtainFeedList_1 route and returns an
     * Observable instead.
     */
    public Observable<List<TNPFeed>> obtainFeedList(List<String> feedList) {
        HashMap<String,Object> value = new HashMap<>();
        value.put("feedList",feedList);
        // The raw Observable cast is unchecked, so the element type is not verified here.
        Observable<List<TNPFeed>> listObservable = (Observable) AndroidRouter.open(scheme, host, "/obtainFeedList_1", value)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/obtainFeedList_1");
                    }
                });
        return filterNull(listObservable);
    }

    public TNPFeed getFeedById(String feedId) {
        // This route takes a JSON text, not a map; the feedId goes in as a JSON string.
        String value = "{\"feedId\":\"" + feedId + "\"}";
        // The cast does not check for null, so a null result reaches the caller as a null TNPFeed.
        return (TNPFeed) AndroidRouter.open(scheme, host, "/getFeedById",value)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getFeedById");
                    }
                });
    }

    public void addOrUpdateFeed(TNPFeed tnpFeed) {
        HashMap<String,Object> value = new HashMap<>();
        // A single feed goes under the key feed, while addOrUpdateFeedList uses feedList.
        value.put("feed",tnpFeed);
        AndroidRouter.open(scheme, host, "/addOrUpdateFeed",value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addOrUpdateFeed");
                    }
                });
    }

    public Observable<TNPFeed> obtainFeed(String feedId) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("feedId", feedId);
        // This route takes a map and uses the _1 path, unlike getFeedById's JSON text.
        Observable<TNPFeed> tnpFeedObservable = (Observable) AndroidRouter.open(scheme, host, "/obtainFeed_1", value)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/obtainFeed_1");
                    }
                });
        return filterNull(tnpFeedObservable);
    }

    public void deleteFeedById(String... feedId) {
        HashMap<String, Object> value = new HashMap<>();
        // The varargs arrive as one String[] stored under feedId; calling with no ids stores an
        // empty array, and an explicit null stores null.
        value.put("feedId", feedId);
        AndroidRouter.open(scheme, host, "/deleteFeedById", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteFeedById");
                    }
                });
    }

    public void obtainFeeds(List<String> feedIds, ToonCallback<List<TNPFeed>> callback) {
        HashMap<String, Object> value = new HashMap<>();
        // The ids go under feedIds here, not feedList as in obtainFeedList, and the callback
        // travels inside the map.
        value.put("feedIds", feedIds);
        value.put("callback", callback);
        AndroidRouter.open(scheme, host, "/obtainFeeds", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/obtainFeeds");
                    }
                });
    }

    public void addOrUpdateFeedList(List<TNPFeed> tnpFeeds) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("feedList", tnpFeeds);
        AndroidRouter.open(scheme, host, "/addOrUpdateFeedList", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/addOrUpdateFeedList");
                    }
                });
    }

    public void showAvatar(String feedId, String customType, String updateTime, ImageView avatar) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("feedId", feedId);
        // customType is sent under localCardType and updateTime under uri; the ImageView itself
        // goes in as showView.
        value.put("localCardType", customType);
        value.put("uri", updateTime);
        value.put("showView", avatar);
        AndroidRouter.open(scheme, host, "/showAvatar", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/showAvatar");
                    }
                });
    }

    public int getEnterType(String fromFeedId) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("feedId", fromFeedId);
        // The (int) cast unboxes the result, so a null throws NullPointerException and a
        // non-Integer throws ClassCastException; the route must return an Integer.
        return (int) AndroidRouter.open(scheme, host, "/getEnterType", value)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getEnterType");
                    }
                });
    }

    /**
     * 获取卡片类型
     *
     * @param cardId     卡片的id
     * @param cardFromId 用于认证卡片的id
     * @return 卡片类型
     */
    public String getCardType(String cardId, String cardFromId) {
        HashMap<String, Object> value = new HashMap<>();
        // cardId is sent as feedId and cardFromId under the key tag.
        value.put("feedId", cardId);
        value.put("tag", cardFromId);
        return (String) AndroidRouter.open(scheme, host, "/getCardType", value)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getCardType");
                    }
                });
    }
}
