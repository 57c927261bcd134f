/*
 * Every public method funnels into show, which builds a DialogViewsTypeAsk and maps its doOk to
 * btnRightConfirm and its doCancel to btnLeftCancel. The one-button variants pass false and null
 * button texts, and the two-button variants pass true with the caller's texts. A null listener
 * still shows the dialog; the presses then report nothing.
 */
package com.syvero.toon.common.utils;

import android.content.Context;

import com.syvero.toon.common.interfaces.DialogViewListener;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;

/**
 * 常用的提示框：左边取消按钮回调 btnLeftCancel，右边确定按钮回调 btnRightConfirm，按下后提示框关闭
 */
public class DialogUtils {

    /**
     * A stateless shared instance; each call builds a new dialog.
     */
    private static final DialogUtils sInstance = new DialogUtils();

    public static DialogUtils getInstance() {
        return sInstance;
    }

    /**
     * 有标题、只有一个确定按钮的提示框
     */
    public void dialogExistTitleOneBtn(Context context, String title, String message) {
        // With no listener the dialog is purely informational; pressing the button reports
        // nothing.
        show(context, title, message, null, null, false, null);
    }

    /**
     * 有标题、只有一个确定按钮的提示框，按下确定回调 btnRightConfirm
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String message, DialogViewListener listener) {
        show(context, title, message, null, null, false, listener);
    }

    /**
     * 没有标题、两个按钮的提示框
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String message, String btnLeftContent,
                                                 String btnRightContent, DialogViewListener listener) {
        // The null title is passed straight through; how it is shown depends on
        // DialogViewsTypeAsk.
        show(context, null, message, btnLeftContent, btnRightContent, true, listener);
    }

    /**
     * 有标题、两个按钮的提示框
     */
    public void showDialogPromptByTwoBtnHaveCallBack(Context context, String title, String message,
                                                     String btnLeftContent, String btnRightContent,
                                                     DialogViewListener listener) {
        show(context, title, message, btnLeftContent, btnRightContent, true, listener);
    }

    /**
     * The right button is the confirming one and the left is the cancelling one, so left and right
     * name positions, not roles.
     */
    private void show(Context context, String title, String message, String left, String right,
                      boolean twoButtons, final DialogViewListener listener) {
        new DialogViewsTypeAsk(context, twoButtons, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                if (listener != null) {
                    listener.btnRightConfirm();
                }
            }

            @Override
            public void doCancel() {
                if (listener != null) {
                    listener.btnLeftCancel();
                }
            }
        }, title, message, right, left).show();
    }
}
