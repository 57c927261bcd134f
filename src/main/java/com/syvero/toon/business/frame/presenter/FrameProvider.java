package com.syvero.toon.business.frame.presenter;

import android.app.Activity;

/**
 * 路由 frameProvider：名片的框架页
 */
public class FrameProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("main-workbench-notices area not built yet");
    }

    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle) {
        throw notBuilt();
    }
}
