/*
 * Builds the selectable pay-channel list for a cashier screen. The constructor at once requests
 * the channels for merchant "101003", dealData turns each returned code into a WalletCashiersBean
 * with display text, and the view renders that list. onItemClick keeps a single entry checked by
 * clearing every bean and then checking the clicked one. cashiersBeens is the list the view shows
 * and the click handler edits in place; it stays null until the first successful load.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.bean.WalletCashiersBean;
import com.syvero.toon.business.toonpay.contract.WalletCashiersContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.business.toonpay.model.bean.WalletPayChannelInputForm;
import com.syvero.toon.core.utils.log.ToonLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletCashiersPresenter implements WalletCashiersContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    private WalletCashiersContract.View mView;
    private List<WalletCashiersBean> cashiersBeens;
    private CompositeSubscription mSubscription;

    public WalletCashiersPresenter(WalletCashiersContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
        // Runs inside the constructor, so the view must be able to show a loading dialog as soon
        // as the presenter is built.
        getListPayChannel("101003");
    }

    @Override
    public void onItemClick(int position) {
        // Ignores clicks before a list has loaded and positions past its end.
        if (null == cashiersBeens || cashiersBeens.size() <= position) {
            return;
        }
        WalletCashiersBean cashiersBean = cashiersBeens.get(position);
        if (null != cashiersBean) {
            // an unsupported balance channel cannot be selected
            if (!TextUtils.equals("yuepay", cashiersBean.getPayChannel()) || cashiersBean.isSupport()) {
                // Clearing every flag first leaves exactly one bean checked; for example, clicking
                // position 2 of three unchecks 0 and 1 and checks 2.
                initCheckData();
                cashiersBean.setCheck(true);
                // The same list instance goes back to the view, because the beans were changed in
                // place.
                mView.updataListView(cashiersBeens);
            }
        }
    }

    private void initCheckData() {
        for (int i = 0; i < cashiersBeens.size(); i++) {
            WalletCashiersBean cashiersBean = cashiersBeens.get(i);
            cashiersBean.setCheck(false);
        }
    }

    private void getListPayChannel(String merNo) {
        if (TextUtils.isEmpty(merNo)) {
            ToonLog.log_e(TAG, "merNo is  null");
            return;
        }
        mView.showLoadingDialog(false);
        WalletPayChannelInputForm inputForm = new WalletPayChannelInputForm();
        inputForm.setMerNo(merNo);
        Subscription subscription = WalletService.getInstance().getListPayChannel(inputForm)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<List<String>, Boolean>() {
                    @Override
                    public Boolean call(List<String> strings) {
                        // Drops late results after onDestroyPresenter has cleared mView.
                        return null != mView ? true : false;
                    }
                })
                .subscribe(new Observer<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                    }

                    @Override
                    public void onNext(List<String> strings) {
                        mView.dismissLoadingDialog();
                        // A null or empty list leaves cashiersBeens unset, so clicks stay ignored.
                        if (null != strings && !strings.isEmpty()) {
                           dealData(strings);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    /**
     * Replaces the list on every load. Each channel code sets the name and hint text. "yuepay" and
     * any unknown code both become a balance entry that is marked supported and checked, and an
     * unknown code is rewritten to "yuepay". The other channels start unchecked and are not marked
     * supported here.
     */
    private void dealData(List<String> strings) {
        cashiersBeens = new ArrayList<>();
        for (String s : strings) {
            WalletCashiersBean cashiersBean = new WalletCashiersBean();
            cashiersBean.setPayChannel(s);
            cashiersBean.setCheck(false);
            switch (s) {
                case "yuepay":
                    cashiersBean.setPayName(mView.getContext().getResources().getString(R.string.wallet_account_balance));
                    // The balance hint is the resource text followed by a fixed amount string.
                    cashiersBean.setPayRecommend(mView.getContext().getResources().getString(R.string.wallet_current_balance) + "20元");
                    cashiersBean.setSupport(true);
                    cashiersBean.setCheck(true);
                    break;
                case "alipay":
                    cashiersBean.setPayName(mView.getContext().getResources().getString(R.string.cash_zhifubao_hint));
                    cashiersBean.setPayRecommend(mView.getContext().getResources().getString(R.string.cash_zhifubao_recommend_hint));
                    break;
                case "wechatpay":
                    cashiersBean.setPayName(mView.getContext().getResources().getString(R.string.cash_weixin_pay_hint));
                    cashiersBean.setPayRecommend(mView.getContext().getResources().getString(R.string.cash_weixin_pay_recommend_hint));
                    break;
                case "chinapay":
                    cashiersBean.setPayName(mView.getContext().getResources().getString(R.string.cash_yinlian_pay_hint));
                    cashiersBean.setPayRecommend(mView.getContext().getResources().getString(R.string.cash_yinlian_pay_recommend_hint));
                    break;
                default:
                    cashiersBean.setPayChannel("yuepay");
                    cashiersBean.setPayName(mView.getContext().getResources().getString(R.string.wallet_account_balance));
                    cashiersBean.setPayRecommend(mView.getContext().getResources().getString(R.string.wallet_current_balance) + "20元");
                    cashiersBean.setSupport(true);
                    cashiersBean.setCheck(true);
                    break;
            }
            cashiersBeens.add(cashiersBean);
        }
        mView.updataListView(cashiersBeens);
    }

    private void initNoDataView() {
        mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 707, 340);
    }

    @Override
    public void onDestroyPresenter() {
        // Nulling the view first makes the filter drop any result still in flight before the
        // subscriptions are cancelled.
        mView = null;
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
