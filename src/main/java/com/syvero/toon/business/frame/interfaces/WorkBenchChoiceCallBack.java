/*
 * A no-argument signal that the chooser is closing.
 */
package com.syvero.toon.business.frame.interfaces;

/**
 * 工作台名片选择框关闭的回调
 */
public interface WorkBenchChoiceCallBack {

    void setDismiss();
}
