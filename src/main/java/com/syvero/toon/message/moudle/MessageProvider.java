/*
 * Routes calls from other modules into the message module. Each public method forwards to a local
 * store (RecentConversationDBMgr, RecentNoticeDBMgr, ChatMsgDBMgr, GroupChatMemberRelationDBMgr),
 * to a provider looked up through PublicProviderUtils, to the group chat service, or to
 * MsgServiceManager and MsgSendModel for the IM link and sending. Results come back in one of
 * three ways: a return value, a VPromise that is resolved or rejected, or a callback or Observable
 * handed on from the service. Many queries both resolve the promise and return the same object, so
 * a caller may use either one. The class holds no state of its own; everything shared lives in the
 * stores and singletons it calls.
 */
package com.syvero.toon.message.moudle;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.solbeto.router.VPromise;
import com.syvero.card.router.CompanyContactModuleRouter;
import com.syvero.card.router.ContactModuleRouter;
import com.syvero.toon.R;
import com.syvero.toon.bean.ShareContentBean;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.business.contact.bean.ContactHeadBean;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.rxevent.RefreshMSGEvent;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPChatService;
import com.syvero.toon.common.toontnp.chat.TNPCreateGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChat;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatList;
import com.syvero.toon.common.toontnp.chat.TNPFeedGroupChatMember;
import com.syvero.toon.common.toontnp.chat.TNPGroupChatInput;
import com.syvero.toon.common.toontnp.chat.TNPRemoveGroupChatsByFeedIdInput;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.message.chat.dao.GroupChatMemberRelationDBMgr;
import com.syvero.toon.message.chat.provider.IGroupMemberProvider;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.ChatMsgBodyBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.chat.provider.IChatProvider;
import com.syvero.toon.message.chat.utils.MessageInputExtensibleUtils;
import com.syvero.toon.message.dispatch.MsgSendModel;
import com.syvero.toon.message.chat.view.ChattingShareChooseActivity;
import com.syvero.toon.message.dispatch.MsgServiceManager;
import com.syvero.toon.message.notification.dao.RecentNoticeDBMgr;
import com.syvero.toon.message.notification.provider.IRecentConversationProvider;
import com.syvero.toon.message.utils.MessageDescUtils;
import com.syvero.toon.message.utils.MsgUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * 路由 messageProvider：消息模块对外的方法。IM 的连接（registerActivityListener）、消息的发送、会话与通知的
 * 数据在这里，群聊经 IGroupMemberProvider；聊天窗口等聊天页面不在这个项目中，打开它们的路由只记日志。全文搜索、
 * 菜单配置等项目中没有哪个类承担的路由抛出异常
 */
public class MessageProvider {

    private static final String TAG = MessageProvider.class.getSimpleName();

    /**
     * 聊天窗口、通知详情等聊天页面不在这个项目中：打开它们的路由只记日志
     */
    public static void screenNotInProject(String route) {
        // Only logs at info level, so the caller gets no error and no result and the route ends
        // quietly.
        ToonLog.log_i(TAG, route + ": the chat screens are not in this project, nothing is opened");
    }

    /**
     * 我这张名片（为空时所有名片）的这几种会话，最近的在前
     */
    private static List<RecentConversation> recentConversations(String myFeedId, int[] chatType) {
        // Walks the conversations in the order the store returns them and keeps each one whose
        // chat type is in chatType. A null chatType gives an empty list, and a type listed twice
        // adds its matching conversations twice. Example: chatType {1, 3} keeps conversations of
        // type 1 and 3 and drops one of type 2.
        List<RecentConversation> result = new ArrayList<>();
        for (RecentConversation conversation : RecentConversationDBMgr.getmInstance().getConversations(myFeedId)) {
            for (int type : chatType == null ? new int[0] : chatType) {
                // getChatType returns a boxed value. The null check prevents an unboxing
                // NullPointerException, and a conversation with no type is never kept.
                if (conversation.getChatType() != null && conversation.getChatType() == type) {
                    result.add(conversation);
                }
            }
        }
        return result;
    }

    private static IGroupMemberProvider groups() {
        // The provider is looked up again on each call and not cached, so every route uses
        // whichever IGroupMemberProvider is registered at that moment.
        return PublicProviderUtils.getProvider(IGroupMemberProvider.class);
    }

