/*
 * Overrides showHtml to set up the inherited web view so the page fits its width at normal text
 * size on a transparent background, then loads a bundled HTML asset.
 */
package com.syvero.user.login.view;

import android.webkit.WebSettings;

/**
 * 用户服务协议
 */
public class DCUserProtocolActivity extends UserProtocolActivity {

    @Override
    protected void showHtml() {

        WebSettings webSettings = userProtocolWebView.getSettings();
        //设置自适应
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        userProtocolWebView.setBackgroundColor(0);// 设置背景色透明
        userProtocolWebView.loadUrl("file:///android_asset/toon_serviceProtocol.html");
    }
}
