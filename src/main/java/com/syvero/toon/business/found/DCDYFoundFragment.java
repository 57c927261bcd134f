/*
 * Fragment for the discovery tab that shows one web page and reloads its URL on every visible
 * resume. onCreateContentView creates both presenters, inflates the layout, builds the web view
 * and has DCDYFoundPresenter add it to the root. The presenter's getUrl then calls back into
 * loadUrl. Once a page finishes loading, taps on app links go through webUrlListener to the web
 * helper presenter.
 */
package com.syvero.toon.business.found;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.toon.R;
import com.syvero.toon.business.webH5.callback.ToWebUrlListener;
import com.syvero.toon.business.webH5.callback.WebPageStateCallBack;
import com.syvero.toon.business.webH5.contract.WebSupportContract;
import com.syvero.toon.business.webH5.presenter.WebSupportPresenter;
import com.syvero.toon.business.webH5.webview.CustomizationWebView;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.configs.CustomConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

public class DCDYFoundFragment extends BaseFragment implements DCDYFoundContract.View {
    private View mView;
    private LinearLayout root;
    private CustomizationWebView mWebView;
    private WebSupportContract.Presenter mPresenter;//通用webview帮助类
    private DCDYFoundContract.Presenter dcdyPresenter;
    /**
     * Starts true so an onResume before the content view exists fetches nothing; it is cleared
     * after creation and then mirrors the hidden state.
     */
    private boolean isRefuse = true;
    /**
     * Read once when the fragment is constructed and passed to openWeb with each app id.
     */
    private String mMyFeedId = SharedPreferencesUtil.getInstance().getObject(CustomConfig.CUSTOM_LOCAL_FEEDID, String.class);

    private ToWebUrlListener webUrlListener = new ToWebUrlListener() {
        @Override
        public void onWebUrl(String appId) {
            // The web helper presenter opens the app id together with the stored feed id.
            getWBP().openWeb(appId, mMyFeedId);
        }
    };

    @Override
    protected Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder builder = new Header.Builder(getActivity(), rootView);

        builder.setMiddleTitle("发现");
        setTopPlaceholderVisibility(View.VISIBLE);
        setTopOverlayVisibility(View.VISIBLE);

        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // Order matters: dcdyPresenter must exist and addView must have set root before
        // addWebView, because the presenter's addWebView reads getRoot and getWB.
        addPresenter();
        addView();
        addWebView();
        isRefuse = false;
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the page again on each resume while the tab is shown; a hidden tab skips it.
        if (!isRefuse) {
            dcdyPresenter.getUrl();
        }
    }

    private void addView() {
        mView = View.inflate(getActivity(), R.layout.dcdy_fg_found, null);
        root = (LinearLayout) mView.findViewById(R.id.root);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the tab again only records the flag; the next fetch waits for onResume.
        isRefuse = hidden;
    }

    private void addPresenter() {
        mPresenter = new WebSupportPresenter(this);
        dcdyPresenter = new DCDYFoundPresenter(this);
    }

    private void addWebView() {
        mWebView = new CustomizationWebView(getContext());
        mWebView.setWebPageStateCallBack(new WebPageStateCallBack() {
            @Override
            public void onPageEnd(String currentUrl) {
                // The link listener is attached only after a page finishes, and loadUrl removes it
                // first, so taps during a load open nothing.
                mWebView.setToWebUrlListener(webUrlListener);
            }
        });
        dcdyPresenter.addWebView();
    }

    @Override
    public void setPresenter(WebSupportContract.Presenter presenter) {
        mPresenter = (WebSupportPresenter) presenter;
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }

    @Override
    public void loadUrl(String url) {
        mWebView.setToWebUrlListener(null);
        mWebView.loadUrl(url);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @Override
    public CustomizationWebView getWB() {
        return mWebView;
    }

    @Override
    public WebSupportContract.Presenter getWBP() {
        return mPresenter;
    }
}
