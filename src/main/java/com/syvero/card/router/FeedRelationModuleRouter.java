/*
 * Looks up the relation between two feeds through the relationStatusProvider route
 * /getRelationByFeedIdAndType. objectId is sent as activeFeedId and relationObjectId as
 * passiveFeedId, so swapping the arguments swaps the two roles. The Integer cast passes a null
 * result through.
 */
package com.syvero.card.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class FeedRelationModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "relationStatusProvider";

    public Integer getRelationById(String objectId, String relationObjectId, int relationType) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("activeFeedId", objectId);
        value.put("passiveFeedId", relationObjectId);
        value.put("relationType", relationType);
        return (Integer) AndroidRouter.open(scheme, host, "/getRelationByFeedIdAndType", value)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getRelationByFeedIdAndType");
                    }
                });
    }
}
