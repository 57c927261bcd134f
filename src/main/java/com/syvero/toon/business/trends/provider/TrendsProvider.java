/*
 * Implements ITrendsProvider by starting the trends activities with intent extras. These keys are
 * exactly the ones that ShareToTrendsPresenter, PersonalTrendsActivity and LinkBodyActivity read
 * back. Both share entry points funnel into openShareToTrends, which adds the fields they share.
 * It also provides a startup check for new trends and a static launcher for the link body page.
 */
package com.syvero.toon.business.trends.provider;

import android.app.Activity;
import android.content.Intent;

import com.solbeto.router.VPromise;
import com.syvero.toon.business.trends.model.TrendsDBAPIModel;
import com.syvero.toon.business.trends.view.LinkBodyActivity;
import com.syvero.toon.business.trends.view.PersonalTrendsActivity;
import com.syvero.toon.business.trends.view.ShareToTrendsActivity;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

/**
 * 路由 trendsProvider：动态。也是注册的 ITrendsProvider
 */
public class TrendsProvider implements ITrendsProvider {

    /**
     * 启动时的新动态检查：问我的名片是否有新动态，存下每张名片的标记（请求在后台进行），并报告任务 fetchTrends
     */
    public void fetchTrends(VPromise promise) {
        new TrendsDBAPIModel().getTrendsPrompting();
        // The task is reported as done as soon as getTrendsPrompting returns, and the promise
        // argument is never used.
        BackgroundTaskManager.getInstance().notification("fetchTrends", true);
    }

    /**
     * 以 visitFeedId 看 visitedFeedId 这张名片的动态
     */
    @Override
    public void goToPersonalTrendsList(Activity activity, String visitFeedId, String visitedFeedId) {
        Intent intent = new Intent(activity, PersonalTrendsActivity.class);
        // PersonalTrendsActivity reads "visit_feedId" back and hands it to its adapter.
        intent.putExtra("visit_feedId", visitFeedId);
        intent.putExtra("visited_feedId", visitedFeedId);
        activity.startActivity(intent);
    }

    @Override
    public void openShareToTrendsActivity_h5(Activity activity, String url, String imageUrl, String title, String feedId, String appId) {
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("linkUrl", url);
        intent.putExtra("appId", appId);
        // Sharing a web page always uses request code 0; only the trend-share path passes the
        // caller's code through.
        openShareToTrends(activity, intent, imageUrl, title, feedId, 0);
    }

    @Override
    public void openShareToTrendsActivity_rss(Activity activity, String imageUrl, String title, String feedId, String rssId, int requestCode) {
        Intent intent = new Intent(activity, ShareToTrendsActivity.class);
        intent.putExtra("rssId", rssId);
        openShareToTrends(activity, intent, imageUrl, title, feedId, requestCode);
    }

    /**
     * The extra keys here, "iconUrl", "textContent" and "feedId", must stay in step with
     * ShareToTrendsPresenter.initDataFromFront.
     */
    private static void openShareToTrends(Activity activity, Intent intent, String imageUrl, String title, String feedId, int requestCode) {
        intent.putExtra("iconUrl", imageUrl);
        intent.putExtra("textContent", title);
        intent.putExtra("feedId", feedId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 分享到动态的一条链接的正文页。type 1 打开时停在评论处，requestCode 随打开带回
     */
    public static void openLinkBodyActivity(Activity activity, String myFeedId, long trendsId, TNPFeed shareFeed, int type, int requestCode) {
        Intent intent = new Intent(activity, LinkBodyActivity.class);
        intent.putExtra("feedId", myFeedId);
        intent.putExtra("trendsId", trendsId);
        intent.putExtra("feed", shareFeed);
        // A null shareFeed yields a null "shareFeedId" rather than a crash.
        intent.putExtra("shareFeedId", shareFeed == null ? null : shareFeed.getFeedId());
        intent.putExtra("linkbody_type", type);
        activity.startActivityForResult(intent, requestCode);
    }
}
