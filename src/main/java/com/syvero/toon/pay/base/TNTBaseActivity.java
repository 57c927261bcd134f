/*
 * Base activity for the pay screens that builds its whole layout in code: a vertical container
 * with a 50dp title bar, inflated from a named resource, above a white frame that holds the
 * subclass's content. onCreate registers the activity with TNTAppManager, builds and installs the
 * layout, then registers a connectivity receiver, and onDestroy undoes these steps. Subclasses
 * supply initContentView, which setCurrentContentView places in the frame, and initData, which
 * onStart calls while isRefresh is true. The title bar's left area and the back key both go
 * through setOnTitleBack, and one lazily created loading dialog is shared by the show and cancel
 * methods.
 */
package com.syvero.toon.pay.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.syvero.toon.pay.TNTAppManager;
import com.syvero.toon.pay.util.TNTBeanUtils;
import com.syvero.toon.pay.util.TNTDensityUtil;
import com.syvero.toon.pay.util.TNTMResourcUtils;
import com.syvero.toon.pay.view.IssLoadingDialog;

/**
 * Desc: 1.完成基本的布局繼承
 */

public abstract class TNTBaseActivity extends Activity {

    private LinearLayout linear_base;

    private FrameLayout frame_content;

    private View titleView;

    private RelativeLayout tnt_rl_left_back;

    private ImageView tnt_bt_left_iv;

    /**
     * When true, each onStart reloads data through initData. forbidRefresh and allowRefresh toggle
     * it.
     */
    public boolean isRefresh = true;

    private TextView bt_left_back;

    private Button bt_right;

    public BroadcastReceiver mReceiver;

    public IntentFilter mFilter;

    private IssLoadingDialog issLoadingDialog;

    private TextView tv_title_center;

