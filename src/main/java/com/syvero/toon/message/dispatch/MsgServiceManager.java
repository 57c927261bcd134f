/*
 * Runs in the UI process and reaches the message box through the MsgBoxAidlInterface handed over
 * by the center service. registerActivityListener starts the center service and hooks activity
 * starts. Each start either calls ensureConnect with the logged-in user's parameters or, when no
 * box is bound yet, starts the center again. sendMessage builds a TNMessage and reports failure to
 * MsgSendModel when the box is missing or the call throws. stopTMTP disconnects and stops both
 * services. Listener registration is forwarded to MsgDispatchModel and MsgSendModel.
 */
package com.syvero.toon.message.dispatch;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.solvotec.im.aidl.MsgBoxAidlInterface;
import com.solvotec.im.aidl.TNMessage;
import com.solvotec.im.utils.IMContextUtils;
import com.solvotec.im.utils.log.IMLog;
import com.syvero.toon.R;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.SysUtils;
import com.syvero.toon.core.utils.ToonMetaData;
import com.syvero.toon.message.MsgListenerManager.OnCenterRecMsgListener;
import com.syvero.toon.message.MsgListenerManager.OnCenterSendMsgListener;

/**
 * 界面进程一侧的消息服务：启动消息中心服务（它再绑定消息盒子），经盒子连接、发送、断开，登记消息的监听者
 */
public class MsgServiceManager {

    private static final String TAG = MsgServiceManager.class.getSimpleName();
    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static MsgServiceManager instance;

    /**
     * Null until setMsgCenterAidlInterface runs, and null again after stopTMTP; every remote call
     * checks it first.
     */
    private MsgBoxAidlInterface mMsgBoxAidlInterface;
    /**
     * Non-null while the lifecycle callbacks are registered, which stops a second
     * registerActivityListener from adding them twice.
     */
    private Application mApplication;

