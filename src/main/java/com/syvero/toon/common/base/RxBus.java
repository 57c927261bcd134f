/*
 * Process-wide event bus. A single lazily created instance is guarded by double-checked locking on
 * a volatile field. Events go through a serialized PublishSubject, so send may be called from
 * several threads. Subscribers receive only events sent after they subscribe, filtered by type.
 */
package com.syvero.toon.common.base;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 进程内事件总线：send 发出的事件交给所有按类型订阅的观察者
 */
public class RxBus {

    private static volatile RxBus mInstance;

    /**
     * SerializedSubject makes concurrent onNext calls safe for the underlying PublishSubject.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (mInstance == null) {
            synchronized (RxBus.class) {
                if (mInstance == null) {
                    mInstance = new RxBus();
                }
            }
        }
        return mInstance;
    }

    public void send(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType passes subclasses of eventType as well as exact matches.
        return mBus.ofType(eventType);
    }
}
