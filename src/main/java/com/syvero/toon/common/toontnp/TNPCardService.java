package com.syvero.toon.common.toontnp;

import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.IPGroupMgr;
import com.syvero.toon.common.toontnp.common.ToonCallback;
import com.syvero.toon.common.toontnp.common.ToonServiceRxWrapper;

/**
 * 名片服务接口
 */
public class TNPCardService {

    private static final String URL_GET_LIST_RELATION_ITEM = "/user/getListRelationItem";

    /**
     * 取给出版本以来我的关系卡片的变化；meta 原样带回
     */
    public static void getListRelationItem(TNPGetListRelationItemInput input, ToonCallback<TNPGetListRelationItemResult> callback) {
        ToonServiceRxWrapper.subscribe(ToonServiceRxWrapper.getInstance().<TNPGetListRelationItemResult>addPostJsonRequest(
                IPGroupMgr.DOMAIN_CARD_NEW, URL_GET_LIST_RELATION_ITEM, input, TNPGetListRelationItemResult.class), callback);
    }
}
