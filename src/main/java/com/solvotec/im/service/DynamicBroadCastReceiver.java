/*
 * Turns system broadcasts into connection actions. A connectivity change reports the network as up
 * or down to ConnectModel, and any other action asks the current connection to connect its socket.
 */
package com.solvotec.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solvotec.im.protocol.IMConnection;

/**
 * 消息盒子动态注册的广播：网络变化时告诉连接网络状态，时钟与解锁时确认连接还在（断开时重连）
 */
public class DynamicBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as state 5.
            ConnectModel.getInstance().setNetState(info != null && info.isConnected() ? 4 : 5);
            return;
        }
        IMConnection connection = ConnectModel.getInstance().getConnection();
        if (connection != null) {
            connection.connectSocket();
        }
    }
}
