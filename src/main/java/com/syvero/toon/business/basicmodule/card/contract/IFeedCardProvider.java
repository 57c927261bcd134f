package com.syvero.toon.business.basicmodule.card.contract;

import com.syvero.toon.common.toontnp.feed.TNPCardFeed;

/**
 * 我的名片（feedCardProvider）对其他模块公开的方法
 */
public interface IFeedCardProvider {

    /**
     * 新增或更新我的一张名片
     */
    void insertOrUpdateMyCard(TNPCardFeed cardFeed);
}
