/*
 * Shows one app-wide toast with a custom layout that holds an optional icon and the text. Every
 * public entry point passes an icon resource (0 for none) and a duration into show. show drops the
 * call when the context is null or the text is empty, and re-posts itself through the shared
 * main-thread Handler when called from another thread. On the main thread it inflates the layout
 * and replaces whatever toast sToast still holds. sToast is the only shared state and is read and
 * written only on the main thread.
 */
package com.syvero.toon.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvero.toon.R;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;

/**
 * 应用的提示 Toast：文字提示，或带图标（成功、警告、错误）的提示。可以在任意线程调用，
 * 新的提示替换还在显示的那一个；文字为空时不提示
 */
public class ToastUtil {

    /**
     * Bound to the main looper, so a post from any thread runs where views and toasts may be
     * created.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The toast last shown, kept so the next show can cancel it and the new prompt replaces the
     * old one instead of queueing behind it.
     */
    private static Toast sToast;

    public static void showTextViewPrompt(String text) {
        show(AppContextUtils.getAppContext(), text, 0, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPrompt(int resId) {
        // The string is resolved here, so a missing app context skips both the lookup and the
        // toast.
        Context context = AppContextUtils.getAppContext();
        if (context != null) {
            show(context, context.getString(resId), 0, Toast.LENGTH_SHORT);
        }
    }

    public static void showTextViewPrompt(Context context, String text) {
        show(context, text, 0, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptShort(Context context, String text) {
        show(context, text, 0, Toast.LENGTH_SHORT);
    }

    public static void showTextViewPromptLong(Context context, String text) {
        show(context, text, 0, Toast.LENGTH_LONG);
    }

    public static void showImageViewPromptShort(Context context, String text) {
        show(context, text, R.drawable.toast_ok, Toast.LENGTH_SHORT);
    }

    public static void showImageViewPromptLong(Context context, String text) {
        show(context, text, R.drawable.toast_ok, Toast.LENGTH_LONG);
    }

    public static void showOkToast(String text) {
        show(AppContextUtils.getAppContext(), text, R.drawable.toast_ok, Toast.LENGTH_SHORT);
    }

    public static void showWarnToast(String text) {
        show(AppContextUtils.getAppContext(), text, R.drawable.toast_warn, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(String text) {
        show(AppContextUtils.getAppContext(), text, R.drawable.toast_error, Toast.LENGTH_SHORT);
    }

    /**
     * 调试提示，只在 ToonLog.debug 打开时显示
     */
    public static void showVerboseToast(String text) {
        // A debug-only prompt, dropped entirely unless ToonLog.debug is set.
        if (ToonLog.debug) {
            show(AppContextUtils.getAppContext(), text, 0, Toast.LENGTH_SHORT);
        }
    }

    private static void show(final Context context, final String text, final int iconRes, final int duration) {
        // This check runs before the thread hop, so an empty prompt never posts anything.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Off the main thread the same arguments are re-posted unchanged; when the post runs on
        // the main looper this check passes and the toast is built there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, iconRes, duration);
                }
            });
            return;
        }
        // The application context is used for inflating and for the toast, so the static sToast
        // never refers to an Activity that was passed in.
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.toast_prompt, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_toast_icon);
        // With iconRes 0 the icon view keeps whatever the layout declares; only a real resource
        // sets the image and makes it visible.
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
            icon.setVisibility(View.VISIBLE);
        }
        ((TextView) view.findViewById(R.id.tv_toast_text)).setText(text);
        // Cancelling first means a burst of prompts leaves only the latest one on screen.
        if (sToast != null) {
            sToast.cancel();
        }
        // makeText supplies the duration, and setView then swaps in the inflated layout, which
        // already carries the text and icon.
        sToast = Toast.makeText(appContext, text, duration);
        sToast.setView(view);
        sToast.show();
    }
}
