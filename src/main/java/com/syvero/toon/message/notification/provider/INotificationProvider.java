/*
 * Declares notification actions: catalog and app loading, with calls that open catalog shells,
 * screens, conversation lists and recent conversations from a Context or from codes.
 */
package com.syvero.toon.message.notification.provider;

import android.content.Context;

public interface INotificationProvider {

    /**
     * loadLocalOnly selects reading only stored catalogs.
     */
    void getMsgCatalogs(boolean loadLocalOnly);

    void getAppNoticeByCode(String feedId);

    void getAppListInfo();

    void openCatalogShell(Context mContext, int catalogId, String appTitle, String toonCode);

    void openCatalogShellBySessionId(Context mContext, String sessionId, String title, String toonCode);

    void openComScreenActivity(String toonCode, String title);

    void openConversationList(Context mContext, String toonCode, String title);

    void openRecentConversation(Context mContext, String feedId, String chatId, int chatType);
}
