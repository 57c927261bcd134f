package com.syvero.toon.bean.rxevent;

/**
 * 登录后重新监听手机通讯录的变化
 */
public class ResetContactsMonitorEvent {
}
