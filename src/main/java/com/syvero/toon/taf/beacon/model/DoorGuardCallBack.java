package com.syvero.toon.taf.beacon.model;

import com.dh.bluelock.imp.OneKeyInterface;

/**
 * 门禁设备的扫描、连接与开门结果
 */
public interface DoorGuardCallBack extends OneKeyInterface {
}
