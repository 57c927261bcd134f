package com.syvero.toon.message.operate.provider;

import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;

import java.util.List;

/**
 * 聊天操作消息（撤回等）的记录
 */
public interface IChatOperateProvider {

    long addChatOperateMessage(ChatMsgOperateBean bean);

    void addChatOperateMessageList(List<ChatMsgOperateBean> list);
}
