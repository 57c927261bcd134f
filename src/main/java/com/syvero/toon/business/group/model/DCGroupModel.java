/*
 * Fetches interest group numbers and group search results from the network services and unwraps
 * each response. Both service calls emit a pair of metadata and payload. toObservable turns that
 * pair into either the payload alone or an error, so subscribers receive only successful data in
 * onNext and every failure in onError.
 */
package com.syvero.toon.business.group.model;

import android.support.v4.util.Pair;

import com.syvero.forum.service.TNPForumService;
import com.syvero.toon.business.group.contract.InterestGroupContract;
import com.syvero.toon.business.group.tnp.DCTNPGroupService;
import com.syvero.toon.business.group.vo.InterestGroupVo;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.group.TNPGetSearchGroupInputForm;
import com.syvero.toon.common.toontnp.group.TNPGroupListOutput;
import com.syvero.toongine.nativeapi.modle.GroupModule;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class DCGroupModel extends GroupModule implements InterestGroupContract.Model {


    /**
     * 查询兴趣群号列表
     *
     * @return
     */
    @Override
    public Observable<List<InterestGroupVo>> getListInterestGroupNum() {
        // flatMap is used rather than map because the unwrap step may itself produce an error
        // Observable instead of a value.
        return DCTNPGroupService.getListInterestGroupNum()
                .flatMap(new Func1<Pair<MetaBean, List<InterestGroupVo>>, Observable<List<InterestGroupVo>>>() {
                    @Override
                    public Observable<List<InterestGroupVo>> call(Pair<MetaBean, List<InterestGroupVo>> metaBeanObjectPair) {
                        return toObservable(metaBeanObjectPair);
                    }
                });

    }

    /**
     * 搜索群组
     *
     * @param input
     * @return
     */
    @Override
    public Observable<TNPGroupListOutput> searchGroup(TNPGetSearchGroupInputForm input) {
        return TNPForumService.searchGroup(input)
                .flatMap(new Func1<Pair<MetaBean, TNPGroupListOutput>, Observable<TNPGroupListOutput>>() {
                    @Override
                    public Observable<TNPGroupListOutput> call(Pair<MetaBean, TNPGroupListOutput> metaBeanTNPGroupListOutputPair) {
                        return toObservable(metaBeanTNPGroupListOutputPair);
                    }
                });
    }


    /**
     * A missing metadata half becomes an error built from -1 and -1. A code of 0 emits the payload
     * as is, even when it is null. Any other code, say 500, becomes an error carrying 500 and the
     * metadata's message.
     */
    private <T>Observable<T> toObservable(Pair<MetaBean, T> pair){
        if(pair.first == null){
            return Observable.error(RxError.create(-1,-1));
        }
        return  pair.first.getCode() == 0 ?
                Observable.just(pair.second) : Observable.error(RxError.create(1,pair.first.getCode(),pair.first.getMessage()));
    }

}
