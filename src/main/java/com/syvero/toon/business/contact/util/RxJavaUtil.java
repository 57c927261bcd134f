/*
 * Builds a Subscriber that runs an action for each item and ends quietly.
 */
package com.syvero.toon.business.contact.util;

import com.syvero.toon.core.utils.log.ToonLog;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * rx 的订阅帮助
 */
public class RxJavaUtil {

    /**
     * A subscriber that hands each item to the action and logs an error instead of throwing it.
     */
    public static <T> Subscriber<T> addOnNextActionErrorDeal(final Action1<T> onNext) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error only goes to the log, so the action never learns of it. Completion
                // likewise does nothing.
                ToonLog.log_e("RxJavaUtil", "subscription failed: " + e);
            }

            @Override
            public void onNext(T t) {
                onNext.call(t);
            }
        };
    }
}
