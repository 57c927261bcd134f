/*
 * Bridges the group-chat network service and the local group database, and opens the group list
 * screen. Network calls either hand their result to a ModelListener, where a meta code of 0 means
 * success and any other code means failure with the server message, or return an Observable that
 * turns that code into a value or an RxError. Group descriptions and memberships that come back
 * are written locally through GroupChatMemberRelationDBMgr. The two bulk sync methods run their
 * database work on ThreadPool and report success or failure to BackgroundTaskManager under a fixed
 * task name. Deleting a group clears its description, version, members, relations, messages and
 * recent conversation in one sequence.
 */
package com.syvero.toon.message.chat.provider;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.syvero.toon.business.basicmodule.BasicProvider;
import com.syvero.toon.business.basicmodule.IBasicProvider;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.basicmodule.feed.VersionDBManager;
import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.common.dao.entity.GroupChatMember;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPChatService;
import com.syvero.toon.common.toontnp.chat.TNPCreateGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPObtainGroupByFeedIdsInput;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;
import com.syvero.toon.message.chat.model.ChatGroupJoinByQrCodeModel;
import com.syvero.toon.message.chat.model.ChatGroupMemberModel;
import com.syvero.toon.message.chat.model.ChatGroupModel;
import com.syvero.toon.message.chat.model.ChatTotalGroupModel;
import com.syvero.toon.message.chat.view.ChatTotalGroupActivity;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;
import com.syvero.toon.message.notification.provider.IRecentConversationProvider;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 群模块对外提供服务的类
 * 对外提供群信息、群成员的获取与维护，以及进入群列表的方法
 */
public class GroupMemberProvider implements IGroupMemberProvider {

