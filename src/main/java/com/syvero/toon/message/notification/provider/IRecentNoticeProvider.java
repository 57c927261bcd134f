/*
 * Declares unread count handling for recent notices, by session or by catalog, plus add-or-update
 * of a notice and syncing counts from a list of sync beans.
 */
package com.syvero.toon.message.notification.provider;

import com.syvero.toon.message.chat.bean.ImAndNoticeSyncBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;

import java.util.List;

public interface IRecentNoticeProvider {
    void syncUnReadMessageCount(List<ImAndNoticeSyncBean> list, String feedId);

    void addOrUpdateRNotice(TNAMsgCenterBean tnaMsgCenterBean);

    void clearUnreadCount(String sessionId, String feedId);

    long getUnReadCount(String sessionId, String feedId);

    void updateUnreadCount(String sessionId, String feedId, long unReadCount);

    void clearUnreadCount(int catalogId, String feedId);

    long getUnreadCount(int catalogId, String feedId);

    /**
     * Sums unread counts over several catalogs at once.
     */
    long getUnreadCount(List<Integer> catalogIds);
}
