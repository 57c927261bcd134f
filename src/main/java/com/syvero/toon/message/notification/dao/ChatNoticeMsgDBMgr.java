package com.syvero.toon.message.notification.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.toon.common.dao.BaseDao;
import com.syvero.toon.common.dao.entity.ChatNoticeMessage;
import com.syvero.toon.common.dao.entity.ChatNoticeMessageDao;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.chat.bean.ImAndNoticeSyncBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知消息（chat_notice_message）。业务号 biz_no 是去重的键；已读或已处理的通知 is_read 或 is_handle 为 1
 */
public class ChatNoticeMsgDBMgr extends BaseDao {

    private static ChatNoticeMsgDBMgr mInstance;

    private ChatNoticeMessageDao mDao;

    public static ChatNoticeMsgDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (ChatNoticeMsgDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ChatNoticeMsgDBMgr();
                }
            }
        }
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
        mDao = getSession(ChatNoticeMessageDao.class).getChatNoticeMessageDao();
    }

    /**
     * 这些通知（逗号分隔的 id）按会话与接收名片数出未读的条数
     */
    public List<ImAndNoticeSyncBean> getArrangeBean(String noticeIds) {
        List<ImAndNoticeSyncBean> beans = new ArrayList<>();
        String[] ids = noticeIds == null ? new String[0] : noticeIds.split(",");
        if (ids.length == 0) {
            return beans;
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            ids[i] = ids[i].trim();
        }
        String sql = "SELECT " + ChatNoticeMessageDao.Properties.Session_id.columnName + ","
                + ChatNoticeMessageDao.Properties.ToId.columnName + ", COUNT(*) FROM " + ChatNoticeMessageDao.TABLENAME
                + " WHERE " + ChatNoticeMessageDao.Properties.Id.columnName + " IN (" + in + ") AND "
                + ChatNoticeMessageDao.Properties.IsRead.columnName + "=0 GROUP BY "
                + ChatNoticeMessageDao.Properties.Session_id.columnName + "," + ChatNoticeMessageDao.Properties.ToId.columnName;
        Cursor cursor = null;
        try {
            cursor = getDatabase(ChatNoticeMessageDao.class).rawQuery(sql, ids);
            while (cursor != null && cursor.moveToNext()) {
                ImAndNoticeSyncBean bean = new ImAndNoticeSyncBean();
                bean.setSessionId(cursor.getString(0));
                bean.setMyFeedId(cursor.getString(1));
                bean.setUnReadCount(cursor.getLong(2));
                beans.add(bean);
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getArrangeBean is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return beans;
    }

    public List<Long> getUnreadNoticeIds(int catalogId) {
        List<Long> ids = new ArrayList<>();
        try {
            for (ChatNoticeMessage message : mDao.queryBuilder().where(ChatNoticeMessageDao.Properties.Catalog_id.eq(catalogId),
                    ChatNoticeMessageDao.Properties.IsRead.eq(0)).list()) {
                ids.add(message.getId());
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "getUnreadNoticeIds is failed:" + e.getMessage());
        }
        return ids;
    }

    /**
     * 这个目录在这张名片下最新一条通知的 id，没有时为 -1
     */
    public long getFirstNoticeId(int catalogId, String feedId) {
        try {
            ChatNoticeMessage message = mDao.queryBuilder().where(ChatNoticeMessageDao.Properties.Catalog_id.eq(catalogId),
                    ChatNoticeMessageDao.Properties.ToId.eq(feedId))
                    .orderDesc(ChatNoticeMessageDao.Properties.Time_stamp).limit(1).unique();
            return message == null ? -1 : message.getId();
        } catch (Exception e) {
            ToonLog.log_e("database", "getFirstNoticeId is failed:" + e.getMessage());
            return -1;
        }
    }

    /**
     * 一个会话的通知，新的在前；beforeId 大于 0 时只取比它旧的
     */
    public List<TNAMsgCenterBean> getNoticeMessagesBySessionId(String sessionId, String feedId, long beforeId) {
        QueryBuilder<ChatNoticeMessage> qb = mDao.queryBuilder().where(ChatNoticeMessageDao.Properties.Session_id.eq(sessionId));
        if (!TextUtils.isEmpty(feedId)) {
            qb.where(ChatNoticeMessageDao.Properties.ToId.eq(feedId));
        }
        if (beforeId > 0) {
            qb.where(ChatNoticeMessageDao.Properties.Id.lt(beforeId));
        }
        return toBeans(qb.orderDesc(ChatNoticeMessageDao.Properties.Time_stamp));
    }

    public TNAMsgCenterBean getNoticeMessagesById(long noticeId) {
        try {
            ChatNoticeMessage message = mDao.load(noticeId);
            return message == null ? null : toBean(message);
        } catch (Exception e) {
            ToonLog.log_e("database", "getNoticeMessagesById is failed:" + e.getMessage());
            return null;
        }
    }

    public List<TNAMsgCenterBean> getAllNoticeMessages(String feedId) {
        QueryBuilder<ChatNoticeMessage> qb = mDao.queryBuilder();
        if (!TextUtils.isEmpty(feedId)) {
            qb.where(ChatNoticeMessageDao.Properties.ToId.eq(feedId));
        }
        return toBeans(qb.orderDesc(ChatNoticeMessageDao.Properties.Time_stamp));
    }

    /**
     * 这个业务号的通知的 id，没有时为 -1
     */
    public long isExistBizNo(String bizNo) {
        ChatNoticeMessage message = findByBizNo(bizNo);
        return message == null ? -1 : message.getId();
    }

    /**
     * 这个业务号的通知已读或已处理时为 -1，否则为它的 id
     */
    public long isNoticeReadOrHandle(String bizNo) {
        ChatNoticeMessage message = findByBizNo(bizNo);
        if (message == null) {
            return -1;
        }
        boolean read = message.getIsRead() != null && message.getIsRead() == 1;
        boolean handled = message.getIsHandle() != null && message.getIsHandle() == 1;
        return read || handled ? -1 : message.getId();
    }

    public void updateNoticeMessage(TNAMsgCenterBean bean) {
        ChatNoticeMessage stored = findByBizNo(bean.getBizNo());
        if (stored == null) {
            return;
        }
        ChatNoticeMessage message = toEntity(bean);
        message.setId(stored.getId());
        message.setIsRead(stored.getIsRead());
        message.setIsHandle(stored.getIsHandle());
        try {
            mDao.update(message);
        } catch (Exception e) {
            ToonLog.log_e("database", "updateNoticeMessage is failed:" + e.getMessage());
        }
    }

    public long addNoticeMessage(TNAMsgCenterBean bean) {
        try {
            return mDao.insert(toEntity(bean));
        } catch (Exception e) {
            ToonLog.log_e("database", "addNoticeMessage is failed:" + e.getMessage());
            return -1;
        }
    }

    public void clearNoticeMessages(String feedId) {
        delete(ChatNoticeMessageDao.Properties.ToId.columnName + "=?", feedId);
    }

    public void deleteChatMessageById(String sessionId) {
        delete(ChatNoticeMessageDao.Properties.Session_id.columnName + "=?", sessionId);
    }

    public long deleteChatMessageByNoticeId(long noticeId) {
        return delete(ChatNoticeMessageDao.Properties.Id.columnName + "=?", String.valueOf(noticeId));
    }

    public long deleteMsgByCatalogId(String catalogId) {
        return delete(ChatNoticeMessageDao.Properties.Catalog_id.columnName + "=?", catalogId);
    }

    public void updateMsgReadBySessionId(String sessionId, String myFeedId) {
        QueryBuilder<ChatNoticeMessage> qb = mDao.queryBuilder().where(ChatNoticeMessageDao.Properties.Session_id.eq(sessionId));
        if (!TextUtils.isEmpty(myFeedId)) {
            qb.where(ChatNoticeMessageDao.Properties.ToId.eq(myFeedId));
        }
        markRead(qb.list());
    }

    public void updateMsgReadByNoticeId(long noticeId) {
        ChatNoticeMessage message = mDao.load(noticeId);
        if (message != null) {
            List<ChatNoticeMessage> list = new ArrayList<>();
            list.add(message);
            markRead(list);
        }
    }

    /**
     * 会话里最新一条通知的 id，没有时为 -1
     */
    public long getNoticeIdById(String sessionId) {
        try {
            ChatNoticeMessage message = mDao.queryBuilder().where(ChatNoticeMessageDao.Properties.Session_id.eq(sessionId))
                    .orderDesc(ChatNoticeMessageDao.Properties.Time_stamp).limit(1).unique();
            return message == null ? -1 : message.getId();
        } catch (Exception e) {
            ToonLog.log_e("database", "getNoticeIdById is failed:" + e.getMessage());
            return -1;
        }
    }

    private ChatNoticeMessage findByBizNo(String bizNo) {
        try {
            return mDao.queryBuilder().where(ChatNoticeMessageDao.Properties.Biz_no.eq(bizNo)).limit(1).unique();
        } catch (Exception e) {
            ToonLog.log_e("database", "find notice by biz no is failed:" + e.getMessage());
            return null;
        }
    }

    private void markRead(List<ChatNoticeMessage> messages) {
        try {
            for (ChatNoticeMessage message : messages) {
                message.setIsRead(1);
            }
            mDao.updateInTx(messages);
        } catch (Exception e) {
            ToonLog.log_e("database", "mark notices read is failed:" + e.getMessage());
        }
    }

    private long delete(String where, String arg) {
        try {
            return getDatabase(ChatNoticeMessageDao.class).delete(ChatNoticeMessageDao.TABLENAME, where, new String[]{arg});
        } catch (Exception e) {
            ToonLog.log_e("database", "delete notices is failed:" + e.getMessage());
            return 0;
        }
    }

    private List<TNAMsgCenterBean> toBeans(QueryBuilder<ChatNoticeMessage> qb) {
        List<TNAMsgCenterBean> beans = new ArrayList<>();
        try {
            for (ChatNoticeMessage message : qb.list()) {
                beans.add(toBean(message));
            }
        } catch (Exception e) {
            ToonLog.log_e("database", "read notices is failed:" + e.getMessage());
        }
        return beans;
    }

    private static TNAMsgCenterBean toBean(ChatNoticeMessage message) {
        TNAMsgCenterBean bean = new TNAMsgCenterBean();
        bean.setNoticeId(message.getId());
        bean.setMsgId(message.getMsgId());
        bean.setSeqId(value(message.getSeqId()));
        bean.setCatalog(message.getCatalog());
        bean.setCatalogId(value(message.getCatalog_id()));
        bean.setSubCatalog(message.getSubCatalog());
        bean.setSubCatalogId(value(message.getSubCatalog_id()));
        bean.setSessionId(message.getSession_id() == null ? null : String.valueOf(message.getSession_id()));
        bean.setHeadFeed(message.getHeadFeed());
        bean.setFrom(message.getFromId());
        bean.setTo(message.getToId());
        bean.setActionType(value(message.getAction_type()));
        bean.setExpireTime(value(message.getEndTime()));
        bean.setContent(message.getContent());
        bean.setSummary(message.getSummary());
        bean.setBizNo(message.getBiz_no());
        bean.setIsRead(value(message.getIsRead()));
        bean.setIsHandle(value(message.getIsHandle()));
        bean.setTimeStamp(value(message.getTime_stamp()));
        return bean;
    }

    private static ChatNoticeMessage toEntity(TNAMsgCenterBean bean) {
        ChatNoticeMessage message = new ChatNoticeMessage();
        message.setMsgId(bean.getMsgId());
        message.setSeqId(bean.getSeqId());
        message.setCatalog(bean.getCatalog());
        message.setCatalog_id(bean.getCatalogId());
        message.setSubCatalog(bean.getSubCatalog());
        message.setSubCatalog_id(bean.getSubCatalogId());
        message.setSession_id(TextUtils.isEmpty(bean.getSessionId()) || !TextUtils.isDigitsOnly(bean.getSessionId())
                ? null : Long.valueOf(bean.getSessionId()));
        message.setHeadFeed(bean.getHeadFeed());
        message.setFromId(bean.getFrom());
        message.setToId(bean.getTo());
        message.setAction_type(bean.getActionType());
        message.setEndTime(bean.getExpireTime());
        message.setContent(bean.getContent());
        message.setSummary(bean.getSummary());
        message.setBiz_no(bean.getBizNo());
        message.setIsRead(bean.getIsRead());
        message.setIsHandle(bean.getIsHandle());
        message.setTime_stamp(bean.getTimeStamp());
        return message;
    }

    private static int value(Integer value) {
        return value == null ? 0 : value;
    }

    private static long value(Long value) {
        return value == null ? 0 : value;
    }
}
