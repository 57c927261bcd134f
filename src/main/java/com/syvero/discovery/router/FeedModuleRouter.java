/*
 * Wraps two feedProvider routes under the toon scheme. One turns a list of feed ids into an
 * Observable of feed details; the other looks up a card's type for a feed id with an optional tag.
 * Both build a parameter map, cast the value the route returns, and report failures through the
 * inherited printLog.
 */
package com.syvero.discovery.router;

import android.text.TextUtils;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class FeedModuleRouter extends BaseModuleRouter {
    public static final String SCHEME = "toon";
    public static final String HOST = "feedProvider";
    private static final String PATH_OBTAINFEEDLIST = "/obtainFeedList_1";
    private static final String PATH_GETCARDTYPE = "/getCardType";


    /**
     * 根据feedId获取对应用户得基本信息
     * @param list
     * @return
     */
    public static Observable<List<TNPFeed>> obtainFeedList(List<String> list){
        HashMap<String, Object> params = new HashMap<>();
        // The whole id list is sent as one value under the key feedList.
        params.put("feedList" ,list);

        // The routed value is cast to an Observable without checking, so the caller gets a lazy
        // stream, not loaded data. Work happens only when the caller subscribes.
        return (Observable<List<TNPFeed>>) AndroidRouter.open(SCHEME, HOST, PATH_OBTAINFEEDLIST, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName() , SCHEME , HOST ,PATH_OBTAINFEEDLIST);
                    }
                });
    }

    /**
     * 获取名片类型（普通名片or公众号）
     * @param feedId   名片Id
     * @param tag 查询接口类型（为空时不传）
     * @return
     */
    public static String getCardType(String feedId,String tag){
        HashMap<String, Object> params = new HashMap<>();
        params.put("feedId" ,feedId);
        // An empty or null tag is left out of the map entirely rather than sent as an empty value,
        // which matches the Javadoc's rule that it is not passed when empty.
        if (!TextUtils.isEmpty(tag)) {
            params.put("tag" ,tag);
        }
        // The result is cast to String; a route that yields another type would throw
        // ClassCastException here.
        return (String) AndroidRouter.open(SCHEME, HOST, PATH_GETCARDTYPE, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(FeedModuleRouter.class.getSimpleName() , SCHEME , HOST ,PATH_GETCARDTYPE);
                    }
                });
    }
}
