/*
 * Contract for the discovery tab. The model fetches the discovery page as an Observable, and the
 * presenter picks a URL from it and places the web view. The view loads that URL and exposes its
 * root layout, web view and web helper presenter.
 */
package com.syvero.toon.business.found;

import android.widget.LinearLayout;

import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.toon.business.webH5.contract.WebSupportContract;
import com.syvero.toon.business.webH5.webview.CustomizationWebView;
import com.syvero.toon.common.base.IBasePresenter;

import rx.Observable;

public interface DCDYFoundContract {

    interface View extends WebSupportContract.View {
        void loadUrl(String url);

        LinearLayout getRoot();

        CustomizationWebView getWB();

        WebSupportContract.Presenter getWBP();
    }

    interface Presenter extends IBasePresenter {
        void getUrl();

        void addWebView();
    }

    interface Model {
        Observable<DiscoveryResultBean> getFindPage();
    }

}
