/*
 * Fetches the current owner's card feeds of one card type by routing to the feedCardProvider host
 * and returning the routed value as a list.
 */
package com.syvero.discovery.router;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCardModuleRouter extends BaseModuleRouter{

    public static final String SCHEME = "toon";
    public static final String HOST = "feedCardProvider";
    private static final String PATH_GETMYCARDSBYTYPE = "/getMyCardsByType";

    /**
     * 根据cardType获取偶该owner得所有card信息
     * @param cardType
     */
    public static List<TNPFeed> getMyCardsByType(String cardType ){
        Map<String, Object> param=new HashMap<>();
        // The card type travels under the key type, not cardType.
        param.put("type", cardType);
        // The cast to List<TNPFeed> is unchecked, and generics are erased at runtime. A wrong
        // element type would therefore surface only when elements are read. With an empty Reject,
        // the method returns whatever getValue yields on failure.
        List<TNPFeed> mTNPFeedList =(List<TNPFeed>) AndroidRouter.open(SCHEME, HOST, PATH_GETMYCARDSBYTYPE, param).getValue(new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
        return mTNPFeedList;
    }
}
