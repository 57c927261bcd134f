/*
 * Thin helper that turns a set of version-upgrade texts and a click listener into a
 * VersionTipDialog that is shown at once.
 */
package com.syvero.user.common.util;

import android.content.Context;

import com.syvero.user.common.view.VersionTipDialog;

/**
 * 弹出版本升级提示框
 */
public class VersionTipDialogUtils {

    /**
     * @param type     提示框样式（0 全部显示、1 名称与描述、2 只有名称的标题图、3 只有描述）
     * @param leftStr  左边（暂不升级）按钮的文字，为空时是强制升级，只有一个按钮
     * @param rightStr 右边（升级）按钮的文字，为空时用默认文字
     */
    public void showDialog(Context context, int type, String url, String descUrl, String versionName, String versionOutside,
                           String versionDes, String leftStr, String rightStr, VersionTipDialog.DialogClickBtnListener listener) {
        // Each call builds a new dialog and shows it immediately. Every argument goes through
        // unchanged, and button handling is left to the listener.
        new VersionTipDialog(context, type, url, descUrl, versionName, versionOutside, versionDes, leftStr, rightStr, listener).show();
    }
}
