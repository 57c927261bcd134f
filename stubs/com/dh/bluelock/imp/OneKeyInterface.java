/*
 * Stand-in for the door-lock device SDK's result callback (stubs/, see README).
 */
package com.dh.bluelock.imp;

import com.dh.bluelock.object.LEDevice;

public interface OneKeyInterface {

    void scanDeviceCallBack(LEDevice leDevice, int result, int rssi);

    void scanDeviceEndCallBack(int result);

    void connectDeviceCallBack(int result, int status);

    void servicefoundCallBack(int result, int status);

    void modifyDevicePasswordCallBack(int result);

    void openCloseDeviceCallBack(int result, int battery, String... infos);

    void readVerInfoCallBack(int result, String hardwareVer, String softwareVer, int battery);

    void readDeviceConfigCallBack(int result, int lockMode, int openTime, int cardMode, int voice);

    void setDeviceConfigCallBack(int result);
}
