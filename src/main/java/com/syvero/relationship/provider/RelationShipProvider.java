package com.syvero.relationship.provider;

import android.app.Activity;

import com.solbeto.router.VPromise;

/**
 * 路由 relationshipProvider：新的好友
 */
public class RelationShipProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("contacts area not built yet");
    }

    public void setNewFriendStatus(String friendFeedId, String myFeedId, String mobile, String status) {
        throw notBuilt();
    }

    public void deleteNewFriendMessage(String feedId, String myFeedId, String phone) {
        throw notBuilt();
    }

    public void showRecommendCardDialog(Activity activity) {
        throw notBuilt();
    }

    public void updateNewFriend(VPromise promise) {
        throw notBuilt();
    }
}