    private static UnsupportedOperationException notBuilt() {
        // Returned rather than thrown, so routes write throw notBuilt(). Methods with a return
        // type can then end without a dummy return value.
        return new UnsupportedOperationException("chat-im: no class of the project serves this route");
    }

    /**
     * 系统设置中本应用的通知是否打开
     */
    public boolean isNotificationEnabled() {
        // The compat class gives one call that works across Android versions, and the answer
        // covers the whole app.
        return NotificationManagerCompat.from(AppContextUtils.getAppContext()).areNotificationsEnabled();
    }

    /**
     * 清除本应用在通知栏的通知
     */
    public void cancelNotification() {
        NotificationManager manager = (NotificationManager) AppContextUtils.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, including those from other
        // modules, not only chat notifications.
        manager.cancelAll();
    }

    /**
     * 登录用户的聊天与会话库连接到当前用户
     */
    public void initMessageDbManager(VPromise promise) {
        // Each getmInstance is called only so that each store singleton exists before other routes
        // use it; the returned instances are discarded.
        ChatMsgDBMgr.getmInstance();
        RecentConversationDBMgr.getmInstance();
        RecentNoticeDBMgr.getmInstance();
    }

    public void initFullTextSearch(VPromise promise) {
        throw notBuilt();
    }

    public Object getMessageResult(String keyWords, VPromise promise) {
        throw notBuilt();
    }

    public Object getMessageResultBySession(String keyWords, String talker, String myFeedId, VPromise promise) {
        throw notBuilt();
    }

    public Object getGroupInfoResult(String keyWords, String searchType, VPromise promise) {
        throw notBuilt();
    }

    public void updateFTSInfo(String myFeedId, String argId, String body, String type) {
        throw notBuilt();
    }

    /**
     * 启动时：上次还在发送中的消息与会话记为发送失败
     */
    public void resetMessageStatus() {
        // Both providers are optional. Each step runs only if its provider is registered, and a
        // missing chat provider does not stop the conversation update.
        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        if (chatProvider != null) {
            chatProvider.updateMsgFailStatus();
        }
        IRecentConversationProvider conversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
        if (conversationProvider != null) {
            conversationProvider.updateConversationFailStatus();
        }
    }

    public void destroyTMTP() {
        // Pairs with registerActivityListener, which is the route that connects the IM link after
        // login.
        MsgServiceManager.getInstance().stopTMTP();
    }

    /**
     * 登录后连接 IM；路由不带 application 时用本应用
     */
    public void registerActivityListener(Application application) {
        // The fallback casts the application context to Application, which holds in a normal
        // Android process, so a route called without an argument still registers.
        MsgServiceManager.getInstance().registerActivityListener(application != null ? application
                : (Application) AppContextUtils.getAppContext().getApplicationContext());
    }

    public void unregisterActivityListener(Application application) {
        MsgServiceManager.getInstance().unregisterActivityListener();
    }

    /**
     * 我的名片（空为全部）所在的这些类型的群聊数
     */
    public Object getGroupDesCountByFeedIdFromDB(String myFeedId, int[] groupType) {
        return groups().getGroupDesCountByFeedId(myFeedId, groupType);
    }

    public void updateConversationInterrupt(String talker, String myFeedId, int interrupt) {
        // Does nothing, and raises no error, when no IRecentConversationProvider is registered.
        IRecentConversationProvider conversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
        if (conversationProvider != null) {
            conversationProvider.updateChatInterrupt(talker, myFeedId, interrupt);
        }
    }

    public void openTotalChatGroupActivity(Activity activity, String myFeedId) {
        screenNotInProject("openTotalChatGroupActivity");
    }

    public void openChatActivity(Activity activity, int chatType, String myFeedId, String talker) {
        screenNotInProject("openChatActivity");
    }

    public void openChatActivity(Activity activity, int chatType, String myFeedId, String talker, int backType) {
        screenNotInProject("openChatActivity");
    }

    public void openChatActivityBySeqId(Activity activity, int chatType, String myFeedId, String talker, long seqId, int backType) {
        screenNotInProject("openChatActivityBySeqId");
    }

