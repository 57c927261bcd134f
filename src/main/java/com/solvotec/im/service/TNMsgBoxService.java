/*
 * Keeps an instant-messaging connection running in the background. It binds to a central service
 * in the same app package through MsgCenterAidlInterface, copies the login parameters that service
 * provides, and opens the connection through ConnectModel. Clients bind to it and get
 * MsgBoxAidlInterface, whose calls go to the ConnectModel and SendAndHandleMsg singletons. The
 * isBind and isConnect flags are shared by the binding callbacks, the death recipient and the AIDL
 * stub. Every failure path clears both flags and calls bindCenterService again. onCreate promotes
 * the service to the foreground and registers a broadcast receiver, and onDestroy undoes both.
 */
package com.solvotec.im.service;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.solvotec.im.aidl.MsgBoxAidlInterface;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.TNMessage;
import com.solvotec.im.utils.log.IMLog;

import java.util.HashMap;
import java.util.Map;

public class TNMsgBoxService extends Service implements ServiceConnection {

    private static final String TAG = TNMsgBoxService.class.getSimpleName();

    /**
     * The process id is shared by this service and InnerService, so both call startForeground with
     * the same notification id inside one process.
     */
    public static final int NOTIFICATION_ID = android.os.Process.myPid();

    private MsgCenterAidlInterface mMsgCenterAidlInterface;

    /**
     * Keyed by the connected component's class name, so onServiceDisconnected can find the
     * recipient it has to unlink.
     */
    private Map<String ,ClientDeathRecipient> mCenterServices = new HashMap<String, ClientDeathRecipient>();

    private String clientId;
    private String userName;
    private String deviceId;
    private String token;
    private String ipAddress;
    /**
     * Stays 100 until getParamsFromAidl overwrites it with the value from the center service.
     */
    private int appType = 100;
    private String version;

    /**
     * isBind and isConnect are set and cleared together on every path in this class except
     * onUnbind, which clears only isBind.
     */
    private boolean isBind = false;
    private boolean isConnect = false;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IMLog.log_i(TAG, "on service connected component name is:" + name.getClassName());
        // Links to death before anything else, so a crash of the center process triggers a rebind
        // through binderDied.
        ClientDeathRecipient mCenterServiceBinder = new ClientDeathRecipient(service, name.getClassName());

        try {
            // 中心服务进程死亡时重新绑定
            service.linkToDeath(mCenterServiceBinder, 0);
            mMsgCenterAidlInterface = MsgCenterAidlInterface.Stub.asInterface(service);
            if (mMsgCenterAidlInterface != null) {
                SendAndHandleMsg.getInstance().setMsgCenterAidlInterface(mMsgCenterAidlInterface);
                mCenterServices.put(name.getClassName(), mCenterServiceBinder);
                isConnect = true;
                isBind = true;
            }else {
                isConnect = false;
                isBind = false;
                bindCenterService();
            }
            // Runs before connect so that connect receives the values just fetched from the center
            // service rather than stale fields.
            getParamsFromAidl();
            ConnectModel.getInstance().connect(clientId, userName, token, deviceId, ipAddress, appType, version);
        } catch (RemoteException e) {
            IMLog.log_e(TAG, "iBinder link to death is failed:" + e.getMessage());
            isBind = false;
            isConnect = false;
            bindCenterService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        IMLog.log_i(TAG, "on service disconnected component name is:" + name.getClassName());
        // Cleanup runs only when a connection was recorded, which avoids unlinking a binder that
        // was never linked.
        if (isConnect && mCenterServices.size() > 0) {
            unbindService(this);
            ClientDeathRecipient recipient = mCenterServices.get(name.getClassName());
            if (recipient != null) {
                // Unlinking stops binderDied from firing later for a binder this service has
                // already dropped.
                recipient.mToken.unlinkToDeath(recipient, 0);
            }
            mCenterServices.remove(name.getClassName());
        }
        isConnect = false;
        isBind = false;
    }

    /**
     * Holds the remote binder and the component name, so the link can be undone and the death can
     * be logged.
     */
    private class ClientDeathRecipient implements IBinder.DeathRecipient {

        IBinder mToken;
        String clientName;

        private ClientDeathRecipient(IBinder token, String clientName) {
            mToken = token;
            this.clientName = clientName;
        }


        @Override
        public void binderDied() {
            IMLog.log_e(TAG, clientName + " is dead……");
            // Both flags are cleared before rebinding so that onStartCommand and onDestroy see
            // that no center service is bound.
            isConnect = false;
            isBind = false;
            bindCenterService();
        }

    }


