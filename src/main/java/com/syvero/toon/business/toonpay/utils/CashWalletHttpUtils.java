/*
 * Adapts the app's Rx request streams to the callback style of TNTHttpUtil.TNTNetListener. Both
 * public senders build an Observable through ToonServiceRxWrapper and pass it to send, which
 * subscribes at once. Each emitted pair becomes a TNTResponseBean for onSuccessResponse, and any
 * error becomes a VolleyError for onErrorResponse. One shared instance is used, and it holds no
 * state.
 */
package com.syvero.toon.business.toonpay.utils;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.pay.bean.TNTResponseBean;
import com.syvero.toon.pay.net.volley.VolleyError;
import com.syvero.toon.pay.util.TNTHttpUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 钱包的回调式请求：经应用的网络层发出，应答的 meta code 与 data 以 TNTResponseBean 交给 listener，
 * 请求失败交给 onErrorResponse。tag 只标记请求
 */
public class CashWalletHttpUtils {

    private static final CashWalletHttpUtils sInstance = new CashWalletHttpUtils();

    public static CashWalletHttpUtils getInstance() {
        return sInstance;
    }

    public void sendGetRequest(String domain, String path, Object input, TNTHttpUtil.TNTNetListener listener, String tag) {
        send(ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, path, input), listener);
    }

    public void sendPostRequest(String domain, String path, Object input, TNTHttpUtil.TNTNetListener listener, String tag) {
        send(ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, path, input), listener);
    }

    /**
     * Subscribes immediately and sets no scheduler, so the callbacks run wherever the request
     * Observable emits. Every emitted pair reaches the listener. Completion is not reported.
     */
    private void send(Observable<Pair<MetaBean, Object>> request, final TNTHttpUtil.TNTNetListener listener) {
        request.subscribe(new Action1<Pair<MetaBean, Object>>() {
            @Override
            public void call(Pair<MetaBean, Object> pair) {
                TNTResponseBean response = new TNTResponseBean();
                // A missing meta gives a null code rather than a failure. Otherwise the numeric
                // code is turned into text; for example, 0 becomes "0".
                response.code = pair.first == null ? null : String.valueOf(pair.first.getCode());
                response.data = pair.second;
                listener.onSuccessResponse(response);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Failures from the Rx stream reach the listener as the same VolleyError type it
                // already handles.
                listener.onErrorResponse(new VolleyError(e));
            }
        });
    }
}
