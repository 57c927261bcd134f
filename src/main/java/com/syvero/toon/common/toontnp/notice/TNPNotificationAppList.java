/*
 * Holds the list of TNPNotificationAppInfo entries behind a getter only; no setter exists here.
 */
package com.syvero.toon.common.toontnp.notice;

import java.util.List;

/**
 * 消息应用列表
 */
public class TNPNotificationAppList {

    private List<TNPNotificationAppInfo> appInfoList;

    public List<TNPNotificationAppInfo> getAppInfoList() {
        return appInfoList;
    }
}
