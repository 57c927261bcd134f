package com.syvero.toon.message.notification.provider;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.toontnp.TNPNotificationService;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.notice.TNPMsgType;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;
import com.syvero.toon.common.toontnp.notice.TNPNotificationAppList;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.moudle.MessageProvider;
import com.syvero.toon.message.notification.dao.NoticeCatalogDBMgr;

import java.util.Collections;

/**
 * 通知目录与消息应用：从通知服务取回后存进 notice_catalog，再让通知标签重新读库；服务拒绝时已存的不动。
 * 目录页、通知会话列表等页面不在这个项目中，打开它们的方法只记日志
 */
public class NotificationProvider implements INotificationProvider {

    private static final String TAG = NotificationProvider.class.getSimpleName();

    /**
     * 取回的数据存好后刷新通知标签
     */
    private abstract static class StoreCallback<T> extends ToonCallback<T> {

        @Override
        public void onSuccess(MetaBean meta, T data) {
            if (meta == null || meta.getCode() != 0 || data == null) {
                ToonLog.log_e(TAG, "the notice service refused: " + meta);
                return;
            }
            store(data);
            refreshNotices();
        }

        @Override
        public void onFail(int code) {
            ToonLog.log_e(TAG, "the notice service failed: " + code);
        }

        abstract void store(T data);
    }

    private static void refreshNotices() {
        RxBus.getInstance().send(new Intent().setAction("broadcast_sycenternotice_refresh"));
    }

    /**
     * loadLocalOnly 时不问服务，通知标签只读已存的目录
     */
    @Override
    public void getMsgCatalogs(boolean loadLocalOnly) {
        if (loadLocalOnly) {
            refreshNotices();
            return;
        }
        TNPNotificationService.obtainNoticeCatalog(null, new StoreCallback<TNPMsgType>() {
            @Override
            void store(TNPMsgType data) {
                NoticeCatalogDBMgr.getInstance().addOrUpdateType(data.getNoticeTypeList());
            }
        });
    }

    @Override
    public void getAppNoticeByCode(String feedId) {
        TNPNotificationAppInfo request = new TNPNotificationAppInfo();
        request.setAppId(feedId);
        TNPNotificationService.obtainAppNoticeByCode(request, new StoreCallback<TNPNotificationAppInfo>() {
            @Override
            void store(TNPNotificationAppInfo data) {
                NoticeCatalogDBMgr.getInstance().addOrUpdateAppInfo(Collections.singletonList(data));
            }
        });
    }

    @Override
    public void getAppListInfo() {
        TNPNotificationService.obtainAppListInfo(null, new StoreCallback<TNPNotificationAppList>() {
            @Override
            void store(TNPNotificationAppList data) {
                NoticeCatalogDBMgr.getInstance().addOrUpdateAppInfo(data.getAppInfoList());
            }
        });
    }

    @Override
    public void openCatalogShell(Context mContext, int catalogId, String appTitle, String toonCode) {
        MessageProvider.screenNotInProject("openCatalogShell");
    }

    @Override
    public void openCatalogShellBySessionId(Context mContext, String sessionId, String title, String toonCode) {
        MessageProvider.screenNotInProject("openCatalogShellBySessionId");
    }

    @Override
    public void openComScreenActivity(String toonCode, String title) {
        MessageProvider.screenNotInProject("openComScreenActivity");
    }

    @Override
    public void openConversationList(Context mContext, String toonCode, String title) {
        MessageProvider.screenNotInProject("openConversationList");
    }

    @Override
    public void openRecentConversation(Context mContext, String feedId, String chatId, int chatType) {
        MessageProvider.screenNotInProject("openRecentConversation");
    }
}
