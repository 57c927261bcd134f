/*
 * Opens the workbench by routing the given activity to the toon scheme, workbenchProvider host,
 * /openWorkbench path. Only a rejection is handled, by passing the same scheme, host and path to
 * printLog.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

public class WorkbenchModuleRouter extends BaseModuleRouter {

    public final static String scheme = "toon";
    public final static String host = "workbenchProvider";

    public void openWorkbench(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        AndroidRouter.open(scheme, host, "/openWorkbench", map).call(new Reject() {
            @Override
            public void call(Exception o) {
                printLog(scheme, host, "/openWorkbench");
            }
        });
    }
}
