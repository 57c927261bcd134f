/*
 * Serves the chat module's stored messages through IChatProvider. Every read, insert and update
 * goes to the ChatMsgDBMgr singleton, with a chat type choosing the table: 52 for single chat, 53
 * for group chat. Single-chat calls pass the login feed id to the store, and group calls pass null
 * for it. History paging loads a whole conversation and cuts the page in memory. Screen-opening
 * and media-update methods only log through notInProject, and a few lookups return null or -1.
 */
package com.syvero.toon.message.chat.provider;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.common.dao.entity.MessageImgInfo;
import com.syvero.toon.common.dao.entity.MessageVideoInfo;
import com.syvero.toon.common.dao.entity.MessageVoiceInfo;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.ChatConfig;
import com.syvero.toon.message.chat.bean.ChatBackgroundBean;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 聊天模块的数据（单聊、群聊消息表）。聊天窗口、聊天设置与举报等页面不在这个项目中，打开它们的方法只记日志
 */
public class ChatProvider implements IChatProvider {

    private static final String TAG = ChatProvider.class.getSimpleName();

    /**
     * Every screen or media method below routes here, so calling one has no effect beyond a single
     * info log line naming the screen.
     */
    private static void notInProject(String screen) {
        ToonLog.log_i(TAG, screen + " is not in this project, nothing is opened");
    }

    @Override
    public void openChatOperate(Activity context, int to, String chatId, String feedId, int chatType) {
        notInProject("chat operate");
    }

    @Override
    public void openChatSingle(Activity context, String myFeedId, String toFeedId) {
        notInProject("single chat");
    }

    @Override
    public void openChatGroup(Activity activity, String groupId, String myFeedId) {
        notInProject("group chat");
    }

    @Override
    public void joinChatGroupAndOpen(Activity activity, String groupId, String myFeedId) {
        notInProject("group chat");
    }

    @Override
    public void openSingleToCreateChatGroup(Activity activity, String toFeedId, String myFeedId) {
        notInProject("create group chat");
    }

    @Override
    public void openGroupDynamics(Activity activity, String groupId, String myFeedId) {
        notInProject("group dynamics");
    }

    @Override
    public void openMyCardPreviewActivity(Context context, String feedId) {
        notInProject("card preview");
    }

    @Override
    public void openChatReport(Activity activity, String dstFeedId, String myFeedId, int reportType, int chatType) {
        notInProject("chat report");
    }

    @Override
    public ChatBackgroundBean getChatBackground(String myFeedId, String chatId, int chatType) {
        // Always null here, so callers must handle a missing background.
        return null;
    }

    @Override
    public void addOrUpdateChatBackground(ChatBackgroundBean bean) {
        notInProject("chat background");
    }

    @Override
    public void deleteChatInfo(String chatId, String feedId) {
        // Clears both tables for chatId: first the single-chat rows scoped to feedId, then the
        // group rows with a null user id, matching how the group queries below pass null.
        clearChatMessages(chatId, feedId, 52);
        clearChatMessages(chatId, null, 53);
    }

    @Override
    public void clearChatMessages(String chatId, String loginUserId, int chatType) {
        // Deletes through ChatMsgDBMgr, with chatType selecting the table. loginUserId narrows
        // single-chat deletes, and this class's own group calls pass null for it.
        ChatMsgDBMgr.getmInstance().deleteMessages(chatType, chatId, loginUserId);
    }

    @Override
    public int getChatMessageMode(ChatMessageBean message, String myFeedId, String toFeedId, int chatType) {
        // Only the sender decides the layout. A message whose isMySend is 1 gets TEXT_RIGHT;
        // anything else, including a null message, gets TEXT_LEFT. The feed ids and chatType are
        // not consulted.
        return message != null && message.getIsMySend() == 1 ? ChatConfig.ChatListViewItemType.TEXT_RIGHT
                : ChatConfig.ChatListViewItemType.TEXT_LEFT;
    }

