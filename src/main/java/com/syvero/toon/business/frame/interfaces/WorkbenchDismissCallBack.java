/*
 * A no-argument signal; the implementer hides its own loading indicator.
 */
package com.syvero.toon.business.frame.interfaces;

/**
 * 工作台卡片数据刷新结束时的回调，用来收起加载动画
 */
public interface WorkbenchDismissCallBack {

    void setDismissLoading();
}
