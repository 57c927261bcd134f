/*
 * Builds parameter maps for viewProvider's dialog routes and hands them to AndroidRouter. Button
 * presses and menu choices come back through the caller's Resolve, and every route failure is
 * logged with the text that was not shown.
 */
package com.syvero.user.common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.toon.common.utils.OperateDialogConfig;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.HashMap;
import java.util.List;

import syvero.com.user.R;

/**
 * 用户模块经 viewProvider 弹出的提示框与操作菜单
 */
public class DialogUtilRouter {

    /**
     * showDialogOneBtn and showDialogTwoBtn use the same path and differ only in whether
     * btnLeftContent is sent.
     */
    private static final String SCHEME = "toon";
    private static final String HOST = "viewProvider";
    private static final String PATH_DIALOG_UTILS = "/dialogUtils";
    private static final String PATH_DIALOG_OPERATE = "/dialogOperate";

    /**
     * 两个按钮的提示框交回的按钮：右边（确定）为 1，左边（取消）为 2
     */
    public static final int BUTTON_RIGHT = 1;

    /**
     * 只有一个确定按钮的提示框
     */
    public void showDialogOneBtn(Activity activity, String title, String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("title", title);
        params.put("message", message);
        // The single button is labelled with the module's confirm string, and nothing reports the
        // press.
        params.put("btnRightContent", activity.getString(R.string.confirm));
        // On failure the message is logged, not the title.
        AndroidRouter.open(SCHEME, HOST, PATH_DIALOG_UTILS, params).call(getReject(PATH_DIALOG_UTILS, message));
    }

    /**
     * 两个按钮的提示框，按下的按钮经 resolve 交回（BUTTON_RIGHT 为右边）
     */
    public void showDialogTwoBtn(Activity activity, String title, String message, String btnLeftContent,
                                 String btnRightContent, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnLeftContent);
        params.put("btnRightContent", btnRightContent);
        // The resolve receives the pressed button; compare it with BUTTON_RIGHT rather than a
        // literal.
        AndroidRouter.open(SCHEME, HOST, PATH_DIALOG_UTILS, params).call(resolve, getReject(PATH_DIALOG_UTILS, message));
    }

    /**
     * 底部操作菜单：选中项的位置（从 0 起）经 resolve 交回
     *
     * @param title       菜单标题，可以为 null
     * @param type        菜单样式
     * @param isNotCancel 为 true 时点外面不能关闭
     * @param cancelText  取消按钮的文字，为 null 时用菜单的默认文字
     */
    public void dialogOperate(Activity activity, List<String> list, String title, int type, boolean isNotCancel,
                              String cancelText, OperateDialogConfig config, Resolve resolve) {
        // A null title or cancelText goes into the map as null, and the provider applies its own
        // defaults.
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", activity);
        params.put("list", list);
        params.put("title", title);
        params.put("type", type);
        params.put("isNotCancel", isNotCancel);
        params.put("cancelText", cancelText);
        params.put("config", config);
        // On failure the whole list is logged in its string form, for example [Copy, Delete].
        AndroidRouter.open(SCHEME, HOST, PATH_DIALOG_OPERATE, params).call(resolve, getReject(PATH_DIALOG_OPERATE, String.valueOf(list)));
    }

    /**
     * 路由失败时记下没能显示的内容
     */
    private Reject getReject(final String path, final String content) {
        // One helper serves every route, so all failures are logged the same way, with the path
        // and the content.
        return new Reject() {
            @Override
            public void call(Exception e) {
                ToonLog.log_e("DialogUtilRouter", "route failed: " + SCHEME + "://" + HOST + path + " " + content);
            }
        };
    }
}