    public void openNoticeMsgDetailActivity(Activity activity, String sessionId, String myFeedId, String title) {
        screenNotInProject("openNoticeMsgDetailActivity");
    }

    /**
     * 分享到聊天的选择页；ShareContentBean 不带内容（页面的调用方以 "share_object" 交给它 TNBShareContent），
     * 所以这样打开时没有可发的内容
     */
    public void openChatShareChooseActivity(Activity activity, ShareContentBean shareContent) {
        activity.startActivity(new Intent(activity, ChattingShareChooseActivity.class));
    }

    public void openChatCollectionChooseActivity(Activity activity, int msgType, String msgBodyContent) {
        screenNotInProject("openChatCollectionChooseActivity");
    }

    public void openChatCreateGroupFragment(Activity activity, String title, int requestCode, String cardName, List<?> listHeadData, String action, boolean isFinish) {
        screenNotInProject("openChatCreateGroupFragment");
    }

    public void deleteChatInfo(int chatType, String talker, String myFeedId) {
        // Messages are cleared before the conversation entry is removed, and each step runs only
        // when its provider is registered.
        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        if (chatProvider != null) {
            // For chatType 53 the message clear receives null instead of myFeedId. The
            // conversation removal below always receives myFeedId.
            chatProvider.clearChatMessages(talker, chatType == 53 ? null : myFeedId, chatType);
        }
        IRecentConversationProvider conversationProvider = PublicProviderUtils.getProvider(IRecentConversationProvider.class);
        if (conversationProvider != null) {
            conversationProvider.removeConversation(talker, myFeedId, chatType);
        }
    }

    public void clearNoticeUnreadCount(String sessionId, String myFeedId) {
        // Sets this notice session's unread count to 0 in the store. Unlike clearAllUnRead, it
        // sends no bubble refresh event.
        RecentNoticeDBMgr.getmInstance().updateUnreadCount(sessionId, myFeedId, 0);
    }

    /**
     * 消息的总未读数：这几张名片（为空时是我的所有名片）下最近会话与最近通知的未读数之和
     */
    public long getSessionUnReadCount(String[] myFeedIds) {
        // The same myFeedIds array, which may be null, goes to both stores, so both counts cover
        // the same cards. Example: 3 unread in conversations and 2 in notices gives 5.
        return RecentConversationDBMgr.getmInstance().getUnReadCount(myFeedIds)
                + RecentNoticeDBMgr.getmInstance().getTotalUnreadCount(myFeedIds);
    }

    /**
     * 本地存的群聊（没有时为 null）
     */
    public Object getChatGroupDesByChatId(String groupId, VPromise promise) {
        // Resolves and then returns the same value, so promise must be non-null. A group that is
        // not stored locally gives null in both.
        TNPFeedGroupChat groupChat = groups().getGroupChatDesById(groupId);
        promise.resolve(groupChat);
        return groupChat;
    }

    /**
     * 本地存的这些群聊，没有的不算
     */
    public Object getChatGroupDesByChatIds(VPromise promise, String[] groupIds) {
        List<TNPFeedGroupChat> groupChats = new ArrayList<>();
        // A null array is treated as empty. The result keeps the order of groupIds and skips ids
        // the store does not know. Example: ids {a, b, c} with only b stored gives [b].
        for (String groupId : groupIds != null ? groupIds : new String[0]) {
            TNPFeedGroupChat groupChat = groups().getGroupChatDesById(groupId);
            if (groupChat != null) {
                groupChats.add(groupChat);
            }
        }
        promise.resolve(groupChats);
        return groupChats;
    }

    /**
     * 我这张名片（空为全部）所在的群聊（类型 1）
     */
    public Object getChatGroupDesByMyFeedId(String myFeedId, VPromise promise) {
        List<TNPFeedGroupChat> groupChats = groups().getGroupDesByFeedId(myFeedId, 1);
        promise.resolve(groupChats);
        return groupChats;
    }

    public void openJoinChatGroupFromQrCodeFragment(Activity activity, String groupId, String inviteSourceFeedId, int chatMemberCount) {
        screenNotInProject("openJoinChatGroupFromQrCodeFragment");
    }

