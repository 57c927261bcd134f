package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.TNPCardService;
import com.syvero.toon.common.toontnp.card.TNPCardCreateResult;
import com.syvero.toon.common.toontnp.card.TNPCardInputForm;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 名片的网络数据
 */
public class CardModel implements CreateCardContract.Model {

    /**
     * meta 为 0 时发出结果，否则以 RxError（type 1，服务端的错误码）结束
     */
    @Override
    public Observable<TNPCardCreateResult> createCard(TNPCardInputForm form) {
        return TNPCardService.createCard(form).flatMap(new Func1<Pair<MetaBean, TNPCardCreateResult>, Observable<TNPCardCreateResult>>() {
            @Override
            public Observable<TNPCardCreateResult> call(Pair<MetaBean, TNPCardCreateResult> pair) {
                if (pair.first == null || pair.first.getCode() != 0) {
                    return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                }
                return Observable.just(pair.second);
            }
        });
    }
}
