/*
 * Each public method packs its arguments into a map under the keys the target route reads, then
 * opens one path under the shared scheme and host through AndroidRouter. Only
 * openBbsSearchActivity passes a Reject callback, which logs the route through printLog when the
 * router reports a failure; the other calls pass none. skipToSerachActivity and
 * openPostSearchActivity do nothing when the activity is null.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

/**
 * [圈子搜索模块接口路由]
 */
public class SearchModelsRouter extends BaseForumModuleRouter {
    /**
     * This scheme and host pair is shared by every route in this class, so changing either
     * redirects all four calls.
     */
    private String scheme = "toon";
    private String host = "searchProvider";
    private String Path = "/openGreatSearchActivity";
    /**
     * Sent as "scene" by skipToSerachActivity and showXunFeiWindow.
     */
    private String ForumProject = "bigSearchBBS";
    private String path_showXunFeiWindow = "/showXunFeiWindow";
    private static final String path_openPostSearchActivity = "/openPostSearchActivity";
    /**
     * Opens the search page for the forum scene
     */
    public void skipToSerachActivity(Activity activity, String feedId, int requestcode) {
        if (activity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", activity);
            // The feedId argument is forwarded as given under "feedId".
            map.put("feedId", feedId);
            map.put("scene", ForumProject);
            map.put("requestCode", requestcode);
            AndroidRouter.open(scheme, host, Path, map).call();
        }
    }

    /**
     * Shows the voice input window for the forum scene
     */
    public void showXunFeiWindow(Context context) {
        HashMap<String, Object> param = new HashMap<>();
        // The value stored under "activity" here is a Context and is not necessarily an Activity.
        param.put("activity", context);
        param.put("scene", ForumProject);
        // The request code is fixed at 1 here, while the other methods take it from the caller.
        param.put("requestCode", 1);
        AndroidRouter.open(scheme, host, path_showXunFeiWindow, param).call();
    }

    /**
     * to openBbsSearchActivity
     */
    public void openBbsSearchActivity(Activity activity, String bbsFeedId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity", activity);
        hashMap.put("bbsFeedId", bbsFeedId);
        // This path is written as a literal, and the same literal is repeated in the failure log
        // below, so both must change together.
        AndroidRouter.open(scheme, host, "/openBbsSearchActivity",hashMap)
                .call(new Reject() {
                    @Override
                    public void call(Exception error) {
                        // Runs only when the router reports an error, and the error itself is not
                        // logged.
                        printLog(scheme, host, "/openBbsSearchActivity");
                    }
                });
    }

    /**
     * 选择动态/帖子
     */
    public void openPostSearchActivity(Activity activity, String bbsFeedId, int requestcode) {
        if (activity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("activity", activity);
            map.put("bbsFeedId", bbsFeedId);
            map.put("requestCode", requestcode);
            AndroidRouter.open(scheme, host, path_openPostSearchActivity, map).call();
        }
    }

}
