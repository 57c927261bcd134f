/*
 * Fragment that shows a customised WebView below a card-switching header. When the content is
 * created it reads the stored feed id and makes card selection reload the page. It also registers
 * a WebToonNotify bridge that forwards openMWap and openHtml notifications to the presenter with
 * the current feed id. loadMainWeb exchanges a feed id for a code and loads DEFAULT_URL with it,
 * first from onActivityCreated and again on each card selection. The presenter is created with the
 * content view and released in onDestroy.
 */
package com.syvero.toon.business.webH5.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toon.R;
import com.syvero.toon.business.webH5.bean.NotifyCallback;
import com.syvero.toon.business.webH5.bean.WebToonNotify;
import com.syvero.toon.business.webH5.callback.NotifyCallBackListener;
import com.syvero.toon.business.webH5.contract.WebSupportContract;
import com.syvero.toon.business.webH5.plugins.CardChangeLayout;
import com.syvero.toon.business.webH5.presenter.WebSupportPresenter;
import com.syvero.toon.business.webH5.webview.CustomizationWebView;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.code.callback.UserCodeCallback;
import com.syvero.toon.common.code.model.GetToonCodeModel;
import com.syvero.toon.common.configs.CustomConfig;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.ui.view.ShapeImageView;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 邻聚的webView
 */

public class WebviewSupportFragment extends BaseFragment implements WebSupportContract.View {

    private static final String BASE_URL = "https://front.example";
    private static final String DEFAULT_URL = "https://front.example";
    private static final String TEST_URL = "http://172.31.46.21:5000/";
    private boolean isErrorPage;
    private RelativeLayout mRlCardContainer;
    private View errorView;
    private ShapeImageView mIvCard;
    private ImageView mIvUnRead;
    private TextView mTvCardAll;
    private RelativeLayout mRlHeaderContainer;
    private ProgressBar mProgressBar;// 进度

    CustomizationWebView mrWebView;
    private WebSupportPresenter mPresenter;
    private Header.Builder mBuilder;
    /**
     * Feed id of the current card. It starts from shared preferences, is replaced on card
     * selection, and is sent to the presenter with each bridge call.
     */
    String mMyFeedId;

    @Override
    protected Header onCreateHeader(RelativeLayout rootContainer) {
        mBuilder = new Header.Builder(getActivity(), rootContainer);

        return mBuilder.build();
    }

    @Override
    protected View onCreateContentView() {
        hideTitleView();
        // The bridge listener below calls mPresenter, so the presenter must be set before the page
        // can send notifications.
        setPresenter(new WebSupportPresenter(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        LinearLayout linearLayout = (LinearLayout) View.inflate(getContext(), R.layout.fragment_web_support, null);
        //设置头像和切换数
        CardChangeLayout cardChangeLayout = new CardChangeLayout(getActivity());
        linearLayout.addView(cardChangeLayout);
        cardChangeLayout.getTitleView().setText("邻聚");
        cardChangeLayout.getAllCardList(true);
        if (cardChangeLayout.mFeed != null) {
            cardChangeLayout.setHeadInfo(cardChangeLayout.mFeed);
        }
        // Initial feed id, stored under CUSTOM_LOCAL_FEEDID; onActivityCreated loads the page with
        // it.
        mMyFeedId = SharedPreferencesUtil.getInstance().getObject(CustomConfig.CUSTOM_LOCAL_FEEDID, String.class);

        mrWebView = new CustomizationWebView(getContext());
        // Zero size with weight 1 makes the web view take whatever space the other children of the
        // layout leave.
        linearLayout.addView(mrWebView.getLayout(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        cardChangeLayout.setOnCardSelectedCallback(new CardChangeLayout.OnCardSelectedCallback() {
            @Override
            public void onFeedCardItemSelected(TNPFeed feed) {
                // The feed id is updated before reloading, so later bridge calls also use the
                // newly selected card.
                mMyFeedId = feed.getFeedId();
                loadMainWeb(mMyFeedId);
            }
        });

        mRlHeaderContainer = (RelativeLayout) linearLayout.findViewById(R.id.rl_title_bar);

        //网页调用原生的通知接口
        WebToonNotify mToonNotify = new WebToonNotify();
        mToonNotify.setNotifyCallBackListener(new NotifyCallBackListener() {
            @Override
            public void openMWap(NotifyCallback callbackBean) {
                // The notification's feedid is passed as the presenter's url argument, together
                // with the current card's feed id.
                mPresenter.openMWap(getActivity(), callbackBean.getFeedid(), mMyFeedId);
            }

            @Override
            public void openMWap(String info) {

            }

            @Override
            public void openNative(NotifyCallback callback) {

            }

            @Override
            public void handleNotify(NotifyCallback information) {

            }

            @Override
            public void openHtml(NotifyCallback notifyCallback) {
                // openHtml notifications without a url are ignored.
                if (!TextUtils.isEmpty(notifyCallback.getUrl())) {
                    mPresenter.openWeb(notifyCallback.getUrl(), mMyFeedId);
                }
            }
        });
        // The object is injected into the page's JavaScript under the name "getNotification", so a
        // page calls window.getNotification.getNotification(json).
        mrWebView.addJavascriptInterface(mToonNotify, "getNotification");

        return linearLayout;
    }

    private void loadMainWeb(String feedId) {
        GetToonCodeModel.getInstance().getCodeFromOpenURI(feedId, new UserCodeCallback() {
            @Override
            public void onSuccess(String code) {
                String url = null;
                try {
                    // URLEncoder escapes reserved characters, such as & to %26 and a space to +.
                    // The catch is not reached in practice, because every Java platform supports
                    // UTF-8.
                    url = DEFAULT_URL + "?code=" + URLEncoder.encode(code, "UTF-8") + "&t=127";
                    mrWebView.loadUrl(url);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode) {
                mrWebView.loadUrl("");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load waits until the activity exists and uses the feed id read when the
        // content view was created.
        loadMainWeb(mMyFeedId);
    }

    @Override
    public void setPresenter(WebSupportContract.Presenter presenter) {
        // Only a WebSupportPresenter is accepted here; any other Presenter implementation throws
        // ClassCastException.
        mPresenter = (WebSupportPresenter) presenter;
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base fragment finishes its own teardown.
        mPresenter.onDestroyPresenter();
        super.onDestroy();
    }
}
