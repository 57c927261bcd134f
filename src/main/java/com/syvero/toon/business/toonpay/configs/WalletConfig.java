/*
 * Gathers the wallet module's shared constants: relative service paths, payment channel names,
 * Intent extra keys, result strings, coin type codes, jump types and trade-record paging values.
 * Each is a public static final String or int set from a literal, so it is a compile-time constant
 * copied into every class that uses it, and every user must be recompiled after a value changes.
 * The String values "0" and "1" each appear in several groups, so a stored value has meaning only
 * together with the key it was read under.
 */
package com.syvero.toon.business.toonpay.configs;

public class WalletConfig {
    /**
     * Each path starts with a slash and has no host, so it must be joined to a base address before
     * a request.
     */
    public static final String URL_USER_GETACCOUNTINFO = "/user/getAccountInfo";
    public static final String URL_USER_GETLISTPAYCHANNEL = "/user/getListPayChannel";
    public static final String URL_USER_GETLISTREFUND = "/user/getListRefund";
    public static final String URL_USER_GETLISTWITHDRAW = "/user/getListWithdraw";
    public static final String URL_USER_GETLISTTRADE = "/user/getListTrade";
    public static final String URL_USER_GETLISTRECHARGE = "/user/getListRecharge";
    public static final String URL_USER_SETTRADEPASSWORD = "/user/setTradePassword";
    public static final String URL_USER_GETLISTBINDBANKCARD = "/user/getListBindBankCard";

    public static final String PAY_CHANNEL_CHINAPAY = "chinapay";
    public static final String PAY_CHANNEL_ALIPAY = "alipay";
    public static final String PAY_CHANNEL_WXPAY = "wechatpay";
    public static final String PAY_CHANNEL_YU_E = "yuepay";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";//微信appid
    public static final String WEIXIN_APP_ID_SITONG = "YOUR_WEIXIN_APP_ID_SITONG";//sitong微信appid

    /**
     * Ends with a query parameter and its equals sign, so an order value is appended directly with
     * no separator.
     */
    public static final String QRCODE_BASE_START = "www.qrcode.example?tnt=";//订单二维码头部

    public static final int REQUEST_PAY_MONEY_CODE = 10001;

    public static final String FIRST_ADD_CARD = "0"; //当前是第一次添加卡
    /**
     * Values under this key follow the 0 and 1 codes in the comment on this line;
     * WALLET_ENTER_CARD_TYPE (0) and WALLET_ENTER_PHONE_TYPE (1) below use the same codes, but as
     * ints.
     */
    public static final String INTENT_WALLET_TYPE = "type"; //wallet传过来的类型 WalletType是(两个) 0=银行卡种类，1=手机号种类
    public static final String INTENT_BANKCARD_COUNT = "bankcard_count";//当前已有银行卡数
    public static final String INTENT_AVABALANCE = "avabalance";//当前余额

    //银联支付结果
    public static final String YINLIAN_PAY_RESULT_SUCCESS = "success";
    /**
     * All three result strings are lowercase, and String.equals against them is case-sensitive.
     */
    public static final String YINLIAN_PAY_RESULT_FAIL = "fail";
    public static final String YINLIAN_PAY_RESULT_CANCEL = "cancel";
    public static final String BUY_RESULT = "buyResult";

    public static final String PWD_TITLE = "title";
    public static final String PWD_TITLE_TIP = "titleTip";
    public static final String PWD_SUBMIT = "submit";
    public static final String PWD_BACK_PASSWORD = "backPwd";
    public static final String PWD_INFO = "info";

    /**
     * Coin types are Strings, not ints; "1" here equals WALLET_WITHDRAW and WALLET_DETAIL_SUCCESS.
     */
    public static final String WALLET_COINTYPE_CASH = "1";    //朝汐币 cash
    public static final String WALLET_COINTYPE_TOONPAY = "2"; //TOONPAY币

    public static final String WALLETORDERDETAILDATA = "WalletOrderDetailData";

    //============= walletAccountNumberSettingActivity 开始×××××××××××××××××××
    public static final String WALLET_PAY = "0";//从支付类型
    /**
     * WALLET_PAY and WALLET_DETAIL_FAIL are both "0", and WALLET_WITHDRAW and
     * WALLET_DETAIL_SUCCESS are both "1", so equals cannot tell these groups apart.
     */
    public static final String WALLET_WITHDRAW = "1";//提现类型
    public static final String WALLET_DETAIL_SUCCESS = "1";
    public static final String WALLET_DETAIL_FAIL = "0";
    //============= walletAccountNumberSettingActivity 结束×××××××××××××××××××

    //============= walletGrant 进入朝汐币的定义 开始×××××××××××××××××××
    public static final String WALLET_ENTER_TO_FEED = "walletEnterToFeed";//进入钱包时对象的feedId
    public static final String WALLET_ENTER_FEEDID = "walletEnterFeedId";//进入钱包时自己的feedId
    public static final String WALLET_ENTER_CENTER_TITLE = "walletEnterCenterTitle";//进入钱包时对象的Title
    public static final String WALLET_ENTER_TO_ID = "walletEnterToId";//进入钱包时对象的Id
    public static final String WALLET_ENTER_PHONE_NUMBER = "walletEnterPhoneNumber";//进入钱包时对象的phoneNumber
    public static final String WALLET_ENTER_FROM_ID = "walletEnterFromId";//进入钱包时自己的Id
    public static final String WALLET_ENTER_TYPE = "walletEnterType";//进入钱包时的类型
    public static final int WALLET_ENTER_PHONE_TYPE = 1;//朝汐币手机类型
    public static final int WALLET_ENTER_CARD_TYPE = 0;//朝汐币card类型
    //============= walletGrant 进入朝汐币的定义 结束×××××××××××××××××××

    //============= 卡的定义 开始×××××××××××××××××××
    public static final String WALLET_FIRST_ADD_CARD = "isFirstAddCard";//第一次进行添加银行卡
    //============= 卡的定义 结束×××××××××××××××××××

    //============= 交易流水 定义 开始×××××××××××××××××××
    public static final int WALLET_TRADE_ORDER_FETCH_NUM = 20;//每次交易流水获取数量
    /**
     * With 20 entries per fetch and a first page of 1, pages count from 1: if the server pages by
     * this size, page 1 holds entries 1 to 20 and page 2 holds 21 to 40.
     */
    public static final int WALLET_TRADE_ORDER_FETCH_BEGIN = 1;//每次交易流水获取开始的page
    //============= 交易流水 定义 结束×××××××××××××××××××

    //============= walletChoiceCard模块的定义 开始×××××××××××××××××××
    public static final String WALLET_GRANT_FROM_FEED = "wallet_grant_from_feed";//类型
    public static final String WALLET_GRANT_NUMBER = "wallet_grant_number";//金额
    public static final String WALLET_GRANT_RESULT_TO_FEED = "wallet_grant_result_to_feed";//转账目标
    public static final String WALLET_PAY_RESULT = "wallet_pay_result";//支付结果
    public static final String WALLET_PAY_DATA = "wallet_pay_data";
    public static final String WALLET_CHOICE_CARD_JUMP_TYPE = "wallet_choice_card_jump_type";
    /**
     * Int values for the WALLET_CHOICE_CARD_JUMP_TYPE key: 0 for grant, 1 for the QR code show
     * case.
     */
    public static final int WALLET_CHOICE_CARD_JUMP_TYPE_GRANT = 0;
    public static final int WALLET_CHOICE_CARD_JUMP_TYPE_QRCOE_SHOW = 1;
    //============= walletChoiceCard模块的定义 结束×××××××××××××××××××
}
