/*
 * Broadcast receiver that reports connectivity changes on RxBus as EventNetChange, carrying
 * whether a network is available at that moment.
 */
package com.syvero.toon.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.syvero.toon.bean.rxevent.EventNetChange;
import com.syvero.toon.core.utils.NetWorkUtils;

/**
 * 监听网络变化，并通过 RxBus 发出 EventNetChange
 */
public class ToonNetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions and a null intent are ignored.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            RxBus.getInstance().send(new EventNetChange(NetWorkUtils.isNetworkAvailable(context)));
        }
    }
}
