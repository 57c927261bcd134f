/*
 * Drives the find-groups screen in several steps. The location listener started in the constructor
 * accepts only the first successful fix, stores the latitude and longitude as strings, stops
 * locating and loads the first page. Each page of results is added to mBeanList. mPageNum moves
 * forward only when a page brings rows, so pulling up after an empty page asks for the same page
 * again. onDestroyPresenter stops locating, cancels the requests and clears mView, which every
 * callback checks.
 */
package com.syvero.toon.business.basicmodule.group.presenter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.group.contract.FindGroupContract;
import com.syvero.toon.business.basicmodule.group.model.GroupModel;
import com.syvero.toon.business.basicmodule.group.mutual.OpenGroupAssist;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.toontnp.relation.TNPSearchSnapshot;
import com.syvero.toon.common.ui.view.pulltorefresh.PullToRefreshBase;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.location.ToonLocationUtil;
import com.syvero.toon.common.utils.location.beans.GpsBean;
import com.syvero.toon.common.utils.location.interfaces.LocationChangeListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 找群组：定到我的位置后，分页取附近的群组（上拉取下一页）；点一行打开群组的框架页，点搜索框按名字搜附近的群组
 */
public class FindGroupPresenter implements FindGroupContract.Presenter {

    private FindGroupContract.View mView;
    /**
     * Holds every page request so that onDestroyPresenter can cancel any still in flight.
     */
    private final CompositeSubscription mSubscription = new CompositeSubscription();
    /**
     * Collects all rows loaded so far across pages; the View reads it through getBeanList.
     */
    private final List<Object> mBeanList = new ArrayList<>();
    private ToonLocationUtil mLocationUtil;
    /**
     * Stays null until the first fix arrives, and is used as the "located" flag for paging and for
     * ignoring later fixes.
     */
    private String mLatitude;
    private String mLongitude;
    /**
     * The next page to request, starting at 1.
     */
    private int mPageNum = 1;

    public FindGroupPresenter(FindGroupContract.View view) {
        mView = view;
        mLocationUtil = new ToonLocationUtil(view.getContext(), new LocationChangeListener() {
            @Override
            public void mapLocation(GpsBean gpsBean, int code) {
                // Ignores callbacks once the presenter is destroyed or a position is already
                // known.
                if (mView == null || mLatitude != null) {
                    return;
                }
                if (code == 0) {
                    mLatitude = String.valueOf(gpsBean.getLatitude());
                    mLongitude = String.valueOf(gpsBean.getLongitude());
                    // Stops locating before loading, so a later fix cannot start a second
                    // first-page load.
                    mLocationUtil.stopLocation();
                    loadPage();
                } else {
                    mView.setNoDataView(true);
                    mView.setNoRecommendView();
                }
            }
        }, 1000);
    }

    private void loadPage() {
        mView.showLoadingDialog(true);
        mSubscription.add(new GroupModel().getListNearbyGroup(mLatitude, mLongitude, null, mPageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TNPSearchSnapshot>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A failed page keeps the rows already shown; the empty view appears
                            // only if nothing was ever loaded.
                            mView.setNoDataView(mBeanList.isEmpty());
                        }
                    }

                    @Override
                    public void onNext(List<TNPSearchSnapshot> groups) {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                            // A null page is handled as an empty one.
                            List<TNPSearchSnapshot> page = groups == null ? new ArrayList<TNPSearchSnapshot>() : groups;
                            mBeanList.addAll(page);
                            if (!page.isEmpty()) {
                                // For example, page 1 returning 20 rows moves to page 2, while an
                                // empty reply leaves the page number unchanged.
                                mPageNum++;
                            }
                            mView.setNoDataView(mBeanList.isEmpty());
                            // Only the new page is passed to the View; the full list stays in
                            // mBeanList.
                            mView.setFindGroupView(page);
                        }
                    }
                }));
    }

    @Override
    public List<Object> getBeanList() {
        return mBeanList;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling down never reloads; it only ends the refresh indicator.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.onRefreshComplete();
        // Before the first fix there is no position to search by, so pulling up does nothing more.
        if (mLatitude != null) {
            loadPage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows may be search snapshots or feeds; any other item gives a null id, and nothing
        // opens.
        String feedId = item instanceof TNPSearchSnapshot ? ((TNPSearchSnapshot) item).getFeedId()
                : item instanceof TNPFeed ? ((TNPFeed) item).getFeedId() : null;
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null && feedId != null) {
            provider.openFrame((Activity) mView.getContext(), "", feedId, mView.getContext().getString(R.string.find_group));
        }
    }

    @Override
    public void onSearchViewClick() {
        // The position passed on is null if no fix has arrived yet.
        new OpenGroupAssist().openFindGroupBySearch((Activity) mView.getContext(), mLatitude, mLongitude, "0");
    }

    @Override
    public void onDestroyPresenter() {
        mLocationUtil.stopLocation();
        mSubscription.unsubscribe();
        mView = null;
    }
}
