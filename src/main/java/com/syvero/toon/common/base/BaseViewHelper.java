/*
 * Helper that owns one reusable loading dialog and fills or hides an empty-data view beside a
 * content view. Dialog calls may come from any thread: runOnMain runs them directly on the main
 * thread and posts them there otherwise. The empty-data methods touch views directly and so expect
 * the main thread. An empty-data message is looked up as a string resource name and shown as plain
 * text when no such resource exists.
 */
package com.syvero.toon.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.ScreenUtil;

/**
 * BaseTitleActivity 与 BaseFragment 共用的加载框和空数据页；加载框可以从任意线程打开和关闭
 */
class BaseViewHelper {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private Dialog mLoadingDialog;

    void showLoadingDialog(final Activity activity, final boolean cancelable, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked inside the posted runnable because a call posted from a background
                // thread may run after the activity began finishing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (mLoadingDialog == null) {
                    // Built once with the first activity passed and reused for later calls; only
                    // its text and cancelable flag change each time.
                    mLoadingDialog = new Dialog(activity, R.style.BaseLoadingDialog);
                    mLoadingDialog.setContentView(R.layout.dialog_base_loading);
                }
                TextView text = (TextView) mLoadingDialog.findViewById(R.id.tv_base_loading);
                text.setText(message);
                // A null or empty message hides the text line and leaves only the loading
                // indicator.
                text.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
                mLoadingDialog.setCancelable(cancelable);
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            }
        });
    }

    void dismissLoadingDialog() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Reads state directly without switching threads, so a show or dismiss still queued from
     * another thread is not reflected yet.
     */
    boolean isLoadingDialogShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    /**
     * 空数据页的图片按 1080 宽的设计稿换算，宽高同一比例；code 是字符串资源名时显示资源的文字
     */
    void showNoDataView(View noDataView, View contentView, int resId, String code, int outWidth, int outHeight) {
        if (noDataView == null) {
            return;
        }
        ImageView image = (ImageView) noDataView.findViewById(R.id.iv_base_empty_bg);
        // A resId of 0 means no picture, and the image is hidden instead of sized.
        if (resId != 0) {
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = ScreenUtil.getViewWidth(outWidth);
            // The height is converted with getViewWidth too, so width and height scale by the same
            // factor and keep the design's aspect ratio.
            params.height = ScreenUtil.getViewWidth(outHeight);
            image.setLayoutParams(params);
            image.setImageResource(resId);
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }
        ((TextView) noDataView.findViewById(R.id.tv_base_empty_bg)).setText(getText(noDataView.getContext(), code));
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    void dismissNoDataView(View noDataView, View contentView) {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private static String getText(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        // A code equal to a string resource name shows that resource's text. A plain message that
        // matches no resource gives id 0 and is shown unchanged.
        int id = context.getResources().getIdentifier(code, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : code;
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // The Handler is static and bound to the main Looper, so posting works from any thread
            // and any helper instance.
            sMainHandler.post(runnable);
        }
    }
}
