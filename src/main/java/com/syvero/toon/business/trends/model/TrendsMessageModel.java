/*
 * Serves the trends notification screen. Two calls post the same input to different TrendsConfig
 * endpoints through TrendsModelUtil.post, and both parse into TrendsMessageUnreadBean. The third
 * call hands the parsed items to TrendsModelUtil.attachFeeds. That call fills each item's sender
 * card through the FeedOwner interface and reports back to the listener.
 */
package com.syvero.toon.business.trends.model;

import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.config.TrendsConfig;
import com.syvero.toon.business.trends.contract.TrendsMessageContract;
import com.syvero.toon.business.trends.util.TrendsModelUtil;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

/**
 * 动态通知：未读的、历史的，以及发通知的名片的 feed 信息
 */
public class TrendsMessageModel implements TrendsMessageContract.Model {

    @Override
    public Observable<TrendsMessageUnreadBean> getMessageList(TrendsMessageUnreadListInput input) {
        // Same input and result type as getUnreadMessageList; only the endpoint differs, so the
        // history list and the unread list cannot be told apart by their types.
        return TrendsModelUtil.post(TrendsConfig.MESSAGE_LIST, input, TrendsMessageUnreadBean.class);
    }

    @Override
    public Observable<TrendsMessageUnreadBean> getUnreadMessageList(TrendsMessageUnreadListInput input) {
        return TrendsModelUtil.post(TrendsConfig.UNREAD_MESSAGE_LIST, input, TrendsMessageUnreadBean.class);
    }

    @Override
    public void getFeedInfos(List<TrendsMessageUnreadListItem> items, ModelListener<List<TrendsMessageUnreadListItem>> listener) {
        // The items are the ones passed in; attachFeeds looks up each one by getFeedId, which is
        // the sender's card.
        TrendsModelUtil.attachFeeds(items, listener);
    }
}
