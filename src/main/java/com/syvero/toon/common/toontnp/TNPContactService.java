/*
 * Static wrappers for the contact endpoints: friend groups, friend requests and friendship, remark
 * names, VIP marking, switch settings and the friend feed. Every call goes through the private
 * generic post, which sends the input as JSON to IPGroupMgr.DOMAIN_CONTACT_NEW with a path
 * constant and the expected data type. Most endpoints come in pairs: one returns the Observable of
 * meta and data for composing, and a same-named overload takes a ToonCallback and passes that
 * Observable to ToonServiceRxWrapper.subscribe. The switch calls only return Observables, and
 * getContactFriendFeed only takes a callback.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.contact.TNPContactFriendInput;
import com.syvero.toon.common.toontnp.contact.TNPDeleteFeedIdInput;
import com.syvero.toon.common.toontnp.contact.TNPFriendTag;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagInputForm;
import com.syvero.toon.common.toontnp.contact.TNPFriendTagList;
import com.syvero.toon.common.toontnp.contact.TNPSetSwitchInput;
import com.syvero.toon.common.toontnp.contact.TNPUserSwitchList;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedInputForm;
import com.syvero.toon.common.toontnp.feed.TNPContactFeedList;
import com.syvero.toon.router.provider.contact.TNPAcceptContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddContactFriendInput;
import com.syvero.toon.router.provider.contact.TNPAddFriendInput;
import com.syvero.toon.router.provider.contact.TNPAskForFriendInput;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;

/**
 * 好友服务接口：好友、分组、VIP、开关（屏蔽名单）与好友的增量；meta 原样带回，由调用方判断 code
 */
public class TNPContactService {

    /**
     * Each path is relative to the contact domain and is used by exactly one request builder, so
     * changing a constant here changes just that request in both of its forms.
     */
    private static final String URL_ADD_FRIEND_TO_MULTI_GROUP = "/user/addFriendToMultiGroup";
    private static final String URL_ADD_FRIEND_TO_ONE_GROUP = "/user/addFriendToOneGroup";
    private static final String URL_CREATE_FRIEND_TAG = "/user/createFriendTag";
    private static final String URL_DELETE_FRIEND_TAG = "/user/deleteFriendTag";
    private static final String URL_GET_LIST_FRIEND_TAG = "/user/getListFriendTag";
    private static final String URL_REMOVE_FRIEND_FROM_GROUP = "/user/removeFriendFromGroup";
    private static final String URL_UPDATE_FRIEND_TAG = "/user/updateFriendTag";
    private static final String URL_ASK_FOR_FRIEND = "/user/askForFriend";
    private static final String URL_ADD_FRIEND = "/user/addFriend";
    private static final String URL_ADD_CONTACT_FRIEND = "/user/addContactFriend";
    private static final String URL_DELETE_FRIEND = "/user/deleteFriend";
    private static final String URL_ACCEPT_CONTACT_FRIEND_REQUEST = "/user/acceptContactFriendRequest";
    private static final String URL_UPDATE_REMARK_NAME = "/user/updateRemarkName";
    private static final String URL_REMOVE_FRIEND_FROM_VIP = "/user/removeFriendFromVIP";
    private static final String URL_ADD_FRIEND_TO_VIP = "/user/addFriendToVIP";
    private static final String URL_REFUSE_FRIEND_REQUEST = "/user/refuseFriendRequest";
    private static final String URL_ACCEPT_FRIEND_REQUEST = "/user/acceptFriendRequest";
    private static final String URL_DELETE_FEED_ID_CONTACT_RELATION = "/user/deleteFeedIdContactRelation";
    private static final String URL_QUERY_SWITCH_INFO = "/user/querySwitchInfo";
    private static final String URL_SWITCH_OFF = "/user/switchOff";
    private static final String URL_SWITCH_ON = "/user/switchOn";
    private static final String URL_GET_CONTACT_FRIEND_FEED = "/user/getContactFriendFeed";

    /**
     * No class literal exists for a list of TNPFriendTag, so the anonymous TypeToken subclass
     * keeps the element type for parsing.
     */
    public static Observable<Pair<MetaBean, List<TNPFriendTag>>> addFriendToMultiGroup(TNPFriendTagInputForm input) {
        return post(URL_ADD_FRIEND_TO_MULTI_GROUP, input, new TypeToken<List<TNPFriendTag>>() {
        }.getType());
    }