    /**
     * 群聊服务上我这个用户的全部群聊，答案交给 callback（不存）
     */
    @SuppressWarnings("unchecked")
    public Object getGroupChatsByUserIdFromServer(ToonCallback<?> callback, VPromise promise) {
        TNPGroupChatInput input = new TNPGroupChatInput();
        // The query uses the user id saved in SharedPreferencesUtil, not any card id.
        input.setUserId(SharedPreferencesUtil.getInstance().getUserId());
        // This cast is unchecked: callback must really accept TNPFeedGroupChatList, or the failure
        // appears only when the answer arrives. The method returns null at once, and the list
        // reaches only the callback.
        TNPChatService.obtainFeedGroupChatsByUserId(input, (ToonCallback<TNPFeedGroupChatList>) callback);
        return null;
    }

    /**
     * 群聊服务上的群信息（存下后交给 promise）
     */
    public Object getChatGroupDesByChatIdFromServer(String groupId, final VPromise promise) {
        // Returns null at once. The answer arrives later through toPromise, which resolves with
        // the group or rejects with the service's code.
        groups().obtainGroupChatInfoById(groupChatInput(groupId), toPromise(promise));
        return null;
    }

    /**
     * 群聊服务上这些群的信息，都答复后一起交给 promise（没取到的不算）
     */
    public Object getChatGroupDesByChatIdsFromServer(final VPromise promise, String[] groupIds) {
        final String[] ids = groupIds != null ? groupIds : new String[0];
        final List<TNPFeedGroupChat> groupChats = new ArrayList<>();
        // The counter lives in a one-element array because the anonymous listeners can only
        // capture effectively final locals, yet all of them must update the same count.
        final int[] answered = {0};
        // With no ids, no listener would ever fire, so the promise is resolved here with the empty
        // list. Otherwise the last answer resolves it.
        if (ids.length == 0) {
            promise.resolve(groupChats);
        }
        for (String groupId : ids) {
            groups().obtainGroupChatInfoById(groupChatInput(groupId), new ModelListener<TNPFeedGroupChat>() {
                @Override
                public void onSuccess(TNPFeedGroupChat groupChat) {
                    answer(groupChat);
                }

                @Override
                public void onFail(int code, String message) {
                    // A failure still counts as an answer, so one failing group cannot keep the
                    // promise from resolving; that group is simply left out.
                    answer(null);
                }

                private void answer(TNPFeedGroupChat groupChat) {
                    // The lock keeps adding and counting together if answers arrive on different
                    // threads. Only the answer that brings the count to ids.length resolves, so
                    // the promise resolves exactly once. Example: 3 ids with one failure resolve
                    // after the third answer with 2 groups, in arrival order rather than ids
                    // order.
                    synchronized (groupChats) {
                        if (groupChat != null) {
                            groupChats.add(groupChat);
                        }
                        if (++answered[0] == ids.length) {
                            promise.resolve(groupChats);
                        }
                    }
                }
            });
        }
        return null;
    }

    /**
     * 群聊服务的答复交给 promise：成功时给出群聊，失败时以其 code 拒绝
     */
    private static ModelListener<TNPFeedGroupChat> toPromise(final VPromise promise) {
        // Shared by the lookups by id and by createChatGroup, so every group service answer
        // reaches the promise the same way. The service's message text travels in the RxError next
        // to the code.
        return new ModelListener<TNPFeedGroupChat>() {
            @Override
            public void onSuccess(TNPFeedGroupChat groupChat) {
                promise.resolve(groupChat);
            }

            @Override
            public void onFail(int code, String message) {
                promise.reject(RxError.create(1, code, message));
            }
        };
    }

    private static TNPGroupChatInput groupChatInput(String groupId) {
        // The input carries only the group chat id, which is all the lookups by id use.
        TNPGroupChatInput input = new TNPGroupChatInput();
        input.setGroupChatId(groupId);
        return input;
    }

    /**
     * 一张名片离开了它的群聊：请群聊服务把它从所有群聊中移除
     */
    public Observable<Object> removeAllChatGroupByFeedId(String removeFeedId, String removeUserId, String removeRemark) {
        // The three values go into the request as given, and the provider's Observable is returned
        // unchanged, so the caller subscribes to it and handles its errors.
        TNPRemoveGroupChatsByFeedIdInput input = new TNPRemoveGroupChatsByFeedIdInput();
        input.setFeedId(removeFeedId);
        input.setUserId(removeUserId);
        input.setRemark(removeRemark);
        return groups().removeAllChatGroupByFeedId(input);
    }

