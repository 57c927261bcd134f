/*
 * Implements the contract's model by calling the find-page service and turning its meta and result
 * pair into a plain stream of the result, with failures delivered as errors.
 */
package com.syvero.discovery.model;

import android.support.v4.util.Pair;

import com.syvero.discovery.bean.DiscoveryHomeInput;
import com.syvero.discovery.bean.DiscoveryResultBean;
import com.syvero.discovery.contract.DiscoveryHomeContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class DiscoveryHomeModel implements DiscoveryHomeContract.Model {

    @Override
    public Observable<DiscoveryResultBean> getFindPage(DiscoveryHomeInput params) {
        return TNPDiscoveryHomeService.getFindPage(params)
                .flatMap(new Func1<Pair<MetaBean, DiscoveryResultBean>, Observable<DiscoveryResultBean>>() {
                    @Override
                    public Observable<DiscoveryResultBean> call(Pair<MetaBean, DiscoveryResultBean> retPair) {
                        return toObservable(retPair);
                    }
                });
    }

    /**
     * A null meta becomes RxError.create(-1, -1). Code 0 emits the payload, which may itself be
     * null. Any other code, for example 5, becomes RxError.create(1, 5, message).
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> retPair) {
        return retPair.first == null ? Observable.error(RxError.create(-1, -1)) :
                retPair.first.getCode() == 0 ? Observable.just(retPair.second) :
                        Observable.error(RxError.create(1,
                                retPair.first.getCode(), retPair.first.getMessage()));

    }

}
