/*
 * Groups the view, presenter and model interfaces for the web support screen. The view exposes its
 * FragmentActivity, and the presenter opens mobile web pages or plain URLs for a feed id.
 */
package com.syvero.toon.business.webH5.contract;

import android.support.v4.app.FragmentActivity;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

public interface WebSupportContract {

    interface View extends IBaseExtraView<Presenter> {

        FragmentActivity getActivity();
    }

    interface Presenter extends IBasePresenter {

        void openMWap(FragmentActivity activity, String url, String myFeedId);

        void openWeb(String url, String myFeedId);
    }

    interface Model {
    }
}
