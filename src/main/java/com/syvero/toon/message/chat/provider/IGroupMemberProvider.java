/*
 * Declares the group-chat operations other modules call. These are remote calls that create,
 * fetch, join and remove groups and members; local reads and writes of stored groups, members and
 * member relations; a keyword search; and opening the all-groups screen. Remote calls come in two
 * shapes, a ModelListener callback or an rx Observable. The join and member-removal calls emit a
 * Pair of the response MetaBean and an untyped payload.
 */
package com.syvero.toon.message.chat.provider;

import android.app.Activity;
import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.chat.TNPCreateGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.notification.bean.NoticeCommonSearchBean;

import java.util.List;

import rx.Observable;

/**
 * 群聊成员对外的方法
 */
public interface IGroupMemberProvider {

    /**
     * Reports the created group through the callback instead of returning it.
     */
    void createChatGroup(TNPCreateGroupChatInput formGroup, ModelListener<TNPFeedGroupChat> callback);

    void obtainGroupChatInfoById(TNPGroupChatInput chatIdForm, ModelListener<TNPFeedGroupChat> callback);

    /**
     * Observable form: the member list arrives through the stream, not as a return value.
     */
    Observable<List<TNPFeedGroupChatMember>> obtainChatGroupMemberByGroupId(String groupId, String myFeedId);

    /**
     * Emits a Pair whose first element is the response MetaBean and whose second is an untyped
     * Object. myFeedTitle travels with the join request.
     */
    Observable<Pair<MetaBean, Object>> joinChatGroup(String groupId, String myFeedId, String myFeedTitle);

    /**
     * Callback form of the removal; the overload below returns an Observable for the same
     * TNPRemoveGroupChatsByFeedIdInput.
     */
    void removeAllChatGroupByFeedId(TNPRemoveGroupChatsByFeedIdInput feedIdFrom, ModelListener<Object> callback);

    Observable<Object> removeAllChatGroupByFeedId(TNPRemoveGroupChatsByFeedIdInput feedIdFrom);

    /**
     * Removes the given member feeds from chatGroupId. filterFeedId is passed separately from the
     * feed list.
     */
    Observable<Pair<MetaBean, Object>> removeChatGroupMembers(List<TNPFeed> feeds, String filterFeedId, String chatGroupId);

    /**
     * 从群聊服务增量取我的群聊，存进本地
     */
    void obtainFeedGroupChatsByUserId();

    /**
     * Takes no arguments, so the feed ids it works on must come from state the implementation
     * holds.
     */
    void obtainGroupChatsByFeedIds();

    boolean isExistInGroup(String groupId, String toFeedId);

    boolean isGroupExist(String groupId);

    void updateGroupCurrNum(String groupId, int num);

    void addOrUpdateGroup(TNPFeedGroupChat groupChat);

    void addOrUpdateGroups(TNPFeedGroupChatList groupChats);

    void removeGroupChatMember(String memberFeedId, String groupId);

    /**
     * Keyed by talker and conversationId rather than by a group id.
     */
    void deleteGroupByTalker(String talker, String conversationId);

    TNPFeedGroupChat getGroupChatDesById(String groupId);

    /**
     * type is varargs, so a caller may pass none. The count method below takes the same shape.
     */
    List<TNPFeedGroupChat> getGroupDesByFeedId(String feedId, int... type);

    /**
     * 我的名片（空为全部）所在的这些类型的群聊数
     */
    long getGroupDesCountByFeedId(String feedId, int... type);

    List<TNPFeedGroupChatMember> getGroupChatMemberList(String groupId);

    /**
     * Looked up by feed id alone, with no group id to narrow it.
     */
    TNPFeedGroupChatMember getGroupChatMemberById(String feedId);

    void updateGroupChatMember(TNPFeedGroupChatMember chatMember);

    void updateGroupMyFeedId(String myFeedId, String groupId);

    /**
     * Single and list forms of adding members to groupId.
     */
    void addGroupChatMember(TNPFeedGroupChatMember chatMember, String groupId);

    void addGroupChatMembers(List<TNPFeedGroupChatMember> memberList, String groupId);

    /**
     * Three separate deletions: the group record, its members, and its member relations. Nothing
     * in the interface ties them together, so a caller removing a group must call each one it
     * needs.
     */
    void deleteGroupChatDes(String groupId);

    void deleteMembersByChatId(String groupId);

    void deleteMembersRelationByChatId(String chatId);

    List<String> getFeedIdsByChatId(String chatId);

    /**
     * Returns the caller's own feed id stored for chatId.
     */
    String getMyFeedIdById(String chatId);

    List<TNPFeedGroupChat> getGroupChatsByOwnerAndType(String feedId, int type);

    /**
     * Takes myFeedId along with the keyword and returns NoticeCommonSearchBean rows.
     */
    List<NoticeCommonSearchBean> searchChatGroupByKeyword(String myFeedId, String keyword);

    /**
     * 全部群聊
     */
    void openTotalChatGroup(Activity context);
}
