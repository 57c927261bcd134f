/*
 * Declares the store for recent conversations, each found by chat or session id, the user's own
 * feed id and a chat type. It covers fetch, add-or-update from a chat message, and removal, along
 * with updates for status, failure, interruption, feed details, digests and drafts. Unread counts
 * are kept per chat and can be summed over several chat types.
 */
package com.syvero.toon.message.notification.provider;

import com.syvero.toon.common.dao.entity.RecentConversation;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.bean.DigestBean;

public interface IRecentConversationProvider {
    /**
     * isActivity chooses which last conversation is returned.
     */
    RecentConversation getLastRConversation(boolean isActivity);

    RecentConversation getRecentConversationByChatId(String chatId, String toonFeedIdd, int chatType);

    /**
     * The returned long identifies the stored row.
     */
    long addOrUpdateConversation(ChatMessageBean chatMessageBean);

    void updateConversationByFeed(TNPFeed catalogResponse);

    void updateGroupToChat(String posterFeedId, String toonFeedId, String userId);

    void updateUserIdForChat(String posterFeedId, String toonFeedId, String userId);

    boolean isExistConversation(String sessionId, String myFeedId);

    void removeConversation(String sessionId, String myFeedId, int chatType);

    void removeAllSingleRConversationByFeedId(String feedId);

    void updateChatInterrupt(String sessionId, String myFeedId, int chatType);

    void updateConversation(String sessionId, String myFeedId, int chatType);

    void updateFeedInfoForChatGroup(String avatarId, String avatarName, String avatarUrl, String chatId, String myFeedId);

    void updateConversationStatus(String chatId, int status);

    void updateConversationFailStatus();

    void updateDigest(String toonFeedId, String posterFeedId, int chatType, DigestBean digestBean);

    void updateDraft(String destFeedId, String parentId, String toonFeedId, String draft);

    String getDraftByFeedIdAndType(String feedId, String parentId, String myFeedId);

    DigestBean getDigestBean(String toonFeedId, String posterFeedId, int chatType);

    /**
     * Takes any number of chat types, so one call can total unread messages over several kinds of
     * conversation.
     */
    long getUnReadMsgCount(String feedId, int... chatType);


    long getUnReadMessageCount(String chatId, String feedId);


    /**
     * Stores an explicit unread count for one chat, in contrast to clearUnReadMessageCount, which
     * resets it.
     */
    void updateUnReadMessageCount(String chatId, String feedId, long count, int chatType);


    void clearUnReadMessageCount(String chatId, String feedId);

    String getMsgIdByFeedId(String feedId, String myFeedId);

    String getUserIdByFeedId(String feedId, String myFeedId);

    /**
     * Points the digest for a card and chat type at the message with the given id.
     */
    void updateDigestByMsgId(String myFeedId, int chatType, String msgId);

    DigestBean getDigestBeanByMsgId(String msgId);
}
