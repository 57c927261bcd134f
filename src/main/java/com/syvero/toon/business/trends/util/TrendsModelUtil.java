package com.syvero.toon.business.trends.util;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

public class TrendsModelUtil {

    /**
     * A null meta becomes RxError(-1, -1); code 0 emits the payload, which may itself be null; any
     * other code becomes an error carrying the meta's code and message.
     */
    public static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        return pair.first == null ? Observable.error(RxError.create(-1, -1)) :
                pair.first.getCode() == 0 ? Observable.just(pair.second)
                        : Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
    }
}
