package com.syvero.toon.message.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.syvero.toon.core.utils.AppContextUtils;

/**
 * 应用的系统通知栏消息
 */
public class NotificationUtils {

    private static final NotificationUtils sInstance = new NotificationUtils();

    public static NotificationUtils getInstance() {
        return sInstance;
    }

    public void cancelAll() {
        NotificationManager manager = (NotificationManager) AppContextUtils.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
