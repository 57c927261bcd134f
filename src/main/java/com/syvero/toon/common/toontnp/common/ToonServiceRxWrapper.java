/*
 * Turns ToonService requests into RxJava Observables that emit one (meta, data) pair and then
 * complete. Nothing is sent until subscription, and each subscription sends its own request with a
 * new RxCallBack that forwards success to onNext and failure to onError. The typed
 * addPostJsonRequest maps the raw data through Gson, and subscribe connects an Observable to a
 * ToonCallback.
 */
package com.syvero.toon.common.toontnp.common;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.syvero.toon.common.exception.RxError;

import java.lang.reflect.Type;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * ToonService 的 Rx 形式：订阅时发出请求，结果为 (meta, data)，meta 的 code 由调用方判断；
 * 请求失败时以 RxError（type -1，errorCode 为失败码）结束
 */
public class ToonServiceRxWrapper {

    /**
     * volatile makes the double-checked lock below publish a fully built instance to other
     * threads.
     */
    private static volatile ToonServiceRxWrapper mInstance;

    public static ToonServiceRxWrapper getInstance() {
        if (mInstance == null) {
            synchronized (ToonServiceRxWrapper.class) {
                if (mInstance == null) {
                    mInstance = new ToonServiceRxWrapper();
                }
            }
        }
        return mInstance;
    }

    private ToonServiceRxWrapper() {
    }

    public Observable<Pair<MetaBean, Object>> addGetStringRequest(final String domain, final String url, final Object bean) {
        // Observable.create runs call on every subscription, so subscribing twice sends the
        // request twice.
        return Observable.create(new Observable.OnSubscribe<Pair<MetaBean, Object>>() {
            @Override
            public void call(Subscriber<? super Pair<MetaBean, Object>> subscriber) {
                ToonService.getInstance().addGetStringRequest(domain, url, new RxCallBack(subscriber), bean);
            }
        });
    }

    @Deprecated
    public Observable<Pair<MetaBean, Object>> addPostStringRequest(final String domain, final String url, final Object bean) {
        return Observable.create(new Observable.OnSubscribe<Pair<MetaBean, Object>>() {
            @Override
            public void call(Subscriber<? super Pair<MetaBean, Object>> subscriber) {
                ToonService.getInstance().addPostStringRequest(domain, url, new RxCallBack(subscriber), bean);
            }
        });
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(final String domain, final String url, final Object bean) {
        return Observable.create(new Observable.OnSubscribe<Pair<MetaBean, Object>>() {
            @Override
            public void call(Subscriber<? super Pair<MetaBean, Object>> subscriber) {
                ToonService.getInstance().addPostJsonRequest(domain, url, new RxCallBack(subscriber), bean);
            }
        });
    }

    /**
     * addPostJsonRequest with the data parsed into the given type (null when the answer has none)
     */
    public <T> Observable<Pair<MetaBean, T>> addPostJsonRequest(String domain, String url, Object bean, final Type type) {
        // Maps the untyped pair. Gson reads data from its toString text, so a JSONArray such as
        // [{"feedId":"1"}] with a List of TNPFeed type gives a one-item list.
        return addPostJsonRequest(domain, url, bean).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>>() {
            @Override
            public Pair<MetaBean, T> call(Pair<MetaBean, Object> pair) {
                // Null data stays null and meta is kept, so callers see (meta, null) rather than
                // an error; a Gson failure thrown here becomes onError, which subscribe reports as
                // -1.
                T data = pair.second == null ? null : new Gson().<T>fromJson(pair.second.toString(), type);
                return new Pair<>(pair.first, data);
            }
        });
    }

    /**
     * Hands a request's result to a callback: (meta, data) to onSuccess, a failed request's code
     * to onFail.
     */
    public static <T> void subscribe(Observable<Pair<MetaBean, T>> request, final ToonCallback<T> callback) {
        request.subscribe(new Action1<Pair<MetaBean, T>>() {
            @Override
            public void call(Pair<MetaBean, T> pair) {
                // meta may be null when the answer had none; the callback receives it unchecked.
                callback.onSuccess(pair.first, pair.second);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // Only RxError carries a request's failure code; any other error, such as a Gson
                // failure from the map step, is reported as CODE_PARSE_ERROR (-1).
                callback.onFail(e instanceof RxError ? ((RxError) e).errorCode : CallBackStringWrapper.CODE_PARSE_ERROR);
            }
        });
    }

    /**
     * Links ToonService's listener callbacks to one Rx Subscriber.
     */
    private static class RxCallBack extends CallBackStringWrapper<Object> {
        private final Subscriber<? super Pair<MetaBean, Object>> mSubscriber;

        RxCallBack(Subscriber<? super Pair<MetaBean, Object>> subscriber) {
            // Passes no ToonCallback because results go to the subscriber; onFail is overridden,
            // so the base's null callback is never reached.
            super(null);
            mSubscriber = subscriber;
        }

        @Override
        public void callBackSuccess(MetaBean meta, Object data) {
            // After unsubscription the result is dropped instead of being emitted.
            if (!mSubscriber.isUnsubscribed()) {
                mSubscriber.onNext(new Pair<>(meta, data));
                // One pair per request followed by completion, so the Observable never emits more
                // than one item.
                mSubscriber.onCompleted();
            }
        }

        @Override
        public boolean onFail(int code) {
            if (!mSubscriber.isUnsubscribed()) {
                // Every failure, including the -1 from a non-JSON answer, ends the stream with an
                // RxError built from the code.
                mSubscriber.onError(RxError.create(-1, code));
            }
            // Always reports the failure as handled, even when the subscriber is already gone.
            return true;
        }
    }
}
