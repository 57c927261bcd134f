package com.syvero.toon.common.toontnp.common;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;

import rx.Observable;
import rx.Subscriber;

/**
 * ToonService 的 Rx 形式：订阅时发出请求，结果为 (meta, data)，meta 的 code 由调用方判断；
 * 请求失败时以 RxError（type -1，errorCode 为失败码）结束
 */
public class ToonServiceRxWrapper {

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

    private static class RxCallBack extends CallBackStringWrapper<Object> {
        private final Subscriber<? super Pair<MetaBean, Object>> mSubscriber;

        RxCallBack(Subscriber<? super Pair<MetaBean, Object>> subscriber) {
            super(null);
            mSubscriber = subscriber;
        }

        @Override
        public void callBackSuccess(MetaBean meta, Object data) {
            if (!mSubscriber.isUnsubscribed()) {
                mSubscriber.onNext(new Pair<>(meta, data));
                mSubscriber.onCompleted();
            }
        }

        @Override
        public boolean onFail(int code) {
            if (!mSubscriber.isUnsubscribed()) {
                mSubscriber.onError(RxError.create(-1, code));
            }
            return true;
        }
    }
}
