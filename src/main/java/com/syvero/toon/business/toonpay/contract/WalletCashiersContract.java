/*
 * Links a WalletCashiersBean list screen to its presenter: updataListView redraws the rows and
 * onItemClick takes a tapped position; the Presenter uses raw IBasePresenter.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.business.toonpay.bean.WalletCashiersBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.List;

public interface WalletCashiersContract {
    interface View extends IBaseExtraView<WalletCashiersContract.Presenter> {
        void updataListView(List<WalletCashiersBean> data);
    }

    interface Presenter extends IBasePresenter {
        void onItemClick(int position);
    }
}
