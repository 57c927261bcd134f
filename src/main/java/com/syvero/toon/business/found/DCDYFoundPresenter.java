/*
 * Presenter for the discovery tab. getUrl fetches the page through DCDYFoundModel, finds the "教育"
 * column and passes its target to the view's loadUrl. addWebView places the view's web view into
 * its root layout. Subscriptions are collected so onDestroyPresenter can cancel them.
 */
package com.syvero.toon.business.found;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.toon.bean.DiscoveryColumnBean;
import com.syvero.toon.business.homepageround.util.DcdyDomain;
import com.syvero.toon.common.configs.CustomConfig;
import com.syvero.toon.common.utils.SharedPreferencesUtil;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DCDYFoundPresenter implements DCDYFoundContract.Presenter {

    private DCDYFoundContract.View mView;
    private DCDYFoundContract.Model mModel;
    private CompositeSubscription mSubscription;
    private String mMyFeedId = "";

    public DCDYFoundPresenter(DCDYFoundContract.View view) {
        this.mView = view;
        mModel = new DCDYFoundModel();
        mSubscription = new CompositeSubscription();
        mMyFeedId = SharedPreferencesUtil.getInstance().getObject(CustomConfig.CUSTOM_LOCAL_FEEDID, String.class);
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void getUrl() {
        // The request runs on the IO scheduler and results arrive on the main thread. Errors and
        // completion are ignored, so a failed fetch leaves the current page as it is.
        Subscription subscriber = mModel.getFindPage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<DiscoveryResultBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(DiscoveryResultBean data) {
                if (data != null) {
                    List<DiscoveryColumnBean> fxlm = data.getFxlm();
                    if (fxlm != null && fxlm.size() > 0) {
                        // Only the first column named "教育" is used; the loop stops after it, and
                        // no load happens if none matches.
                        for (DiscoveryColumnBean discoveryColumnBean : fxlm) {
                            if (TextUtils.equals(discoveryColumnBean.getName(), "教育")) {
                                String url = discoveryColumnBean.getRedirectTarget();
                                // 相对地址接在本版本的域名（DcdyDomain）后面
                                if (url != null && url.startsWith("/")) {
                                    // A relative target such as "/a/b" becomes
                                    // DcdyDomain.getDomain() followed by "/a/b". Absolute targets
                                    // pass through unchanged, and a null target is still passed to
                                    // loadUrl.
                                    url = DcdyDomain.getDomain() + url;
                                }
                                mView.loadUrl(url);
                                break;
                            }
                        }
                    }
                }
            }
        });
        // Kept in the composite so onDestroyPresenter can cancel a request still in flight.
        mSubscription.add(subscriber);
    }

    @Override
    public void addWebView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                0);
        // A height of 0 with weight 1 sizes the web view from the root's leftover space instead of
        // from its content.
        layoutParams.weight = 1;
        mView.getRoot().addView(mView.getWB().getLayout(), layoutParams);
    }
}
