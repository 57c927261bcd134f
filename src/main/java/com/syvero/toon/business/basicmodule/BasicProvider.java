package com.syvero.toon.business.basicmodule;

import com.syvero.toon.common.toontnp.feed.TNPFeed;

import java.util.List;

/**
 * 路由 basicProvider：我的名片
 */
public class BasicProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("cards-feeds-qrcode area not built yet");
    }

    public List<TNPFeed> getAllMyCards(boolean isSort) {
        throw notBuilt();
    }
}