    /**
     * 以我的名片建群聊，成员是这些名片（TNPFeed）；建好的群聊存下后交给 promise
     */
    public void createChatGroup(String myFeedId, List<?> feeds, String chatGroupName, final VPromise promise) {
        TNPCreateGroupChatInput input = new TNPCreateGroupChatInput();
        input.setCreatorFeedId(myFeedId);
        input.setGroupChatName(chatGroupName);
        List<TNPFeedGroupChatMember> members = new ArrayList<>();
        // A null feeds list gives an empty member list. Any item that is not a TNPFeed throws
        // ClassCastException before anything is sent.
        for (Object item : feeds != null ? feeds : new ArrayList<>()) {
            TNPFeed feed = (TNPFeed) item;
            TNPFeedGroupChatMember member = new TNPFeedGroupChatMember();
            // A member takes the feed's id, its title as nickname and its avatar id as head image.
            member.setFeedId(feed.getFeedId());
            member.setNickname(feed.getTitle());
            member.setHeadImage(feed.getAvatarId());
            members.add(member);
        }
        input.setMemberList(members);
        // myFeedId becomes the creator card. It is null when obtainCreateChatGroup found no card
        // shared by everyone.
        groups().createChatGroup(input, toPromise(promise));
    }

    /**
     * 群聊成员中我的第一张名片
     */
    public Object getMyFeedIdByGroupId(String groupId) {
        return groups().getMyFeedIdById(groupId);
    }

    public Object getGroupChatMemberList(String groupId, VPromise promise) {
        // Reads from the local store only. promise must be non-null because it is resolved before
        // the return.
        List<TNPFeedGroupChatMember> members = groups().getGroupChatMemberList(groupId);
        promise.resolve(members);
        return members;
    }

    public void openSingleChatActivityById(Activity activity, String myFeedId, String friendFeedId, int backToPrev) {
        screenNotInProject("openSingleChatActivityById");
    }

    public void openSingleChatActivityByNo(Activity activity, String myCardNo, String friendCardNo, int backToPrev) {
        screenNotInProject("openSingleChatActivityByNo");
    }

    public void openGroupChatActivityById(Activity activity, String myFeedId, String groupChatId, int backToPrev) {
        screenNotInProject("openGroupChatActivityById");
    }

    public void openGroupChatActivityByNo(Activity activity, String myCardNo, String groupChatId, int backToPrev) {
        screenNotInProject("openGroupChatActivityByNo");
    }

    public void joinGroupChat(Activity activity, String groupId, String feedId, String userId, String name, String headImage, String title, String operatorFeedId, int requestCode) {
        throw notBuilt();
    }

    public void createGroupChat(Activity activity, String groupName, String createFeedId, String feedId, String userId, String name, String headImage, String title, List<?> members, int requestCode) {
        throw notBuilt();
    }

    public void openCatalogShell(Activity activity, String appId, String cateLogName, String myFeedId) {
        screenNotInProject("openCatalogShell");
    }

    public void openChatReport(Activity activity, String myFeedId, String talker, int chatType, int requestCode) {
        screenNotInProject("openChatReport");
    }

    public void openChatFilePreviewActivity(Activity activity, String title, String url, long size, int videoWidth, int videoHeight, String mimeType, String collectionId) {
        screenNotInProject("openChatFilePreviewActivity");
    }

    public void openChatSendList(Activity activity, String myFeedId, int msgType, String msgBody, boolean isOpenChat, int requestCode) {
        screenNotInProject("openChatSendList");
    }

