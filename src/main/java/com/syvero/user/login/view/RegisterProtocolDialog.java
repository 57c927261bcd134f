/*
 * Modal dialog that shows agreement content from a URL in a web view, with two text buttons. Each
 * button dismisses the dialog and then calls the matching listener method. Links inside the page
 * are sent to the app router instead of loading in place, so the dialog always stays on the first
 * page.
 */
package com.syvero.user.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.core.utils.ScreenUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.user.common.router.AppModuleRouter;
import com.syvero.user.common.view.VersionTipDialog;

import syvero.com.user.R;

/**
 * Both constructors build the whole view at once, so content starts loading on construction rather
 * than on show.
 */
public class RegisterProtocolDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvLeft;
    private TextView tvRight;
    private WebView wb_protocol_content;
    /**
     * Used to open links through the app router. It must be an Activity, because the link handler
     * casts it.
     */
    private Context mContext;

    public RegisterProtocolDialog(@NonNull Context context, String title, String contentUrl,
                                  String left, String right, int leftColor, int rightColor, VersionTipDialog.DialogClickBtnListener listener) {
        super(context, R.style.dialog_normal);
        mContext = context;
        initView(title, contentUrl, left, right, leftColor, rightColor, listener);
    }

    public RegisterProtocolDialog(@NonNull Context context, int themeResId,
                                  String title, String contentUrl, String left, String right, int leftColor, int rightColor, VersionTipDialog.DialogClickBtnListener listener) {
        super(context, themeResId);
        mContext = context;
        initView(title, contentUrl, left, right, leftColor, rightColor, listener);
    }

    private void initView(String title, String contentUrl, String left, String right,
                          int leftColor, int rightColor, VersionTipDialog.DialogClickBtnListener listener) {

        setContentView(R.layout.view_user_register_protocol);
        RelativeLayout llWhole = (RelativeLayout) findViewById(R.id.rl_protocol_whole);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llWhole.getLayoutParams();
        // Sizes the dialog to four fifths of the screen width and three fifths of its height,
        // using integer division. For example, a 1080 x 1920 screen gives 864 x 1152 px.
        layoutParams.width = ScreenUtil.widthPixels / 5 * 4;
        layoutParams.height = ScreenUtil.heightPixels / 5 * 3;
        tvTitle = (TextView) findViewById(R.id.tv_protocol_title);
        tvLeft = (TextView) findViewById(R.id.tv_protocol_left);
        tvRight = (TextView) findViewById(R.id.tv_protocol_right);
        wb_protocol_content = (WebView) findViewById(R.id.wb_protocol_content);
        // The title text is set but then hidden, so the dialog shows only the web content and the
        // buttons.
        tvTitle.setText(title);
        //隐藏标题
        tvTitle.setVisibility(View.GONE);
        setWebviewSetting();
        wb_protocol_content.loadUrl(contentUrl);
        tvLeft.setText(left);
        tvRight.setText(right);
        // A colour of 0 leaves the layout's text colour in place.
        if (leftColor != 0) {
            tvLeft.setTextColor(leftColor);
        }
        if (rightColor != 0) {
            tvRight.setTextColor(rightColor);
        }
        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before calling the listener, so a listener that finishes the activity
                // acts on a closed dialog.
                dismiss();
                if (listener != null) {
                    listener.clickLeft();
                }
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.clickRight();
                }
            }
        });
    }

    private void setWebviewSetting() {
        //去除滚动条
        wb_protocol_content.setVerticalScrollBarEnabled(false);
        //支持js
        wb_protocol_content.getSettings().setJavaScriptEnabled(true);
        // Page settings are applied before loadUrl, so JavaScript and link handling cover the
        // first page.
        wb_protocol_content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 直接跳转到下一个页面
                OpenAppInfo openAppInfo = new OpenAppInfo();
                // Passes the clicked URL to the app router with visitType 1, then returns true so
                // the web view itself does not navigate.
                openAppInfo.url = url;
                openAppInfo.visitType = 1;
                new AppModuleRouter().openAppDisplay((Activity) mContext, openAppInfo);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

}
