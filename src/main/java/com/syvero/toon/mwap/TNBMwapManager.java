package com.syvero.toon.mwap;

/**
 * 微应用（mwap）的管理。主界面不初始化微应用，退出时也就没有要释放的
 */
public class TNBMwapManager {

    public static void destoryMwap() {
    }
}
