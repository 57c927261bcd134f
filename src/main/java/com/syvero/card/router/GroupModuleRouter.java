/*
 * Wraps group operations behind string routes to two provider hosts. forumProvider serves the
 * Observable-returning calls and the two screen openers, and ForumFeedProvider serves local
 * lookups and deletions. Most methods build a HashMap of named parameters, open the route through
 * AndroidRouter, and then either fire it with call or read a result with getValue. Both paths pass
 * a Reject that logs scheme, host and path. Observable results go through the inherited
 * filterNull, while plain results are cast directly. groupIncrement instead hands back the
 * CPromise without consuming it.
 */
package com.syvero.card.router;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.group.TNPApplyJoinGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPCreateGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGetGroupMemberInputForm;
import com.syvero.toon.common.toontnp.group.TNPGetListGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupAcceptJoinOutputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupCardListOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutput;
import com.syvero.toon.common.toontnp.group.TNPGroupOutputForm;
import com.syvero.toon.common.toontnp.group.TNPQuitJoinGroupInput;
import com.syvero.toon.common.toontnp.group.TNPUpdateGroupInputForm;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class GroupModuleRouter extends BaseModuleRouter {

    /**
     * One scheme is shared by both hosts, so a route is picked by host plus path.
     */
    public static final String scheme = "toon";
    /**
     * Host for the Observable queries, the group updates and the screen-opening routes.
     */
    public static final String host_forum = "forumProvider";
    /**
     * Host for the lookups that return plain values right away and for the two deletion routes.
     */
    public static final String host_feed_forum = "ForumFeedProvider";

    /**
     * 获取群组列表
     */
    public Observable<TNPGroupOutput> getListGroup(TNPGetListGroupInputForm from) {
        // The argument goes under the key "from". The cast is unchecked: the runtime checks only
        // that the value is an Observable, so a wrong element type shows up later as a
        // ClassCastException in the subscriber.
        String path = "/getListGroup";

        Map<String, Object> params = new HashMap<>();
        params.put("from", from);

        CPromise it = AndroidRouter.open(scheme, host_forum, path, params);
        return filterNull((Observable<TNPGroupOutput>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        }));
    }

    /**
     * 向群主申请加群
     *
     * @param input 参数文档参考(@see TNPApplyJoinGroupInputForm)
     */
    public Observable<TNPGroupAcceptJoinOutputForm> applyJoinGroup(TNPApplyJoinGroupInputForm input) {
        // This route puts its argument under "input", while getListGroup and updateGroup use
        // "from". The key is kept exactly as written here.
        String path = "/applyJoinGroupRX";

        Map<String, Object> params = new HashMap<>();
        params.put("input", input);

        CPromise it = AndroidRouter.open(scheme, host_forum, path, params);
        return filterNull((Observable<TNPGroupAcceptJoinOutputForm>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        }));
    }

    /**
     * 更新群组
     */
    public Observable<TNPCreateGroupOutputForm> updateGroup(TNPUpdateGroupInputForm from) {
        // Same shape as getListGroup: the form goes under "from", and filterNull wraps the result
        // before it reaches the caller.
        String path = "/updateGroup";

        Map<String, Object> params = new HashMap<>();
        params.put("from", from);

        CPromise it = AndroidRouter.open(scheme, host_forum, path, params);
        return filterNull((Observable<TNPCreateGroupOutputForm>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        }));
    }

    /**
     * 退出群组
     */
    public Observable<Object> quitJoinGroup(TNPQuitJoinGroupInput inputForm) {
        // The result is typed Observable<Object>, so a subscriber must cast any emitted value
        // itself. The argument goes under the key "inputForm".
        String path = "/quitJoinGroupRX";
        Map<String, Object> params = new HashMap<>();
        params.put("inputForm", inputForm);

        CPromise it = AndroidRouter.open(scheme, host_forum, path, params);
        return filterNull((Observable<Object>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        }));
    }

    /**
     * 我创建的群组
     */
    public void openMyCreatedGroupsActivity(Context context, String formType, String cardFeedId) {
        // Nothing is returned. The screen request is fired with call, and an error only reaches
        // the logging Reject.
        String path = "/openMyCreatedForumActivity";

        Map<String, Object> params = new HashMap<>();
        params.put("formType", formType);
        params.put("cardFeedId", cardFeedId);
        params.put("context", context);

        CPromise it = AndroidRouter.open(scheme, host_forum, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        });
    }


