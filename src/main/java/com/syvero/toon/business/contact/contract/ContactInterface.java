/*
 * Implemented by the host and called by the contact pages. Both methods are one-way notifications
 * with no return value.
 */
package com.syvero.toon.business.contact.contract;

/**
 * 通讯录标签的两页回报给宿主：选中的名片（"-1" 为全部）与详情页当前的分类
 */
public interface ContactInterface {

    void callBack(String feedId);

    void rightSource(int source);
}
