/*
 * Static wrappers for three card endpoints that post the input as JSON to
 * IPGroupMgr.DOMAIN_CARD_NEW and parse data into the given class. getListRelationItem and
 * updateCard pass their Observable to ToonServiceRxWrapper.subscribe along with a ToonCallback.
 * createCard returns the Observable of meta and data, so the caller has to compose or subscribe to
 * it.
 */
package com.syvero.toon.common.toontnp;

import android.support.v4.util.Pair;

import com.syvero.toon.common.toontnp.card.TNPCardCreateResult;
import com.syvero.toon.common.toontnp.card.TNPCardInputForm;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;
import com.syvero.toon.router.provider.card.TNPUpdateCardInput;

import rx.Observable;

/**
 * 名片服务接口
 */
public class TNPCardService {

    /**
     * These paths are relative; every call here pairs them with IPGroupMgr.DOMAIN_CARD_NEW.
     */
    private static final String URL_GET_LIST_RELATION_ITEM = "/user/getListRelationItem";
    private static final String URL_CREATE_CARD = "/user/createCard";
    private static final String URL_UPDATE_CARD = "/user/updateCard";

    /**
     * 取给出版本以来我的关系卡片的变化；meta 原样带回
     */
    public static void getListRelationItem(TNPGetListRelationItemInput input, ToonCallback<TNPGetListRelationItemResult> callback) {
        // The explicit type argument fixes the pair's data type to match the callback's
        // TNPGetListRelationItemResult.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPGetListRelationItemResult>addPostJsonRequest(
                IPGroupMgr.DOMAIN_CARD_NEW, URL_GET_LIST_RELATION_ITEM, input, TNPGetListRelationItemResult.class), callback);
    }

    /**
     * 创建名片；meta 原样带回
     */
    public static Observable<Pair<MetaBean, TNPCardCreateResult>> createCard(TNPCardInputForm input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(IPGroupMgr.DOMAIN_CARD_NEW, URL_CREATE_CARD, input,
                TNPCardCreateResult.class);
    }

    /**
     * 更新名片（头像、背景）；meta 原样带回
     */
    public static void updateCard(TNPUpdateCardInput input, ToonCallback<Object> callback) {
        // Object.class leaves the update's data untyped, so callers judge the outcome from the
        // meta.
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<Object>addPostJsonRequest(
                IPGroupMgr.DOMAIN_CARD_NEW, URL_UPDATE_CARD, input, Object.class), callback);
    }
}
