package com.syvero.toon.common.rxevent;

/**
 * 联系人变了（交换名片、手机通讯录加好友之后），联系人列表重新读取
 */
public class RefreshContactEvent {
}
