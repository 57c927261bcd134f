/*
 * Lists trend notifications for the card whose feedId arrives in the intent. The constructor
 * immediately loads the first page of unread messages. getPullUpList pages forward from the last
 * loaded msgId. getHistoryList switches to the full history for good, reset from the start. Each
 * page passes through mModel.getFeedInfos before being appended to mDataList, and the view always
 * receives a copy. Tapping an item opens either the rich detail or the link body for this card.
 */
package com.syvero.toon.business.trends.presenter;

import android.content.Intent;

import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.business.trends.contract.TrendsMessageContract;
import com.syvero.toon.business.trends.model.TrendsMessageModel;
import com.syvero.toon.business.trends.mutual.TrendsAssist;
import com.syvero.toon.business.trends.provider.TrendsProvider;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 一张名片（intent 的 feedId）的动态通知：打开时取未读的，上拉取下一页，"查看更早"换成历史的；
 * 点一条打开它的动态（图文详情或链接正文）
 */
public class TrendsMessagePresenter implements TrendsMessageContract.Presenter {

    private TrendsMessageContract.View mView;
    private final TrendsMessageContract.Model mModel = new TrendsMessageModel();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * The accumulated list across pages; the view receives a new ArrayList copy each time, never
     * this list itself.
     */
    private final List<TrendsMessageUnreadListItem> mDataList = new ArrayList<>();
    private final TrendsMessageUnreadListInput mInput = new TrendsMessageUnreadListInput();
    /**
     * Once set by getHistoryList, this flag never goes back to false, so every later load uses
     * getMessageList.
     */
    private boolean mIsHistory;

    public TrendsMessagePresenter(TrendsMessageContract.View view, Intent intent) {
        mView = view;
        mInput.setFeedId(intent.getStringExtra("feedId"));
        // The same line value, "20", is sent for every page request.
        mInput.setLine("20");
        load();
    }

    @Override
    public void getPullUpList() {
        if (!mDataList.isEmpty()) {
            // The cursor becomes the msgId of the last loaded item. If nothing has loaded yet,
            // endId stays as it was, so the same first page is requested again.
            mInput.setEndId(mDataList.get(mDataList.size() - 1).getMsgId());
        }
        load();
    }

    @Override
    public void getHistoryList() {
        mIsHistory = true;
        // The cursor and list are cleared before loading, so history starts from its first page
        // instead of appending after unread items.
        mInput.setEndId(null);
        mDataList.clear();
        load();
    }

    private void load() {
        Observable<TrendsMessageUnreadBean> request = mIsHistory ? mModel.getMessageList(mInput) : mModel.getUnreadMessageList(mInput);
        mSubscription.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<TrendsMessageUnreadBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(TrendsMessageUnreadBean bean) {
                // A null bean or a null message list is treated as an empty page, so getFeedInfos
                // and the view still get a list.
                List<TrendsMessageUnreadListItem> items = bean == null || bean.getMsgList() == null
                        ? new ArrayList<TrendsMessageUnreadListItem>() : bean.getMsgList();
                mModel.getFeedInfos(items, new ModelListener<List<TrendsMessageUnreadListItem>>() {
                    @Override
                    public void onSuccess(List<TrendsMessageUnreadListItem> result) {
                        // A result that arrives after onDestroyPresenter is discarded.
                        if (mView == null) {
                            return;
                        }
                        mDataList.addAll(result);
                        mView.updateList(new ArrayList<>(mDataList));
                        // An empty unread page means nothing more is unread, so the view offers
                        // its "more" entry, which leads to getHistoryList. History pages never
                        // trigger this.
                        if (!mIsHistory && result.isEmpty()) {
                            mView.showMoreView();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String errorStr) {
                    }
                });
            }
        }));
    }

    @Override
    public void toRichDetail(TrendsMessageUnreadListItem item) {
        // The detail is opened for the item's rssId, seen as this screen's card rather than as the
        // item's own feed.
        TrendsAssist.openRichDetailActivity(mView.getActivity(), item.getRssId(), mInput.getFeedId(), 1, 1);
    }

    @Override
    public void openLinkBody(TrendsMessageUnreadListItem item) {
        // Per openLinkBodyActivity, type 1 opens the link body scrolled to the comments, and the
        // request code is 1.
        TrendsProvider.openLinkBodyActivity(mView.getActivity(), mInput.getFeedId(), item.getTrendsId(), item.getFeed(), 1, 1);
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
