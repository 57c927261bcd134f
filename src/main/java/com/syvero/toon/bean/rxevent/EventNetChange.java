/*
 * Event object carrying one public flag given at construction.
 */
package com.syvero.toon.bean.rxevent;

/**
 * 网络连接状态变化事件
 */
public class EventNetChange {

    public boolean isConnect;

    public EventNetChange(boolean isConnect) {
        this.isConnect = isConnect;
    }
}
