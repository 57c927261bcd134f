/*
 * Declares the notice message store operations: reads by catalog, session, feed or id,
 * add-or-update keyed by business number, read marking, and deletes. In NoticeMessageProvider,
 * most methods return null, -1 or 0 for missing input instead of throwing, and
 * getNoticeIdByAnitHandle decodes the negative ids that addOrUpdateNoticeChatMsg can return.
 */
package com.syvero.toon.message.notification.provider;

import com.syvero.toon.message.chat.bean.ImAndNoticeSyncBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.List;

public interface INoticeMessageProvider {
    /**
     * Returns sync beans for the given notice ids.
     */
    List<ImAndNoticeSyncBean> getArrangeBean(List<Long> longs);

    List<Long> getUnreadNoticeIds(int catalogId);

    long getFirstNoticeId(int catalogId, String feedId);

    List<TNAMsgCenterBean> getNoticeMsgList(String arrayId, String feedId);

    TNAMsgCenterBean getNoticeMessagesById(long arrayId);

    List<TNAMsgCenterBean> getAllNoticeMessages(String feedId);

    long addOrUpdateNoticeChatMsg(TNAMsgCenterBean bean);

    void clearNoticeMessages(String feedId);

    void deleteNoticeMessageById(String arrayId);

    void updateMsgRead(String sessionId, String feedId);

    void updateMsgReadByNoticeId(long arrayId);

    void updateMsgReadBySessionId(String arrayId, String feedId);

    long getNoticeIdById(String arrayId);

    /**
     * Turns an id returned by addOrUpdateNoticeChatMsg back into a plain notice id.
     */
    long getNoticeIdByAnitHandle(long arrayId);

    long deleteChatMessageByNoticeId(long arrayId);

    long deleteMsgByCatalogId(String arrayId);
}
