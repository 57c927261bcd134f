/*
 * Opens a forum relation screen for a visited feed by routing to the forumFeedProvider host. It
 * passes the Activity, the feed id, a card name and a page index.
 */
package com.syvero.discovery.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;

/**
 * This class does not extend BaseModuleRouter, so it logs through ToonLog directly instead of
 * printLog.
 */
public class ForumModuleRouter {

    public static final String SCHEME = "toon";
    public static final String HOST = "forumFeedProvider";
    public static final String ROUTERPATH="/toForumRelationActivity";

    public static void toForumRelationActivity(Activity activity, String visitFeedId, String cardName, int pageIndex){
        HashMap<String ,Object> params=new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("cardName", cardName);
        // The page index is autoboxed to an Integer for the Object-valued map.
        params.put("pageIndex", pageIndex);
        AndroidRouter.open(SCHEME, HOST, ROUTERPATH, params).call(new Reject() {
            @Override
            public void call(Exception e) {
                // Only the exception message is logged, under the tag error.
                ToonLog.log_e("error",e.getMessage());
            }
        });
    }
}
