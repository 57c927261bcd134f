/*
 * Pairs the two-tab trade record screen with its presenter. Each tab, cash and TOONPAY, has its
 * own data setter, refresh-complete call and network error view. The presenter always picks the
 * matching set for the tab that a request belongs to.
 */
package com.syvero.toon.business.toonpay.contract;

import com.syvero.toon.common.base.IBaseExtraView;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

import java.util.List;

/**
 * 钱包流水：TOONPAY 币与现金两页交易记录
 */
public interface WalletTradeRecordContract {

    interface View extends IBaseExtraView<Presenter> {

        String getTitleContent();

        /**
         * 长按一条记录时的操作框
         */
        void showDialog(TNTResponseOrderTradeRecord tradeRecord);

        void setCashData(List<TNTResponseOrderTradeRecord> lists);

        void setToonPayData(List<TNTResponseOrderTradeRecord> lists);

        /**
         * Called after every load of that tab, on success and on error alike, to end the
         * pull-to-refresh state.
         */
        void cashCompleteRefreshing();

        void toonPayCompleteRefreshing();

        void setCashNetErrorView();

        void setToonPayNetErrorView();
    }

    interface Presenter extends IBasePresenter<View> {

        void loadData();

        void delPayOrder(TNTResponseOrderTradeRecord tradeRecord);

        void onCashItemClick(Object obj, int position);

        void onCashLongItemClick(Object obj, int position);

        void refreshCashData();

        void onToonPayItemClick(Object obj, int position);

        void onToonPayLongItemClick(Object obj, int position);

        void refreshToonPayData();
    }
}
