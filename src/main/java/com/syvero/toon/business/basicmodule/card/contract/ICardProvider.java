package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemInput;
import com.syvero.toon.common.toontnp.card.TNPGetListRelationItemResult;
import com.syvero.toon.common.toontnp.common.ToonModelListener;

/**
 * 名片模块对其他模块公开的方法
 */
public interface ICardProvider {

    /**
     * 取给出版本以来我的关系卡片的变化；服务端的错误码交给 onFail
     */
    void getListRelationItem(TNPGetListRelationItemInput input, ToonModelListener<TNPGetListRelationItemResult> modelListener);
}
