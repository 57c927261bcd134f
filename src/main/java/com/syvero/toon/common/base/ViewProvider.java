/*
 * Shows the prompt dialogs that other modules ask for through the router, and reports the user's
 * choice on the VPromise they pass in. Both methods first check that they are on the main thread.
 * Called from another thread, a method posts a call of itself with the same arguments to the main
 * looper and returns, so views are only built on the UI thread. The promise is then resolved from
 * a UI callback. dialogUtils shows a one- or two-button ask dialog, and dialogOperate shows a
 * bottom menu.
 */
package com.syvero.toon.common.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solbeto.router.VPromise;
import com.syvero.toon.R;
import com.syvero.toon.common.ui.view.BottomPopMenu;
import com.syvero.toon.common.ui.view.dialog.DialogViewsTypeAsk;
import com.syvero.toon.common.utils.OperateDialogConfig;

import java.util.List;

/**
 * 路由 viewProvider：各模块经路由弹出的提示框
 */
public class ViewProvider {

    /**
     * 右边确定按钮
     */
    private static final int RIGHT_BUTTON = 1;

    /**
     * 左边取消按钮
     */
    private static final int LEFT_BUTTON = 2;

    /**
     * 有左右两个按钮的文字时是两个按钮的提示框，否则只有一个确定按钮，文字取给出的那个。
     * 按下的按钮经 promise 交回：右边（确定）为 1，左边（取消）为 2。
     *
     * @param isNotCancel 为 true 时返回键和点击外部不能关闭提示框
     * @param btnRightTextColor 右边按钮文字颜色，没有时用默认颜色
     * @param btnLeftTextColor  左边按钮文字颜色，没有时用默认颜色
     */
    public void dialogUtils(final Context context, final String title, final String message,
                            final String btnLeftContent, final String btnRightContent, final boolean isNotCancel,
                            final Integer btnRightTextColor, final Integer btnLeftTextColor, final VPromise promise) {
        // Views may only be created on the main thread; the re-posted call passes this same check
        // and goes on below.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialogUtils(context, title, message, btnLeftContent, btnRightContent, isNotCancel,
                            btnRightTextColor, btnLeftTextColor, promise);
                }
            });
            // This call shows nothing itself; the posted copy does the work, so the promise
            // resolves after the caller has already returned.
            return;
        }
        // Two buttons appear only when both texts are non-empty. E.g. left "Cancel" and right ""
        // give twoButtons false and confirm "Cancel", so the single button carries the left text
        // but still resolves 1 through doOk.
        boolean twoButtons = !TextUtils.isEmpty(btnLeftContent) && !TextUtils.isEmpty(btnRightContent);
        String confirm = TextUtils.isEmpty(btnRightContent) ? btnLeftContent : btnRightContent;
        // The left text is passed as the second button's text only in the two-button case;
        // otherwise null is passed.
        Dialog dialog = new DialogViewsTypeAsk(context, twoButtons, new DialogViewsTypeAsk.DialogViews_ask() {
            @Override
            public void doOk() {
                promise.resolve(RIGHT_BUTTON);
            }

            @Override
            public void doCancel() {
                promise.resolve(LEFT_BUTTON);
            }
        }, title, message, confirm, twoButtons ? btnLeftContent : null);
        dialog.setCancelable(!isNotCancel);
        // The ids are looked up in the dialog's content after it is constructed, and each cast
        // expects a TextView under that id in the layout.
        if (btnRightTextColor != null) {
            ((TextView) dialog.findViewById(R.id.btn_dialog_right)).setTextColor(btnRightTextColor);
        }
        if (btnLeftTextColor != null) {
            ((TextView) dialog.findViewById(R.id.btn_dialog_left)).setTextColor(btnLeftTextColor);
        }
        dialog.show();
    }

    /**
     * 底部操作菜单：选中项的位置（从 0 起）经 promise 交回；取消时不交回
     *
     * @param isNotCancel 为 true 时返回键和点击外部不能关闭菜单
     * @param cancelText  取消按钮的文字，没有时用默认文字
     */
    public void dialogOperate(final Context context, final List<String> list, final String title, final int type,
                              final boolean isNotCancel, final String cancelText, final OperateDialogConfig config,
                              final VPromise promise) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dialogOperate(context, list, title, type, isNotCancel, cancelText, config, promise);
                }
            });
            return;
        }
        final BottomPopMenu menu = new BottomPopMenu(context, list, null, false);
        ((ListView) menu.findViewById(R.id.lv_bottom_pop_menu)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Setting this listener replaces any item listener the ListView already had, so an
            // item click here only dismisses the menu and resolves.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is dismissed before resolving, so it is gone before the caller acts on
                // the position; e.g. tapping the third row resolves 2.
                menu.dismiss();
                promise.resolve(position);
            }
        });
        if (!TextUtils.isEmpty(cancelText)) {
            ((TextView) menu.findViewById(R.id.tv_bottom_pop_cancel)).setText(cancelText);
        }
        menu.setCancelable(!isNotCancel);
        menu.show();
    }
}
