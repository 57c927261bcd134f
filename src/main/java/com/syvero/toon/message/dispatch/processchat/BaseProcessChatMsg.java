/*
 * Works for one chat type, which the subclass sets in mChatType. A single TNMessage is converted,
 * saved and shown at once. A list is sorted, filtered against mRepeatMsgIds, then saved one by one
 * and reported to the UI as one batch. Saving picks the table from the type and refreshes the
 * recent conversation; the message-tab badge refresh follows.
 */
package com.syvero.toon.message.dispatch.processchat;

import com.solvotec.im.aidl.TNMessage;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.rxevent.RefreshMSGEvent;
import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.dispatch.BaseProcessMsg;
import com.syvero.toon.message.utils.MsgUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息（单聊、群聊、群动态）的处理：去重、排序，建摘要，存消息并更新最近会话，通知界面与消息角标
 */
abstract class BaseProcessChatMsg extends BaseProcessMsg {

    @Override
    public boolean processMessage(TNMessage tnMessage) {
        if (tnMessage == null) {
            return false;
        }
        // false marks the single-message path; the list path passes true.
        buildHandlerWhat(false);
        // A single message skips the mRepeatMsgIds check that the list path applies.
        return processIMChatMessageBean(MsgUtils.buildChatBeanWithTNMessage(tnMessage), true);
    }

    @Override
    public boolean processMessageList(List<TNMessage> msgList) {
        if (msgList == null || msgList.isEmpty()) {
            return false;
        }
        // Sorted before filtering, so saved rows and the batch notification follow sortMessages'
        // order.
        sortMessages(msgList);
        List<ChatMessageBean> beans = new ArrayList<>();
        for (TNMessage tnMessage : msgList) {
            // Ids already in mRepeatMsgIds are dropped, and beans that fail to build are skipped.
            if (!mRepeatMsgIds.containsKey(tnMessage.getMsgId())) {
                ChatMessageBean bean = MsgUtils.buildChatBeanWithTNMessage(tnMessage);
                if (bean != null) {
                    beans.add(bean);
                }
            }
        }
        buildHandlerWhat(true);
        // True when at least one message was stored.
        return saveMessages(beans) > 0;
    }

    @Override
    public boolean processIMChatMessageBean(ChatMessageBean bean, boolean isNotifyUI) {
        if (bean == null) {
            return false;
        }
        // Digest type 2 for a message with a nonzero atType, 3 otherwise, built against the
        // existing digest for this talker, card and chat type.
        MsgUtils.buildDigestBean(bean, bean.getAtType() != 0 ? 2 : 3, getDigestBean(bean.getTalker(), bean.getMyFeedId(), mChatType));
        if (!saveMessage(bean)) {
            return false;
        }
        if (isNotifyUI) {
            notifyUI(bean);
        }
        // The badge refresh runs even when isNotifyUI is false, since a stored message changes the
        // unread count.
        refreshBubble();
        return true;
    }

    @Override
    protected boolean saveMessage(ChatMessageBean bean) {
        if (mChatProvider == null) {
            return false;
        }
        // Only type 53 goes to the group table; 52 and 50 both go to the single table.
        long id = mChatType == 53 ? mChatProvider.addGroupMsg(bean) : mChatProvider.addSingleMsg(bean);
        // A zero or negative id counts as a failed insert, and the conversation is then left
        // untouched.
        if (id <= 0) {
            return false;
        }
        if (mConversationProvider != null) {
            mConversationProvider.addOrUpdateConversation(bean);
        }
        return true;
    }

    @Override
    protected long saveMessages(List<ChatMessageBean> chatMessages) {
        List<ChatMessageBean> saved = new ArrayList<>();
        for (ChatMessageBean bean : chatMessages) {
            MsgUtils.buildDigestBean(bean, bean.getAtType() != 0 ? 2 : 3, getDigestBean(bean.getTalker(), bean.getMyFeedId(), mChatType));
            if (saveMessage(bean)) {
                saved.add(bean);
            }
        }
        // One UI notification and one badge refresh per batch, and none when nothing was stored.
        if (!saved.isEmpty()) {
            notifyUI(saved);
            refreshBubble();
        }
        return saved.size();
    }

    /**
     * 消息标签的角标重新读未读数
     */
    private void refreshBubble() {
        RxBus.getInstance().send(new RefreshMSGEvent("broadcast_bubble_refresh", -1));
    }
}
