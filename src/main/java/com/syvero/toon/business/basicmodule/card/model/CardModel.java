/*
 * Wraps card-service calls in RxJava Observables. createCard and deleteCard pass the service's
 * meta and body pair through checkMeta, which turns a missing or non-zero meta into an error. The
 * list lookups share one private GET on the card path and let Gson parse the body into whatever
 * element type the caller asks for. No method subscribes or picks a scheduler, so the caller
 * chooses the threads.
 */
package com.syvero.toon.business.basicmodule.card.model;

import android.support.v4.util.Pair;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.toon.business.basicmodule.card.contract.CardPreviewContract;
import com.syvero.toon.business.basicmodule.card.contract.CreateCardContract;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.company.TNPFeedIdStrInputForm;

import java.lang.reflect.Type;
import java.util.List;
import com.syvero.toon.router.provider.card.TNPGetListSceneCardResult;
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
public class CardModel implements CreateCardContract.Model, CardPreviewContract.Model {

    /**
     * Both paths are called on the IPGroupMgr.DOMAIN_CARD_NEW domain.
     */
    private static final String URL_GET_LIST_CARD = "/user/getListCard";
    private static final String URL_DELETE_CARD = "/user/deleteCard";

    /**
     * meta 为 0 时发出结果，否则以 RxError（type 1，服务端的错误码）结束
     */
    @Override
    public Observable<TNPCardCreateResult> createCard(TNPCardInputForm form) {
        return TNPCardService.createCard(form).flatMap(CardModel.<TNPCardCreateResult>checkMeta());
    }

    /**
     * This flatMap step is shared by create and delete, and only meta code 0 lets the body
     * through.
     */
    private static <T> Func1<Pair<MetaBean, T>, Observable<T>> checkMeta() {
        return new Func1<Pair<MetaBean, T>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, T> pair) {
                // Code 0 emits pair.second. Code 5 ends the stream with RxError.create(1, 5). A
                // missing meta ends it with RxError.create(1, -1).
                if (pair.first == null || pair.first.getCode() != 0) {
                    return Observable.error(RxError.create(1, pair.first == null ? -1 : pair.first.getCode()));
                }
                return Observable.just(pair.second);
            }
        };
    }

    /**
     * 在名片服务删除名片；meta 不为 0 时以 RxError 结束
     */
    public Observable<Object> deleteCard(String feedId) {
        TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
        input.setFeedIdStr(feedId);
        // The delete answer's body is passed on untyped, as Object.
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_CARD_NEW, URL_DELETE_CARD, input)
                .flatMap(CardModel.<Object>checkMeta());
    }

    @Override
    public Observable<List<TNPGetListCardResult>> getListCard(Context context, String feedId) {
        // context plays no part; the request is the same as the one-argument version.
        return getListCard(feedId);
    }

    /**
     * 从名片服务取名片的信息（feedId 可为逗号分开的多个）
     */
    public Observable<List<TNPGetListCardResult>> getListCard(String feedId) {
        // The anonymous TypeToken subclass keeps the List element type, which a plain List.class
        // would lose at runtime.
        return getListCard(feedId, new TypeToken<List<TNPGetListCardResult>>() {
        }.getType());
    }

    /**
     * 名片服务上一张名片的交换方式（joinMethod）；没有这张名片时为 null
     */
    public Observable<TNPGetListSceneCardResult> getListCardNew(String feedId) {
        // This is the same request as getListCard, with the body parsed into scene-card results
        // instead.
        return this.<List<TNPGetListSceneCardResult>>getListCard(feedId, new TypeToken<List<TNPGetListSceneCardResult>>() {
        }.getType()).map(new Func1<List<TNPGetListSceneCardResult>, TNPGetListSceneCardResult>() {
            @Override
            public TNPGetListSceneCardResult call(List<TNPGetListSceneCardResult> cards) {
                // Only the first entry is kept. A null or empty list emits null.
                return cards == null || cards.isEmpty() ? null : cards.get(0);
            }
        });
    }

    private <T> Observable<T> getListCard(String feedId, final Type type) {
        TNPFeedIdStrInputForm input = new TNPFeedIdStrInputForm();
        input.setFeedIdStr(feedId);
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_CARD_NEW, URL_GET_LIST_CARD, input)
                .map(new Func1<Pair<MetaBean, Object>, T>() {
                    @Override
                    public T call(Pair<MetaBean, Object> pair) {
                        // Only the body is read. A null body emits null; anything else is turned
                        // back into text with toString and parsed as the requested type.
                        return pair.second == null ? null : new Gson().<T>fromJson(pair.second.toString(), type);
                    }
                });
    }
}
