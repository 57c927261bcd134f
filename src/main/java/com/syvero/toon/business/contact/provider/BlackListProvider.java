/*
 * Routes the block-list calls. The startup sync is handed to the increment provider that
 * PublicProviderUtils looks up. Opening the block-list page throws an
 * UnsupportedOperationException.
 */
package com.syvero.toon.business.contact.provider;

import android.app.Activity;

import com.solbeto.router.VPromise;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.common.utils.PublicProviderUtils;

/**
 * 路由 blackListProvider：屏蔽名单（黑名单）
 */
public class BlackListProvider {

    /**
     * Every route here that has no implementation throws this same exception message.
     */
    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("contacts area not built yet");
    }

    /**
     * 启动的屏蔽名单同步：IncrementProvider 以路由方法名报告结果
     */
    public void incrementUpdateFeedRelationList(VPromise promise) {
        PublicProviderUtils.getProvider(IIncrementProvider.class).incrementUpdateFeedRelationList();
    }

    public void openBackListActivity(Activity activity, String feedId) {
        throw notBuilt();
    }
}
