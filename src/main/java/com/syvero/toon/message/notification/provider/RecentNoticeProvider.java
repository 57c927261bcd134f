package com.syvero.toon.message.notification.provider;

import android.text.TextUtils;

import com.syvero.toon.common.dao.entity.RecentNotice;
import com.syvero.toon.message.chat.bean.ImAndNoticeSyncBean;
import com.syvero.toon.message.notification.bean.TNAMsgCenterBean;
import com.syvero.toon.message.notification.dao.RecentNoticeDBMgr;

import java.util.List;

/**
 * 最近通知的未读数：按通知会话或通知目录，在一张名片下记
 */
public class RecentNoticeProvider implements IRecentNoticeProvider {

    @Override
    public void syncUnReadMessageCount(List<ImAndNoticeSyncBean> list, String feedId) {
        if (list == null) {
            return;
        }
        for (ImAndNoticeSyncBean bean : list) {
            if (bean != null && !TextUtils.isEmpty(bean.getSessionId())) {
                String myFeedId = TextUtils.isEmpty(bean.getMyFeedId()) ? feedId : bean.getMyFeedId();
                RecentNoticeDBMgr.getmInstance().updateUnreadCount(bean.getSessionId(), myFeedId, bean.getUnReadCount());
            }
        }
    }

    /**
     * 新到的通知更新它所在会话的摘要与时间，未读的通知让未读数加一
     */
    @Override
    public void addOrUpdateRNotice(TNAMsgCenterBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getSessionId())) {
            return;
        }
        RecentNoticeDBMgr dbMgr = RecentNoticeDBMgr.getmInstance();
        RecentNotice notice = dbMgr.getRecentNotice(bean.getSessionId(), bean.getTo());
        long unread = notice == null || notice.getUnreadCount() == null ? 0 : notice.getUnreadCount();
        if (notice == null) {
            notice = new RecentNotice();
            notice.setSessionId(bean.getSessionId());
            notice.setMyFeedId(bean.getTo());
        }
        notice.setCatalogId(bean.getCatalogId());
        notice.setTitle(bean.getCatalog());
        notice.setSummary(bean.getSummary());
        notice.setTimeStamp(bean.getTimeStamp());
        notice.setUnreadCount(bean.getIsRead() == 1 ? unread : unread + 1);
        dbMgr.addOrUpdate(notice);
    }

    @Override
    public void clearUnreadCount(String sessionId, String feedId) {
        RecentNoticeDBMgr.getmInstance().updateUnreadCount(sessionId, feedId, 0);
    }

    @Override
    public long getUnReadCount(String sessionId, String feedId) {
        return RecentNoticeDBMgr.getmInstance().getUnreadCount(sessionId, feedId);
    }

    @Override
    public void updateUnreadCount(String sessionId, String feedId, long unReadCount) {
        RecentNoticeDBMgr.getmInstance().updateUnreadCount(sessionId, feedId, unReadCount);
    }

    @Override
    public void clearUnreadCount(int catalogId, String feedId) {
        RecentNoticeDBMgr.getmInstance().clearUnreadCount(catalogId, feedId);
    }

    @Override
    public long getUnreadCount(int catalogId, String feedId) {
        return RecentNoticeDBMgr.getmInstance().getUnreadCount(catalogId, feedId);
    }

    /**
     * 几个通知目录在我所有名片下的未读数之和
     */
    @Override
    public long getUnreadCount(List<Integer> catalogIds) {
        long count = 0;
        if (catalogIds != null) {
            for (Integer catalogId : catalogIds) {
                if (catalogId != null) {
                    count += getUnreadCount(catalogId, null);
                }
            }
        }
        return count;
    }
}
