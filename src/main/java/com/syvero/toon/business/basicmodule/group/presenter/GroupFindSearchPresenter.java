/*
 * Searches nearby groups by keyword one page at a time and keeps every page loaded so far in
 * mList. loadData splits the "lat,lng" string, resets the page number and the list, then calls
 * search. A pull-up calls search again for the next page, while a pull-down only closes the
 * refresh indicator. Only one search is live at a time: a new one cancels the previous, and a
 * result whose keyword no longer matches mKeyword is dropped. openGroupFrame reads from the same
 * mList by position.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ListView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.GroupFindSearchContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 按名字搜索我附近（"纬度,经度"）的群组，上拉取下一页；点一行打开群组的框架页
 */
public class GroupFindSearchPresenter implements GroupFindSearchContract.Presenter {

    private GroupFindSearchContract.View mView;
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Typed as Object so the whole list can be handed to the view; openGroupFrame casts entries
     * back to TNPSearchSnapshot.
     */
    private final List<Object> mList = new ArrayList<>();
    /**
     * The search now running; it is also added to mSubscription so onDestroyPresenter cancels it.
     */
    private Subscription mSearch;
    private String mLatitude;
    private String mLongitude;
    private String mKeyword;
    /**
     * The next page to request, starting at 1; it only moves forward after a page that is not
     * empty.
     */
    private int mPageNum;

    public GroupFindSearchPresenter(GroupFindSearchContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(String latLng, String searchContent, String enterType) {
        // Example: "39.9,116.4" gives latitude 39.9 and longitude 116.4. Null, or a string with no
        // comma, leaves both null, and any pieces after the second are ignored.
        String[] location = latLng == null ? new String[0] : latLng.split(",");
        mLatitude = location.length > 1 ? location[0] : null;
        mLongitude = location.length > 1 ? location[1] : null;
        mKeyword = searchContent;
        mPageNum = 1;
        mList.clear();
        search();
    }

    private void search() {
        // Cancelling the previous request stops two pages from being appended out of order.
        if (mSearch != null) {
            mSearch.unsubscribe();
        }
        // Captured so the callback can tell whether the keyword changed while the request was
        // running.
        final String keyword = mKeyword;
        mSearch = new GroupModel().getListNearbyGroup(mLatitude, mLongitude, keyword, mPageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPSearchSnapshot>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            // An error keeps the pages already shown; the no-data view appears
                            // only if nothing has loaded yet.
                            mView.isShowSearchNoDataView(mList.isEmpty());
                        }
                    }

                    @Override
                    public void onNext(List<TNPSearchSnapshot> groups) {
                        if (mView == null || !TextUtils.equals(keyword, mKeyword)) {
                            return;
                        }
                        List<TNPSearchSnapshot> page = groups == null ? new ArrayList<TNPSearchSnapshot>() : groups;
                        mList.addAll(page);
                        // An empty page leaves the page number as it is, so the next pull-up asks
                        // for the same page again.
                        if (!page.isEmpty()) {
                            mPageNum++;
                        }
                        mView.isShowSearchNoDataView(mList.isEmpty());
                        mView.isShowPullToRefreshListView(!mList.isEmpty());
                        // Passes both the new page and the whole list, so the view can either
                        // append or redraw.
                        mView.showFindGroupView(page, mList);
                    }
                });
        mSubscription.add(mSearch);
    }

    @Override
    public void openGroupFrame(int position) {
        // Ignores positions outside the loaded list, such as a position taken from a list that a
        // new search has cleared.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null) {
            // Opens the frame for the group's feed id, with an empty first argument and the
            // find_group string as the last one.
            provider.openFrame((Activity) mView.getContext(), "", ((TNPSearchSnapshot) mList.get(position)).getFeedId(),
                    mView.getContext().getString(R.string.find_group));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
        // With no keyword, a pull-up does nothing beyond closing the indicator.
        if (!TextUtils.isEmpty(mKeyword)) {
            search();
        }
    }

    @Override
    public void onDestroyPresenter() {
        mSubscription.unsubscribe();
        mView = null;
    }
}
