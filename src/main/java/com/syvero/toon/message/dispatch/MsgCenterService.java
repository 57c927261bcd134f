/*
 * Long-running service that binds to a separate message-box service over AIDL and exposes its own
 * MsgCenterAidlInterface binder back to it. The box pushes online messages one at a time and
 * offline messages in batches, and both are routed by type to MsgDispatchModel. isBind and
 * isConnect track the link. onStartCommand, binder death, a failed connect and a missing box
 * interface all recover through rebindBoxService. A receiver for connection-status broadcasts
 * handles being kicked and holds or releases a partial wake lock.
 */
package com.syvero.toon.message.dispatch;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.RemoteException;

import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.user.login.interfaces.ILoginProvider;
import com.solvotec.im.aidl.MsgBoxAidlInterface;
import com.solvotec.im.aidl.MsgCenterAidlInterface;
import com.solvotec.im.aidl.TNMessage;
import com.solvotec.im.utils.log.IMLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MsgCenterService extends Service implements ServiceConnection {

    private static String TAG = MsgCenterService.class.getSimpleName() ;
    //保存msgbox 服务信息
    private Map<String, ServiceDeathRecipient> mBoxServices = new HashMap<>();
    /**
     * Set only in onServiceConnected. getOfflineMsg forwards to it, or starts a rebind while it is
     * still null.
     */
    private MsgBoxAidlInterface mMsgBoxAidlInterface;

    //单线程执行消息处理
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    //是否已绑定
    private boolean isBind = false;
    //是否已连接
    private boolean isConnect = false;

    @Override
    public IBinder onBind(Intent intent) {
        IMLog.log_i(TAG, "onBind isBind:" + isBind);
        // Every client gets the same stub; the box calls back into it for messages, send results
        // and session data.
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        IMLog.log_i(TAG, "onUnbind isBind:" + isBind);
        isBind = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        IMLog.log_i(TAG, "onServiceConnected componentName is:" + componentName.getClassName());
        // The recipient stores the box's class name, so the binderDied log says which box died,
        // and it is kept under that name in mBoxServices.
        ServiceDeathRecipient serviceDeathRecipient = new ServiceDeathRecipient(mBinder, componentName.getClassName());
        // Death is linked before the interface is used, so a box that dies later triggers
        // binderDied and a rebind. If the box is already dead, linkToDeath throws and the catch
        // rebinds.
        try {
            //监听box的dead状态
            iBinder.linkToDeath(serviceDeathRecipient, 0);
            mMsgBoxAidlInterface = MsgBoxAidlInterface.Stub.asInterface(iBinder);
            //建立通讯aidl，进行注册操作
            if (mMsgBoxAidlInterface != null) {
                MsgServiceManager.getInstance().setMsgCenterAidlInterface(mMsgBoxAidlInterface);
                mBoxServices.put(componentName.getClassName(), serviceDeathRecipient);
                // Runs after setMsgCenterAidlInterface, so the manager already holds the box
                // interface when ensureConnect is called. Only after that are both flags raised.
                MsgServiceManager.getInstance().ensureConnect();
                isConnect = true;
                isBind = true;
            } else {
                rebindBoxService();
            }
        } catch (RemoteException e) {
            IMLog.log_e(TAG, "iBinder linkToDeath is failed:" + e.getMessage());
            rebindBoxService();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        IMLog.log_i(TAG, "onServiceDisconnected componentName is:" + componentName.getClassName());

        // Cleanup runs only for a link this service fully set up; in every other case just
        // isConnect is cleared and no rebind starts here.
        if (isBind && isConnect) {
            if (mBoxServices.size() > 0) {
                //取消绑定
                unbindService(this);
                isBind = false;
                ServiceDeathRecipient serviceDeathRecipient = mBoxServices.get(componentName.getClassName());
                if (serviceDeathRecipient != null) {
                    serviceDeathRecipient.mToken.unlinkToDeath(serviceDeathRecipient, 0);
                }
                mBoxServices.remove(componentName.getClassName());
            }
        }
        isConnect = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ToonLog.log_i(TAG, "MsgCenterService onStartCommand,isBind:" + isBind);
        //未绑定时重新绑定Box
        if (!isBind) {
            rebindBoxService();
        }
        //被杀死后由系统重启
        return Service.START_STICKY;
    }

    @Override
    public void onCreate() {
        // The status receiver registered next stays in place until onDestroy, so kick and
        // wake-lock codes are handled for the whole life of the service.
        super.onCreate();
        //注册service监听广播
        registerBroadcast();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMLog.log_i(TAG, "MsgCenterService onDestroy");
        // unbindService throws IllegalArgumentException for a connection that is not bound, hence
        // the guard.
        if (isBind) {
            unbindService(this);
        }
        isBind = false;
        isConnect = false;
        //解注册serviceConnect状态监听广播
        unRegisterBroadcast();

    }

    private void handleOnlineMessage(TNMessage tnMessage) {
        IMLog.log_i(TAG, "online msg:" + tnMessage.toString());
        // Runs on the executor thread. Each known type goes to its own MsgDispatchModel handler,
        // and unknown types are dropped.
        int type = tnMessage.getType();
        switch (type) {
            //单聊消息
            case 52:
                MsgDispatchModel.getInstance().handleSingleMsg(tnMessage);
                break;
            //群聊消息
            case 53:
                MsgDispatchModel.getInstance().handleGroupMsg(tnMessage);
                break;
            //同步机制消息
            case 54:
                MsgDispatchModel.getInstance().handleSynMessage(tnMessage);
                break;
            //单聊操作消息
            case 62:
                MsgDispatchModel.getInstance().handleSingleOperateMessage(tnMessage);
                break;
            //通知消息
            case 51:
                MsgDispatchModel.getInstance().handleNoticeMsg(tnMessage);
                break;
            //群动态消息
            case 50:
                MsgDispatchModel.getInstance().handleGroupDynamicsMsg(tnMessage);
                break;
            case 63:
                MsgDispatchModel.getInstance().handleGroupOperateMessage(tnMessage);
                break;
            default:
                break;
        }

    }

    /**
     * 按照类型处理
     */
    public void handleOffMessage(List<TNMessage> msgList) {
        if (msgList == null || msgList.size() == 0)
            return;
        // Groups the batch by type first, so each processor gets one list for the whole batch. For
        // example, types [52, 53, 52] give one handleSingleList call with two messages and one
        // handleGroupList call with one. Null entries and unknown types are skipped.
        List<TNMessage> singMsgList = new ArrayList<>();
        List<TNMessage> capTypeTNMessages = new ArrayList<>();
        List<TNMessage> singleOperateList = new ArrayList<>();
        List<TNMessage> grouOperatepList = new ArrayList<>();
        //通知消息
        List<TNMessage> offNotificationList = new ArrayList<>();
        //群聊动态
        List<TNMessage> offNoticeGroupList = new ArrayList<>();
        int size = msgList.size();
        for (int i = 0; i < size; i++) {
            TNMessage tnMessage = msgList.get(i);
            if (null == tnMessage) {
                continue;
            }

            IMLog.log_i(TAG, "offline msg:" + msgList.get(i).toString());
            int type = tnMessage.getType();
            switch (type) {
                case 51:
                    offNotificationList.add(tnMessage);
                    break;
                case 50:
                    offNoticeGroupList.add(tnMessage);
                    break;
                // Handled at once, before any list below is sent, and also added to the
                // group-dynamics batch, so it reaches two processors.
                case 54:
                    //同步消息逻辑直接处理，并同样加入群动态列表
                    MsgDispatchModel.getInstance().handleSynMessage(tnMessage);
                    offNoticeGroupList.add(tnMessage);
                    break;
                case 52:
                    singMsgList.add(tnMessage);
                    break;
                case 53:
                    capTypeTNMessages.add(tnMessage);
                    break;
                case 62:
                    singleOperateList.add(tnMessage);
                    break;
                case 63:
                    grouOperatepList.add(tnMessage);
                    break;
                default:
                    break;
            }
        }
        // Lists go out in a fixed order: notices, group chat, single chat, group dynamics, single
        // operations, group operations. Reordering these blocks changes which processor sees its
        // batch first.
        if (offNotificationList.size() > 0) {
            //通知消息逻辑
            MsgDispatchModel.getInstance().handleNoticeMsgList(offNotificationList);
            offNotificationList.clear();
        }

        if (capTypeTNMessages.size() > 0) {
            //群聊消息逻辑
            MsgDispatchModel.getInstance().handleGroupList(capTypeTNMessages);
            capTypeTNMessages.clear();
        }

        if (singMsgList.size() > 0) {
            //单聊消息逻辑
            MsgDispatchModel.getInstance().handleSingleList(singMsgList);
            singMsgList.clear();
        }

        if (offNoticeGroupList.size() > 0) {
            MsgDispatchModel.getInstance().handleGroupDynamicsList(offNoticeGroupList);
            offNoticeGroupList.clear();
        }

        if (singleOperateList.size() > 0) {
            MsgDispatchModel.getInstance().handleSingleOperateList(singleOperateList);
            singleOperateList.clear();
        }

        if (grouOperatepList.size() > 0) {
            MsgDispatchModel.getInstance().handleGroupOperateList(grouOperatepList);
            grouOperatepList.clear();
        }

    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getResources().getString(R.string.toon_im_connect_status));
        // The three-argument form with RECEIVER_NOT_EXPORTED limits delivery to broadcasts from
        // this app or the system. Older releases use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    private void unRegisterBroadcast() {
        // Matches the registration made in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(broadcastReceiver);
    }

    //重新绑定msgBOX
    private void rebindBoxService() {
        // Both flags are reset first, so if bindService fails isBind stays false and the next
        // onStartCommand tries again.
        isBind = false;
        isConnect = false;
        //启动并绑定msg-box
        Intent intent = new Intent(getString(R.string.toon_box_action));
        // setPackage turns the action into an explicit intent for this app's package, which
        // Android requires for service intents. startService keeps the box running independently
        // of this binding.
        intent.setPackage(getPackageName());
        startService(intent);
        // bindService returns false when the box cannot be bound. isConnect stays false until
        // onServiceConnected arrives.
        isBind = bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Its methods run on binder threads. The two message callbacks only queue work and return at
     * once, while the remaining methods answer synchronously from local state.
     */
    MsgCenterAidlInterface.Stub mBinder = new MsgCenterAidlInterface.Stub() {
        @Override
        public void receiveMessage(final TNMessage tnMessage) throws RemoteException {
            // A single-thread executor runs queued messages one at a time in arrival order, so an
            // offline batch finishes before any later message starts.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    handleOnlineMessage(tnMessage);
                }
            });
        }

        @Override
        public void receiveOfflineMessage(final List<TNMessage> list) throws RemoteException {
            // Shares the executor with online messages, so batches and single messages never run
            // at the same time.
            mExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    handleOffMessage(list);
                }
            });
        }

        @Override
        public void messageSendSuccess(String msgId, int chatType, long seqId) {
            // Runs directly on the binder thread, not through mExecutor, so send results may be
            // handled ahead of incoming messages still queued.
            MsgSendModel.getInstance().onSendSuccess(msgId, chatType, seqId);
        }

        @Override
        public void messageSendFailure(String msgId, int chatType) {
            MsgSendModel.getInstance().onSendFail(msgId, chatType);
        }

        @Override
        public void getOfflineMsg(String consersationId, String id, final int fromSeqId, int direction, int numPerServer) throws RemoteException {
            // With no box interface, this request is not retried; the method only starts a rebind.
            if (mMsgBoxAidlInterface != null) {
                mMsgBoxAidlInterface.getOfflineMsg(consersationId, id, fromSeqId, direction, numPerServer);
            } else {
                //box不可用，重新绑定Box
                isBind = false;
                isConnect = false;
                rebindBoxService();
            }
        }

        @Override
        public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {

        }

        /**
         * 返回用户手机号
         */
        @Override
        public String getUserName() {
            return SharedPreferencesUtil.getInstance().getMobile();
        }

        @Override
        public String getToken() throws RemoteException {
            return SharedPreferencesUtil.getInstance().getToken();
        }

        @Override
        public String getUserId() throws RemoteException {
            return SharedPreferencesUtil.getInstance().getUserId();
        }

        @Override
        public String getImIpAddress() throws RemoteException {
            return IPGroupMgr.getInstance().getImIpAddress();
        }

        @Override
        public String getDeviceId() throws RemoteException {
            return SharedPreferencesUtil.getInstance().getDeviceId();
        }

        @Override
        public String getAppVersion() throws RemoteException {
            return SysUtils.getVersion(AppContextUtils.getAppContext());
        }

        @Override
        public int getAppType() throws RemoteException {
            return ToonMetaData.TOON_APP_TYPE;
        }

    };


    /**
     * Held only between status codes 100 and 101 delivered to the broadcast receiver.
     */
    private PowerManager.WakeLock mWakeLock;

    private void acquireWakeLock() {
        // The guard makes repeated 100 broadcasts create and acquire only one lock. acquire has no
        // timeout, so the lock stays held until a 101 arrives.
        if (null == mWakeLock) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WAKE_TAG");
            mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        // The isHeld check avoids the exception release throws on an unheld lock. Nulling the
        // field lets the next acquireWakeLock create a fresh lock.
        if (null != mWakeLock && mWakeLock.isHeld()) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //全局数据状态
            Integer rc = intent.getIntExtra("RC", 0);
            IMLog.log_i("MsgCenterService", "receive status broadcast, rc =" + rc);
            // A missing RC extra reads as 0, which matches no case, so it is ignored like any
            // other unlisted code.
            switch (rc) {
                // Session data is torn down first. After that, the login provider, if one exists,
                // is called with the app context and the kicked-device message.
                case 5:  //设备被踢
                    new ExitApp().userQuit(true);
                    ILoginProvider loginProvider = PublicProviderUtils.getProvider(ILoginProvider.class);
                    if (loginProvider != null)
                        loginProvider.openPhoneNum(getApplicationContext(), getString(R.string.device_be_kicked),"");
                    break;
                case 100://avoid cpu sleep
                    acquireWakeLock();
                    break;
                case 101:
                    releaseWakeLock();
                    break;
            }
        }
    };


    /**
     * Ties a box's death to a rebind; mToken and serviceName are set once, at construction.
     */
    private class ServiceDeathRecipient implements IBinder.DeathRecipient {

        IBinder mToken;
        String serviceName;

        private ServiceDeathRecipient(IBinder mToken, String serviceName) {
            this.mToken = mToken;
            this.serviceName = serviceName;
        }

        @Override
        public void binderDied() {
            // Called on a binder thread; the rebind starts before the log line.
            rebindBoxService();
            IMLog.log_i("MsgCenterService", serviceName + " is dead……");
        }
    }
}
