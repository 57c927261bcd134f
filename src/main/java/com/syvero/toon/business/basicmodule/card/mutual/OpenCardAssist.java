/*
 * Small helpers for card navigation and local records. Saving card feeds goes straight to
 * FeedCardProvider as one batch. The two screen openers only write an info log and start nothing.
 */
package com.syvero.toon.business.basicmodule.card.mutual;

import android.app.Activity;
import android.content.Context;

import com.syvero.toon.business.basicmodule.card.presenter.FeedCardProvider;
import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.core.utils.log.ToonLog;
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

    /**
     * 编辑名片的基本信息：项目中没有这个页面，只记日志
     */
    public void openCardBasicInfoActivity(Context context, TNPGetListCardResult cardResult) {
        // A null cardResult is accepted; the log then shows null in place of the feedId.
        ToonLog.log_i("OpenCardAssist", "no card basic info screen for " + (cardResult == null ? null : cardResult.getFeedId()));
    }

    /**
     * 更多名片（名片场景）：项目中没有这个页面，只记日志
     */
    public void openCardMoreSceneActivity(Activity activity, String sceneId) {
        ToonLog.log_i("OpenCardAssist", "no card more scene screen for scene " + sceneId);
    }
}
