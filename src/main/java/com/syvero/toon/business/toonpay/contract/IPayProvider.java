/*
 * Declares the navigation entry points of the wallet module. Each method opens one wallet screen
 * from the Activity passed first and returns nothing. Callers hand over identifiers such as feed
 * ids, from ids and order ids, amounts, and for many methods a style URI string. Amounts such as
 * money, cashcoeyCash, tntCash and grantNumber are Strings, so parsing and format checks fall to
 * the implementations. openTNTCaskCashierDeskActivity and both openWalletChoiceCardActivity
 * overloads take a request code, and the former also takes a Handler.
 */
package com.syvero.toon.business.toonpay.contract;

import android.app.Activity;
import android.os.Handler;

import com.syvero.toon.business.toonpay.model.bean.TNTQueryBillOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreateOrderInputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;

public interface IPayProvider {

    /**
     * 打开钱包入口界面
     * @param context
     * @param myFeedId
     * @param styleUri
     */
    void openWalletActivity(Activity context, String myFeedId, String styleUri);

    /**
     * 打开钱包创建二维码界面 WalletActivity点创建二维码
     * @param mCurrentActivity
     * @param feedId
     * @param money
     */
    void openWalletQRcodeShowActivity(Activity mCurrentActivity, String feedId,String money);

    /**
     * 打开钱包我的交易记录界面 walletActivity点钱包流水
     * @param mCurrentActivity
     * @param feedId
     */
    void openWalletTradeRecordActivity(Activity mCurrentActivity, String feedId);

    /**
     * 打开钱包扫描二维码界面 walletActivity点扫码转账
     * @param mCurrentActivity
     * @param feedId
     */
    void openWalletQrcodeScanActivity(Activity mCurrentActivity, String feedId);

    /**
     * 打开钱包选择付款方式界面 walletActivity点付款
     * @param mCurrentActivity
     * @param feedId
     */
    void openWalletGrantChoiceTypeActivity(Activity mCurrentActivity, String feedId);

    /**
     * 打开朝汐币转账搜索界面  walletActivity转账
     * @param mCurrentActivity
     * @param feedId
     */
    public void openWalletGrantSearchActivity(Activity mCurrentActivity, String feedId);


    /**
     * step is a bare int with no range set here; styleUri is passed along with the feed id.
     */
    void openWalletInputInfoActivity(Activity mCurrentActivity, String feedId, int step, String styleUri);

    /**
     * Both the amount and the order id are Strings, so this signature does not reject an empty or
     * malformed amount.
     */
    public void openWalletCashCashierDeskActivity(Activity mCurrentActivity, String cashcoeyCash, String orderId);


    /**
     * Overloaded with the next method: this form takes an int type and the next omits it, so a
     * caller that needs a type must use this one.
     */
    public void openWalletAccountNumberSettingActivity(Activity mCurrentActivity, int type, String styleUri);

    public void openWalletAccountNumberSettingActivity(Activity mCurrentActivity, String styleUri);

    public void openCashAccountTradeRecordActivity(Activity mCurrentActivity, String feedId, String styleUri);

    public void openCashAccountTradeRecordDetailActivity(Activity mCurrentActivity, TNTQueryBillOutputForm billOutputForm, String styleUri);

    /**
     * tntCash and credit are Strings; the Handler and requestPayMoneyCode are the arguments shaped
     * for a reply, and WalletConfig.REQUEST_PAY_MONEY_CODE is an int with a matching name.
     */
    void openTNTCaskCashierDeskActivity(Activity mCurrentActivity, String tntCash, String credit, Handler mCreditHandler, int requestPayMoneyCode);

    //============= walletGrant 相关 开始×××××××××××××××××××
    void openWalletGrantActivity(Activity activity, String fromId, Feed fromFeed, String toFeedId, int type, String cofficient);
    /**
     * openWalletGrantActivity names the target by a feed id String, but this method takes both
     * sides as Feed objects, plus the amount as a String and an int step.
     */
    void openWalletGrantResultActivity(Activity activity, String fromId, Feed fromFeed, Feed toFeed, String grantNumber, int step, String style);
    void openWalletGrantFriendActivity(Activity activity, String fromId, String friendStyleUri);
    //============= walletGrant 相关 结束×××××××××××××××××××



    //============= walletOrderDetail 相关 开始×××××××××××××××××××
    void openWalletOrderDetailActivity(Activity activity, TNTResponseOrderTradeRecord tradeRecord, String fromId);
    //============= walletOrderDetail 相关 结束×××××××××××××××××××


    //============= createOrder 相关 开始×××××××××××××××××××
    void openWalletCashPayResultActivity(Activity activity, String orderId, WalletCreateOrderInputForm createOrderInputForm, String style);
    //============= createOrder 相关 结束×××××××××××××××××××



    //============= creatPayOrder 相关 开始×××××××××××××××××××
    void openWalletCashPayResultActivityNew(Activity activity, String orderId, WalletCreatePayOrderInputForm createOrderInputForm, String style);
    //============= creatPayOrder 相关 结束×××××××××××××××××××



    //============= walletChoiceCard 相关 开始×××××××××××××××××××
    void openWalletChoiceCardActivity(Activity activity, Feed fromFeed, String fromId, int fromType, int requestCode, String style);

    /**
     * Shorter overload with no fromFeed, fromType or style; WalletConfig's walletChoiceCard
     * section defines int jump types 0 and 1 for this screen.
     */
    void openWalletChoiceCardActivity(Activity activity, int requestCode, String fromId);
    //============= walletChoiceCard 相关 结束×××××××××××××××××××





    //==========================walletSettingHome start=================================
    void openWalletSettingHomeActivity(Activity activity, String feedId);
    //===========================walletSettingHome end==================================


}
