/*
 * Opens a card-relation handling page through the cardProvider route under the toon scheme. It
 * passes the Activity, a RelationOfCardBean and a request code in one parameter map.
 */
package com.syvero.discovery.router;

import android.app.Activity;

import com.syvero.toon.router.provider.card.RelationOfCardBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;

public class CardModuleRouter extends BaseModuleRouter{

    public final static  String SCHEME = "toon";
    public final  static String HOST = "cardProvider";
    private static String PATH_OPENRELATIONOFCARD = "/openRelationOfCard";

    /**
     * 打关系处理页面
     * @param activity
     * @param bean
     * @param requestCode
     */
    public static void openRelationOfCardWithRequestCode(Activity activity, RelationOfCardBean bean, int requestCode){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("bean", bean);
        // The int request code is autoboxed to an Integer so it fits the Object-valued map.
        params.put("requestCode", requestCode);
        // The Reject given here has an empty body, so a failed route logs nothing, unlike the
        // routers in this package that call printLog.
        AndroidRouter.open(SCHEME, HOST, PATH_OPENRELATIONOFCARD, params)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {

                    }
                });
    }
}
