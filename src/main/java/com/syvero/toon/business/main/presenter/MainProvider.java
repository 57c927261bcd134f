package com.syvero.toon.business.main.presenter;

import android.content.Context;
import android.content.Intent;

import com.syvero.toon.user.login.service.ScheduledTaskService;

/**
 * 主框架模块的对外方法（路由 mainProvider）
 */
public class MainProvider {

    /**
     * 启动后台数据同步服务；executeType 为 "autoLogin" 时先同步名片
     */
    public void startLoadDataService(Context context, String executeType) {
        Intent intent = new Intent(context, ScheduledTaskService.class);
        intent.putExtra("executeType", executeType);
        context.startService(intent);
    }
}
