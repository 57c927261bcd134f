/*
 * Base for group models that unwrap a (meta, data) reply into plain data or an RxError.
 */
package com.syvero.toongine.nativeapi.modle;

import android.support.v4.util.Pair;

import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;

/**
 * 群组接口的 model 基类：(meta, data) 中 meta 的 code 为 0 时发出 data，否则以 RxError（type 0，errorCode 为 code）结束
 */
public class GroupModule {

    /**
     * Example: meta code 0 emits data even when it is null; a null pair or null meta ends with
     * code -1; meta code 5 ends with code 5 and the meta message.
     */
    protected <T> Observable<T> dataOf(Pair<MetaBean, T> pair) {
        if (pair == null || pair.first == null) {
            return Observable.error(RxError.create(0, -1));
        }
        if (pair.first.getCode() != 0) {
            return Observable.error(RxError.create(0, pair.first.getCode(), pair.first.getMessage()));
        }
        return Observable.just(pair.second);
    }
}
