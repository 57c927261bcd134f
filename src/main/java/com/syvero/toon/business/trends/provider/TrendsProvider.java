package com.syvero.toon.business.trends.provider;

import com.solbeto.router.VPromise;

/**
 * 路由 trendsProvider：动态
 */
public class TrendsProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("trends area not built yet");
    }

    public void fetchTrends(VPromise promise) {
        throw notBuilt();
    }
}
