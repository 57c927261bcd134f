/*
 * Routes user-account requests to the toon userProvider host. These cover looking up users by
 * mobile number, listing and adding common positions, and opening the black-list screen. The
 * mobile lookup returns an Observable wrapped by filterNull. The two position methods return the
 * CPromise from open without running it, so the caller decides how to run it and handles its
 * errors. The black-list method fires the route with call and a logging Reject.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.syvero.toon.common.toontnp.user.TNPUserCreateCommonPositionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserGetListCommonPositionOutput;
import com.syvero.toon.common.toontnp.user.TNPUserGetUserIdByMobileOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class UserModuleRouter extends BaseModuleRouter{
    public static final String scheme = "toon";
    public static final String host = "userProvider";

    /**
     * 根据手机号获取用户信息
     *
     * @param uniqueMobileList 手机号
     * @param teleCode 国际区号
     * @return TNPUserGetUserIdByMobileOutput
     */
    public Observable<List<TNPUserGetUserIdByMobileOutput>> getUserIdByMobile(
            String uniqueMobile, List<String> uniqueMobileList, String teleCode) {
        // Both the single number and the list are sent, as "mobile" and "mobileList". HashMap
        // accepts null values, so a null argument still leaves its key in the map.
        String path = "/getUserIdByMobile";

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", uniqueMobile);
        params.put("mobileList", uniqueMobileList);
        params.put("teleCode", teleCode);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        // The generic cast is unchecked: only the Observable type is verified here, and a wrong
        // element type fails later in the subscriber.
        return filterNull((Observable<List<TNPUserGetUserIdByMobileOutput>>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        }));
    }



    /**
     * 获取常用位置列表
     * @param userId 用户的userid
     * @return TNPUserGetListCommonPositionOutput
     */
    public CPromise<TNPUserGetListCommonPositionOutput> getListCommonPosition(String userId){
        // No Reject is attached and nothing runs here; the caller receives the CPromise from open.
        String path = "/getListCommonPosition";

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        CPromise it = AndroidRouter.open(scheme, host, path, params);
        return it;
    }

    /**
     * 创建常用位置
     * @param userId 用户的userid
     * @return TNPUserCreateCommonPositionOutput
     */
    public CPromise<TNPUserCreateCommonPositionOutput> addCommonPosition(String userId,
                                                                         String name,
                                                                         String locationDetail,String locationCoordinate,String adCodes){
        // All five strings are stored as given, with no empty check, unlike deleteNewFriendMessage
        // in the relationship router. The CPromise is returned unrun.
        String path = "/addCommonPosition";

        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("name",name);
        params.put("locationDetail",locationDetail);
        params.put("locationCoordinate",locationCoordinate);
        params.put("adCodes",adCodes);
        CPromise it = AndroidRouter.open(scheme, host, path, params);
        return it;
    }
    /********************************************************************************/
    /*********************************     黑名单      **********************************/
    /*****************************************************************************/
    /**
     * 黑名单入口
     */
    public void openBackListActivity(Activity activity, String feedId) {
        // The map keys are "feedId" and "activity", and failures only reach the logging Reject.
        String path = "/openBackListActivity";

        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("activity", activity);

        CPromise it = AndroidRouter.open(scheme, host, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path);
            }
        });
    }

}
