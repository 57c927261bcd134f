/*
 * Builds the transaction history in the constructor as month headers plus a map from each header
 * to its entries, and passes both to the view in one call. The data is built in initData from
 * literal values. openWalletTradingDetailActivity opens the detail screen from the view's context,
 * which must be an Activity.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;

import com.syvero.toon.business.toonpay.bean.WalletTradingBean;
import com.syvero.toon.business.toonpay.contract.WalletTradingListContract;
import com.syvero.toon.business.toonpay.mutual.OpenWalletAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WalletTradingListPresenter implements WalletTradingListContract.Presenter {

    private WalletTradingListContract.View mView;

    public WalletTradingListPresenter(WalletTradingListContract.View view) {
        mView = view;
        initData();
    }

    private void initData() {
        List<String> listHeader = new ArrayList<String>();
        listHeader.add("2016年10月");
        listHeader.add("2016年9月");
        listHeader.add("2016年8月");
        List<WalletTradingBean> listBean = new ArrayList<WalletTradingBean>();
        // Creates four entries with identical values, all added to one list.
        for (int i = 0; i < 4; i++) {
            WalletTradingBean bean = new WalletTradingBean();
            bean.setTradingName("翠湖苑小区门禁卡1张");
            bean.setTradingMoney("-50.00");
            bean.setTradingTime("07-22  06:32");
            bean.setTradingStatus("支付成功");
            listBean.add(bean);
        }
        HashMap<String, List<WalletTradingBean>> listChild = new HashMap<String, List<WalletTradingBean>>();
        // All three headers map to the same list instance, so any change to one month's entries
        // appears under every month.
        listChild.put(listHeader.get(0), listBean);
        listChild.put(listHeader.get(1), listBean);
        listChild.put(listHeader.get(2), listBean);
        // A HashMap keeps no order, so display order comes only from listHeader.
        mView.showViewData(listHeader, listChild);
    }

    @Override
    public void openWalletTradingDetailActivity() {
        OpenWalletAssist.getInstance().openWalletTradingDetailActivity((Activity) mView.getContext());
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }

}
