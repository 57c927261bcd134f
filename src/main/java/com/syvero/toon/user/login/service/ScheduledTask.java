/*
 * Starts background syncing through MainProvider with the given execute type. Stopping addresses
 * ScheduledTaskService directly and bypasses the provider, so it needs only a context.
 */
package com.syvero.toon.user.login.service;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.business.main.presenter.MainProvider;

/**
 * 后台数据同步：开始时启动同步服务（executeType 为 "autoLogin" 时先同步名片），结束时停止它
 */
public class ScheduledTask {

    public static void startScheduled(Context context, String executeType) {
        new MainProvider().startLoadDataService(context, executeType);
    }

    public static void stopScheduled(Context context) {
        context.stopService(new Intent(context, ScheduledTaskService.class));
    }
}