    public static MsgServiceManager getInstance() {
        if (instance == null) {
            synchronized (MsgServiceManager.class) {
                if (instance == null) {
                    instance = new MsgServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * 登录后：启动消息中心服务，并在每个页面回到前台时确认连接
     */
    public void registerActivityListener(Application application) {
        // Runs on every call, before the duplicate-registration check.
        IMContextUtils.initApp(application);
        if (mApplication == null) {
            mApplication = application;
            application.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
        // Starts the center service on every call, even when the callbacks were already
        // registered.
        startCenterService(application);
    }

    public void unregisterActivityListener() {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            // Clearing the field lets a later registerActivityListener register again; the center
            // service keeps running.
            mApplication = null;
        }
    }

    private void startCenterService(Context context) {
        // The action string comes from resources, and setPackage limits the intent to this app,
        // which Android requires when starting a service by action.
        Intent intent = new Intent(context.getString(R.string.toon_center_action));
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    /**
     * 消息中心绑定到消息盒子后交给这里
     */
    void setMsgCenterAidlInterface(MsgBoxAidlInterface msgBoxAidlInterface) {
        mMsgBoxAidlInterface = msgBoxAidlInterface;
    }

    /**
     * 用当前登录用户的参数让盒子连接并登录
     */
    void ensureConnect() {
        if (mMsgBoxAidlInterface == null) {
            // Does nothing without a bound box; on the next activity start the lifecycle callback
            // starts the center service instead.
            return;
        }
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        try {
            // Reads the user id, mobile, token and device id from shared preferences and the IM
            // address from IPGroupMgr, plus the app type and version. All of these must be stored
            // before this runs.
            mMsgBoxAidlInterface.ensureConnect(sp.getUserId(), sp.getMobile(), sp.getToken(), sp.getDeviceId(),
                    IPGroupMgr.getInstance().getImIpAddress(), ToonMetaData.TOON_APP_TYPE,
                    SysUtils.getVersion(AppContextUtils.getAppContext()));
        } catch (RemoteException e) {
            IMLog.log_e(TAG, "ensureConnect is failed:" + e.getMessage());
        }
    }

    /**
     * 这些目录（与子目录）的通知到达时发出的广播（messageProvider /putNoticeProcessData）
     */
    public void putNoticeProcessData(String data) {
        // Hands the data to MsgDispatchModel unchanged.
        MsgDispatchModel.getInstance().putNoticeProcessData(data);
    }

    /**
     * 退出登录：盒子断开连接，两个服务停止
     */
    public void stopTMTP() {
        if (mMsgBoxAidlInterface != null) {
            try {
                mMsgBoxAidlInterface.destroyTMTP();
            } catch (RemoteException e) {
                IMLog.log_e(TAG, "destroyTMTP is failed:" + e.getMessage());
            }
        }
        // The reference is cleared even when destroyTMTP failed, so later sends take the failure
        // path instead of reaching the box.
        mMsgBoxAidlInterface = null;
        Context context = AppContextUtils.getAppContext();
        if (context != null) {
            // Stops the center and box services with the same package-limited action intents used
            // to start them. This is skipped when no application context is available.
            context.stopService(new Intent(context.getString(R.string.toon_center_action)).setPackage(context.getPackageName()));
            context.stopService(new Intent(context.getString(R.string.toon_box_action)).setPackage(context.getPackageName()));
        }
    }

    /**
     * 经盒子发出一条消息
     *
     * @param toType    0 普通，1 带 @
     * @param chatType  52 单聊，53 群聊，62、63 操作消息
     * @param talker    接收方（名片或群）
     * @param feedId    发送方名片
     * @param topicId   会话主题
     */
    void sendMessage(int toType, int chatType, String talker, String feedId, String body, String msgId, String pushInfo, String topicId) {
        TNMessage message = new TNMessage();
        // Field mapping: chatType becomes the TNMessage type, toType becomes the priority, and
        // topicId is stored as the user id and also passed to the box with the message. Every
        // message is marked for push.
        message.setType(chatType);
        message.setToId(talker);
        message.setFromId(feedId);
        message.setContent(body);
        message.setMsgId(msgId);
        message.setPushInfo(pushInfo);
        message.setIsPush(true);
        message.setUserId(topicId);
        message.setPriority(toType);
        // The timestamp is taken on this device at send time.
        message.setTimestamp(System.currentTimeMillis());
        if (mMsgBoxAidlInterface == null) {
            IMLog.log_i(TAG, "msg box is not bound, send failed:" + msgId);
            // Reports failure through MsgSendModel with the same msgId and chatType, so the
            // sender's status can still be updated though nothing left the process.
            MsgSendModel.getInstance().onSendFail(msgId, chatType);
            return;
        }
        try {
            mMsgBoxAidlInterface.sendMessage(message, topicId);
        } catch (RemoteException e) {
            IMLog.log_e(TAG, "sendMessage is failed:" + e.getMessage());
            // A remote failure takes the same failure path as an unbound box.
            MsgSendModel.getInstance().onSendFail(msgId, chatType);
        }
    }

    public void registerIMMsgListener(OnCenterRecMsgListener recMsgListener, OnCenterSendMsgListener sendMsgListener) {
        // Either listener may be null; only the non-null ones are registered or removed.
        if (recMsgListener != null) {
            MsgDispatchModel.getInstance().registerImMsgListener(recMsgListener);
        }
        if (sendMsgListener != null) {
            MsgSendModel.getInstance().registerImMsgListener(sendMsgListener);
        }
    }

    public void removeIMMsgListener(OnCenterRecMsgListener recMsgListener, OnCenterSendMsgListener sendMsgListener) {
        if (recMsgListener != null) {
            MsgDispatchModel.getInstance().removeImMsgListener(recMsgListener);
        }
        if (sendMsgListener != null) {
            MsgSendModel.getInstance().removeImMsgListener(sendMsgListener);
        }
    }

    /**
     * Only onActivityStarted acts, so every activity that comes to the foreground rechecks the
     * connection.
     */
    private final Application.ActivityLifecycleCallbacks mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // 回到前台：盒子已绑定时确认连接，否则重新启动消息中心
            if (mMsgBoxAidlInterface != null) {
                ensureConnect();
            } else {
                startCenterService(activity.getApplicationContext());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
