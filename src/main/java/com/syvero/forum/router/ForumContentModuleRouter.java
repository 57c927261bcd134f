/*
 * Opens the post-detail screen through AndroidRouter by packing the caller's activity, ids, list
 * position and request code into one map. The map goes to the forumProvider host under the toon
 * scheme. A routing failure is only logged through the base class and is never reported back to
 * the caller.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * [圈子内容模块接口路由]
 */
public class ForumContentModuleRouter extends BaseForumModuleRouter {
    private static final String scheme = "toon";
    private static final String host = "forumProvider";
    private static final String path_openForumContentDetailActivity = "/openForumContentDetailActivity";

    /**
     * 帖子详情
     */
    public void openForumContentDetailActivity(Activity activity, String contentId, String myFeedId, String forumFeedId, int position, int requestCode) {
        // The map is the only carrier of arguments, so these key names must match what the handler
        // for this path reads. position and requestCode are stored as boxed Integers.
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("contentId", contentId);
        map.put("myFeedId", myFeedId);
        map.put("forumFeedId", forumFeedId);
        map.put("position", position);
        map.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, path_openForumContentDetailActivity, map).call(new Reject() {
            @Override
            public void call(Exception error) {
                printLog(scheme, host, path_openForumContentDetailActivity);
            }
        });
    }
}
