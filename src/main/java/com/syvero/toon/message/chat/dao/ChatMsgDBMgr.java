package com.syvero.toon.message.chat.dao;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.ChatGroupMessageDao;
import com.syvero.toon.common.dao.entity.ChatSingleMessageDao;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 聊天消息（chat_group_message、chat_single_message）
 */
public class ChatMsgDBMgr extends BaseDao {

    private static ChatMsgDBMgr mInstance;

    public static ChatMsgDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (ChatMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatMsgDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    /**
     * 删除由这条通知生成的聊天消息。两张聊天表还只有主键，没有记下通知的列，删除会失败并记日志
     */
    public void deleteChatMessageByNoticeId(long noticeId, String tableName) {
        Class daoClass = ChatSingleMessageDao.TABLENAME.equals(tableName) ? ChatSingleMessageDao.class : ChatGroupMessageDao.class;
        try {
            getDatabase(daoClass).delete(tableName, "NOTICE_ID=?", new String[]{String.valueOf(noticeId)});
        } catch (Exception e) {
            ToonLog.log_e("database", "deleteChatMessageByNoticeId is failed:" + e.getMessage());
        }
    }
}
