/*
 * Implements the notice message store by delegating to the ChatNoticeMsgDBMgr singleton, and to
 * ChatMsgDBMgr for chat messages tied to a notice. Methods check their input first and return
 * null, -1 or 0 instead of querying when it is empty or out of range. addOrUpdateNoticeChatMsg can
 * return an existing notice id encoded as a negative number through handleNoticeId.
 * getNoticeIdByAnitHandle undoes that encoding, so callers must decode before using the id.
 */
package com.syvero.toon.message.notification.provider;

import android.text.TextUtils;

import com.syvero.toon.common.dao.DBUtils;
import com.syvero.toon.message.chat.bean.ImAndNoticeSyncBean;
import com.syvero.toon.message.chat.dao.ChatMsgDBMgr;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.dao.ChatNoticeMsgDBMgr;

import java.util.List;

public class NoticeMessageProvider implements INoticeMessageProvider {

    @Override
    public List<ImAndNoticeSyncBean> getArrangeBean(List<Long> longs) {
        List<ImAndNoticeSyncBean> beans = null;
        // A null or empty id list returns null; otherwise the ids are joined into one string for a
        // single query.
        if(longs != null && longs.size() != 0) {
            beans = ChatNoticeMsgDBMgr.getmInstance().getArrangeBean(DBUtils.buildStringWithLongList(longs));
        }
        return beans;
    }

    @Override
    public List<Long> getUnreadNoticeIds(int catalogId) {
        List<Long> ids = null;
        // Catalog ids of 0 or less return null without a query.
        if(catalogId > 0) {
            ids = ChatNoticeMsgDBMgr.getmInstance().getUnreadNoticeIds(catalogId);
        }
        return ids;
    }

    @Override
    public long getFirstNoticeId(int catalogId, String feedId) {
        return ChatNoticeMsgDBMgr.getmInstance().getFirstNoticeId(catalogId, feedId);
    }

    @Override
    public List<TNAMsgCenterBean> getNoticeMsgList(String sessionId, String toFeedId) {
        List<TNAMsgCenterBean> msgBeanList = null;
        // An empty session id returns null.
        if (!TextUtils.isEmpty(sessionId)) {
            msgBeanList = ChatNoticeMsgDBMgr.getmInstance().getNoticeMessagesBySessionId(sessionId, toFeedId, -1L);
        }
        return msgBeanList;
    }

    @Override
    public TNAMsgCenterBean getNoticeMessagesById(long noticeId) {
        return ChatNoticeMsgDBMgr.getmInstance().getNoticeMessagesById(noticeId);
    }

    @Override
    public List<TNAMsgCenterBean> getAllNoticeMessages(String feedId) {
        return ChatNoticeMsgDBMgr.getmInstance().getAllNoticeMessages(feedId);
    }

    @Override
    public long addOrUpdateNoticeChatMsg(TNAMsgCenterBean msgBean) {
        long noticeId = -1;
        // A null bean or one without a business number is not stored, and -1 is returned.
        if (msgBean == null || TextUtils.isEmpty(msgBean.getBizNo())) {
        } else {
            // A positive result is the id of the notice that already has this business number.
            long bizNoIndex = ChatNoticeMsgDBMgr.getmInstance().isExistBizNo(msgBean.getBizNo());
            if (bizNoIndex > 0) {//notice表中已经存在
                //notice表中有
                long rowIndex = ChatNoticeMsgDBMgr.getmInstance().isNoticeReadOrHandle(msgBean.getBizNo());
                //更新notice表
                ChatNoticeMsgDBMgr.getmInstance().updateNoticeMessage(msgBean);
                if(rowIndex < 0) {
                    // A negative row index returns the id encoded, e.g. 7 becomes -70; otherwise
                    // the plain id 7 is returned.
                    noticeId = handleNoticeId(bizNoIndex);
                } else {
                    noticeId = bizNoIndex;
                }
            } else {
                //notice表中没有
                noticeId = ChatNoticeMsgDBMgr.getmInstance().addNoticeMessage(msgBean);
            }
        }
        return noticeId;
    }