    /**
     * Returned from onBind to every client, and each call forwards to a shared singleton.
     */
    MsgBoxAidlInterface.Stub mBinder = new MsgBoxAidlInterface.Stub() {
        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
        }

        @Override
        public void ensureConnect(String clientId, String userName, String token, String deviceId, String ipAddress, int appType, String version) throws RemoteException {
            ConnectModel.getInstance().connect(clientId, userName, token, deviceId, ipAddress, appType, version);
        }

        @Override
        public void sendMessage(TNMessage message, String topic) throws RemoteException {
            SendAndHandleMsg.getInstance().sendMsgByTMTP(message);
        }

        @Override
        public boolean isConnect() throws RemoteException {
            return ConnectModel.getInstance().isConnect();
        }

        @Override
        public void getOfflineMsg(String fromId,String toId,int fromSeqId,int type,int nums) throws RemoteException {
            SendAndHandleMsg.getInstance().getOffLineMsgReq(fromId, toId, fromSeqId, type, nums);
        }

        @Override
        public void destroyTMTP() throws RemoteException {
            // Clears the cached credentials after logout, so a later reconnect has to fetch them
            // from the center service again.
            ConnectModel.getInstance().logoutTMTP();
            clientId = null;
            userName = null;
            deviceId = null;
            token = null;
            ipAddress = null;
            isBind = false;
            isConnect = false;
        }
    };

    private void bindCenterService() {
        // setPackage limits the implicit intent to this app's package. BIND_AUTO_CREATE starts the
        // target if needed, and the result arrives in onServiceConnected.
        Intent mIntent = new Intent("com.syvero.dongchengedu.centerservice");
        mIntent.setPackage(getPackageName());
        bindService(mIntent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * This is an inner service, just in charge of promoting priority of TNMsgBoxService.
     */
    public static class InnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            IMLog.log_d(TAG, "start inner service");
            // Goes to the foreground with the shared id and stops at once. onDestroy then removes
            // its notification with stopForeground(true).
            startForeground(NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 18 a bare startForeground is enough. From 18 on, InnerService is started first
        // and then this service goes to the foreground with the same id.
        if (Build.VERSION.SDK_INT < 18) {
            startForeground(NOTIFICATION_ID, new Notification());
        } else {
            final Intent inner = new Intent(this, InnerService.class);
            startService(inner);
            startForeground(NOTIFICATION_ID, new Notification());
        }
        registerReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceive();
        // unbindService is called only while a binding is recorded.
        if (isBind) {
            unbindService(this);
        }
        isBind = false;
        isConnect = false;
    }

    private DynamicBroadCastReceiver mDynamicReceiver;

    private void registerReceiver() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // CONNECTIVITY_ACTION is added only above API level M (23).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }
        mDynamicReceiver = new DynamicBroadCastReceiver();
        registerReceiver(mDynamicReceiver, intentFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IMLog.log_d(TAG,"onStartCommand :\n isBind=" +
                isBind);

        if (!isBind) {
            bindCenterService();
        }
        getParamsFromAidl();

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which runs the binding and parameter fetch again.
        return Service.START_REDELIVER_INTENT;
    }

    /**
     * Copies seven values from the center service. If the interface is null or a remote call
     * fails, it clears the flags and rebinds, and fields set before a failure keep their new
     * values.
     */
    private void getParamsFromAidl() {
        try {
            if (mMsgCenterAidlInterface != null) {
                clientId = mMsgCenterAidlInterface.getUserId();
                token = mMsgCenterAidlInterface.getToken();
                ipAddress = mMsgCenterAidlInterface.getImIpAddress();
                userName = mMsgCenterAidlInterface.getUserName();
                deviceId = mMsgCenterAidlInterface.getDeviceId();
                appType = mMsgCenterAidlInterface.getAppType();
                version = mMsgCenterAidlInterface.getAppVersion();
            }else {
                isBind = false;
                isConnect = false;
                bindCenterService();
            }
        } catch (RemoteException e) {
            IMLog.log_e(TAG, "getParamsFromIntent is error =" + e.getMessage());
            isBind = false;
            isConnect = false;
            bindCenterService();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        IMLog.log_d(TAG, "onBind,isBind:" + isBind);
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        IMLog.log_d(TAG, "onUnbind,isBind:" + isBind);
        isBind = false;
        return super.onUnbind(intent);
    }

    private void unRegisterBroadcastReceive() {
        unregisterReceiver(mDynamicReceiver);
    }

}
