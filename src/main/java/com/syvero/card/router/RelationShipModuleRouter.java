/*
 * Sends new-friend updates to the toon relationshipProvider host: setting a new-friend entry's
 * status and deleting a new-friend message. The setter always sends all four keys, even null ones.
 * The delete route includes only the identifiers that are not empty.
 */
package com.syvero.card.router;

import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class RelationShipModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "relationshipProvider";

    /**
     * 设置新的朋友数据状态
     */
    public void setNewFriendStatus(String friendFeedId, String myFeedId, String mobile, String status) {
        // All four values go into the map unchecked, so null or empty strings are sent as they
        // are.
        String path = "/setNewFriendStatus";
        Map<String, Object> map = new HashMap<>();

        map.put("friendFeedId", friendFeedId);
        map.put("myFeedId", myFeedId);
        map.put("mobile", mobile);
        map.put("status", status);

        CPromise cPromise = AndroidRouter.open(scheme, host, path, map);
        cPromise.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

    public void deleteNewFriendMessage(String anchorFeedId, String myFeedId, String phoneNum) {
        String path = "/deleteNewFriendMessage";

        Map<String, Object> params = new HashMap<>();
        // Empty or null arguments leave their key out. For example, anchorFeedId null, myFeedId
        // "x" and phoneNum "" produce a map with only myFeedId. Also note that anchorFeedId goes
        // under "feedId" and phoneNum under "phone".
        if (!TextUtils.isEmpty(anchorFeedId)) {
            params.put("feedId", anchorFeedId);
        }

        if (!TextUtils.isEmpty(myFeedId)) {
            params.put("myFeedId", myFeedId);
        }

        if (!TextUtils.isEmpty(phoneNum)) {
            params.put("phone", phoneNum);
        }

        CPromise cPromise = AndroidRouter.open(scheme, host, path, params);
        // Called without a Reject, so a failed deletion is not logged here.
        cPromise.call();
    }
}