    @Override
    public ChatMessageBean getLastChatMessage(String myFeedId, String toFeedId, int chatType) {
        // Loads the whole conversation and takes its last element, so "last" means last in the
        // order ChatMsgDBMgr returns. For chatType 53 the user id is dropped, as in the group
        // paging below.
        List<ChatMessageBean> list = ChatMsgDBMgr.getmInstance().getMessages(chatType, toFeedId, chatType == 53 ? null : myFeedId);
        // An empty conversation yields null rather than an exception.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    @Override
    public long addGroupMsg(ChatMessageBean bean) {
        // Inserts into the group table. BaseProcessChatMsg tests the returned row id and treats
        // zero or less as a failed save.
        return ChatMsgDBMgr.getmInstance().addMessage(53, bean);
    }

    @Override
    public long addSingleMsg(ChatMessageBean bean) {
        // Same as addGroupMsg, but for the single-chat table, type 52.
        return ChatMsgDBMgr.getmInstance().addMessage(52, bean);
    }

    @Override
    public void updateImgMessage(MessageImgInfo imgInfo) {
        notInProject("image message");
    }

    @Override
    public void updateVideoMessage(MessageVideoInfo videoInfo) {
        notInProject("video message");
    }

    @Override
    public void updateVoiceMessage(MessageVoiceInfo voiceInfo) {
        notInProject("voice message");
    }

    @Override
    public List<ChatMessageBean> getGroupChatMessageList(String chatId, long seqId, int num) {
        // Group history ignores the user id, so every card reads the same group rows before page
        // cuts them.
        return page(ChatMsgDBMgr.getmInstance().getMessages(53, chatId, null), seqId, num);
    }

    @Override
    public List<ChatMessageBean> getSingleChatMessageList(String myFeedId, String chatId, long seqId, int num) {
        // Single-chat history is scoped to myFeedId before the in-memory paging.
        return page(ChatMsgDBMgr.getmInstance().getMessages(52, chatId, myFeedId), seqId, num);
    }

    /**
     * seqId 之前（seqId 不大于 0 时从最新起）的最后 num 条
     */
    private static List<ChatMessageBean> page(List<ChatMessageBean> all, long seqId, int num) {
        // Collects the rows strictly older than seqId, in their stored order; the whole
        // conversation is scanned on every call.
        List<ChatMessageBean> before = new ArrayList<>();
        for (ChatMessageBean bean : all) {
            if (seqId <= 0 || bean.getSeqId() < seqId) {
                before.add(bean);
            }
        }
        // Keeps the tail of at most num rows. With seqIds 1 to 5, seqId 4 and num 2, before is
        // 1,2,3 and the result is 2,3. A num larger than the list returns all of it, and num 0
        // returns an empty list. A negative num puts the start index past the end, and subList
        // throws. The result is a view over the local list.
        return before.subList(Math.max(0, before.size() - num), before.size());
    }

    @Override
    public void updateMessageContent(String msgId, String content, int type) {
        // type selects the table, but the column name always comes from ChatSingleMessageDao, so
        // both tables are addressed with the same column name. The seqId, status and
        // operate-status updates below work the same way.
        ChatMsgDBMgr.getmInstance().updateByMsgId(type, msgId, ChatSingleMessageDao.Properties.Content.columnName, content);
    }

    @Override
    public void updateMessageSeqId(String msgId, long seqId, int type) {
        ChatMsgDBMgr.getmInstance().updateByMsgId(type, msgId, ChatSingleMessageDao.Properties.SeqId.columnName, seqId);
    }

    @Override
    public void updateMessageStatus(String msgId, int status, int type) {
        ChatMsgDBMgr.getmInstance().updateByMsgId(type, msgId, ChatSingleMessageDao.Properties.Status.columnName, status);
    }

    @Override
    public List<ChatMessageBean> getSingleChatMessageListByIds(int type, String... ids) {
        List<ChatMessageBean> list = new ArrayList<>();
        // Looks the ids up one by one in the table chosen by type, whatever the method name says.
        // Unknown ids are skipped, so the result can be shorter than ids. It keeps their order and
        // repeats a row for a repeated id.
        for (String id : ids) {
            ChatMessageBean bean = ChatMsgDBMgr.getmInstance().getMessage(type, id);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }

    @Override
    public MessageImgInfo getImgInfoById(long msgId) {
        // Always null here.
        return null;
    }

    @Override
    public void updateMsgFailStatus() {
        // Moves every message still marked as sending into the failed state through ChatMsgDBMgr.
        ChatMsgDBMgr.getmInstance().updateSendingToFail();
    }

    @Override
    public void addGroupChatMessageList(List<ChatMessageBean> messages) {
        // Inserts one by one through addGroupMsg. The row ids are discarded, so a failed insert is
        // not reported and the remaining rows are still inserted.
        for (ChatMessageBean bean : messages) {
            addGroupMsg(bean);
        }
    }

    @Override
    public void addSingleChatMessageList(List<ChatMessageBean> messages) {
        // Same per-row insert for the single-chat table; failures are not reported either.
        for (ChatMessageBean bean : messages) {
            addSingleMsg(bean);
        }
    }

    @Override
    public long addRelationResource(ChatMessageBean message) {
        // Always -1 here, so no resource row id is ever returned.
        return -1;
    }

    @Override
    public void updateChatOperateStatus(int type, List<String> msgId, int canUse) {
        // Applies the single-id update to each id and discards the per-row results.
        for (String id : msgId) {
            updateChatOperateStatus(type, id, canUse);
        }
    }

    @Override
    public long updateChatOperateStatus(int type, String msgId, int canUse) {
        // Returns whatever updateByMsgId returns for the operate-status column of the table chosen
        // by type.
        return ChatMsgDBMgr.getmInstance().updateByMsgId(type, msgId, ChatSingleMessageDao.Properties.OperateStatus.columnName, canUse);
    }

    @Override
    public Map<String, String> getRepeatMsgIds(int type, String msgId) {
        return ChatMsgDBMgr.getmInstance().getRepeatMsgIds(type, msgId);
    }
}
