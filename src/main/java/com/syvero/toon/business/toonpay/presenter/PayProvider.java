/*
 * Implements IPayProvider by mapping each open call to one wallet screen. The call builds an
 * explicit Intent for that Activity, puts its arguments in as extras, and starts it from the given
 * Activity. The extras use WalletConfig keys, except at the cashier desk, which uses literal keys.
 * Calls for which no screen exists go through noScreen, which only logs, so the caller gets
 * neither a new screen nor an error. The keys written here are the ones the presenters read back,
 * such as WALLET_ENTER_FEEDID in the home and QR code presenters.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.model.bean.TNTQueryBillOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreateOrderInputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toon.business.toonpay.view.WalletAccountNumberSettingActivity;
import com.syvero.toon.business.toonpay.view.WalletCashCashierDeskActivity;
import com.syvero.toon.business.toonpay.view.WalletHomeNewActivity;
import com.syvero.toon.business.toonpay.view.WalletInputInfoActivity;
import com.syvero.toon.business.toonpay.view.WalletOrderDetailActivity;
import com.syvero.toon.business.toonpay.view.WalletQRcodeShowActivity;
import com.syvero.toon.business.toonpay.view.WalletSettingHomeActivity;
import com.syvero.toon.business.toonpay.view.WalletTradeRecordActivity;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

/**
 * 钱包的入口：每个 open 方法打开它名字所指的钱包页面；项目里没有那个页面的，记一条日志，什么也不打开
 */
public class PayProvider implements IPayProvider {

    private static final String TAG = "PayProvider";

    /**
     * Logs a warning that names the caller's method; nothing is started and every argument of that
     * call is dropped.
     */
    private void noScreen(String opener) {
        ToonLog.log_w(TAG, opener + ": the wallet has no such screen");
    }

    @Override
    public void openWalletActivity(Activity context, String myFeedId, String styleUri) {
        // The home screen reads the caller's own feed id back under WALLET_ENTER_FEEDID.
        Intent intent = new Intent(context, WalletHomeNewActivity.class);
        intent.putExtra(WalletConfig.WALLET_ENTER_FEEDID, myFeedId);
        context.startActivity(intent);
    }

    @Override
    public void openWalletQRcodeShowActivity(Activity mCurrentActivity, String feedId, String money) {
        Intent intent = new Intent(mCurrentActivity, WalletQRcodeShowActivity.class);
        // The QR code presenter builds its code from this feed id; a missing or empty id leaves
        // that screen with only the default head icon.
        intent.putExtra(WalletConfig.WALLET_ENTER_FEEDID, feedId);
        // The amount goes in under WALLET_GRANT_NUMBER; WalletHomePresenter passes null here.
        intent.putExtra(WalletConfig.WALLET_GRANT_NUMBER, money);
        mCurrentActivity.startActivity(intent);
    }

    @Override
    public void openWalletTradeRecordActivity(Activity mCurrentActivity, String feedId) {
        Intent intent = new Intent(mCurrentActivity, WalletTradeRecordActivity.class);
        intent.putExtra(WalletConfig.WALLET_ENTER_FEEDID, feedId);
        mCurrentActivity.startActivity(intent);
    }

    @Override
    public void openWalletQrcodeScanActivity(Activity mCurrentActivity, String feedId) {
        // Reached from the home scanner entry; it logs and opens nothing.
        noScreen("openWalletQrcodeScanActivity");
    }

    @Override
    public void openWalletGrantChoiceTypeActivity(Activity mCurrentActivity, String feedId) {
        noScreen("openWalletGrantChoiceTypeActivity");
    }

    @Override
    public void openWalletGrantSearchActivity(Activity mCurrentActivity, String feedId) {
        noScreen("openWalletGrantSearchActivity");
    }

    @Override
    public void openWalletInputInfoActivity(Activity mCurrentActivity, String feedId, int step, String styleUri) {
        Intent intent = new Intent(mCurrentActivity, WalletInputInfoActivity.class);
        intent.putExtra(WalletConfig.WALLET_ENTER_FEEDID, feedId);
        // step is stored as an int under WALLET_ENTER_TYPE, so the reader must use getIntExtra
        // with the same key.
        intent.putExtra(WalletConfig.WALLET_ENTER_TYPE, step);
        mCurrentActivity.startActivity(intent);
    }

