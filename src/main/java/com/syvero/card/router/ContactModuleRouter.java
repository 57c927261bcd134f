/*
 * Exposes the contact provider's routes as typed methods, each packing its arguments into a
 * HashMap and opening a contactProvider path. Request methods (accept, add, ask, delete relation)
 * return the route's Observable after filterNull. Lookups such as isFriend and getMyFeedIds cast a
 * getValue result, and the rest fire call and return nothing. Every Reject only logs its path
 * through printLog. updateAllContactFeed alone returns the CPromise from open as it is.
 */
package com.syvero.card.router;

import android.app.Activity;

import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class ContactModuleRouter extends BaseModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "contactProvider";

    /**
     * 验证通过请求
     * @param tnpAcceptContactFriendInput
     */
    public Observable<Object> acceptContactFriendRequest(TNPAcceptContactFriendInput tnpAcceptContactFriendInput) {
        HashMap<String,Object> param = new HashMap<>();
        // Each of the four request methods sends its typed input object under the single key
        // input, not as separate fields.
        param.put("input",tnpAcceptContactFriendInput);
        // The cast is unchecked; the Observable's element type is not checked here.
        Observable<Object> value = (Observable<Object>) AndroidRouter.open(scheme, host, "/acceptContactFriendRequest",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host,"/acceptContactFriendRequest");
                    }
                });
        return filterNull(value);
    }

    /**
     * 添加联系人接口
     * @param tnpAddContactFriendInput
     */
    public Observable<Object> addContactFriend(TNPAddContactFriendInput tnpAddContactFriendInput) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("input",tnpAddContactFriendInput);
        Observable<Object> value = (Observable<Object>)  AndroidRouter.open(scheme, host, "/addContactFriend",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host,"/addContactFriend");
                    }
                });
        return filterNull(value);
    }

    /**
     * 直接添加为联系人接口
     * @param tnpAddFriendInput
     */
     public Observable<Object> addFriend(TNPAddFriendInput tnpAddFriendInput) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("input",tnpAddFriendInput);
        Observable<Object> value = (Observable<Object>) AndroidRouter.open(scheme, host, "/addFriend",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host,"/addFriend");
                    }
                });
         return filterNull(value);
    }

    /**
     * 申请关注接口
     * @param tnpAskForFriendInput
     */
    public Observable<Object> askForFriend(TNPAskForFriendInput tnpAskForFriendInput) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("input",tnpAskForFriendInput);
        Observable<Object> value = (Observable<Object>) AndroidRouter.open(scheme, host, "/askForFriend",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host,"/askForFriend");
                    }
                });
        return filterNull(value);
    }


    public Boolean isFriend(String myFeedId,String feedId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("myFeedId",myFeedId);
        // The second feed id goes under friendFeedId, not feedId.
        param.put("friendFeedId",feedId);
        // The Boolean cast passes a null result through, so callers must check before unboxing.
        return (Boolean) AndroidRouter.open(scheme, host,"/isFriend",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/isFriend");
                    }
                });
    }

    public List<String> getMyFeedIds(String feedId) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("friendFeedId", feedId);
        // The unchecked cast to List<String> lets a wrong element type fail only when an element
        // is read.
        return (List<String>) AndroidRouter.open(scheme, host, "/getContactMyFeedId",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/getContactMyFeedId");
                    }
                });
    }

    public Observable<Object> deleteFeedIdContactRelation(String relation) {
        HashMap<String,Object> param = new HashMap<>();
        // The parameter named relation is sent under the key feedId.
        param.put("feedId", relation);
        Observable<Object> value = (Observable<Object>)AndroidRouter.open(scheme, host, "/deleteFeedIdContactRelation",param)
                .getValue(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteFeedIdContactRelation");
                    }
                });
        return filterNull(value);
    }

    /**
     * 删除好友接口
     * @param myFeed
     */
    public void deleteContact(String myFeed) {
        HashMap<String,Object> param = new HashMap<>();
        // Sends one id under myFeedId; deleteContactByMyFeedIdList sends many ids in one call.
        param.put("myFeedId", myFeed);
        AndroidRouter.open(scheme, host, "/deleteContact",param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteContact");
                    }
                });
    }

    /**
     * 进入通讯录界面
     */
    public void openNormalChoosePeople(Activity activity, String feedId, String title, int requestCode) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        param.put("feedId", feedId);
        param.put("requestCode", requestCode);
        // Shares the /openContactChoosePeople route with openContactCreateGroupChoosePeople; this
        // method fixes operateType at 0 and sends no groupChatOperate.
        param.put("operateType", 0);
        AndroidRouter.open(scheme, host, "/openContactChoosePeople",param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openContactChoosePeople");
                    }
                });
    }

    /**
     * 进入通讯录界面
     */
    public void openContactCreateGroupChoosePeople(Activity activity, int operationContext, String currentFeedId, String oldFeedId, int groupChatOperate, int requestCode) {
        HashMap<String,Object> param = new HashMap<>();
        param.put("activity", activity);
        // operationContext goes under operateType, the same key that openNormalChoosePeople fixes
        // at 0.
        param.put("operateType", operationContext);
        param.put("feedId", currentFeedId);
        param.put("groupChatOperate", groupChatOperate);
        param.put("requestCode", requestCode);
        AndroidRouter.open(scheme, host, "/openContactChoosePeople",param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/openContactChoosePeople");
                    }
                });
    }

    public void deleteContactByMyFeedIdList(List<String> deleteFeedId) {
        HashMap<String,Object> param = new HashMap<>();
        // The whole list is one value under myFeedIdList, so a single route call covers every id
        // in it.
        param.put("myFeedIdList", deleteFeedId);
        AndroidRouter.open(scheme, host, "/deleteContactByMyFeedIdList",param)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog(scheme, host, "/deleteContactByMyFeedIdList");
                    }
                });
    }

    //更新所有通讯录好友的feed信息
    public CPromise updateAllContactFeed() {
        // No arguments and no Reject are given, so the caller chooses call or getValue on the
        // returned CPromise and supplies any failure handling.
        return AndroidRouter.open(scheme, host, "/updateAllContactFeed");
    }

}
