/*
 * Single-method callback that takes the unread count as a long so a badge can be redrawn.
 */
package com.syvero.toon.common.interfaces;

/**
 * 刷新通知标签的未读角标
 */
public interface OnRefreshCornerListener {

    void onRefreshCorner(long unReadCount);
}
