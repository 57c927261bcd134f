/*
 * Opens the blacklist screen through the blackListProvider route /openBackListActivity, passing
 * the current feed id and the launching Activity in a map; nothing is returned, and the Reject
 * callback only logs the route through the inherited printLog.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class BlackListRouter extends BaseModuleRouter{
    private static final String scheme = "toon";
    private static final String host = "blackListProvider";

    public void openBackListActivity(Activity context,String myFeedId){
        HashMap<String,Object> value = new HashMap<>();
        value.put("feedId",myFeedId);
        value.put("activity",context);
        AndroidRouter.open(scheme, host, "/openBackListActivity", value)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openBackListActivity");
                    }
                });
    }
}
