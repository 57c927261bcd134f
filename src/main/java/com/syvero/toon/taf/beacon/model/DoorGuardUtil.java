/*
 * Keeps one device SDK lock object behind a process-wide singleton and forwards scan, stop, mode
 * and open calls to it unchanged. Results arrive on the callback set through setResultCallBack, so
 * that call comes before scanning or opening.
 */
package com.syvero.toon.taf.beacon.model;

import com.dh.bluelock.imp.BlueLockPub;
import com.dh.bluelock.object.LEDevice;

/**
 * 门禁设备：经设备 SDK 扫描与开门
 */
public class DoorGuardUtil {

    private static final DoorGuardUtil sInstance = new DoorGuardUtil();

    /**
     * The SDK object is created once when the singleton is built, so every caller shares the same
     * SDK object and callback.
     */
    private final BlueLockPub mBlueLock = BlueLockPub.bleLockInit();

    public static DoorGuardUtil getInstance() {
        return sInstance;
    }

    public void setResultCallBack(DoorGuardCallBack callBack) {
        mBlueLock.setResultCallBack(callBack);
    }

    /**
     * @param timeout 扫描时长（毫秒），到时回调 scanDeviceEndCallBack
     */
    public void scanDevice(long timeout) {
        mBlueLock.scanDevice(timeout);
    }

    public void stopScanDevice() {
        mBlueLock.stopScanDevice();
    }

    public void setLockMode(int lockMode) {
        mBlueLock.setLockMode(lockMode);
    }

    public void oneKeyOpenDeviceUserId(LEDevice device, String deviceId, String password, String userId) {
        mBlueLock.oneKeyOpenDevice(device, deviceId, password, userId);
    }

    /**
     * 转成 length 位的十六进制，不足补 0，如 (255, 6) 为 "0000FF"
     */
    public static String IntToHexStr(int value, int length) {
        // The value is converted to upper-case hex; a negative value uses all 32 bits, so -1 gives
        // "FFFFFFFF".
        StringBuilder hex = new StringBuilder(Integer.toHexString(value).toUpperCase());
        // Padding is added on the left only; a longer value is not cut, so (0x12345, 2) stays
        // "12345".
        while (hex.length() < length) {
            hex.insert(0, '0');
        }
        return hex.toString();
    }
}
