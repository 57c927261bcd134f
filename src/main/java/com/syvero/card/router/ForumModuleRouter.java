/*
 * Opens the forum relation screen and asks the updateForumByFeedId route to update the forum data
 * for a list of cards, using two forum hosts. Both methods build a map and fire call without a
 * Reject, so no printLog callback is attached.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;

public class ForumModuleRouter extends BaseModuleRouter {

    public final static String scheme = "toon";
    public final static String forum_feed_host = "forumFeedProvider";
    public final static String forum_host = "forumProvider";

    //跳转到论坛关联页面
    public void toForumRelationActivity(Activity activity, String cardId) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        value.put("visitFeedId", cardId);
        AndroidRouter.open(scheme, forum_feed_host, "/toForumRelationActivity", value).call();
    }

    //更新卡片下的论坛信息
    public void updateForumDB(List<String> cardIds) {
        HashMap<String, Object> value = new HashMap<>();
        value.put("feedIds", cardIds);
        AndroidRouter.open(scheme, forum_host, "/updateForumByFeedId", value).call();
    }

}
