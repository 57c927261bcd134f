/*
 * Groups the callback interfaces used by the message centre: one for arriving notices, one for
 * arriving chat messages, and one for the outcome and upload progress of outgoing messages. The
 * class itself holds no state.
 */
package com.syvero.toon.message;

import com.syvero.toon.message.chat.bean.ChatMessageBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.List;

/**
 * 消息中心的监听者：收到通知、收到聊天消息、发送结果
 */
public class MsgListenerManager {

    /**
     * 收到一条通知
     */
    public interface CatalogMsgListener {
        void onRecCatalogMsg(TNAMsgCenterBean msgCenterBean, String msgId);
    }

    /**
     * 收到聊天消息（在线一条，离线多条）
     */
    public interface OnCenterRecMsgListener {
        void onRecMessage(ChatMessageBean chatMessageBean);

        void onRecMessage(List<ChatMessageBean> chatMessageBeans);
    }

    /**
     * 发出的消息的结果与上传进度
     */
    public interface OnCenterSendMsgListener {
        void onSendSuccess(String msgId, int chatType, long seqId);

        void onSendFail(String msgId, int chatType);

        void onSendProgress(String msgId, int chatType, int progress);
    }
}