/**获取群组成员
 */
    public Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm input){
        // The member query form goes under "input", like applyJoinGroup. The element type of the
        // Observable is not checked by the cast.
        String path = "/getListGroupCardRX";

        Map<String, Object> params = new HashMap<>();
        params.put("input", input);

        CPromise it = AndroidRouter.open(scheme, host_forum, path,params);
        return filterNull((Observable<TNPGroupCardListOutput>) it.getValue(new Reject(){
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        }));
    }

    /**
     * 选择创建群的类型
     */
    public void openChooseClassifyForCreateGroup(Activity activity, String createFeedId, int requestCode) {
        // requestCode is autoboxed to Integer when it goes into the map, and the activity is
        // passed so the route has something to start from.
        String path = "/openForumCategoryActivity";

        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("createFeedId", createFeedId);
        params.put("requestCode", requestCode);

        CPromise it = AndroidRouter.open(scheme, host_forum, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_forum, path);
            }
        });
    }


    /**
     * No parameter map and no Reject are given. The CPromise from open is returned without call or
     * getValue, so the caller decides how to run it and handles its errors.
     */
    public CPromise groupIncrement() {
        return AndroidRouter.open(scheme, host_forum, "/forumIncrement");
    }


    /**
     * 搜索我参加了群
     *
     * @param feedId         我在群中的名片
     */
    public List<TNPFeed> getMyGroupBySearch(String feedId, String type, String searchContent) {
        // This is a synchronous lookup on the feed host. getValue's result is cast straight to
        // List<TNPFeed> without filterNull, so whatever the route yields on failure reaches the
        // caller unchanged.
        String path = "/getMyGroupBySearchTwo";

        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);
        params.put("type", type);
        params.put("searchContent", searchContent);

        CPromise it = AndroidRouter.open(scheme, host_feed_forum, path, params);
        return (List<TNPFeed>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_forum, path);
            }
        });
    }

    public void deleteMyGroupByCard(String cardId){
        // This deletes by a single id under "cardId"; the list variant below uses the key
        // "feedIdList". No result comes back.
        String path = "/deleteMyGroupByCard";

        Map<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);

        CPromise it = AndroidRouter.open(scheme, host_feed_forum, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_forum, path);
            }
        });
    }

    public void deleteMyGroupByCardList(List<String> feedIdList){
        // The list reference itself goes into the map, so later changes the caller makes to the
        // list are visible through the map.
        String path = "/deleteMyGroupByCardList";

        Map<String, Object> params = new HashMap<>();
        params.put("feedIdList", feedIdList);

        CPromise it = AndroidRouter.open(scheme, host_feed_forum, path, params);
        it.call(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_forum, path);
            }
        });
    }


    /**
     * 群组查看群内某个名片的视角
     */
    public Integer getGroupAspect(String myFeedId, String groupFeedId){

        // The result is a boxed Integer rather than int, so a caller that unboxes a null result
        // gets a NullPointerException.
        String path = "/getGroupAspect";

        Map<String, Object> params = new HashMap<>();
        params.put("myFeedId", myFeedId);
        params.put("groupFeedId", groupFeedId);

        CPromise it = AndroidRouter.open(scheme, host_feed_forum, path, params);
        return (Integer) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_forum, path);
            }
        });
    }

    /**
     * 本地获取group 信息
     */
    public TNPGroupOutputForm getGroupOutputFormFeedId(String feedId){
        // Reads the group form from the feed host by feedId. The cast succeeds for null and fails
        // with ClassCastException for any other type.
        String path = "/getGroupOutputFormFeedId";

        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);

        CPromise it = AndroidRouter.open(scheme, host_feed_forum, path, params);
        return (TNPGroupOutputForm) it.getValue(new Reject(){
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_forum, path);
            }
        });
    }

    /**
     * 获取当前群名片列表
     */
    public List<String> getCardFeedIdListByFeedId(String feedId){
        // The list comes back exactly as getValue returns it, with only an unchecked cast to
        // List<String>.
        String path = "/getCardFeedIdListByFeedId";

        Map<String, Object> params = new HashMap<>();
        params.put("feedId", feedId);

        CPromise it = AndroidRouter.open(scheme, host_feed_forum, path, params);
        return (List<String>) it.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host_feed_forum, path);
            }
        });
    }
}