    /**
     * Turns a meta/data pair into a single-value stream. A null meta gives an RxError built from
     * -1 and -1. Code 0 emits the data as is, and any other code becomes an RxError that carries
     * that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        return pair.first.getCode() == 0
                ? Observable.just(pair.second)
                : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }

    @Override
    public void createChatGroup(TNPCreateGroupChatInput formGroup, final ModelListener<TNPFeedGroupChat> callback) {
        // On a transport failure the listener gets only the error code with an empty message, and
        // nothing is written locally.
        TNPChatService.createGroupChat(formGroup, new ToonCallback<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeedGroupChat data) {
                // The group is stored locally before the listener hears the result, and it is
                // stored even when the meta code is non-zero. A refusal without data still
                // reaches the listener.
                if (data != null) {
                    addOrUpdateGroup(data);
                }
                GroupMemberProvider.this.netBeanResolve(callback,meta,data);
            }

            @Override
            public void onFail(int error) {
                if (callback != null)
                    callback.onFail(error, "");
            }
        });
    }

    @Override
    public void obtainGroupChatInfoById(TNPGroupChatInput chatIdForm, final ModelListener<TNPFeedGroupChat> callback) {
        TNPChatService.obtainGroupChatInfoByIdForFeed(chatIdForm, new ToonCallback<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(MetaBean meta, TNPFeedGroupChat data) {
                // Here the listener is told before the group is saved, the reverse of
                // createChatGroup. A null group is passed on to addOrUpdateGroup, which ignores
                // it.
                if(callback!=null){
                    GroupMemberProvider.this.netBeanResolve(callback,meta,data);
                }
                addOrUpdateGroup(data);
            }

            @Override
            public void onFail(int error) {
                if (callback != null)
                    callback.onFail(error, "");
            }
        });
    }

    @Override
    public Observable<List<TNPFeedGroupChatMember>> obtainChatGroupMemberByGroupId(String groupId, String myFeedId) {
        return new ChatGroupModel().updateGroupMembers(groupId, myFeedId);
    }

    @Override
    public Observable<Pair<MetaBean, Object>> joinChatGroup(String groupId, String myFeedId, String myFeedTitle) {
        // The caller's feed id fills both the first and third argument. The trailing 1 is passed
        // through unchanged.
        return new ChatGroupJoinByQrCodeModel().addMembersToChatGroup(myFeedId, groupId, myFeedId, myFeedTitle, 1);
    }

    @Override
    public void removeAllChatGroupByFeedId(TNPRemoveGroupChatsByFeedIdInput feedIdFrom, final ModelListener<Object> callback) {
        TNPChatService.removeGroupChatMembersByFeedId(feedIdFrom, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, Object data) {
                if (callback != null){
                    GroupMemberProvider.this.netBeanResolve(callback,meta,data);
                }
            }

            @Override
            public void onFail(int error) {
                if (callback != null)
                    callback.onFail(error, "");
            }
        });
    }

    @Override
    public Observable<Object> removeAllChatGroupByFeedId(TNPRemoveGroupChatsByFeedIdInput feedIdFrom) {
        // Same request as the listener overload above, but a non-zero meta code or a null meta
        // reaches the subscriber as an error through toObservable instead of onFail.
        return TNPChatService.removeGroupChatMembersByFeedId(feedIdFrom)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<MetaBean, Object> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });
    }

    @Override
    public Observable<Pair<MetaBean, Object>> removeChatGroupMembers(List<TNPFeed> feeds, String filterFeedId, String chatGroupId) {
        return new ChatGroupMemberModel().removeChatGroupMembers(feeds, filterFeedId, chatGroupId);
    }

    @Override
    public void obtainFeedGroupChatsByUserId() {
        // Incremental pull of every group the logged-in user belongs to. The request carries the
        // version last stored under "chat_group_info", so the server can send only what changed
        // since then.
        TNPGroupChatInput formGroup = new TNPGroupChatInput();
        formGroup.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        String versionStr = VersionDBManager.getInstance().getVersion("chat_group_info");
        formGroup.setVersion(versionStr);
        ToonCallback<TNPFeedGroupChatList> callback = new ToonCallback<TNPFeedGroupChatList>() {
            @Override
            public void onSuccess(MetaBean meta, final TNPFeedGroupChatList data) {
                // An empty response is still reported as a successful sync, so whatever waits on
                // this task name is not left hanging.
                if (data == null){
                    BackgroundTaskManager.getInstance().notification(
                            "obtainFeedGroupChatsByUserId", true);
                    return;
                }
                // The version update and the database writes run on a pool thread rather than on
                // the callback thread. Completion is reported only after both have finished.
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The version is kept only when the server sends a non-empty one, so a
                        // reply without a version leaves the previous value in place. The new
                        // version is stored before the groups themselves are written.
                        if (!TextUtils.isEmpty(data.getVersion())) {
                            VersionDBManager.getInstance().replace("chat_group_info", data.getVersion());
                        }
                        addOrUpdateGroups(data);
                        BackgroundTaskManager.getInstance().notification(
                                "obtainFeedGroupChatsByUserId", true);
                    }
                });
            }

            @Override
            public void onFail(int error) {
                // A failed request reports false and leaves the stored version unchanged, so the
                // next sync asks from the same point again.
                BackgroundTaskManager.getInstance().notification(
                        "obtainFeedGroupChatsByUserId", false);
            }
        };
        TNPChatService.obtainFeedGroupChatsByUserId(formGroup, callback);
    }

    @Override
    public void obtainGroupChatsByFeedIds() {
        TNPObtainGroupByFeedIdsInput inputForm = new TNPObtainGroupByFeedIdsInput();
        // The request lists the feed ids of the user's own cards. The response is expected to hold
        // a "map" object keyed by those same ids.
        final List<String> joinFeedList = FeedCardProvider.getInstance().getMyCardFeedIdsByType("");
        if (joinFeedList!=null)
            inputForm.setFeedIdList(joinFeedList);
        inputForm.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        TNPChatService.obtainGroupChatsByFeedIds(inputForm, new ToonCallback<Object>() {
            @Override
            public void onSuccess(MetaBean meta, final Object data) {
                if (data == null){
                    BackgroundTaskManager.getInstance().notification("getMyGroupChatsByFeedIds", true);
                    return;
                }
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        ToonLog.log_i("GroupMemberProvider", data.toString());
                        // Each feed id is looked up separately in the response. The response text
                        // is parsed again on every pass of the loop.
                        if (joinFeedList != null) {
                            for (String feedId : joinFeedList) {
                                if (!TextUtils.isEmpty(feedId)) {
                                    try {
                                        JSONObject json = NBSJSONObjectInstrumentation.init(data.toString()).getJSONObject("map");
                                        if (json.has(feedId)) {
                                            String group_ids_str = json.getString(feedId);
                                            if (!TextUtils.isEmpty(group_ids_str)) {
                                                String group_ids;
                                                // The first and last characters of the stored value
                                                // are stripped, so "[g1,g2]" becomes "g1,g2". A
                                                // value one character long gives null and is
                                                // skipped.
                                                if(group_ids_str.length() > 1){
                                                    group_ids = group_ids_str.substring(1, group_ids_str.length() - 1);
                                                }else{
                                                    group_ids = null;
                                                }
                                                if (!TextUtils.isEmpty(group_ids))
                                                    addMyFeedToGroupMember(feedId, group_ids);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A parse failure for one feed id reports false and the
                                        // loop moves on to the next id. The final report after the
                                        // loop still runs.
                                        BackgroundTaskManager.getInstance().notification("getMyGroupChatsByFeedIds", false);
                                    }
                                }
                            }
                        }
                        BackgroundTaskManager.getInstance().notification("getMyGroupChatsByFeedIds", true);
                    }
                });
            }

            @Override
            public void onFail(int error) {
                BackgroundTaskManager.getInstance().notification("getMyGroupChatsByFeedIds", false);
            }
        });
    }

    @Override
    public boolean isExistInGroup(String groupId, String toFeedId) {
        // An empty group or feed id gives false at once without touching the database.
        return !(TextUtils.isEmpty(toFeedId) || TextUtils.isEmpty(groupId)) && GroupChatMemberRelationDBMgr.getmInstance().isExistInGroup(groupId, toFeedId);
    }

    @Override
    public boolean isGroupExist(String groupId) {
        return !TextUtils.isEmpty(groupId) && GroupChatMemberRelationDBMgr.getmInstance().isGroupExist(groupId);
    }

    @Override
    public void updateGroupCurrNum(String groupId, int currNum) {
        // Counts of zero or below are ignored, so the stored member count is only ever set to a
        // positive number.
        if (!TextUtils.isEmpty(groupId) && currNum > 0) {
            GroupChatMemberRelationDBMgr.getmInstance().updateGroupCurrNum(groupId, currNum);
        }
    }

    @Override
    public void addOrUpdateGroup(TNPFeedGroupChat groupChat) {
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId())) return;
        // Whether the description is updated or inserted depends on whether the group id already
        // exists in the local table.
        if (isGroupExist(groupChat.getGroupId())) {
            updateGroupChatDes(groupChat);
        } else {
            addGroupChatDes(groupChat);
        }
    }

    @Override
    public void addOrUpdateGroups(TNPFeedGroupChatList groupChats) {
        if (groupChats == null) {
            return;
        }
        List<TNPFeedGroupChat> list = groupChats.getGroupChatList();
        if (list == null || list.size() <= 0){
            return;
        }
        List<TNPFeedGroupChat> groupChatList = new ArrayList<>();
        // Groups with status 1 are collected and their description rows written together at the
        // end. Status 0 deletes the group completely through deleteGroupByTalker, and any other
        // status is skipped. For example, with statuses 1, 0 and 2, only the first group is saved
        // and only the second is removed.
        for (TNPFeedGroupChat groupChat : list) {
            if (groupChat.getStatus() == 1) {
                groupChatList.add(groupChat);
                if (!TextUtils.isEmpty(groupChat.getMyFeedId())) {
                    TNPFeed myFeed = FeedProvider.getInstance().getFeedById(groupChat.getMyFeedId());
                    TNPFeedGroupChatMember member = new TNPFeedGroupChatMember();
                    member.setFeedId(groupChat.getMyFeedId());
                    // The user's own membership row is added only when their card is found
                    // locally. A missing card means no member row, though the group description is
                    // still saved.
                    if (myFeed != null) {
                        if (!TextUtils.isEmpty(myFeed.getTitle())) {
                            member.setNickname(myFeed.getTitle());
                        }
                        if (!TextUtils.isEmpty(myFeed.getAvatarId())) {
                            member.setHeadImage(myFeed.getAvatarId());
                        }
                        addGroupChatMember(member, groupChat.getGroupId());
                    }
                }
            } else if (groupChat.getStatus() == 0) {
                deleteGroupByTalker(groupChat.getGroupId(), null);
            }
        }
        // Writing all active groups in one call keeps the description table update to a single
        // batch.
        GroupChatMemberRelationDBMgr.getmInstance().addOrUpdateChatDes(groupChatList);
    }

    private void updateGroupChatDes(TNPFeedGroupChat groupChat) {
        if (groupChat == null || TextUtils.isEmpty(groupChat.getGroupId())) {
            return;
        }
        GroupChatMemberRelationDBMgr.getmInstance().updateGroupChatDes(null,groupChat);
    }

    private void addGroupChatDes(TNPFeedGroupChat groupChat) {
        if (groupChat == null) {
            return;
        }
        GroupChatMemberRelationDBMgr.getmInstance().addGroupChatDes(null,null,groupChat);
    }

    @Override
    public void removeGroupChatMember(String memberFeedId, String groupId) {
        // The member row is deleted by feed id alone, without the group id, before its relation to
        // this group is removed.
        if (TextUtils.isEmpty(groupId)) return;
        GroupChatMemberRelationDBMgr.getmInstance().deleteGroupMemberById(memberFeedId);
        GroupChatMemberRelationDBMgr.getmInstance().removeGroupChatMember(memberFeedId, groupId);
        //移除的是自己的名片时，同时删除群描述
        if (BasicProvider.getInstance().isMyCard(memberFeedId)) {
            GroupChatMemberRelationDBMgr.getmInstance().deleteGroupChatDes(null,null,groupId);
        }
    }

    @Override
    public void deleteGroupByTalker(String talker, String conversationId) {
        // Every step below is keyed by the group id. An empty id returns before anything is
        // deleted.
        if (TextUtils.isEmpty(talker)) return;
        //清除群描述表
        deleteGroupChatDes(talker);
        //在群成员表中删除数据
        deleteMembersByChatId(talker);
        //删除群成员relation
        deleteMembersRelationByChatId(talker);
        //清除消息表中的聊天消息
        IChatProvider iSingleChatTotalListProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        // The chat and conversation providers are looked up at call time. If either is not
        // registered, its step is skipped and the local group tables are still cleared.
        if (null != iSingleChatTotalListProvider) {
            iSingleChatTotalListProvider.clearChatMessages(talker, null, 53);
        }

        IRecentConversationProvider provider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);

        if (provider != null) {
            provider.removeConversation(talker, null, 53);
        }
    }

    @Override
    public TNPFeedGroupChat getGroupChatDesById(String groupId) {
        return TextUtils.isEmpty(groupId) ? null : GroupChatMemberRelationDBMgr.getmInstance().getGroupChatById(groupId);
    }

    @Override
    public List<TNPFeedGroupChat> getGroupDesByFeedId(String feedId, int... type) {
        ChatTotalGroupModel model = new ChatTotalGroupModel();
        // The varargs type filter is passed on unchanged, so calling with no types gives an empty
        // array.
        List<TNPFeedGroupChat> list = model.getChatGroupByFeedId(feedId,type);
        return list;
    }

    @Override
    public long getGroupDesCountByFeedId(String feedId, int... type) {
        // The type values are joined into one string by DBUtils before the count query.
        return GroupChatMemberRelationDBMgr.getmInstance().getGroupDesCountByFeedId(feedId, DBUtils.buildStringWithArray(type));
    }

    @Override
    public List<TNPFeedGroupChatMember> getGroupChatMemberList(String groupId) {
        ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
        List<TNPFeedGroupChatMember> chatMemberList = chatGroupMemberModel.getGroupMembers(groupId);
        return chatMemberList;
    }

    @Override
    public TNPFeedGroupChatMember getGroupChatMemberById(String feedId) {
        return TextUtils.isEmpty(feedId) ? null : GroupChatMemberRelationDBMgr.getmInstance().getGroupChatMemberById(feedId);
    }

    @Override
    public void updateGroupChatMember(TNPFeedGroupChatMember chatMember) {
        if (chatMember == null) return;
        GroupChatMemberRelationDBMgr.getmInstance().updateGroupChatMember(chatMember);
    }

    @Override
    public void updateGroupMyFeedId(String myFeedId, String groupId) {
        if (TextUtils.isEmpty(myFeedId) || TextUtils.isEmpty(groupId)) return;
        GroupChatMemberRelationDBMgr.getmInstance().updateGroupMyFeedId(myFeedId, groupId);
    }

    @Override
    public void addGroupChatMember(TNPFeedGroupChatMember chatMember, String groupId) {
        if (chatMember == null || TextUtils.isEmpty(groupId)) return;
        GroupChatMember member = new GroupChatMember();
        // The network member maps onto the stored entity like this: head image becomes avatar id
        // and nickname becomes remark.
        member.setAvatarId(chatMember.getHeadImage());
        member.setRemark(chatMember.getNickname());
        member.setFeedId(chatMember.getFeedId());
        GroupChatMemberRelationDBMgr.getmInstance().addGroupChatMember(member, groupId);
    }

    @Override
    public void addGroupChatMembers(List<TNPFeedGroupChatMember> memberList, String groupId) {
        // A null or empty list, or an empty group id, makes this a no-op rather than an empty
        // batch write.
        if (memberList == null || memberList.size() == 0 || TextUtils.isEmpty(groupId)) return;
        GroupChatMemberRelationDBMgr.getmInstance().addGroupChatMembers(memberList, groupId);
    }

    @Override
    public void deleteGroupChatDes(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        //清除该群的版本记录
        VersionDBManager.getInstance().deleteVersion(groupId);
        GroupChatMemberRelationDBMgr.getmInstance().deleteGroupChatDes(null,null,groupId);
    }

    @Override
    public void deleteMembersByChatId(String groupId) {
        if (TextUtils.isEmpty(groupId)) return;
        GroupChatMemberRelationDBMgr.getmInstance().deleteMembersByChatId(groupId);
    }

    @Override
    public void deleteMembersRelationByChatId(String chatId) {
        if (TextUtils.isEmpty(chatId)) return;
        // The relation manager gets null as the member id here, while removeGroupChatMember passes
        // a real feed id.
        GroupChatMemberRelationDBMgr.getmInstance().removeGroupChatMember(null, chatId);
    }

    @Override
    public List<String> getFeedIdsByChatId(String chatId) {
        return TextUtils.isEmpty(chatId) ? null : GroupChatMemberRelationDBMgr.getmInstance().getFeedIdsById(chatId);
    }

    @Override
    public String getMyFeedIdById(String chatId) {
        String myFeedId = null;
        if (!TextUtils.isEmpty(chatId)) {
            IBasicProvider iBasicProvider = PublicProviderUtils.getProvider(IBasicProvider.class);
            if (iBasicProvider != null) {
                // Member feed ids of the group are filtered down to the user's own cards, and the
                // first match is returned. An empty chat id, a missing provider or no match gives
                // null.
                List<String> myFeedIds = iBasicProvider.getMyFeedId(getFeedIdsByChatId(chatId));
                if (myFeedIds != null && myFeedIds.size() > 0)
                    myFeedId = myFeedIds.get(0);
            }
        }
        return myFeedId;
    }

    @Override
    public List<TNPFeedGroupChat> getGroupChatsByOwnerAndType(String feedId, int type) {
        return TextUtils.isEmpty(feedId) ? null : GroupChatMemberRelationDBMgr.getmInstance().getGroupChatsByOwnerAndType(feedId, type);
    }

    @Override
    public List<NoticeCommonSearchBean> searchChatGroupByKeyword(String myFeedId, String keyword) {
        if (TextUtils.isEmpty(keyword)) return null;
        //转义关键字中的单引号
        keyword = keyword.replaceAll("'", "''");
        return GroupChatMemberRelationDBMgr.getmInstance().searchChatGroupByKeyword(myFeedId, keyword);
    }

    @Override
    public void openTotalChatGroup(Activity context) {
        Intent intent = new Intent();
        // Opens the screen that lists all chat groups. The caller's activity is used as the
        // launching context.
        intent.setClass(context, ChatTotalGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * 将用户添加到对应群的成员列表
     *
     * @param group_ids 群ID列表，以逗号分隔
     * @param myFeedId  当前用户ID
     */
    private void addMyFeedToGroupMember(String myFeedId, String group_ids) {
        // The group id string is split on commas, and empty pieces are skipped. The user's card is
        // read once and reused for every group; if it is not found locally, no group gets a member
        // row.
        if (!TextUtils.isEmpty(myFeedId) && !TextUtils.isEmpty(group_ids)) {
            String[] group_str = group_ids.split(",");
            TNPFeed myFeed = FeedProvider.getInstance().getFeedById(myFeedId);
            for (String chatId : group_str) {
                if (!TextUtils.isEmpty(chatId)) {
                    TNPFeedGroupChatMember member = new TNPFeedGroupChatMember();
                    member.setFeedId(myFeedId);
                    if (myFeed != null) {
                        if (!TextUtils.isEmpty(myFeed.getTitle())) {
                            member.setNickname(myFeed.getTitle());
                        }
                        if (!TextUtils.isEmpty(myFeed.getAvatarId())) {
                            member.setHeadImage(myFeed.getAvatarId());
                        }
                        // The insert goes through the registered IGroupMemberProvider rather than
                        // directly through this instance. If none is registered, nothing is
                        // written.
                        IGroupMemberProvider iGroupMemberProvider = PublicProviderUtils.getProvider(IGroupMemberProvider.class);
                        if(iGroupMemberProvider != null){
                            iGroupMemberProvider.addGroupChatMember(member,chatId);
                        }
                    }
                }
            }
        }
    }

    /**
     * A null meta or a null listener means the listener is never called. Otherwise code 0 delivers
     * the data, and any other code delivers that code and the server message as a failure.
     */
    private <T> void netBeanResolve(ModelListener<T> modelListener,MetaBean bean, T netBean) {
        if (bean == null || modelListener == null) return;
        int netCode = bean.getCode();
        if (netCode == 0) {
            modelListener.onSuccess(netBean);
        } else {
            modelListener.onFail(bean.getCode(),bean.getMessage());
        }
    }
}
