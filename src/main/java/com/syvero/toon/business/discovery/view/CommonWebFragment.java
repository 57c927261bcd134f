/*
 * Fragment that shows one web page in a navigation-bar web view. On content creation it configures
 * caching, wires the share buttons and title updates, then requests the discovery page data. When
 * the response has a column whose name equals the literal "教育", that column's redirect URL and app
 * id go to jumpHtml. jumpHtml builds a visitor/owner JSON text, asks IAppProvider to encrypt it,
 * and loads the URL with the result appended as a code parameter, or the bare URL if encryption
 * fails. loadUrl also installs a download handler and a client that toggles the header back
 * button. The RxJava subscription lives in a CompositeSubscription released in onDestroy.
 */
package com.syvero.toon.business.discovery.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.discovery.model.DiscoveryHomeModel;
import com.syvero.toon.business.myfocusandshare.provider.MyFocusAndShareProvider;
import com.syvero.toon.common.base.BaseFragment;
import com.syvero.toon.common.configs.CommonFilePathConfig;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.plugin.TNPSecretKeyInput;
import com.syvero.toon.common.ui.view.Header;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.router.provider.app.OpenAppInfo;
import com.syvero.toon.core.utils.AppContextUtils;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.hybrid.apps.contract.IAppProvider;
import com.syvero.toon.hybrid.mwap.utils.sharewebview.TNBShareContent;
import com.syvero.toon.hybrid.mwap.view.TNBNavigationBarViewNew;
import com.syvero.toon.hybrid.mwap.view.TNBWebView;
import com.syvero.toon.hybrid.mwap.view.listener.TNBOnTitleChangeListener;
import com.syvero.toon.message.chat.view.ChattingShareChooseActivity;

