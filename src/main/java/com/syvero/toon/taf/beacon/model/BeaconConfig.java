/*
 * Turns a device unlock result code into a message text.
 */
package com.syvero.toon.taf.beacon.model;

/**
 * 门禁设备的结果码
 */
public class BeaconConfig {

    /**
     * @return 开门结果码的说明
     */
    public static String parseBlueLockResult(int result) {
        switch (result) {
            case 0:
                return "开锁成功";
            case 4:
                return "密码错误";
            default:
                // Any other code, such as 7, gives the failure text with "(7)" appended.
                return "开锁失败(" + result + ")";
        }
    }
}
