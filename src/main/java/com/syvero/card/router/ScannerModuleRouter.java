/*
 * Opens QR-code screens through the toon scanProvider host. One route shows the code for a given
 * card plus a currentId, and the other shows the user's own code with an isFinish flag. Both fire
 * the route with call, and the Reject logs failures with scheme, host and path.
 */
package com.syvero.card.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class ScannerModuleRouter extends BaseModuleRouter{

    public static final String scheme = "toon";
    public static final String host = "scanProvider";

    /**
     * 打开二维码
     * @param feedId 当前卡feedId
     */
    public void openQRCodeActivity(Context context, String feedId, String currentId) {
        // The context goes under the key "context", while openQRCodeOfSelf uses "activity".
        String path = "/openQRCodeActivity";
        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        map.put("feedId", feedId);
        map.put("currentId", currentId);

        CPromise it = AndroidRouter.open(scheme, host, path, map);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
    /**
     * 打开自己的二维码
     */
    public void openQRCodeOfSelf(Context activity, String feedId, boolean isFinish) {
        String path = "/openQRCodeOfSelf";

        Map<String, Object> map = new HashMap<>();
        // The parameter is a Context but is stored under "activity", and that string key is kept
        // as written. isFinish is boxed to Boolean.
        map.put("activity", activity);
        map.put("feedId", feedId);
        map.put("isFinish", isFinish);

        CPromise it = AndroidRouter.open(scheme, host, path, map);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }
}
