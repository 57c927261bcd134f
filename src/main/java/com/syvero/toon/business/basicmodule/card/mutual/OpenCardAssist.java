package com.syvero.toon.business.basicmodule.card.mutual;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.toontnp.feed.TNPCardFeed;

import java.util.List;

/**
 * 名片模块的跳转与本地记录
 */
public class OpenCardAssist {

    /**
     * 把名片记入我的名片
     */
    public void insertCardFeedIds(List<TNPCardFeed> cardFeeds) {
        FeedCardProvider.getInstance().insertOrUpdateMyCards(cardFeeds);
    }
}
