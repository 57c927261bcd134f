package com.syvero.toon.business.contact.provider;

import android.app.Activity;

import com.solbeto.router.VPromise;

/**
 * 路由 blackListProvider：屏蔽名单（黑名单）
 */
public class BlackListProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("contacts area not built yet");
    }

    public void incrementUpdateFeedRelationList(VPromise promise) {
        throw notBuilt();
    }

    public void openBackListActivity(Activity activity, String feedId) {
        throw notBuilt();
    }
}
