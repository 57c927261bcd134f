/*
 * Stand-in for the door-lock device SDK (stubs/, see README). The lock is a device that this
 * machine does not have: a scan finds no device and ends after its time; opening reports that no
 * connection was made.
 */
package com.dh.bluelock.imp;

import android.os.Handler;
import android.os.Looper;

import com.dh.bluelock.object.LEDevice;

public class BlueLockPub {

    public static final int RESULT_NO_CONNECTION = -1;

    private static final BlueLockPub sInstance = new BlueLockPub();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OneKeyInterface mCallBack;

    private int mLockMode;

    public static BlueLockPub bleLockInit() {
        return sInstance;
    }

    public void setResultCallBack(OneKeyInterface callBack) {
        mCallBack = callBack;
    }

    public void setLockMode(int lockMode) {
        mLockMode = lockMode;
    }

    public void scanDevice(long timeout) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.scanDeviceEndCallBack(0);
                }
            }
        }, timeout);
    }

    public void stopScanDevice() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void oneKeyOpenDevice(LEDevice device, String deviceId, String password, String userId) {
        if (mCallBack != null) {
            mCallBack.connectDeviceCallBack(RESULT_NO_CONNECTION, 0);
        }
    }
}
