/*
 * Whatever broadcast wakes this receiver, it checks whether MsgCenterService is running and, if
 * not, starts it with an intent built from the toon_center_action string resource.
 */
package com.syvero.toon.message.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.message.dispatch.MsgCenterService;

/**
 * 消息中心服务未运行时重新启动
 */

public class RestartReceiver extends BroadcastReceiver {

    private static final String TAG = RestartReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        ToonLog.log_d(TAG, "onReceive: " + intent.getAction());
        if (!AppContextUtils.isServiceRunning(context, MsgCenterService.class.getName())) {
            Intent tempIntent = new Intent(context.getResources().getString(R.string.toon_center_action));
            // Restricting the intent to this app's package stops the action from resolving to
            // another app's service.
            tempIntent.setPackage(context.getPackageName());
            context.startService(tempIntent);
        }
    }
}
