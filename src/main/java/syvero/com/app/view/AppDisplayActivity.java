/*
 * Shows a web app in a WebView. The url comes from the OpenAppInfo extra that
 * AppProvider.openAppDisplay puts in. The header starts blank and takes each page title the
 * WebChromeClient reports. Back steps through the page history before it leaves the screen.
 */
package syvero.com.app.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.common.base.BaseTitleActivity;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.router.provider.app.OpenAppInfo;

/**
 * 应用页面：在 WebView 中打开路由 appProvider /openAppDisplay 给出的应用地址，标题取页面标题
 */
public class AppDisplayActivity extends BaseTitleActivity {

    public static final String EXTRA_APP_INFO = "appInfo";

    private WebView mWebView;

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        // The back button calls onBackPressed rather than finish, so it also goes back a page
        // while there is web history.
        return new Header.Builder(this, headerLayout).setTitle("").setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_app_display, null);
        mWebView = (WebView) view.findViewById(R.id.wv_app_display);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links loading inside this WebView instead of handing
        // them to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mHeader != null) {
                    mHeader.setTitle(title);
                }
            }
        });
        OpenAppInfo info = (OpenAppInfo) getIntent().getSerializableExtra(EXTRA_APP_INFO);
        // With no extra or no url, nothing is loaded and the screen opens blank.
        if (info != null && info.url != null) {
            mWebView.loadUrl(info.url);
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
