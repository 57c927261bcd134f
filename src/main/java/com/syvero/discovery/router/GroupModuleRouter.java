/*
 * Wraps two forumProvider routes under the toon scheme. One lists groups, the other counts group
 * members. Each method puts its input form in a map, calls getValue on the route and returns the
 * result cast to an RxJava Observable. Both methods are instance methods, so callers need a
 * GroupModuleRouter object, unlike most routers in this package.
 */
package com.syvero.discovery.router;

import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountInput;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberCountOutput;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GroupModuleRouter extends BaseModuleRouter{

    private static final String SCHEME = "toon";
    private static final String HOST = "forumProvider";
    private static final String PATH_GETLISTGROUP = "/getListGroup";
    /**
     * This path is the value used by getGroupMemberCount below.
     */
    private static final String path_getGroupMemberCountRX = "/getGroupMemberCountRX";

    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm inputForm){
        Map<String, Object> map = new HashMap<>();
        // The list form is stored under the key from. The member-count call uses inputForm
        // instead, so each route has its own key.
        map.put("from", inputForm);
        // The unchecked cast yields a lazy Observable. On failure, printLog receives this class's
        // name with the route's scheme, host and path.
        return (Observable<TNPGroupOutput>) AndroidRouter.open(SCHEME, HOST, PATH_GETLISTGROUP, map)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(GroupModuleRouter.class.getSimpleName() , SCHEME , HOST ,PATH_GETLISTGROUP);
                    }
                });
    }

    public Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput inputForm){
        HashMap<String, Object> params=new HashMap<>();
        params.put("inputForm", inputForm);
        // Unlike getListGroup, this route's Reject body is empty, so a failure here leaves no log.
        return (Observable<TNPGetGroupMemberCountOutput>) AndroidRouter.open(SCHEME, HOST, path_getGroupMemberCountRX, params)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                    }
                });
    }
}