    /**
     * 问一下再发：对话框给出接收方与消息的摘要，确定后发出（同 sendMessageByBodyContent），取消时 promise 被拒绝
     */
    public void showSendMessageDialog(Activity activity, String title, final int chatType, final String myFeedId, final String talker,
                                      final int msgType, final String msgBody, final VPromise promise) {
        // The message line comes from MessageDescUtils, so the user sees a summary of msgBody
        // rather than the raw JSON.
        new DialogViewsTypeAsk(activity, true, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                // Confirming sends through the same path as a direct send, which also accepts a
                // null promise.
                sendMessageByBodyContent(chatType, myFeedId, talker, msgType, msgBody, promise);
            }

            @Override
            public void doCancel() {
                // Cancelling rejects with a plain Exception, so the caller can tell a declined
                // send from a sent one. With a null promise, nothing happens.
                if (promise != null) {
                    promise.reject(new Exception("send cancelled"));
                }
            }
        }, title, MessageDescUtils.getMessageDes(msgType, msgBody), "发送", "取消").show();
    }

    /**
     * 以我的名片给对方（或群）发一条消息，消息体是 msgBody（ChatMsgBodyBean 的 JSON）；存为发送中，经 IM 发出，
     * promise 得到消息的 id
     */
    public void sendMessageByBodyContent(int chatType, String myFeedId, String talker, int msgType, String msgBody, VPromise promise) {
        ChatMessageBean bean = new ChatMessageBean();
        // The id is generated locally before sending, so it is known and can be handed back before
        // the IM answers.
        bean.setMsgId(MsgUtils.generateMsgId());
        bean.setChatType(chatType);
        bean.setMyFeedId(myFeedId);
        // feedId and myFeedId are both set to my card, which marks me as the sender.
        bean.setFeedId(myFeedId);
        bean.setTalker(talker);
        // topicId is derived from the chat type and the talker by MsgUtils.rebuildId.
        bean.setTopicId(MsgUtils.rebuildId(chatType, talker));
        bean.setMsgType(msgType);
        // msgBody is parsed with Gson. Malformed JSON throws here, before the message is handed
        // off, and the promise is left untouched.
        bean.setBody(NBSGsonInstrumentation.fromJson(new Gson(), msgBody, ChatMsgBodyBean.class));
        // The status is set before the hand-off. Messages still unsent at the next start are
        // marked as failed by resetMessageStatus.
        bean.setStatus(3);
        bean.setCreateTime(System.currentTimeMillis());
        // The sender name is filled only when my card is in the local feed store; otherwise it
        // stays unset.
        TNPFeed myFeed = FeedProvider.getInstance().getFeedById(myFeedId);
        if (myFeed != null) {
            bean.setSenderName(myFeed.getTitle());
        }
        MsgSendModel.getInstance().sendMessage(bean);
        if (promise != null) {
            // Resolved right after sendMessage returns, with the locally generated id and not any
            // answer from the server.
            promise.resolve(bean.getMsgId());
        }
    }

    public String getIMLogPath() {
        throw notBuilt();
    }

    public void updateSessionStatusById(String chatId, String myFeedId, int chatType, int sessionStatus, long operateTime) {
        throw notBuilt();
    }

    /**
     * 清除所有会话与通知的未读数，通知标签的气泡随之为 0
     */
    public void clearAllUnRead() {
        // Both stores are cleared before the event is sent, so listeners that re-read the counts
        // on broadcast_bubble_refresh see zeros.
        RecentConversationDBMgr.getmInstance().clearAllUnReadCount();
        RecentNoticeDBMgr.getmInstance().clearAllUnreadCount();
        RxBus.getInstance().send(new RefreshMSGEvent("broadcast_bubble_refresh", 0));
    }

    /**
     * 以选人页选的人（ContactHeadBean）建群聊（同 createChatGroup）。选人页列的是我一张名片的好友与同事，
     * 所以我的名片是好友库、同事库里他们都属于的那张
     */
    public void obtainCreateChatGroup(List<?> listHeadData, VPromise promise) {
        List<TNPFeed> feeds = new ArrayList<>();
        // Stays null until the first person is handled. After that it holds the cards shared by
        // everyone seen so far.
        List<String> myFeedIds = null;
        ContactModuleRouter friends = new ContactModuleRouter();
        CompanyContactModuleRouter colleagues = new CompanyContactModuleRouter();
        // Every item must be a ContactHeadBean, or the cast throws.
        for (Object item : listHeadData) {
            ContactHeadBean head = (ContactHeadBean) item;
            TNPFeed feed = FeedProvider.getInstance().getFeedById(head.getFeedId());
            // A person missing from the local feed store gets a minimal TNPFeed with only id and
            // title, so their member entry has no head image.
            if (feed == null) {
                feed = new TNPFeed();
                feed.setFeedId(head.getFeedId());
                feed.setTitle(head.getTitle());
            }
            feeds.add(feed);
            List<String> cards = new ArrayList<>();
            // A person's candidate cards are my cards they are a friend of, plus my card they are
            // a colleague of.
            List<String> friendOf = friends.getMyFeedIds(head.getFeedId());
            if (friendOf != null) {
                cards.addAll(friendOf);
            }
            cards.add(colleagues.getColleagueMyFeedId(head.getFeedId()));
            if (myFeedIds == null) {
                myFeedIds = cards;
            } else {
                // retainAll keeps only the cards common to all people. Example: a first person on
                // [c1, c2, c3] and a second on [c2, c4] leave [c2], so c2 creates the group.
                myFeedIds.retainAll(cards);
            }
        }
        // An empty listHeadData, or no shared card, gives a null creator card. The group name is
        // always null here.
        createChatGroup(myFeedIds == null || myFeedIds.isEmpty() ? null : myFeedIds.get(0), feeds, null, promise);
    }

    public void clearImLocalCache(VPromise promise) {
        throw notBuilt();
    }

    /**
     * IM 连接状态广播的 action
     */
    public Object getConnectStatusAction() {
        // The action is read from the string resource through the app context at each call, not
        // kept as a constant.
        return AppContextUtils.getAppContext().getString(R.string.toon_im_connect_status);
    }

    public void putRightMenuData(String menuData) {
        throw notBuilt();
    }

    public void obtainConversationSwitchList(VPromise promise) {
        throw notBuilt();
    }

    /**
     * 通知的二次处理：data 是 [{"catalogId","subCatalogId":[...],"broadcast"}]，这些通知到达时发出那个广播
     */
    public void putNoticeProcessData(String data) {
        // The data string is handed over as is; MsgServiceManager does the parsing and the
        // matching of notices.
        MsgServiceManager.getInstance().putNoticeProcessData(data);
    }

    /**
     * Same list as getRecentSessionList, because both routes go through recentConversations.
     */
    public Object getRecentConversationList(String myFeedId, int[] chatType) {
        return recentConversations(myFeedId, chatType);
    }

    public Object getRecentSessionList(String myFeedId, int[] chatType) {
        return recentConversations(myFeedId, chatType);
    }

    /**
     * 聊天输入面板的扩展项（单聊或群聊的），存下给聊天页读
     */
    public void putCustomMessageInputPanelData(String data, boolean isGroup) {
        // The util's flag is the inverse of isGroup, so true is passed for single chat data and
        // false for group data.
        MessageInputExtensibleUtils.putExtensibleMessageInputDataListFromSp(!isGroup, data);
    }

    /**
     * 我这张名片所在的群聊的 id
     */
    public Object getChatGroupIdsByFeedId(String myFeedId) {
        // Read from the local member relation store, not from the group service.
        return GroupChatMemberRelationDBMgr.getmInstance().getChatGroupIdsByFeedId(myFeedId);
    }

    public void putOpenApplicationCustomMapParam(Map<String, Object> customMapping) {
        throw notBuilt();
    }

    public void showDeleteGroupMembersDialog(List<?> feed, Activity activity) {
        throw notBuilt();
    }

    public void joinGroupChatMembers(List<?> feed, Activity activity) {
        throw notBuilt();
    }

    /**
     * 群聊服务上群的成员（存下，Observable）
     */
    public Object getGroupMembers(String myFeedId, String groupId) {
        // Unlike getGroupChatMemberList, this asks the group service. The provider takes groupId
        // first and myFeedId second, the reverse of this route's order.
        return groups().obtainChatGroupMemberByGroupId(groupId, myFeedId);
    }

    public void setImportantSwitch(int type, boolean status) {
        throw notBuilt();
    }

    public Object getImportantSwitch(int type) {
        throw notBuilt();
    }

    public void setFollowStatus(String feedId, boolean status) {
        throw notBuilt();
    }

    public void setFollowFeedIds(List<?> contacts) {
        throw notBuilt();
    }
}
