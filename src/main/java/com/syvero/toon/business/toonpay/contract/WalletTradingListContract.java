/*
 * Links a trade list screen to its presenter. showViewData takes the group keys as a List plus a
 * HashMap from each key to its rows; a HashMap has no iteration order, so only the List carries an
 * order.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.business.toonpay.bean.WalletTradingBean;
import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;

import java.util.HashMap;
import java.util.List;

public interface WalletTradingListContract {
    interface View extends IBaseExtraView<Presenter> {
        void showViewData(List<String> keyValue, HashMap<String, List<WalletTradingBean>> tradingMap);
    }

    interface Presenter extends IBasePresenter {
        void openWalletTradingDetailActivity();
    }
}
