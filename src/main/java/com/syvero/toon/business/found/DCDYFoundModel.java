/*
 * Model for the discovery page: it requests the page from TNPDiscoveryHomeService and uses flatMap
 * with toObservable to turn each response pair into either the result bean or an RxError.
 */
package com.syvero.toon.business.found;

import android.support.v4.util.Pair;

import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.discovery.model.TNPDiscoveryHomeService;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class DCDYFoundModel implements DCDYFoundContract.Model {

    @Override
    public Observable<DiscoveryResultBean> getFindPage() {
        DiscoveryHomeInput discoveryHomeInput = new DiscoveryHomeInput();
        discoveryHomeInput.setUpdateTime("0");
        return TNPDiscoveryHomeService.getFindPage(discoveryHomeInput).flatMap(new Func1<Pair<MetaBean, DiscoveryResultBean>, Observable<DiscoveryResultBean>>() {
            @Override
            public Observable<DiscoveryResultBean> call(Pair<MetaBean, DiscoveryResultBean> response) {
                return toObservable(response);
            }
        });
    }

    /**
     * A null meta gives an error with -1, -1. A nonzero code, for example 5, gives an error
     * carrying 5 and the server message. Code 0 emits the second part of the pair, even if it is
     * null.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> response) {
        if (response.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else if (response.first.getCode() != 0) {
            return Observable.error(RxError.create(1, response.first.getCode(), response.first.getMessage()));
        } else {
            return Observable.just(response.second);
        }
    }
}