    /**
     * Each callback overload builds its request through the Observable twin, so a path or type
     * change there reaches both forms.
     */
    public static void addFriendToMultiGroup(TNPFriendTagInputForm input, ToonCallback<List<TNPFriendTag>> callback) {
        ToonServiceRxWrapper.subscribe(addFriendToMultiGroup(input), callback);
    }

    /**
     * The same input form yields a single TNPFriendTag here, but a list from
     * addFriendToMultiGroup.
     */
    public static Observable<Pair<MetaBean, TNPFriendTag>> addFriendToOneGroup(TNPFriendTagInputForm input) {
        return post(URL_ADD_FRIEND_TO_ONE_GROUP, input, TNPFriendTag.class);
    }

    public static void addFriendToOneGroup(TNPFriendTagInputForm input, ToonCallback<TNPFriendTag> callback) {
        ToonServiceRxWrapper.subscribe(addFriendToOneGroup(input), callback);
    }

    /**
     * Data is parsed as one TNPFriendTag, as in addFriendToOneGroup.
     */
    public static Observable<Pair<MetaBean, TNPFriendTag>> createFriendTag(TNPFriendTagInputForm input) {
        return post(URL_CREATE_FRIEND_TAG, input, TNPFriendTag.class);
    }

    public static void createFriendTag(TNPFriendTagInputForm input, ToonCallback<TNPFriendTag> callback) {
        ToonServiceRxWrapper.subscribe(createFriendTag(input), callback);
    }

    /**
     * Object.class leaves the data untyped; the outcome is judged from the MetaBean in the pair.
     */
    public static Observable<Pair<MetaBean, Object>> deleteFriendTag(TNPFriendTagInputForm input) {
        return post(URL_DELETE_FRIEND_TAG, input, Object.class);
    }

    /**
     * The callback's Object type matches the Object.class used by the Observable twin, so both
     * forms see the same data.
     */
    public static void deleteFriendTag(TNPFriendTagInputForm input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(deleteFriendTag(input), callback);
    }

    /**
     * The wrapper TNPFriendTagList is parsed as a plain class, so no TypeToken is needed, unlike
     * addFriendToMultiGroup.
     */
    public static Observable<Pair<MetaBean, TNPFriendTagList>> getListFriendTag(TNPFriendTagInputForm input) {
        return post(URL_GET_LIST_FRIEND_TAG, input, TNPFriendTagList.class);
    }

    public static void getListFriendTag(TNPFriendTagInputForm input, ToonCallback<TNPFriendTagList> callback) {
        ToonServiceRxWrapper.subscribe(getListFriendTag(input), callback);
    }

    /**
     * All seven friend-group calls take TNPFriendTagInputForm and differ only in path and result
     * type.
     */
    public static Observable<Pair<MetaBean, Object>> removeFriendFromGroup(TNPFriendTagInputForm input) {
        return post(URL_REMOVE_FRIEND_FROM_GROUP, input, Object.class);
    }

