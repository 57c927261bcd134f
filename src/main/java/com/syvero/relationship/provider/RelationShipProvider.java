/*
 * Handles router calls for new-friend work: the status and deletion calls always throw the
 * UnsupportedOperationException that notBuilt creates, the dialog call returns at once, and
 * updateNewFriend only reports completion.
 */
package com.syvero.relationship.provider;

import android.app.Activity;

import com.solbeto.router.VPromise;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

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

    /**
     * 没有类说明推荐名片的对话框，什么也不打开
     */
    public void showRecommendCardDialog(Activity activity) {
    }

    /**
     * 启动的新的好友同步：没有类说明它的工作，只报告任务完成
     */
    public void updateNewFriend(VPromise promise) {
        // Reports the task named updateNewFriend as done to BackgroundTaskManager; the promise is
        // left untouched.
        BackgroundTaskManager.getInstance().notification("updateNewFriend", true);
    }
}
