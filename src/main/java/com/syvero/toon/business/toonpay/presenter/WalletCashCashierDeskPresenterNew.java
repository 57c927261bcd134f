/*
 * Drives the cash checkout screen. setIntentData parses the order passed in the "buyResult" extra,
 * shows its body and amount, and posts GET_PAY_CHANNEL so the handler loads the merchant's pay
 * channels. confirmPay then chains three steps on inputData: setPayKey fetches a key and signs the
 * order, createPayOrder sends it and gets back a pay voucher, and doPay hands that voucher to the
 * chosen channel SDK. Each channel reports back by its own path (a broadcast for WeChat, a pool
 * thread for Alipay, onActivityResult for UnionPay), but every path ends as a message to the one
 * handler, which broadcasts the result state and closes the screen. onDestroyPresenter must run to
 * unregister the receiver and cancel subscriptions.
 */
package com.syvero.toon.business.toonpay.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.syvero.toon.R;
import com.syvero.toon.business.toonpay.contract.IPayProvider;
import com.syvero.toon.business.toonpay.contract.WalletCashCashierDeskContract;
import com.syvero.toon.business.toonpay.model.WalletService;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletPayChannelInputForm;
import com.syvero.toon.business.toonpay.model.bean.ZhiFuBaoPayResult;
import com.syvero.toon.business.toonpay.utils.WalletUtils;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.core.utils.DateUtils;
import com.syvero.toon.core.utils.ThreadPool;
import com.syvero.toon.core.utils.log.ToonLog;
import com.syvero.toon.pay.bean.TNTCashPayResultBean;
import com.syvero.toon.pay.util.TNTGsonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WalletCashCashierDeskPresenterNew implements WalletCashCashierDeskContract.Presenter {
    private final String TAG = getClass().getSimpleName();
    private WalletCashCashierDeskContract.View mView;
    /**
     * Collects every network subscription so onDestroyPresenter can cancel them all together.
     */
    private CompositeSubscription mSubscription;
    /**
     * The order being paid, built in setIntentData and then changed along the way (formatted time,
     * channel code, sign, sign type, out order number), so every later step depends on
     * setIntentData having parsed it.
     */
    private WalletCreatePayOrderInputForm inputData;
    /**
     * WeChat API handle created in setIntentData; isWXAppInstalledAndSupported and weiXinPay both
     * call it, so setIntentData must run before either.
     */
    private IWXAPI msgApi;

    /**
     * Message codes for the handler; the three result codes map to broadcast states "1", "0" and
     * "3", and GET_PAY_CHANNEL starts the channel lookup.
     */
    private static final int PAY_RESULT_SUCCESS = 1;
    private static final int PAY_RESULT_FAIL = 2;
    private static final int PAY_RESULT_CANCEL = 3;
    private static final int GET_PAY_CHANNEL = 4;


    public WalletCashCashierDeskPresenterNew(WalletCashCashierDeskContract.View view) {
        this.mView = view;
        this.mSubscription = new CompositeSubscription();
    }

    @Override
    public void setIntentData(Intent intent) {
        // Without extras nothing is parsed and no view data is set, but the WeChat receiver below
        // is still registered.
        if (null != intent && null != intent.getExtras()) {
            String buyParams = intent.getStringExtra("buyResult");
            try {
                if (!TextUtils.isEmpty(buyParams)) {
                    inputData = new Gson().fromJson(buyParams, WalletCreatePayOrderInputForm.class);
                    if (null == inputData) {
                        initNoDataView();
                        return;
                    } else {
                        try {
                            // txTime arrives as a numeric string; a non-numeric value throws here
                            // and is only logged, which skips both setData and the channel lookup.
                            long time = Long.parseLong(inputData.getTxTime());
                            inputData.setTxTime(DateUtils.convertToTime(time, "yyyy-MM-dd HH:mm:ss"));
                            String amount = WalletUtils.getIntance().countShowAmount(inputData.getTxAmount());
                            String[] viewData = {inputData.getBody(), amount};
                            mView.setData(viewData);
                            // Posted to the handler instead of called directly, so the lookup runs
                            // on a later loop pass using inputData's merNo.
                            handler.sendEmptyMessage(GET_PAY_CHANNEL);
                        } catch (Exception e) {
                            ToonLog.log_e(TAG, "time parse long error");
                        }
                    }
                } else {
                    initNoDataView();
                }
            } catch (Exception e) {
                // Any Gson parse error lands here and shows the empty view.
                initNoDataView();
            }
        }
        // Registered whether or not parsing succeeded; onDestroyPresenter unregisters it.
        msgApi = WXAPIFactory.createWXAPI(mView.getContext(), null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.weixin.pay.result.action");
        mView.getContext().registerReceiver(wxPayReceiver, intentFilter);
    }

    /**
     * Loads channel codes for the merchant and hands a non-empty list to the view; an empty list
     * only closes the dialog, and a network error swaps the screen for the error view.
     */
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
                        // Drops results that arrive after onDestroyPresenter has cleared mView.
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
                        if (null != strings && !strings.isEmpty()) {
                            mView.setChannelList(strings);
                        }
                    }
                });
        mSubscription.add(subscription);

    }

    @Override
    public void onBackClicked() {
        // Pressing back reports state "3", the same state a cancelled payment sends.
        sendPayResultBroadCast("3");
        ((Activity) mView.getContext()).finish();
    }

    /**
     * Broadcasts the outcome as TNTCashPayResultBean JSON under the "buyResult" extra. Channel
     * code and out order number are added only when an order was parsed, so a back press before
     * parsing sends the state alone.
     */
    private void sendPayResultBroadCast(String resultStatus) {
        TNTCashPayResultBean resultBean = new TNTCashPayResultBean();
        Intent intent = new Intent();
        intent.setAction("com.syvero.toon.pay.cash.result");
        resultBean.setState(resultStatus);
        if (null != inputData) {
            resultBean.setChannelCode(inputData.getChannelCode());
            resultBean.setOutOrderNo(inputData.getOutOrderNo());
        }
        intent.putExtra("buyResult", TNTGsonUtils.gsonString(resultBean));
        mView.getContext().sendBroadcast(intent);
    }

    @Override
    public void confirmPay(String payType) {
        // Checks run in order: no channel picked, then WeChat missing or unsupported; only when
        // both pass does the channel go onto inputData and signing start.
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_pay_type));
        } else if (TextUtils.equals("wechatpay", payType) && !isWXAppInstalledAndSupported()) {
            ToastUtil.showTextViewPrompt("\u672a\u5b89\u88c5\u5fae\u4fe1");
        } else {
            // Set before setPayKey so the order is mapped and signed with the chosen channel, and
            // so doPay can switch on it later.
            inputData.setChannelCode(payType);
            setPayKey();
        }
    }

    /**
     * Fetches the signing key; a null response or an empty key ends the flow silently, with no
     * order created.
     */
    private void setPayKey() {
        Subscription subscription = WalletService.getInstance().getPayKey().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletGetPayKeyOutputForm>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                    }

                    @Override
                    public void onNext(WalletGetPayKeyOutputForm outputForm) {
                        if (null != outputForm && !TextUtils.isEmpty(outputForm.getSign())) {
                            try {
                                Map<String, Object> stringObjectMap = WalletUtils.getIntance().javaBean2Map(inputData);
                                // Builds the string to sign from the order's fields; the key is
                                // then appended and the whole passed to getMD5Sign, so fields
                                // string S and key K give getMD5Sign(S + K).
                                String signString = WalletUtils.getIntance().getSignString(stringObjectMap); //拼接待签名数据的字符串
                                ToonLog.log_d(TAG, "signString:" + signString);
                                String sign = WalletUtils.getIntance().getMD5Sign(new StringBuffer().append(signString).append(outputForm.getSign()).toString());  //获取最终md5签名
                                ToonLog.log_d(TAG, "sign:" + sign);
                                // Sign and sign type must be on inputData before createPayOrder
                                // sends it.
                                inputData.setSign(sign);
                                inputData.setSignType("1");
                                createPayOrder();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        mSubscription.add(subscription);
    }

    /**
     * Sends the signed order; the returned pay voucher is specific to the channel and goes
     * straight to doPay with the channel stored in confirmPay.
     */
    private void createPayOrder() {
        mView.showLoadingDialog(false);
        Subscription subscription = WalletService.getInstance().createPayOrder(inputData).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<WalletCreatePayOrderOutputForm, Boolean>() {
                    @Override
                    public Boolean call(WalletCreatePayOrderOutputForm s) {
                        return null != mView ? true : false;
                    }
                })
                .subscribe(new Observer<WalletCreatePayOrderOutputForm>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "face_net_error", 707, 340);
                    }

                    @Override
                    public void onNext(WalletCreatePayOrderOutputForm outputForm) {
                        mView.dismissLoadingDialog();
                        doPay(inputData.getChannelCode(), outputForm.getPayVoucher());
                    }
                });

        mSubscription.add(subscription);
    }

    private void doPay(String payType, String payVoucher) {
        // The voucher means something different per channel: Alipay gets an order string whose
        // out_trade_no is first copied to inputData, WeChat gets a JSON object, and UnionPay gets
        // a transaction number that also becomes the out order number. For "yuepay" no SDK is
        // started and no result message is sent.
        switch (payType) {
            case "yuepay":
                break;
            case "alipay":
                inputData.setOutOrderNo(getOrderNo(payVoucher));
                zhiFuBaoPay(payVoucher); //支付宝支付
                break;
            case "wechatpay":
                weiXinPay(payVoucher); //微信支付
                break;
            case "chinapay":
                yinLianPay(payVoucher);
                inputData.setOutOrderNo(payVoucher);
                break;
            // Unknown channel codes re-enable the pay button so the user can pick again.
            default:
                ToastUtil.showTextViewPrompt(mView.getContext().getResources().getString(R.string.cash_pay_type_right_pay_type));
                mView.setPayButtonStatus(true);
                break;
        }
    }

    @Override
    public boolean isWXAppInstalledAndSupported() {
        // Registration comes first on every check, and the method returns true only when the app
        // is both installed and supports the API.
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    private void weiXinPay(final String payVoucher) {
        try {
            JSONObject json = new JSONObject(payVoucher);
            // A "retcode" key marks an error response, which is only logged. Otherwise every
            // listed key must be present or getString throws a JSONException, which is caught and
            // printed, and no request is sent.
            if (!json.has("retcode")) {
                PayReq req = new PayReq();
                req.appId = json.getString("appid");
                req.partnerId = json.getString("partnerid");
                req.prepayId = json.getString("prepayid");
                req.nonceStr = json.getString("noncestr");
                req.timeStamp = json.getString("timestamp");
                req.packageValue = json.getString("package");
                req.sign = json.getString("sign");
                req.extData = "app data"; // optional
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                msgApi.registerApp(req.appId);
                msgApi.sendReq(req);
            } else {
                Log.d("PAY_GET", "返回错误" + json.optString("retmsg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Receives the WeChat outcome broadcast and turns its code into a handler message.
     */
    private BroadcastReceiver wxPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && "com.weixin.pay.result.action".equals(intent.getAction())) {
                String wxPayCode = intent.getStringExtra("wx_pay_result");
                Message message = Message.obtain();
                // A null or empty code means failure; the switch below then sees "" and leaves
                // that value unchanged.
                if (TextUtils.isEmpty(wxPayCode)) {
                    message.what = PAY_RESULT_FAIL;
                }
                // "0" maps to success, "-1" to failure and "-2" to cancel. Any other non-empty
                // code leaves what at 0, which the handler ignores.
                switch (wxPayCode == null ? "" : wxPayCode) {
                    case "0":
                        message.what = PAY_RESULT_SUCCESS;
                        break;
                    case "-1":
                        message.what = PAY_RESULT_FAIL;
                        break;
                    case "-2":
                        message.what = PAY_RESULT_CANCEL;
                        break;
                }
                handler.sendMessage(message);
            }
        }
    };

    /**
     * An empty order string counts as success at once, without calling Alipay.
     */
    private void zhiFuBaoPay(final String payInfo) {
        ToonLog.log_e(TAG, payInfo);
        if (TextUtils.isEmpty(payInfo)) {
            Message message = Message.obtain();
            message.what = PAY_RESULT_SUCCESS;
            handler.sendMessage(message);
        } else {
            // PayTask.pay blocks, so it runs on a pool thread and reports through the handler.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    // 构造PayTask对象
                    PayTask alipay = new PayTask((Activity) mView.getContext());
                    String result = alipay.pay(payInfo, true);
                    ZhiFuBaoPayResult payResult = new ZhiFuBaoPayResult(result);
                    String resultStatus = payResult.getResultStatus();
                    Message message = Message.obtain();
                    // Status "9000" is success and "6001" is cancel; every other status, null
                    // included, is failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        message.what = PAY_RESULT_SUCCESS;
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            message.what = PAY_RESULT_CANCEL;
                        } else {
                            message.what = PAY_RESULT_FAIL;
                        }
                    }
                    handler.sendMessage(message);
                }
            };
            ThreadPool.execute(payRunnable);
        }
    }


    //银联支付
    private void yinLianPay(final String tn) {
        // An empty transaction number fails at once; otherwise UnionPay is started and its outcome
        // comes back through onActivityResult.
        if (TextUtils.isEmpty(tn)) {
            Message message = Message.obtain();
            message.what = PAY_RESULT_FAIL;
            handler.sendMessage(message);
        } else {
            String serverMode = "00"; //生产环境
            UPPayAssistEx.startPay(mView.getContext(), null, null, tn, serverMode);
        }
    }


    /**
     * The one place where every pay result and the channel lookup are handled; built with the
     * no-argument constructor, it runs on the Looper of the thread that created the presenter.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after onDestroyPresenter are dropped here.
            if (null == mView) {
                return;
            }
            switch (msg.what) {
                case PAY_RESULT_SUCCESS:
                    // Success and failure both broadcast, open the result screen with "1" or "0"
                    // and the current order, then finish; cancel only broadcasts and leaves the
                    // desk open, so another channel can be tried.
                    sendPayResultBroadCast("1");
                    IPayProvider payProvider = PublicProviderUtils.getProvider(IPayProvider.class);
                    if (payProvider != null) {
                        payProvider.openWalletCashPayResultActivityNew((Activity) mView.getContext(),
                                "1", inputData, mView.getTitleContent());
                    }
                    ((Activity) mView.getContext()).finish();
                    break;
                case PAY_RESULT_CANCEL:
                    sendPayResultBroadCast("3");
                    break;
                case PAY_RESULT_FAIL:
                    sendPayResultBroadCast("0");
                    IPayProvider pay = PublicProviderUtils.getProvider(IPayProvider.class);
                    if (pay != null) {
                        pay.openWalletCashPayResultActivityNew((Activity) mView.getContext(), "0", inputData,
                                mView.getTitleContent());
                    }
                    ((Activity) mView.getContext()).finish();
                    break;
                case GET_PAY_CHANNEL:
                    // Needs inputData; only setIntentData posts this message, and only after
                    // parsing succeeds.
                    getListPayChannel(inputData.getMerNo());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reads "pay_result" from the returned extras; a case-insensitive match on success, fail
        // or cancel posts the matching message, and any other value does nothing.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if ("success".equalsIgnoreCase(str)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_SUCCESS;
                handler.sendMessage(message);
            } else if ("fail".equalsIgnoreCase(str)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_FAIL;
                handler.sendMessage(message);
            } else if ("cancel".equalsIgnoreCase(str)) {
                Message message = Message.obtain();
                message.what = PAY_RESULT_CANCEL;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * Pulls out_trade_no from an Alipay order string. Example: a="1"&out_trade_no="AB12" splits on
     * & into two parts; the second starts with out_trade_no and splits on the quote into
     * out_trade_no= and AB12, so AB12 is returned. No match, or no quote, returns an empty string.
     */
    private String getOrderNo(String payVoucher) {
        if (!TextUtils.isEmpty(payVoucher)) {
            String[] strings = payVoucher.split("&");
            int length = strings.length;
            if (length > 0) {
                for (String orderNo : strings) {
                    if (!TextUtils.isEmpty(orderNo) && orderNo.startsWith("out_trade_no")) {
                        String[] split = orderNo.split("\"");
                        if (split.length > 1) {
                            return split[1];
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void onDestroyPresenter() {
        // Pending messages are removed first, so a queued result cannot broadcast or finish the
        // activity after teardown.
        handler.removeCallbacksAndMessages(null);
        if (null != wxPayReceiver) {
            if (null != mView) {
                // The receiver is unregistered only while the view is still set; mView is then
                // nulled, which the handler and the stream filters check.
                mView.getContext().unregisterReceiver(wxPayReceiver);
            }
            mView = null;
        }
        if (null != mSubscription && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            // Nulled so a second call skips this branch.
            mSubscription = null;
        }
    }

    private void initNoDataView() {
        ToonLog.log_e(TAG, "pay input data null or parse error");
        mView.showNoDataView(R.drawable.icon_empty_non_net, "tnt_toon_no_connect", 707, 340);
    }
}
