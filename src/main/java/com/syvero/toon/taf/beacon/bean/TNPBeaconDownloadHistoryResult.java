/*
 * Holds one unlock record as read from the door-guard service, as plain fields with getters and
 * setters.
 */
package com.syvero.toon.taf.beacon.bean;

/**
 * 一条开门记录：门禁设备名和开门时间（毫秒）
 */
public class TNPBeaconDownloadHistoryResult {

    private String deviceName;

    /**
     * The field is boxed so an absent time stays null; the adapter shows null as empty text.
     */
    private Long created;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }
}
