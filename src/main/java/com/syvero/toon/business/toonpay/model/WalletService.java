/*
 * Wraps the wallet payment gateway calls in two styles. Callback methods pass a TNTNetListener to
 * CashWalletHttpUtils; it turns a response code of "0" into a parsed bean and any other outcome
 * into an error code for the caller's listener. Rx methods start from a ToonServiceRxWrapper
 * request that emits a Pair of MetaBean and raw data. Each one checks the meta first, parses the
 * data only on code 0, and emits either the bean or an RxError. The last four Rx methods share
 * toData; the first three repeat the same map and flatMap steps inline. Callers obtain the single
 * instance through getInstance.
 */
package com.syvero.toon.business.toonpay.model;

import android.support.v4.util.Pair;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoInput;
import com.syvero.toon.business.toonpay.bean.TNPGetAccountInfoOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardInput;
import com.syvero.toon.business.toonpay.bean.TNPGetListBindBankCardOutput;
import com.syvero.toon.business.toonpay.bean.TNPGetListTradeInput;
import com.syvero.toon.business.toonpay.bean.TNPSetTradePasswordInput;
import com.syvero.toon.business.toonpay.configs.WalletConfig;
import com.syvero.toon.business.toonpay.model.bean.WalletCreateOrderInputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreateOrderOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderInputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletCreatePayOrderOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletGetPayKeyOutputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletPayChannelInputForm;
import com.syvero.toon.business.toonpay.model.bean.WalletPayChannelOutputForm;
import com.syvero.toon.business.toonpay.utils.CashWalletHttpUtils;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.utils.ToastUtil;
import com.syvero.toon.pay.bean.TNTResponseBean;
import com.syvero.toon.pay.bean.TNTResponseOrderTradeRecord;
import com.syvero.toon.pay.net.volley.VolleyError;
import com.syvero.toon.pay.util.TNTGsonUtils;
import com.syvero.toon.pay.util.TNTHttpService;
import com.syvero.toon.pay.util.TNTHttpUtil;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class WalletService {
    /**
     * Created on the first getInstance call; getInstance is synchronized, so two threads racing on
     * the first call still get one shared instance.
     */
    private static WalletService mInstance = null;

    public static synchronized WalletService getInstance() {
        if (mInstance == null) mInstance = new WalletService();
        return mInstance;
    }

    private WalletService() {
    }

    /**
     * 查询支付渠道
     */
    public void payChannel(WalletPayChannelInputForm inputForm, final TNTHttpService.TNTHttpListener<WalletPayChannelOutputForm> listener, String tag){
        // Relative path only; the host is supplied separately in the sendGetRequest call below.
        String path = "/payChannel";
        TNTHttpUtil.TNTNetListener netListener=new TNTHttpUtil.TNTNetListener() {
            @Override
            public void onSuccessResponse(TNTResponseBean response) {
                // A null response calls neither listener method, so the caller receives no
                // callback for it.
                if (response != null) {
                    // The code arrives as a string, so success is a text match with "0", not a
                    // numeric comparison.
                    if ("0".equals(response.code)) {

                        // The try also wraps the caller's onSuccessResponse, so an exception
                        // thrown inside the caller's handler is also reported as "900", after a
                        // success callback has already started.
                        try {
                            WalletPayChannelOutputForm outForm = TNTGsonUtils.gsonObjectToBean(response.data,WalletPayChannelOutputForm.class);
                            listener.onSuccessResponse(outForm);
                        } catch (Exception e) {
                            Log.e("WalletService", "payChannel  out params error");
                            // "900" marks local parse failures, keeping them apart from server
                            // codes.
                            listener.onErrorResponse("900");
                        }

                    } else {
                        // Any non-"0" server code is forwarded unchanged, with no toast, unlike
                        // createOrder.
                        listener.onErrorResponse(response.code);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures give a null code, so callers can tell them apart from server
                // codes (non-null) and parse errors ("900").
                listener.onErrorResponse(null);
            }
        };

        CashWalletHttpUtils.getInstance().sendGetRequest("api.pay.example", path, inputForm, netListener, tag);

    }

    /**
     * 查询支付渠道
     */
    public Observable<List<String>> getListPayChannel(WalletPayChannelInputForm inputForm) {

        String host = "paygate.example";
        String path = "/user/getListPayChannel";

        // The map step parses the data only when the meta code is 0 and otherwise passes the meta
        // with null data. The flatMap step then turns the Pair into a single item or an error.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(host, path, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<String>>>() {
                    @Override
                    public Pair<MetaBean, List<String>> call(Pair<MetaBean, Object> pair) {
                        // A null meta or a non-zero code skips parsing, so failed responses never
                        // reach Gson.
                        if (pair.first == null || pair.first.getCode() != 0) return new Pair<MetaBean, List<String>>(pair.first, null);
                        Gson gson = new Gson();
                        // If pair.second is null with a meta code of 0 this throws inside map, and
                        // the Observable then ends with that exception, not with an RxError.
                        String strJson = pair.second.toString();
                        // The anonymous TypeToken subclass keeps the generic List<String> type,
                        // which a plain class literal would lose.
                        Type type = new TypeToken<List<String>>() {
                        }.getType();
                        // Gson parses through the instrumentation wrapper, and a malformed JSON
                        // string throws here and ends the Observable with that exception.
                        List<String> pageForm = NBSGsonInstrumentation.fromJson(gson, strJson, type);
                        return new Pair<>(pair.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<String>>, Observable<List<String>>>() {
                    @Override
                    public Observable<List<String>> call(Pair<MetaBean, List<String>> groupPageForm) {
                        if (groupPageForm.first == null) {
                            // A missing meta has no server code, so it becomes RxError(-1, -1).
                            return Observable.error(RxError.create(-1, -1));
                        }
                        if (groupPageForm.first.getCode() == 0) {
                            return Observable.just(groupPageForm.second);
                        }
                        // Example: meta code 2001 with message "fail" becomes RxError.create(1,
                        // 2001, "fail").
                        return Observable.error(RxError.create(1, groupPageForm.first.getCode(), groupPageForm.first.getMessage()));
                    }
                });
    }

    /**
     * 获取支付密钥
     */
    public Observable<WalletGetPayKeyOutputForm> getPayKey() {

        String host = "paygate.example";
        String path = "/user/getPayKey";

        // Sends no query input; the rest of the pipeline matches getListPayChannel.
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(host, path, null)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, WalletGetPayKeyOutputForm>>() {
                    @Override
                    public Pair<MetaBean, WalletGetPayKeyOutputForm> call(Pair<MetaBean, Object> pair) {
                        if (pair.first == null || pair.first.getCode() != 0) return new Pair<MetaBean, WalletGetPayKeyOutputForm>(pair.first, null);
                        Gson gson = new Gson();
                        // As in getListPayChannel, null data with code 0 throws at this toString
                        // and ends the stream with that exception.
                        String strJson = pair.second.toString();
                        Type type = new TypeToken<WalletGetPayKeyOutputForm>() {
                        }.getType();
                        WalletGetPayKeyOutputForm pageForm = NBSGsonInstrumentation.fromJson(gson, strJson, type);
                        return new Pair<>(pair.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, WalletGetPayKeyOutputForm>, Observable<WalletGetPayKeyOutputForm>>() {
                    @Override
                    public Observable<WalletGetPayKeyOutputForm> call(Pair<MetaBean, WalletGetPayKeyOutputForm> groupPageForm) {
                        if (groupPageForm.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        if (groupPageForm.first.getCode() == 0) {
                            return Observable.just(groupPageForm.second);
                        }
                        return Observable.error(RxError.create(1, groupPageForm.first.getCode(), groupPageForm.first.getMessage()));
                    }
                });
    }

    /**
     * 创建支付订单
     */
    public Observable<WalletCreatePayOrderOutputForm> createPayOrder(WalletCreatePayOrderInputForm inputForm) {

        String host = "paygate.example";
        String path = "/user/createPayOrder";

        // Sends inputForm as a JSON POST body, unlike the GET requests above; the handling of the
        // reply is the same.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(host, path, inputForm)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, WalletCreatePayOrderOutputForm>>() {
                    @Override
                    public Pair<MetaBean, WalletCreatePayOrderOutputForm> call(Pair<MetaBean, Object> pair) {
                        if (pair.first == null || pair.first.getCode() != 0) return new Pair<MetaBean, WalletCreatePayOrderOutputForm>(pair.first, null);
                        Gson gson = new Gson();
                        String strJson = pair.second.toString();
                        Type type = new TypeToken<WalletCreatePayOrderOutputForm>() {
                        }.getType();
                        WalletCreatePayOrderOutputForm pageForm = NBSGsonInstrumentation.fromJson(gson, strJson, type);
                        return new Pair<>(pair.first, pageForm);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, WalletCreatePayOrderOutputForm>, Observable<WalletCreatePayOrderOutputForm>>() {
                    @Override
                    public Observable<WalletCreatePayOrderOutputForm> call(Pair<MetaBean, WalletCreatePayOrderOutputForm> groupPageForm) {
                        if (groupPageForm.first == null) {
                            return Observable.error(RxError.create(-1, -1));
                        }
                        if (groupPageForm.first.getCode() == 0) {
                            return Observable.just(groupPageForm.second);
                        }
                        return Observable.error(RxError.create(1, groupPageForm.first.getCode(), groupPageForm.first.getMessage()));
                    }
                });
    }

    /**
     * 创建订单
     */
    public void createOrder(WalletCreateOrderInputForm inputForm, final TNTHttpService.TNTHttpListener<WalletCreateOrderOutputForm> listener, String tag){
        // Same listener contract as payChannel: success bean, a server code, "900" for a parse
        // error, or null for a transport error.
        String path = "/createOrder";
        TNTHttpUtil.TNTNetListener netListener=new TNTHttpUtil.TNTNetListener() {
            @Override
            public void onSuccessResponse(TNTResponseBean response) {
                if (response != null) {
                    if ("0".equals(response.code)) {

                        try {
                            WalletCreateOrderOutputForm outForm = TNTGsonUtils.gsonObjectToBean(response.data,WalletCreateOrderOutputForm.class);
                            listener.onSuccessResponse(outForm);
                        } catch (Exception e) {
                            Log.e("WalletService", "createOrder  out params error");
                            listener.onErrorResponse("900");
                        }

                    } else {
                        // Unlike payChannel, the failing code is first shown to the user as a
                        // prompt and then forwarded.
                        ToastUtil.showTextViewPrompt(response.code);
                        listener.onErrorResponse(response.code);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onErrorResponse(null);
            }
        };

        // POST through the same helper; tag is passed through unchanged.
        CashWalletHttpUtils.getInstance().sendPostRequest("api.pay.example", path, inputForm, netListener, tag);

    }


    /**
     * 钱包账户：可用余额与已绑银行卡数
     */
    public Observable<TNPGetAccountInfoOutput> getAccountInfo(TNPGetAccountInfoInput input) {
        // A Class is also a Type, so the plain class is enough when the data is not generic.
        return toData(ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_PAYGATE,
                WalletConfig.URL_USER_GETACCOUNTINFO, input), TNPGetAccountInfoOutput.class);
    }

    /**
     * 已绑银行卡列表
     */
    public Observable<List<TNPGetListBindBankCardOutput>> getListBindBankCard(TNPGetListBindBankCardInput input) {
        // A generic list needs a TypeToken to keep the element type for Gson.
        return toData(ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_PAYGATE,
                WalletConfig.URL_USER_GETLISTBINDBANKCARD, input), new TypeToken<List<TNPGetListBindBankCardOutput>>() {
        }.getType());
    }

    /**
     * 设置支付密码
     */
    public Observable<String> setTradePassword(TNPSetTradePasswordInput input) {
        // With String.class the data must be a JSON string or null to parse.
        return toData(ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_PAYGATE,
                WalletConfig.URL_USER_SETTRADEPASSWORD, input), String.class);
    }

    /**
     * 交易记录：一种币的一页
     */
    public Observable<List<TNTResponseOrderTradeRecord>> getListTrade(TNPGetListTradeInput input) {
        return toData(ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_PAYGATE,
                WalletConfig.URL_USER_GETLISTTRADE, input), new TypeToken<List<TNTResponseOrderTradeRecord>>() {
        }.getType());
    }

    /**
     * meta 为空是 RxError(-1, -1)，code 非 0 是 RxError(1, code, message)，否则发出按 type 解析的 data
     */
    private <T> Observable<T> toData(Observable<Pair<MetaBean, Object>> request, final Type type) {
        // Combines the check and the parse in one flatMap, so an exception thrown while parsing
        // ends the Observable through onError.
        return request.flatMap(new Func1<Pair<MetaBean, Object>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, Object> pair) {
                if (pair.first == null) {
                    return Observable.error(RxError.create(-1, -1));
                }
                if (pair.first.getCode() != 0) {
                    return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                }
                // Unlike the inline pipelines, null data with code 0 emits a null item instead of
                // throwing; Observable.just accepts null in this RxJava version.
                T data = pair.second == null ? null : NBSGsonInstrumentation.<T>fromJson(new Gson(), pair.second.toString(), type);
                return Observable.just(data);
            }
        });
    }
}
