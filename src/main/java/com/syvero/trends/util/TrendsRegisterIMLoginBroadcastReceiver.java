/*
 * Bridges a local broadcast to the trends provider: once registered on the app-wide
 * LocalBroadcastManager, every matching broadcast triggers a trends fetch through the router.
 */
package com.syvero.trends.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.solbeto.router.AndroidRouter;

/**
 * 动态的配置：收到本地广播 "broadcast_trends_service_config"（主界面打开、登录 IM 后）时取动态
 */
public class TrendsRegisterIMLoginBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_TRENDS_SERVICE_CONFIG = "broadcast_trends_service_config";

    private final Context mContext;

    public TrendsRegisterIMLoginBroadcastReceiver(Context context) {
        // Keeps the application context, so the receiver does not hold on to the Activity that
        // created it.
        mContext = context.getApplicationContext();
    }

    public void registerBroadcast() {
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this, new IntentFilter(ACTION_TRENDS_SERVICE_CONFIG));
    }

    /**
     * Unregisters this instance, so call it on the same object that called registerBroadcast.
     */
    public void unRegisterBroadcast() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; the route is called with no parameters and no reject
        // handler.
        AndroidRouter.open("toon", "trendsProvider", "/fetchTrends").call();
    }
}