import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CommonWebFragment extends BaseFragment{

    public static final String BACK_LEFT = "backLeft";
    public static final String TITLE = "title";
    public static final String URI = "uri";
    public static final String IS_HIDE_CLOSE = "is_hide_close";
    public static final String IS_HIDE_SHARE = "is_hide_share";
    private String mUri;
    private String mBackLeft;
    public String mTitle;
    private String mCardFeedId;
    private TNBWebView tnbWebView;
    private DiscoveryHomeModel mDiscoveryModel;
    private CompositeSubscription mSubscription;
    private boolean isHideClose = false;
    private boolean isHideShare = false;

    @Override
    protected Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(getActivity(), relativeLayout);
        builder.setTitle("发现");
        // Back only steps the web history; when there is nothing to go back to, the tap does
        // nothing.
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tnbWebView != null && tnbWebView.canGoBack()) {
                    tnbWebView.goBack();
                    // Hides the button once the step reaches the first page, so the header stays
                    // in line with the web history.
                    if (!tnbWebView.canGoBack()) {
                        mHeader.getBackButton().setVisibility(View.GONE);
                    }
                }
            }
        });

        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        final TNBNavigationBarViewNew tnbNavigationBarView = new TNBNavigationBarViewNew(getActivity());
        tnbNavigationBarView.setTitleVisibility(false);
        // The button starts hidden because the initial page has no history to return to.
        mHeader.getBackButton().setVisibility(View.GONE);
        tnbWebView = tnbNavigationBarView.getTnbWebView();
        tnbNavigationBarView.setOnShareToonClickListener(new TNBNavigationBarViewNew.OnShareToonClickListener() {
            @Override
            public void onShareToonClick(View v, Object obj) {
                // The cast expects the navigation bar to pass a TNBShareContent; a null object
                // skips sharing.
                TNBShareContent content = (TNBShareContent) obj;
                if(content!=null){
                    // The intent is built from the current activity given by AppContextUtils
                    // rather than from getActivity.
                    Intent intent = new Intent(AppContextUtils.getCurrentActivity(), ChattingShareChooseActivity.class);
                    intent.putExtra("share_object",content);
                    startActivity(intent);
                }
            }
        });

        tnbNavigationBarView.setOnShareToonCircleClickListener(new TNBNavigationBarViewNew.OnShareToonCircleClickListener() {
            @Override
            public void onShareToonCircleClick(View v, Object obj) {
                openShareActivity(obj);
            }
        });

        if(isHideClose){
            tnbNavigationBarView.hideClosed();
        }
        if(isHideShare){
            tnbNavigationBarView.hideShare();
        }
        tnbWebView.setTitleChangeListener(new TNBOnTitleChangeListener() {
            @Override
            public void onTitleChange(String title) {
                // Empty titles are ignored, so the bar keeps its previous title.
                if (!TextUtils.isEmpty(title))
                    tnbNavigationBarView.setTitleContent(title);
            }
        });

        // DOM storage, database and app cache all share one cache directory; LOAD_DEFAULT lets the
        // web view reuse cached responses that have not expired.
        String cacheDirPath = CommonFilePathConfig.DIR_APP_CACHE;
        WebSettings settings = tnbWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(cacheDirPath);
        settings.setAppCachePath(cacheDirPath);
        settings.setAppCacheEnabled(true);

        // Both objects must exist before loadData runs, because it calls the model and adds to the
        // subscription holder; creating them later would cause a NullPointerException there.
        mDiscoveryModel = new DiscoveryHomeModel();
        mSubscription = new CompositeSubscription();
        loadData();
        return tnbNavigationBarView;

    }
    private void loadData(){
        DiscoveryHomeInput input = new DiscoveryHomeInput();
        input.setUpdateTime("0");
        // The request runs on the io scheduler and its result arrives on the main thread, which
        // the web view calls in jumpHtml and loadUrl require.
        Subscription subscription = mDiscoveryModel.getFindPage(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DiscoveryResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed request is dropped, so the web view is never given a URL.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DiscoveryResultBean bean) {
                        if (bean != null) {
                            List<DiscoveryColumnBean> fxlm = bean.getFxlm();
                            if (fxlm != null && fxlm.size() > 0) {
                                // Stops at the first matching column; if none matches, nothing is
                                // loaded.
                                for (DiscoveryColumnBean discoveryColumnBean : fxlm) {
                                    if (TextUtils.equals(discoveryColumnBean.getName(), "教育")) {
                                        jumpHtml(discoveryColumnBean.getRedirectTarget(), discoveryColumnBean.getAppId(), null);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }
    /**
     * loadData passes a null feedId, so the first card of type "0" becomes the visitor feed. If
     * that list is empty or its first entry is null, info.feedId stays unset and generateText
     * sends an empty string.
     */
    private void jumpHtml(String url, String appId, String feedId) {
        final OpenAppInfo info = new OpenAppInfo();
        info.url = url;
        info.appId = appId;
        if (TextUtils.isEmpty(feedId)) {
            List<TNPFeed> myCardsByType = FeedCardProvider.getInstance().getMyCardsByType("0");
            if (myCardsByType != null && myCardsByType.size() > 0 && myCardsByType.get(0) != null) {
                info.feedId = myCardsByType.get(0).getFeedId();
            }
        } else {
            info.feedId = feedId;
        }
        info.visitType = 1;
        IAppProvider appProvider = PublicProviderUtils.getProvider(IAppProvider.class);
        // Without an app provider, neither the encryption nor any page load happens.
        if (appProvider != null) {
            TNPSecretKeyInput input = new TNPSecretKeyInput();
            input.setAppId(info.appId);
            final String plainText = generateText(info);
            input.setPlainText(plainText);
            appProvider.generateCypherText(input, new ToonModelListener<String>() {
                @Override
                public void onSuccess(MetaBean meta, String data) {
                    // Appends the cipher as a code query parameter, choosing & or ? by whether the
                    // URL already has a query. For example, "p?a=1" with data "XYZ" becomes
                    // "p?a=1&code=XYZ", and "p" becomes "p?code=XYZ".
                    if (info.url.contains("?")) {
                        info.url = info.url + "&code=";
                    } else {
                        info.url = info.url + "?code=";
                    }
                    info.url = info.url + data;
                    loadUrl(info.url);
                }

                @Override
                public void onFail(int errorCode) {
                    // Falls back to the unmodified URL, so the page still opens without the code.
                    loadUrl(info.url);
                }
            });
        }
    }

    /**
     * Builds JSON with keys visitor (feed_id, user_id), owner (feed_id, company_id) and frame;
     * null ids become empty strings. frame is "sf" when aspect is "3", "ff" when it is "2", and
     * "af" for any other value, including null.
     */
    private String generateText(OpenAppInfo info) {
        HashMap<String, Object> dataMap = new HashMap<>();
        HashMap<String, String> visitor = new HashMap<>();
        visitor.put("feed_id", info.feedId == null ? "" : info.feedId);
        visitor.put("user_id", SharedPreferencesUtil.getInstance().getUserId());
        dataMap.put("visitor", visitor);
        HashMap<String, String> owner = new HashMap<>();
        owner.put("feed_id", info.beVisitFeedId == null ? "" : info.beVisitFeedId);
        owner.put("company_id", info.companyId == null ? "" : info.companyId);
        dataMap.put("owner", owner);
        dataMap.put("frame", TextUtils.equals(info.aspect, "3") ? "sf" : TextUtils.equals(info.aspect, "2") ? "ff" : "af");
        Gson gson = new Gson();
        return gson.toJson(dataMap);
    }

    /**
     * Listeners are set after the load call, and each call replaces the previous ones; loadUrl is
     * kept as the prefix that tells the starting page apart from later navigation.
     */
    private void loadUrl(final String loadUrl){
        tnbWebView.loadUrl(loadUrl);
        // 下载链接交给系统处理
        tnbWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download URL is handed to whichever app handles ACTION_VIEW for it;
                // startActivity throws ActivityNotFoundException if no app does.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        tnbWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An empty URL, or one starting with the loaded address, counts as the start page
                // and hides back; any other URL shows it. Returning super's result keeps the load
                // inside the web view.
                if (TextUtils.isEmpty(url) || url.startsWith(loadUrl)) {
                    if(mHeader.getBackButton() != null) {
                        mHeader.getBackButton().setVisibility(View.GONE);
                    }
                } else {
                    if(mHeader.getBackButton() != null) {
                        mHeader.getBackButton().setVisibility(View.VISIBLE);
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });


        ToonLog.log_d("xxx", "通用webview加载地址：" + mUri);
    }
    public void openShareActivity(Object obj){

        // Null share data is ignored; otherwise the content's circle URL, image, title and own
        // feed id go to the share-to-circle screen.
        if(obj!=null) {
            TNBShareContent content = (TNBShareContent) obj;
            MyFocusAndShareProvider shareProvider = new MyFocusAndShareProvider();
            shareProvider.openShareToCircleActivity(getActivity(),
                    content.getShareToonCircleUrl(),
                    content.getShareToonCircleImageUrl(),
                    content.getShareToonCircleTitle(),
                    content.getmMyFeedId());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a pending page request from reaching jumpHtml after the fragment is
        // destroyed; setting the field to null makes a second call skip this block.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
