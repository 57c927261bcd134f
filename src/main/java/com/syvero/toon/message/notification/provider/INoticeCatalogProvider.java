/*
 * Declares catalog lookups by feed, by session and for the full list of catalog ids.
 */
package com.syvero.toon.message.notification.provider;

import com.syvero.toon.common.toontnp.notice.TNPNotificationAppInfo;

import java.util.List;

public interface INoticeCatalogProvider {
    TNPNotificationAppInfo getAppInfo(String feedId);

    int getBtnNumberBySessionId(String sessionId);

    List<Integer> getCatalogIds();
}
