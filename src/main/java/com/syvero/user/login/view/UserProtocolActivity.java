/*
 * Shows the user agreement in a full-screen WebView under a titled header with a back button. When
 * the activity initialises its data, it asks the app config for the agreement address by key and
 * loads the page in the callback.
 */
package com.syvero.user.login.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.user.common.router.ConfigCenterRouter;
import com.syvero.user.login.util.AppListConfigUtils;

import java.util.Collections;
import java.util.Map;

import syvero.com.user.R;

/**
 * 用户服务协议：网页显示配置中心给出的用户协议地址
 */
public class UserProtocolActivity extends BaseTitleActivity {

    /**
     * Created in onCreateContentView; showHtml loads into it, so the view must exist before
     * initDataForActivity runs.
     */
    protected WebView userProtocolWebView;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        return new Header.Builder(this, container)
                .setTitle(R.string.user_agreement)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .build();
    }

    @Override
    public View onCreateContentView() {
        userProtocolWebView = new WebView(this);
        return userProtocolWebView;
    }

    @Override
    public void initDataForActivity() {
        showHtml();
    }

    /**
     * Requests a single key from AppListConfigUtils and loads whatever address the returned map
     * holds for that key.
     */
    protected void showHtml() {
        AppListConfigUtils.getInstance().getAppConfigValue(
                Collections.singletonList(ConfigCenterRouter.USER_AGREEMENT_ADDRESS),
                new AppListConfigUtils.AppConfigCallback() {
                    @Override
                    public void onResult(Map<String, String> result) {
                        userProtocolWebView.loadUrl(result.get(ConfigCenterRouter.USER_AGREEMENT_ADDRESS));
                    }
                });
    }
}
