/*
 * MVP contract for the trends message screen. The Model fetches either all messages or only unread
 * ones, with the same input and result types for both. It fills in feed details for message items
 * through a ModelListener callback instead of an Observable. The View updates the list, shows
 * toasts and a load-more view, and the Presenter pages, loads history and opens the detail or link
 * screen for an item.
 */
package com.syvero.toon.business.trends.contract;

import android.app.Activity;

import com.syvero.toon.business.trends.bean.TrendsMessageUnreadBean;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListInput;
import com.syvero.toon.business.trends.bean.TrendsMessageUnreadListItem;
import com.syvero.toon.common.base.IBasePresenter;
import com.syvero.toon.common.base.IBaseView;
import com.syvero.toon.common.toontnp.common.ModelListener;

import java.util.List;

import rx.Observable;

public interface TrendsMessageContract {
    interface Model  {
        Observable<TrendsMessageUnreadBean> getMessageList(TrendsMessageUnreadListInput trendsShareContentInput);

        Observable<TrendsMessageUnreadBean> getUnreadMessageList(TrendsMessageUnreadListInput trendsShareContentInput);

        void getFeedInfos(List<TrendsMessageUnreadListItem> trendsMessageUnreadListItem, ModelListener<List<TrendsMessageUnreadListItem>> modelListener);
    }

    interface View extends IBaseView<Presenter>{
        void updateList(List<TrendsMessageUnreadListItem> itemList);

        void showToast(String content);

        void showMoreView();

        Activity getActivity();
    }

    interface Presenter extends IBasePresenter<View> {
        void getPullUpList();

        void getHistoryList();
        void toRichDetail(TrendsMessageUnreadListItem trendsMessageUnreadListItem);

        void openLinkBody(TrendsMessageUnreadListItem trendsMessageUnreadListItem);
    }
}
