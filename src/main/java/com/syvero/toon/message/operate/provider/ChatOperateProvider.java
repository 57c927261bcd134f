package com.syvero.toon.message.operate.provider;

import com.syvero.toon.message.operate.bean.ChatMsgOperateBean;
import com.syvero.toon.message.operate.dao.ChatOperateDBMgr;

import java.util.List;

/**
 * 聊天操作消息存在 chat_operate_message
 */
public class ChatOperateProvider implements IChatOperateProvider {

    @Override
    public long addChatOperateMessage(ChatMsgOperateBean bean) {
        return ChatOperateDBMgr.getmInstance().addChatOperateMessage(null, null, bean);
    }

    @Override
    public void addChatOperateMessageList(List<ChatMsgOperateBean> list) {
        ChatOperateDBMgr.getmInstance().addChatOperateMessageList(list);
    }
}
