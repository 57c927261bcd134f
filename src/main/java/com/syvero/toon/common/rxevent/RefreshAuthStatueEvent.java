package com.syvero.toon.common.rxevent;

/**
 * 实名认证的状态变了（同步通知 151），认证状态重新读取
 */
public class RefreshAuthStatueEvent {
}
