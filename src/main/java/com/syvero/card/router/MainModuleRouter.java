/*
 * Sends main-screen requests to the toon mainProvider host. These are a synchronous check for the
 * main activity, two ways of opening it, and starting a data-loading service. The first
 * openMainActivity builds an Android Bundle itself, while the overload puts raw values straight
 * into the map.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MainModuleRouter extends BaseModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "mainProvider";
    public Boolean isExistMainActivity() {
        String path = "/isExistMainActivity";

        // No parameter map is passed. The result is a boxed Boolean, so unboxing a null into
        // boolean throws a NullPointerException.
        CPromise it = AndroidRouter.open(scheme, host, path);
        return (Boolean) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
    // 打开顶层Main界面
    public void openMainActivity(Activity activity, int indexPage, String feedId) {
        String path = "/openMainActivityForBundle";

        Map<String, Object> map = new HashMap<>();
        Bundle bundle = new Bundle();
        // -1 means no page, so the key is left out of the bundle. For example, indexPage 2 is
        // stored and -1 is not.
        if (indexPage != -1) {
            bundle.putInt("indexPage", indexPage);
        }
        // TextUtils.isEmpty is true for both null and "", so either one leaves feedId out of the
        // bundle.
        if (!TextUtils.isEmpty(feedId)) {
            bundle.putString("feedId", feedId);
        }
        // The Intent flag value is stored as a plain int under a string key. Putting it in a
        // bundle does not apply it to any Intent.
        bundle.putInt("FLAG_ACTIVITY_CLEAR_TOP", Intent.FLAG_ACTIVITY_CLEAR_TOP);
        bundle.putBoolean("isFirstCreateCard", true);
        // The key is "context" even though the argument is an Activity.
        map.put("context", activity);
        map.put("bundle", bundle);

        CPromise it = AndroidRouter.open(scheme, host, path, map);
        // This calls with no Reject, so a failure here is not logged, unlike the overload below.
        it.call();
    }

    /**
     * 根据参数打开主界面，回到卡片tab，定位到指定卡片
     *
     * @param context 上下文
     * @param index 卡片或圈子页面的标记
     * @param feedId 指定卡片的卡片id
     * @param cardType 卡片类型
     * @param isClearTask 是否清空Task
     */
    public void openMainActivity(Context context, int index, String feedId, String cardType, boolean isClearTask) {
        // This is a separate path from the Bundle-based overload, and the raw index, feedId,
        // cardType and isClearTask values travel in the map.
        String path = "/openMainActivityIsClearTask";

        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("index", index);
        params.put("feedId", feedId);
        params.put("cardType", cardType);
        params.put("isClearTask", isClearTask);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host,path);
            }
        });
    }

    public void startLoadDataService(Context context, String executeType) {
        String path = "/startLoadDataService";

        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("executeType", executeType);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        // Fire-and-forget with no Reject: the service start is not checked or logged here.
        it.call();
    }
}