    @Override
    public void openWalletCashCashierDeskActivity(Activity mCurrentActivity, String cashcoeyCash, String orderId) {
        Intent intent = new Intent(mCurrentActivity, WalletCashCashierDeskActivity.class);
        // These two extras use literal keys, not WalletConfig constants, so the cashier desk must
        // read exactly "cashcoeyCash" and "orderId".
        intent.putExtra("cashcoeyCash", cashcoeyCash);
        intent.putExtra("orderId", orderId);
        mCurrentActivity.startActivity(intent);
    }

    @Override
    public void openWalletAccountNumberSettingActivity(Activity mCurrentActivity, int type, String styleUri) {
        Intent intent = new Intent(mCurrentActivity, WalletAccountNumberSettingActivity.class);
        // type is stored as an int under INTENT_WALLET_TYPE for the setting screen to read.
        intent.putExtra(WalletConfig.INTENT_WALLET_TYPE, type);
        mCurrentActivity.startActivity(intent);
    }

    @Override
    public void openWalletAccountNumberSettingActivity(Activity mCurrentActivity, String styleUri) {
        // Defaults the type to WALLET_WITHDRAW parsed as an int. Integer.parseInt throws
        // NumberFormatException unless that constant is plain decimal text.
        openWalletAccountNumberSettingActivity(mCurrentActivity, Integer.parseInt(WalletConfig.WALLET_WITHDRAW), styleUri);
    }

    @Override
    public void openCashAccountTradeRecordActivity(Activity mCurrentActivity, String feedId, String styleUri) {
        noScreen("openCashAccountTradeRecordActivity");
    }

    @Override
    public void openCashAccountTradeRecordDetailActivity(Activity mCurrentActivity, TNTQueryBillOutputForm billOutputForm, String styleUri) {
        noScreen("openCashAccountTradeRecordDetailActivity");
    }

    @Override
    public void openTNTCaskCashierDeskActivity(Activity mCurrentActivity, String tntCash, String credit, Handler mCreditHandler, int requestPayMoneyCode) {
        noScreen("openTNTCaskCashierDeskActivity");
    }

    @Override
    public void openWalletGrantActivity(Activity activity, String fromId, Feed fromFeed, String toFeedId, int type, String cofficient) {
        // Reached from the next step in WalletInputInfoPresenter; it logs and opens nothing, so
        // the transfer flow stops here.
        noScreen("openWalletGrantActivity");
    }

    @Override
    public void openWalletGrantResultActivity(Activity activity, String fromId, Feed fromFeed, Feed toFeed, String grantNumber, int step, String style) {
        noScreen("openWalletGrantResultActivity");
    }

    @Override
    public void openWalletGrantFriendActivity(Activity activity, String fromId, String friendStyleUri) {
        noScreen("openWalletGrantFriendActivity");
    }

    @Override
    public void openWalletOrderDetailActivity(Activity activity, TNTResponseOrderTradeRecord tradeRecord, String fromId) {
        Intent intent = new Intent(activity, WalletOrderDetailActivity.class);
        // The record travels as a Serializable extra, which WalletOrderDetailPresenter reads back
        // with getSerializableExtra under the same key.
        intent.putExtra(WalletConfig.WALLETORDERDETAILDATA, tradeRecord);
        // fromId goes under WALLET_ENTER_FROM_ID; the trade record presenter passes the logged-in
        // user id.
        intent.putExtra(WalletConfig.WALLET_ENTER_FROM_ID, fromId);
        activity.startActivity(intent);
    }

    @Override
    public void openWalletCashPayResultActivity(Activity activity, String orderId, WalletCreateOrderInputForm createOrderInputForm, String style) {
        noScreen("openWalletCashPayResultActivity");
    }

    @Override
    public void openWalletCashPayResultActivityNew(Activity activity, String orderId, WalletCreatePayOrderInputForm createOrderInputForm, String style) {
        noScreen("openWalletCashPayResultActivityNew");
    }

    @Override
    public void openWalletChoiceCardActivity(Activity activity, Feed fromFeed, String fromId, int fromType, int requestCode, String style) {
        noScreen("openWalletChoiceCardActivity");
    }

    @Override
    public void openWalletChoiceCardActivity(Activity activity, int requestCode, String fromId) {
        // Both overloads only log. This three-argument one is what the home cards entry and the QR
        // code head tap call.
        noScreen("openWalletChoiceCardActivity");
    }

    @Override
    public void openWalletSettingHomeActivity(Activity activity, String feedId) {
        Intent intent = new Intent(activity, WalletSettingHomeActivity.class);
        // The feed id goes under WALLET_ENTER_FEEDID, the same key the other screens use.
        intent.putExtra(WalletConfig.WALLET_ENTER_FEEDID, feedId);
        activity.startActivity(intent);
    }
}
