/*
 * Turns open requests into router calls. openMWap sends the activity, url and card feed id to
 * mwapProvider's /openCommonWeb. openWeb wraps the appId and feed id in an OpenAppInfo and sends
 * it to appProvider's /openAppDisplay. onDestroyPresenter drops the view reference.
 */
package com.syvero.toon.business.webH5.presenter;

import android.support.v4.app.FragmentActivity;

import com.solbeto.router.AndroidRouter;
import com.syvero.toon.business.webH5.contract.WebSupportContract;
import com.syvero.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页里打开应用或网页：应用交给应用模块（appProvider），网页交给 mwapProvider
 */
public class WebSupportPresenter implements WebSupportContract.Presenter {

    private WebSupportContract.View mView;

    public WebSupportPresenter(WebSupportContract.View view) {
        mView = view;
    }

    @Override
    public void openMWap(FragmentActivity activity, String url, String myFeedId) {
        // Uses the activity it is given and not mView, so it still routes after
        // onDestroyPresenter.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("url", url);
        params.put("cardFeedId", myFeedId);
        AndroidRouter.open("toon", "mwapProvider", "/openCommonWeb", params).call();
    }

    /**
     * 打开应用 appId，以 myFeedId 的名片
     */
    @Override
    public void openWeb(String appId, String myFeedId) {
        // After onDestroyPresenter, mView is null, so the call does nothing.
        if (mView == null || mView.getActivity() == null) {
            return;
        }
        OpenAppInfo info = new OpenAppInfo();
        info.appId = appId;
        info.feedId = myFeedId;
        Map<String, Object> params = new HashMap<>();
        params.put("activity", mView.getActivity());
        params.put("info", info);
        AndroidRouter.open("toon", "appProvider", "/openAppDisplay", params).call();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