    /**
     * Cancelable setting applied to the loading dialog. Only the call that creates the dialog sets
     * it from its flag, and cancelLoadingDialog resets it to true.
     */
    private boolean cancelAble = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TNTAppManager.getAppManager().addActivity(this);
        initView();
        if (linear_base != null) {
            setContentView(linear_base);
        }
        register();
    }

    private void initView() {
        linear_base = new LinearLayout(this);
        frame_content = new FrameLayout(this);
        // getColorByName yields a resource id, which is why the value goes to
        // setBackgroundResource rather than setBackgroundColor.
        int colorByName = TNTMResourcUtils.getColorByName(this, "tnt_color_ffffff");
        frame_content.setBackgroundResource(colorByName);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        linear_base.setLayoutParams(layoutParams);
        frame_content.setLayoutParams(layoutParams);
        linear_base.setOrientation(LinearLayout.VERTICAL);
        titleView = initTitleBar(TNTMResourcUtils.getLayoutByName(this, "toonpay_activity_main_title"));
        // -1 is MATCH_PARENT width, and the height is a fixed 50dp converted to pixels for the
        // screen's density.
        titleView.setLayoutParams(new LinearLayout.LayoutParams(-1,
                TNTDensityUtil.dip2px(this, 50)));
        linear_base.addView(titleView);
        linear_base.addView(frame_content);
    }

    /**
     * 设置无网的界面
     */
    public void setNoConnectView() {
        // Replaces whatever the content frame holds; setCurrentContentView has to be called again
        // to bring the normal content back.
        View noConnectView = View.inflate(this, TNTMResourcUtils.getLayoutByName(this, "toonpay_no_connect_hint_page"), null);
        frame_content.removeAllViews();
        frame_content.addView(noConnectView);
    }

    /**
     * Binds the title bar's views by resource name and tints the text, background and back icon
     * with colours from TNTBeanUtils, so subclasses share one themed bar.
     */
    private View initTitleBar(int resourceId) {
        View tempView = View.inflate(this, resourceId, null);
        tnt_rl_left_back = (RelativeLayout) tempView.findViewById(TNTMResourcUtils.getIDByName(this, "tnt_rl_left_back"));
        tnt_bt_left_iv = (ImageView) tempView.findViewById(TNTMResourcUtils.getIDByName(this, "tnt_bt_left_iv"));
        bt_left_back = (TextView) tempView.findViewById(TNTMResourcUtils.getIDByName(this, "tnt_bt_left_back"));
        bt_right = (Button) tempView.findViewById(TNTMResourcUtils.getIDByName(this, "tnt_bt_right"));
        tv_title_center = (TextView) tempView.findViewById(TNTMResourcUtils.getIDByName(this, "tnt_tv_title_center"));
        bt_right.setTextColor(TNTBeanUtils.getTitleBackColor(this));
        bt_left_back.setTextColor(TNTBeanUtils.getTitleBackColor(this));
        tv_title_center.setTextColor(TNTBeanUtils.getTitleTextColor(this));
        tempView.setBackgroundColor(TNTBeanUtils.getTitleBgColor(this));
        tnt_bt_left_iv.setBackgroundDrawable(TNTMResourcUtils.getDrawableWithColor(this, "toonpay_back_img", TNTBeanUtils.getTitleBackColor(this)));
        tnt_rl_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                setOnTitleBack();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return tempView;
    }

    public abstract View initContentView();

    public abstract void initData();

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each start, including a return from another screen, unless a subclass has called
        // forbidRefresh.
        if (isRefresh) initData();
    }

    public void forbidRefresh() {
        isRefresh = false;
    }

    public void allowRefresh() {
        isRefresh = true;
    }

    /**
     * 設置布局
     */
    public void setCurrentContentView() {
        frame_content.removeAllViews();
        // The frame is cleared before initContentView is called, so only the newest content view
        // is shown.
        frame_content.addView(initContentView());
    }

    /**
     * 展示操作动画
     */
    public void showLoadingDialog(boolean flag) {
        showLoadingDialog(flag, null);
    }

    /**
     * 展示操作动画
     */
    public void showLoadingDialog(boolean flag, String text) {
        // The dialog is created once and later calls reuse it, dismissing a visible one first so
        // show can restart it with the new text. The flag is read only at creation; later calls
        // use cancelAble as it currently stands.
        if (issLoadingDialog == null) {
            cancelAble = flag;
            issLoadingDialog = new IssLoadingDialog(this);
        } else {
            if (issLoadingDialog.isShowing())
                issLoadingDialog.dismiss();
        }
        issLoadingDialog.setCancelable(cancelAble);
        issLoadingDialog.show(text);
    }

    public void cancelLoadingDialog() {
        // Resets to cancelable, so the next show on the existing dialog is cancelable whatever
        // flag it passes.
        cancelAble = true;
        if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
            issLoadingDialog.dismiss();
        }
    }

    /**
     * 关闭Activity
     */
    public void finishActivity() {
        TNTAppManager.getAppManager().finishActivity(this);
    }


    /**
     * 直接退出程序
     */
    public void AppExit(Context context) {
        TNTAppManager.getAppManager().AppExit(context);
    }

    /**
     * 监听网络的变化
     */
    public void register() {
        // Both null checks stop repeated calls from registering the receiver twice, which matches
        // the single unregister in onDestroy.
        if (mFilter == null) {
            mFilter = new IntentFilter();
            mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }

        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // On each connectivity broadcast it queries the Wi-Fi network first, then
                    // mobile data.
                    ConnectivityManager mConnManager = (ConnectivityManager) TNTBaseActivity.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo mNetworkInfo = mConnManager.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI);
                    NetworkInfo mNetworkInfoGPRS = mConnManager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    if (mNetworkInfo != null && mNetworkInfo.isConnected()) {

                    } else if (mNetworkInfoGPRS != null && mNetworkInfoGPRS.isConnected()) {

                    } else {

                    }

                }
            };

            registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * 设置标题内容
     *
     * @param content 标题
     */
    public void setTitleContent(String content) {
        tv_title_center.setText(content);
    }

    /**
     * 返回文字
     *
     * @return bt_left_back
     */
    public String getBackTitleContent() {
        return TextUtils.isEmpty(bt_left_back.getText().toString()) ? "" : bt_left_back.getText().toString();
    }

    /**
     * 获取标题文字
     *
     * @return title_content
     */
    public String getTitleContent() {
        return TextUtils.isEmpty(tv_title_center.getText().toString()) ? "" : tv_title_center.getText().toString();
    }

    /**
     * 监听标题的左键
     */
    public void setOnTitleBack() {
        // The default just finishes the activity. onBackPressed also calls this, so an override
        // changes both the title bar's back area and the hardware back key.
        finish();
    }

    /**
     * 设置右边按钮的文字和点击事件
     *
     * @param text
     * @param listener
     */
    public void setOnRightButtonListener(String text, View.OnClickListener listener) {
        // Nothing happens without a listener. A null text keeps the button's current label but
        // still makes the button visible.
        if (listener != null && bt_right != null) {
            if (text != null) bt_right.setText(text);
            bt_right.setVisibility(View.VISIBLE);
            bt_right.setOnClickListener(listener);
        }
    }

    /**
     * 设置左边标题栏内容
     *
     * @param text
     */
    public void setLeftButtonText(String text) {
        // Null or empty text leaves the current label in place.
        if (!TextUtils.isEmpty(text)) bt_left_back.setText(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        setOnTitleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if register created the receiver, matching the registration made in
        // onCreate.
        if (mReceiver != null) unregisterReceiver(mReceiver);
        cancelLoadingDialog();
        // Cleared after dismissal so this destroyed activity's dialog is not reused.
        issLoadingDialog = null;
        // Pairs with the addActivity call made through TNTAppManager in onCreate.
        TNTAppManager.getAppManager().finishActivity(this);
    }
}
