/*
 * Runs a keyword search for nearby results. init reads the type code and location from the opening
 * Intent. refresh sends them, with the key and paging values, to
 * ANewHomePageRoundPresenter.search. Results land in roundData, the same list the view reads
 * through getRoundData. A tap records the item in search history and opens it. onDestroyPresenter
 * cancels every pending search before dropping the view, so no callback reaches a destroyed
 * screen.
 */
package com.syvero.toon.business.homepageround.presenter;

import android.content.Intent;

import com.syvero.homepage.business.homepage.bean.OpenSearchResponse;
import com.syvero.homepage.business.homepage.models.ANewHomePageRoundModel;
import com.syvero.toon.business.homepageround.contract.NewHomePageRoundSearchContract;
import com.syvero.toon.business.homepageround.util.HistoryUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * 首页周边的搜索：在打开时带来的类型与位置内按关键字开放搜索；点一条记入搜索历史并打开它
 */
public class NewHomePageRoundSearchPresenter implements NewHomePageRoundSearchContract.Presenter {

    private NewHomePageRoundSearchContract.View view;
    private final ANewHomePageRoundModel model = new ANewHomePageRoundModel();
    /**
     * Shared with the view by reference: the list adapter reads this list directly, so it is
     * changed in place and never replaced.
     */
    private final List<OpenSearchResponse.DocsBean> roundData = new ArrayList<>();
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    private String typeCode;
    private String location;

    public NewHomePageRoundSearchPresenter(NewHomePageRoundSearchContract.View view) {
        this.view = view;
    }

    @Override
    public void init(Intent intent) {
        // Either extra may be absent, in which case null is passed on to the search as is.
        typeCode = intent.getStringExtra("typeCode");
        location = intent.getStringExtra("location");
    }

    @Override
    public List<OpenSearchResponse.DocsBean> getRoundData() {
        return roundData;
    }

    @Override
    public void refresh(String key, String start, String rows, final boolean isGoOn) {
        mSubscription.add(ANewHomePageRoundPresenter.search(model, typeCode, key, location, start, rows)
                .subscribe(new Observer<OpenSearchResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.NetworkAnomaly();
                        view.onRefreshComplete();
                    }

                    @Override
                    public void onNext(OpenSearchResponse response) {
                        // A null response is treated the same as a page with no docs.
                        List<OpenSearchResponse.DocsBean> docs = response == null ? null : response.getDocs();
                        if (!isGoOn) {
                            roundData.clear();
                        }
                        if (docs != null) {
                            roundData.addAll(docs);
                        }
                        // An empty follow-on page means paging is done, and the list is left as it
                        // is. An empty first page gets a single tip row built from "emptyData".
                        // Example: a first search returning 0 docs leaves roundData holding only
                        // the tip row, while page 3 returning 0 docs calls LoadCompleted.
                        if (isGoOn && (docs == null || docs.isEmpty())) {
                            view.LoadCompleted();
                        } else if (roundData.isEmpty()) {
                            roundData.add(ANewHomePageRoundPresenter.tipRow("emptyData"));
                        }
                        view.showOrHideHeader(true);
                        view.updateRoundListView();
                        view.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void roundListViewItemClick(int position, OpenSearchResponse.DocsBean bean) {
        // Rows whose view type is 1 do nothing when tapped and are never added to history.
        if (bean.getViewType() == 1) {
            return;
        }
        HistoryUtil.getInstance().addHistory(bean);
        ANewHomePageRoundPresenter.openDoc(view.getContext(), bean);
    }

    @Override
    public void onDestroyPresenter() {
        // Cancels in-flight searches first, so onNext and onError never run against the null view
        // set below.
        mSubscription.unsubscribe();
        view = null;
    }
}
