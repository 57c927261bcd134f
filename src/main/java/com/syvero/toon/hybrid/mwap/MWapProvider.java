package com.syvero.toon.hybrid.mwap;

import android.app.Activity;

/**
 * 路由 mwapProvider：网页应用
 */
public class MWapProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("webapps-forum-other area not built yet");
    }

    public void getBlacklist() {
        throw notBuilt();
    }

    public void openCommonWeb(Activity activity, String url, String cardFeedId, String title, String backLeft, int requestCode) {
        throw notBuilt();
    }
}
