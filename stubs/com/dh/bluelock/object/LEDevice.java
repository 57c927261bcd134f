/*
 * Stand-in for the door-lock device SDK's found device (stubs/, see README): the id (hex), type
 * and signal strength that a scan reports.
 */
package com.dh.bluelock.object;

public class LEDevice {

    private final String deviceId;

    private final String deviceType;

    private final int rssi;

    public LEDevice(String deviceId, String deviceType, int rssi) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.rssi = rssi;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getRssi() {
        return rssi;
    }
}
