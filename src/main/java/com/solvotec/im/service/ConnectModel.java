/*
 * Keeps one process-wide IMConnection together with the login parameters it was started with.
 * connect validates the parameters and leaves a live connection with the same clientId, token,
 * address and userName alone. Otherwise it tears the old connection down through logoutTMTP and
 * starts a new one. logoutTMTP also clears clientId and token. setNetState passes network changes
 * on to the connection and asks it to connect its socket.
 */
package com.solvotec.im.service;

import android.text.TextUtils;

import com.solvotec.im.protocol.IMConnection;
import com.solvotec.im.utils.log.IMLog;

/**
 * 管理与 IM 服务器的连接线程：一组登录参数一条连接，参数变化时换一条新的
 */
public class ConnectModel {

    private static final String TAG = ConnectModel.class.getSimpleName();
    private static ConnectModel instance;

    private IMConnection mConnection;
    private String clientId;
    private String userName;
    private String token;
    private String ipAddress;

    public static ConnectModel getInstance() {
        if (instance == null) {
            synchronized (ConnectModel.class) {
                if (instance == null) {
                    instance = new ConnectModel();
                }
            }
        }
        return instance;
    }

    /**
     * 用这组参数连接并登录；同一组参数的连接线程还在时不动它
     *
     * @param ipAddress 服务器地址 host:port
     */
    public synchronized void connect(String clientId, String userName, String token, String deviceId, String ipAddress, int appType, String version) {
        if (TextUtils.isEmpty(clientId) || TextUtils.isEmpty(ipAddress)) {
            IMLog.log_i(TAG, "connect params is empty, clientId:" + clientId + " ipAddress:" + ipAddress);
            return;
        }
        if (mConnection != null && mConnection.isAlive() && TextUtils.equals(clientId, this.clientId)
                && TextUtils.equals(token, this.token) && TextUtils.equals(ipAddress, this.ipAddress)
                && TextUtils.equals(userName, this.userName)) {
            // 连接线程还在：它自己断线重连，这里不再另起一次连接
            return;
        }
        // The port follows the last colon, so index -1 (no colon) or 0 (empty host) is rejected.
        // For "h:9000/" the index is 1, the host is "h", and the port text "9000/" loses its slash
        // to give 9000.
        int index = ipAddress.lastIndexOf(':');
        if (index <= 0) {
            IMLog.log_e(TAG, "im address has no port:" + ipAddress);
            return;
        }
        // Runs first so the old connection is closed and mConnection cleared before the new one
        // takes its place.
        logoutTMTP();
        this.clientId = clientId;
        this.userName = userName;
        this.token = token;
        this.ipAddress = ipAddress;
        IMConnection connection = new IMConnection();
        connection.setClientId(clientId);
        connection.setUserName(userName);
        connection.setToken(token);
        connection.setDeviceId(deviceId);
        connection.setAppType(appType);
        connection.setVersion(version);
        connection.setHost(ipAddress.substring(0, index));
        connection.setPort(Integer.parseInt(ipAddress.substring(index + 1).replace("/", "")));
        mConnection = connection;
        connection.start();
    }

    public boolean isConnect() {
        return mConnection != null && mConnection.isConnect();
    }

    public IMConnection getConnection() {
        return mConnection;
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * 网络状态变化：4 可用，5 不可用
     */
    public void setNetState(int netState) {
        if (mConnection != null) {
            mConnection.setNetState(netState);
            mConnection.connectSocket();
        }
    }

    /**
     * 断开并结束连接线程
     */
    public synchronized void logoutTMTP() {
        if (mConnection != null) {
            mConnection.closeCurrSocket(0);
            mConnection = null;
        }
        // userName and ipAddress are kept. The same-parameter check in connect also needs a live
        // mConnection, so the next connect always starts a new connection.
        clientId = null;
        token = null;
    }
}