    public static void removeFriendFromGroup(TNPFriendTagInputForm input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(removeFriendFromGroup(input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> updateFriendTag(TNPFriendTagInputForm input) {
        return post(URL_UPDATE_FRIEND_TAG, input, Object.class);
    }

    public static void updateFriendTag(TNPFriendTagInputForm input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(updateFriendTag(input), callback);
    }

    /**
     * The friend-request inputs come from the router provider package, and askForFriend and
     * addFriend each take their own form; both return untyped data.
     */
    public static Observable<Pair<MetaBean, Object>> askForFriend(TNPAskForFriendInput input) {
        return post(URL_ASK_FOR_FRIEND, input, Object.class);
    }

    public static void askForFriend(TNPAskForFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(askForFriend(input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> addFriend(TNPAddFriendInput input) {
        return post(URL_ADD_FRIEND, input, Object.class);
    }

    public static void addFriend(TNPAddFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(addFriend(input), callback);
    }

    /**
     * addContactFriend has its own input type and path, separate from addFriend.
     */
    public static Observable<Pair<MetaBean, Object>> addContactFriend(TNPAddContactFriendInput input) {
        return post(URL_ADD_CONTACT_FRIEND, input, Object.class);
    }

    public static void addContactFriend(TNPAddContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(addContactFriend(input), callback);
    }

    /**
     * deleteFriend, updateRemarkName and both VIP calls all take TNPContactFriendInput, so one
     * form shape serves all four paths.
     */
    public static Observable<Pair<MetaBean, Object>> deleteFriend(TNPContactFriendInput input) {
        return post(URL_DELETE_FRIEND, input, Object.class);
    }

    public static void deleteFriend(TNPContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(deleteFriend(input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> acceptContactFriendRequest(TNPAcceptContactFriendInput input) {
        return post(URL_ACCEPT_CONTACT_FRIEND_REQUEST, input, Object.class);
    }

    public static void acceptContactFriendRequest(TNPAcceptContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(acceptContactFriendRequest(input), callback);
    }

    /**
     * The remark-name update reuses the deleteFriend input type rather than a form of its own.
     */
    public static Observable<Pair<MetaBean, Object>> updateRemarkName(TNPContactFriendInput input) {
        return post(URL_UPDATE_REMARK_NAME, input, Object.class);
    }

    public static void updateRemarkName(TNPContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(updateRemarkName(input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> removeFriendFromVIP(TNPContactFriendInput input) {
        return post(URL_REMOVE_FRIEND_FROM_VIP, input, Object.class);
    }

    public static void removeFriendFromVIP(TNPContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(removeFriendFromVIP(input), callback);
    }

    /**
     * Adding and removing VIP take the same input and differ only in path.
     */
    public static Observable<Pair<MetaBean, Object>> addFriendToVIP(TNPContactFriendInput input) {
        return post(URL_ADD_FRIEND_TO_VIP, input, Object.class);
    }

    public static void addFriendToVIP(TNPContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(addFriendToVIP(input), callback);
    }

    /**
     * refuseFriendRequest, acceptFriendRequest and acceptContactFriendRequest share
     * TNPAcceptContactFriendInput and differ only in path.
     */
    public static Observable<Pair<MetaBean, Object>> refuseFriendRequest(TNPAcceptContactFriendInput input) {
        return post(URL_REFUSE_FRIEND_REQUEST, input, Object.class);
    }

    public static void refuseFriendRequest(TNPAcceptContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(refuseFriendRequest(input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> acceptFriendRequest(TNPAcceptContactFriendInput input) {
        return post(URL_ACCEPT_FRIEND_REQUEST, input, Object.class);
    }

    public static void acceptFriendRequest(TNPAcceptContactFriendInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(acceptFriendRequest(input), callback);
    }

    /**
     * Removes a feedId's contact relation through its own input type, with untyped data.
     */
    public static Observable<Pair<MetaBean, Object>> deleteFeedIdContactRelation(TNPDeleteFeedIdInput input) {
        return post(URL_DELETE_FEED_ID_CONTACT_RELATION, input, Object.class);
    }

    public static void deleteFeedIdContactRelation(TNPDeleteFeedIdInput input, ToonCallback<Object> callback) {
        ToonServiceRxWrapper.subscribe(deleteFeedIdContactRelation(input), callback);
    }

    /**
     * The switch calls have no callback overloads, so callers must subscribe themselves.
     * querySwitchInfo parses TNPUserSwitchList, while switchOn and switchOff return untyped data.
     */
    public static Observable<Pair<MetaBean, TNPUserSwitchList>> querySwitchInfo(TNPSetSwitchInput input) {
        return post(URL_QUERY_SWITCH_INFO, input, TNPUserSwitchList.class);
    }

    /**
     * switchOff and switchOn share TNPSetSwitchInput with querySwitchInfo and differ only in path.
     */
    public static Observable<Pair<MetaBean, Object>> switchOff(TNPSetSwitchInput input) {
        return post(URL_SWITCH_OFF, input, Object.class);
    }

    public static Observable<Pair<MetaBean, Object>> switchOn(TNPSetSwitchInput input) {
        return post(URL_SWITCH_ON, input, Object.class);
    }

    /**
     * Only a callback form exists here: the Observable is built inline and passed straight to
     * subscribe.
     */
    public static void getContactFriendFeed(TNPContactFeedInputForm input, ToonCallback<TNPContactFeedList> callback) {
        ToonServiceRxWrapper.subscribe(post(URL_GET_CONTACT_FRIEND_FEED, input, TNPContactFeedList.class), callback);
    }

    /**
     * The compiler cannot check that type matches T, because java.lang.reflect.Type carries no
     * link to T. Each caller must pass the class or TypeToken type that equals its declared
     * result.
     */
    private static <T> Observable<Pair<MetaBean, T>> post(String url, Object input, Type type) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_CONTACT_NEW, url, input, type);
    }
}
