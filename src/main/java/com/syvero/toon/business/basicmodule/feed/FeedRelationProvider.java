package com.syvero.toon.business.basicmodule.feed;

/**
 * 路由 relationStatusProvider：名片之间的关系
 */
public class FeedRelationProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("cards-feeds-qrcode area not built yet");
    }

    public Integer getRelationByFeedIdAndType(String activeFeedId, String passiveFeedId, int relationType) {
        throw notBuilt();
    }
}
