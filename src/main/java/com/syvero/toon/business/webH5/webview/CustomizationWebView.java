/*
 * Wraps a WebView with JavaScript turned on in a full-size FrameLayout that callers add to their
 * page. The WebViewClient passes each finished page to the page-state callback. This object is
 * exposed to page scripts as toon, so scripts can call only its @JavascriptInterface method,
 * openApp. Script calls are moved to the main thread before they reach the listener.
 */
package com.syvero.toon.business.webH5.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syvero.toon.business.webH5.callback.ToWebUrlListener;
import com.syvero.toon.business.webH5.callback.WebPageStateCallBack;

/**
 * 应用里的网页：页面加载完时通知 WebPageStateCallBack；页面里的脚本调 toon.openApp(appId) 时交给 ToWebUrlListener
 */
public class CustomizationWebView {

    private final FrameLayout mLayout;

    private final WebView mWebView;

    /**
     * A handler on the main looper, because JavaScript interface methods run on a WebView
     * background thread and not on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private WebPageStateCallBack mPageStateCallBack;

    private ToWebUrlListener mToWebUrlListener;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public CustomizationWebView(Context context) {
        mLayout = new FrameLayout(context);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The callback is read at each page finish, so a callback set after loadUrl still
                // gets the later pages.
                if (mPageStateCallBack != null) {
                    mPageStateCallBack.onPageEnd(url);
                }
            }
        });
        mWebView.addJavascriptInterface(this, "toon");
        mLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 装着网页的 View，加到页面里
     */
    public View getLayout() {
        return mLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * 再给页面脚本一个原生对象
     */
    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void addJavascriptInterface(Object object, String name) {
        // Objects added here reach page scripts only after the next page load, so add them before
        // loadUrl.
        mWebView.addJavascriptInterface(object, name);
    }

    public void setWebPageStateCallBack(WebPageStateCallBack callBack) {
        mPageStateCallBack = callBack;
    }

    public void setToWebUrlListener(ToWebUrlListener listener) {
        mToWebUrlListener = listener;
    }

    /**
     * 页面脚本打开应用
     */
    @JavascriptInterface
    public void openApp(final String appId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs on the main thread, so clearing
                // it before then drops the call.
                if (mToWebUrlListener != null) {
                    mToWebUrlListener.onWebUrl(appId);
                }
            }
        });
    }
}
