/*
 * Routes to the searchProvider host to open the discovery search screen or a voice input window.
 * Both calls tag their request with the same scene value, bigSearchFindHome.
 */
package com.syvero.discovery.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class SearchModuleRouter extends BaseModuleRouter{
    private static final String SCHEME = "toon";
    private static final String HOST = "searchProvider";
    private static final String PATH_OPENSEARCHACTIVITY_DISCOVERY = "/openGreatSearchActivity";
    private static final String PATH_SHOWXUNFEIWINDOW = "/showXunFeiWindow";
    /**
     * Shared by both methods as the scene parameter, so the two routes report the same calling
     * scene.
     */
    private static final String DISCOVERYVIEW = "bigSearchFindHome";


    /**
     * 发现页搜索
     * @param activity
     * @param feedId
     * @param requestCode
     */
    public void openSearchActivity_Discovery(Activity activity, String feedId,int requestCode) {

        HashMap<String, Object> param = new HashMap<>();
        param.put("activity", activity);
        // An empty or null feedId is omitted from the map rather than sent.
        if(!TextUtils.isEmpty(feedId)) param.put("feedId", feedId);
        param.put("scene",DISCOVERYVIEW);
        param.put("requestCode",requestCode);
        // getValue's result is discarded; the Reject passes this class's name and the route to
        // printLog on failure.
        AndroidRouter.open(SCHEME, HOST, PATH_OPENSEARCHACTIVITY_DISCOVERY, param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(SearchModuleRouter.class.getSimpleName(), SCHEME, HOST, PATH_OPENSEARCHACTIVITY_DISCOVERY);
                    }
                });
    }


    /**
     * 显示讯飞语音输入框
     * @param context
     */
    public void showXunFeiWindow(Context context){
        HashMap<String, Object> param = new HashMap<>();
        // The Context is stored under the key activity, the same key the Activity-based routes
        // use.
        param.put("activity", context);
        param.put("scene",DISCOVERYVIEW);
        // The request code is fixed at 1 here, where the search method takes it from its caller.
        param.put("requestCode",1);
        // Uses call() with no Reject argument, so no failure callback is registered for this
        // route.
        AndroidRouter.open(SCHEME, HOST, PATH_SHOWXUNFEIWINDOW, param).call();
    }

}
