/*
 * Callback pair for a two-button dialog; an implementer handles each button in its own method.
 */
package com.syvero.toon.common.interfaces;

/**
 * 两个按钮的提示框的回调：右边确定按钮、左边取消按钮
 */
public interface DialogViewListener {

    void btnRightConfirm();

    void btnLeftCancel();
}