    @Override
    public void clearNoticeMessages(String feedId) {
        if (!TextUtils.isEmpty(feedId)) {
            ChatNoticeMsgDBMgr.getmInstance().clearNoticeMessages(feedId);
        }
    }

    @Override
    public void deleteNoticeMessageById(String sessionId) {
        // Chat messages tied to the notice are removed first, but only if the session resolves to
        // a notice id. The notice rows for the session are deleted either way.
        if (!TextUtils.isEmpty(sessionId)) {
            long noticeId = getNoticeIdById(sessionId);
            if(noticeId != -1) {
                // Type -1 maps to the group chat message table.
                String tableName = getTableNameByChatType(-1);
                if(!TextUtils.isEmpty(tableName)){
                    ChatMsgDBMgr.getmInstance().deleteChatMessageByNoticeId(noticeId, tableName);
                } else {
                    ChatMsgDBMgr.getmInstance().deleteChatMessageByNoticeId(noticeId, getTableNameByChatType(-1));
                    ChatMsgDBMgr.getmInstance().deleteChatMessageByNoticeId(noticeId, getTableNameByChatType(52));
                }
            }
            ChatNoticeMsgDBMgr.getmInstance().deleteChatMessageById(sessionId);
        }
    }

    @Override
    public long deleteChatMessageByNoticeId(long noticeId) {
        // -1 means no notice, so nothing is deleted and -1 is returned.
        if(noticeId != -1){
            return ChatNoticeMsgDBMgr.getmInstance().deleteChatMessageByNoticeId(noticeId);
        }
        return -1;
    }

    @Override
    public void updateMsgRead(String msgId,String myFeedId) {
        if (!TextUtils.isEmpty(msgId)) {
            ChatNoticeMsgDBMgr.getmInstance().updateMsgReadBySessionId(msgId,myFeedId);
        }
    }

    @Override
    public void updateMsgReadBySessionId(String sessionId, String myFeedId) {
        if (!TextUtils.isEmpty(sessionId)) {
            ChatNoticeMsgDBMgr.getmInstance().updateMsgReadBySessionId(sessionId,myFeedId);
        }
    }

    @Override
    public void updateMsgReadByNoticeId(long noticeId) {
        // Ids of 0 or less are ignored, which includes the negative encoded ids from
        // addOrUpdateNoticeChatMsg.
        if (noticeId > 0) {
            ChatNoticeMsgDBMgr.getmInstance().updateMsgReadByNoticeId(noticeId);
        }
    }

    @Override
    public long getNoticeIdById(String sessionId) {
        // An empty session id gives -1, the same value deleteNoticeMessageById treats as no
        // notice.
        return TextUtils.isEmpty(sessionId) ? -1:ChatNoticeMsgDBMgr.getmInstance().getNoticeIdById(sessionId);
    }

    @Override
    public long getNoticeIdByAnitHandle(long noticeId) {
        // Values of -1 or more pass through unchanged; smaller ones are decoded, e.g. -70 gives 70
        // / 10 = 7, reversing handleNoticeId.
        return noticeId >= -1 ? noticeId : (-noticeId) / 10;
    }

    @Override
    public long deleteMsgByCatalogId(String catalogId) {
        // An empty catalog id deletes nothing and reports 0.
        return TextUtils.isEmpty(catalogId) ? 0 : ChatNoticeMsgDBMgr.getmInstance().deleteMsgByCatalogId(catalogId);
    }

    private long handleNoticeId(long noticeId) {
        // Encodes a positive id as its negative times ten, e.g. 7 becomes -70; 0 or below is
        // returned as is.
        return noticeId > 0 ? -noticeId * 10 : noticeId;
    }

    private String getTableNameByChatType(int chatType) {
        String tableName = null;
        // Types 53 and -1 map to the group message table and 52 to the single message table; any
        // other type gives null.
        switch (chatType) {
            case 53:
            case -1:
                tableName = "chat_group_message";
                break;
            case 52:
                tableName = "chat_single_message";
                break;
            default:
                break;
        }
        return tableName;
    }
}
