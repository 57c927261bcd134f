/*
 * Static wrappers for the group-chat endpoints, all posting JSON to IPGroupMgr.DOMAIN_CHAT. Typed
 * calls pass a result class or a Gson TypeToken type to addPostJsonRequest. Untyped calls go
 * through the private post helper, which uses the overload without a type and yields Object data.
 * Callback forms hand the Observable to ToonServiceRxWrapper.subscribe, and Observable forms
 * return it for the caller to compose. removeGroupChatMembersByFeedId has both forms, and the
 * callback form builds on the Observable form, so its path is set in one place.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.toon.common.toontnp.chat.TNPCreateGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatMembersInput;
import com.syvero.toon.common.toontnp.chat.TNPObtainGroupByFeedIdsInput;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

import java.util.List;

import rx.Observable;

/**
 * 群聊服务接口（群聊域名）：创建群聊，群信息与成员，按用户或名片取群聊，加入与移除成员；meta 原样带回
 */
public class TNPChatService {

    private static final String URL_CREATE_GROUP_CHAT = "/user/createGroupChat";
    private static final String URL_OBTAIN_GROUP_CHAT_INFO = "/user/obtainGroupChatInfoById";
    private static final String URL_OBTAIN_GROUP_CHAT_MEMBERS = "/user/obtainGroupChatMembers";
    private static final String URL_OBTAIN_GROUP_CHATS_BY_USER = "/user/obtainFeedGroupChatsByUserId";
    private static final String URL_OBTAIN_GROUP_CHATS_BY_FEED_IDS = "/user/obtainGroupChatsByFeedIds";
    private static final String URL_ADD_GROUP_CHAT_MEMBERS = "/user/addGroupChatMembers";
    private static final String URL_REMOVE_GROUP_CHAT_MEMBERS = "/user/removeGroupChatMembers";
    private static final String URL_REMOVE_MEMBERS_BY_FEED_ID = "/user/removeGroupChatMembersByFeedId";

    /**
     * Uses the addPostJsonRequest overload without a type, so each pair's data is Object and the
     * caller must read its shape, as with the feedId map from obtainGroupChatsByFeedIds.
     */
    private static Observable<Pair<MetaBean, Object>> post(String url, Object input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_CHAT, url, input);
    }

    public static void createGroupChat(TNPCreateGroupChatInput input, ToonCallback<TNPFeedGroupChat> callback) {
        // The explicit type argument pins the data to TNPFeedGroupChat so that it matches the
        // callback.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPFeedGroupChat>addPostJsonRequest(
                IPGroupMgr.DOMAIN_CHAT, URL_CREATE_GROUP_CHAT, input, TNPFeedGroupChat.class), callback);
    }

    /**
     * TNPGroupChatInput is shared with obtainGroupChatMembers and obtainFeedGroupChatsByUserId;
     * only the path and the result type differ.
     */
    public static void obtainGroupChatInfoByIdForFeed(TNPGroupChatInput input, ToonCallback<TNPFeedGroupChat> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPFeedGroupChat>addPostJsonRequest(
                IPGroupMgr.DOMAIN_CHAT, URL_OBTAIN_GROUP_CHAT_INFO, input, TNPFeedGroupChat.class), callback);
    }

    public static Observable<Pair<MetaBean, List<TNPFeedGroupChatMember>>> obtainGroupChatMembers(TNPGroupChatInput input) {
        // An anonymous TypeToken subclass keeps the List element type at runtime, which List.class
        // alone would lose to erasure.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_CHAT, URL_OBTAIN_GROUP_CHAT_MEMBERS,
                input, new TypeToken<List<TNPFeedGroupChatMember>>() {
                }.getType());
    }

    /**
     * 我这个用户的群聊，从 version 起有变化的
     */
    public static void obtainFeedGroupChatsByUserId(TNPGroupChatInput input, ToonCallback<TNPFeedGroupChatList> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPFeedGroupChatList>addPostJsonRequest(
                IPGroupMgr.DOMAIN_CHAT, URL_OBTAIN_GROUP_CHATS_BY_USER, input, TNPFeedGroupChatList.class), callback);
    }

    /**
     * 这些名片所在的群聊：data 的 "map" 把每个 feedId 对到它的群聊 id 列表
     */
    public static void obtainGroupChatsByFeedIds(TNPObtainGroupByFeedIdsInput input, ToonCallback<Object> callback) {
        // The data comes through untyped, so the callback gets an Object and must pull out the map
        // itself.
        ToonServiceRxWrapper.subscribe(post(URL_OBTAIN_GROUP_CHATS_BY_FEED_IDS, input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> addGroupChatMembers(TNPGroupChatMembersInput input) {
        // Adding and removing members share TNPGroupChatMembersInput and differ only in path; both
        // return the Observable without subscribing.
        return post(URL_ADD_GROUP_CHAT_MEMBERS, input);
    }

    public static Observable<Pair<MetaBean, Object>> removeGroupChatMembers(TNPGroupChatMembersInput input) {
        return post(URL_REMOVE_GROUP_CHAT_MEMBERS, input);
    }

    public static void removeGroupChatMembersByFeedId(TNPRemoveGroupChatsByFeedIdInput input, ToonCallback<Object> callback) {
        // Delegates to the Observable overload below, so the path and input are set in one place
        // for both forms.
        ToonServiceRxWrapper.subscribe(removeGroupChatMembersByFeedId(input), callback);
    }

    public static Observable<Pair<MetaBean, Object>> removeGroupChatMembersByFeedId(TNPRemoveGroupChatsByFeedIdInput input) {
        return post(URL_REMOVE_MEMBERS_BY_FEED_ID, input);
    }
}
