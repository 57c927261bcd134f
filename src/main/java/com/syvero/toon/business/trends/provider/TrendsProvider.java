package com.syvero.toon.business.trends.provider;

import com.solbeto.router.VPromise;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

/**
 * 路由 trendsProvider：动态
 */
public class TrendsProvider {

    /**
     * 启动时的新动态检查：问我的名片是否有新动态，存下每张名片的标记（请求在后台进行），并报告任务 fetchTrends
     */
    public void fetchTrends(VPromise promise) {
        new TrendsDBAPIModel().getTrendsPrompting();
        BackgroundTaskManager.getInstance().notification("fetchTrends", true);
    }
}
