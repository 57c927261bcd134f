package com.syvero.toon.message.notification.provider;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.basicmodule.feed.FeedProvider;
import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.DigestBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.chat.dao.RecentConversationDBMgr;
import com.syvero.toon.message.chat.provider.IChatProvider;

import java.util.List;

/**
 * 最近会话（recent_conversation）：一行一个会话（对方名片或群、我的名片、会话类型），标题是对方的名称，
 * lastMsg 存会话的摘要（DigestBean 的 JSON）。表中没有草稿、免打扰、发送状态与用户 id 的列，这些方法只记日志
 */
public class RecentConversationProvider implements IRecentConversationProvider {

    private static final String TAG = RecentConversationProvider.class.getSimpleName();

    private static void noColumn(String what) {
        ToonLog.log_i(TAG, "recent_conversation has no column for " + what);
    }

    private RecentConversationDBMgr db() {
        return RecentConversationDBMgr.getmInstance();
    }

    @Override
    public RecentConversation getLastRConversation(boolean isActivity) {
        List<RecentConversation> list = db().getConversations(null);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public RecentConversation getRecentConversationByChatId(String chatId, String toonFeedIdd, int chatType) {
        return db().getConversation(chatId, toonFeedIdd, chatType);
    }

    /**
     * 这条消息成为会话的最后一条：摘要、时间；别人发来的让未读数加一
     */
    @Override
    public long addOrUpdateConversation(ChatMessageBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getTalker())) {
            return -1;
        }
        String myFeedId = bean.getMyFeedId() != null ? bean.getMyFeedId() : bean.getFeedId();
        RecentConversation conversation = db().getConversation(bean.getTalker(), myFeedId, bean.getChatType());
        if (conversation == null) {
            conversation = new RecentConversation(null, bean.getTalker(), myFeedId, bean.getChatType(), null, null, null, 0L, 0L, 0);
        }
        TNPFeed talker = FeedProvider.getInstance().getFeedById(bean.getTalker());
        if (talker != null && !TextUtils.isEmpty(talker.getTitle())) {
            conversation.setTitle(talker.getTitle());
            conversation.setAvatarId(talker.getAvatarId());
        } else if (TextUtils.isEmpty(conversation.getTitle()) && bean.getIsMySend() == 0) {
            conversation.setTitle(bean.getSenderName());
        }
        if (bean.getDigestBean() != null) {
            conversation.setLastMsg(NBSGsonInstrumentation.toJson(new Gson(), bean.getDigestBean()));
        }
        conversation.setLastMsgTime(bean.getCreateTime() > 0 ? bean.getCreateTime() : System.currentTimeMillis());
        long unread = conversation.getUnreadCount() == null ? 0 : conversation.getUnreadCount();
        conversation.setUnreadCount(bean.getIsMySend() == 1 ? unread : unread + 1);
        return db().addOrUpdate(conversation);
    }

    @Override
    public void updateConversationByFeed(TNPFeed feed) {
        if (feed == null) {
            return;
        }
        for (RecentConversation conversation : db().getConversations(null)) {
            if (TextUtils.equals(conversation.getChatId(), feed.getFeedId())) {
                conversation.setTitle(feed.getTitle());
                conversation.setAvatarId(feed.getAvatarId());
                db().addOrUpdate(conversation);
            }
        }
    }

    @Override
    public void updateGroupToChat(String posterFeedId, String toonFeedId, String userId) {
        noColumn("the user id");
    }

    @Override
    public void updateUserIdForChat(String posterFeedId, String toonFeedId, String userId) {
        noColumn("the user id");
    }

    @Override
    public boolean isExistConversation(String sessionId, String myFeedId) {
        for (RecentConversation conversation : db().getConversations(myFeedId)) {
            if (TextUtils.equals(conversation.getChatId(), sessionId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void removeConversation(String sessionId, String myFeedId, int chatType) {
        RecentConversation conversation = db().getConversation(sessionId, myFeedId, chatType);
        if (conversation != null) {
            db().delete(conversation);
        }
    }

    @Override
    public void removeAllSingleRConversationByFeedId(String feedId) {
        for (RecentConversation conversation : db().getConversations(feedId)) {
            if (conversation.getChatType() != null && conversation.getChatType() == 52) {
                db().delete(conversation);
            }
        }
    }

    @Override
    public void updateChatInterrupt(String sessionId, String myFeedId, int chatType) {
        noColumn("do not disturb");
    }

    @Override
    public void updateConversation(String sessionId, String myFeedId, int chatType) {
        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        ChatMessageBean last = chatProvider == null ? null : chatProvider.getLastChatMessage(myFeedId, sessionId, chatType);
        RecentConversation conversation = db().getConversation(sessionId, myFeedId, chatType);
        if (conversation != null && last != null) {
            conversation.setLastMsgTime(last.getCreateTime());
            db().addOrUpdate(conversation);
        }
    }

    @Override
    public void updateFeedInfoForChatGroup(String avatarId, String avatarName, String avatarUrl, String chatId, String myFeedId) {
        for (RecentConversation conversation : db().getConversations(myFeedId)) {
            if (TextUtils.equals(conversation.getChatId(), chatId)) {
                conversation.setAvatarId(avatarId);
                conversation.setTitle(avatarName);
                db().addOrUpdate(conversation);
            }
        }
    }

    @Override
    public void updateConversationStatus(String chatId, int status) {
        noColumn("the send status");
    }

    @Override
    public void updateConversationFailStatus() {
        noColumn("the send status");
    }

    @Override
    public void updateDigest(String toonFeedId, String posterFeedId, int chatType, DigestBean digestBean) {
        RecentConversation conversation = db().getConversation(toonFeedId, posterFeedId, chatType);
        if (conversation != null) {
            conversation.setLastMsg(NBSGsonInstrumentation.toJson(new Gson(), digestBean));
            db().addOrUpdate(conversation);
        }
    }

    @Override
    public void updateDraft(String destFeedId, String parentId, String toonFeedId, String draft) {
        noColumn("the draft");
    }

    @Override
    public String getDraftByFeedIdAndType(String feedId, String parentId, String myFeedId) {
        return null;
    }

    @Override
    public DigestBean getDigestBean(String toonFeedId, String posterFeedId, int chatType) {
        return digestOf(db().getConversation(toonFeedId, posterFeedId, chatType));
    }

    /**
     * 摘要是 DigestBean 的 JSON；不是 JSON 时它就是消息摘要的文字
     */
    private static DigestBean digestOf(RecentConversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getLastMsg())) {
            return null;
        }
        try {
            return NBSGsonInstrumentation.fromJson(new Gson(), conversation.getLastMsg(), DigestBean.class);
        } catch (RuntimeException e) {
            DigestBean digestBean = new DigestBean();
            digestBean.setDigestType(3);
            digestBean.setMsgDigest(conversation.getLastMsg());
            return digestBean;
        }
    }

    @Override
    public long getUnReadMsgCount(String feedId, int... chatType) {
        long count = 0;
        for (RecentConversation conversation : db().getConversations(feedId)) {
            for (int type : chatType) {
                if (conversation.getChatType() != null && conversation.getChatType() == type && conversation.getUnreadCount() != null) {
                    count += conversation.getUnreadCount();
                }
            }
        }
        return count;
    }

    @Override
    public long getUnReadMessageCount(String chatId, String feedId) {
        long count = 0;
        for (RecentConversation conversation : db().getConversations(feedId)) {
            if (TextUtils.equals(conversation.getChatId(), chatId) && conversation.getUnreadCount() != null) {
                count += conversation.getUnreadCount();
            }
        }
        return count;
    }

    @Override
    public void updateUnReadMessageCount(String chatId, String feedId, long count, int chatType) {
        RecentConversation conversation = db().getConversation(chatId, feedId, chatType);
        if (conversation != null) {
            conversation.setUnreadCount(count);
            db().addOrUpdate(conversation);
        }
    }

    @Override
    public void clearUnReadMessageCount(String chatId, String feedId) {
        for (RecentConversation conversation : db().getConversations(feedId)) {
            if (TextUtils.equals(conversation.getChatId(), chatId)) {
                conversation.setUnreadCount(0L);
                db().addOrUpdate(conversation);
            }
        }
    }

    /**
     * 与这张名片的单聊的最后一条消息的 id
     */
    @Override
    public String getMsgIdByFeedId(String feedId, String myFeedId) {
        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        ChatMessageBean last = chatProvider == null ? null : chatProvider.getLastChatMessage(myFeedId, feedId, 52);
        return last == null ? null : last.getMsgId();
    }

    @Override
    public String getUserIdByFeedId(String feedId, String myFeedId) {
        return null;
    }

    /**
     * 最后一条消息是 msgId 的会话，换成这个摘要（JSON）
     */
    @Override
    public void updateDigestByMsgId(String msgId, int chatType, String digestJson) {
        RecentConversation conversation = conversationOfLastMsg(msgId);
        if (conversation != null) {
            conversation.setLastMsg(digestJson);
            db().addOrUpdate(conversation);
        }
    }

    @Override
    public DigestBean getDigestBeanByMsgId(String msgId) {
        return digestOf(conversationOfLastMsg(msgId));
    }

    private RecentConversation conversationOfLastMsg(String msgId) {
        IChatProvider chatProvider = PublicProviderUtils.getProvider(IChatProvider.class);
        for (int chatType : new int[]{52, 53}) {
            ChatMessageBean message = ChatMsgDBMgr.getmInstance().getMessage(chatType, msgId);
            if (message != null && chatProvider != null) {
                String myFeedId = chatType == 53 ? null : message.getMyFeedId();
                ChatMessageBean last = chatProvider.getLastChatMessage(myFeedId, message.getTalker(), chatType);
                if (last != null && TextUtils.equals(last.getMsgId(), msgId)) {
                    for (RecentConversation conversation : db().getConversations(myFeedId)) {
                        if (TextUtils.equals(conversation.getChatId(), message.getTalker())
                                && conversation.getChatType() != null && conversation.getChatType() == chatType) {
                            return conversation;
                        }
                    }
                }
            }
        }
        return null;
    }
}
