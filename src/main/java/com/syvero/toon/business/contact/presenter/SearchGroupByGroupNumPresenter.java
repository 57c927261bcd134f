/*
 * Turns a typed group number into a group feed id, fetches that feed on an IO thread, and keeps at
 * most one result in mList for the view to read through getList once showSearchGroup is called.
 * Success and error both clear the list first, so a failed or mismatched lookup shows no result
 * instead of the previous one. onDestroyPresenter clears mView, and each callback checks it before
 * use.
 */
package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 按群号找群组：群号是 g 加数字，群组的 feedId 是 "g_" 加这些数字，从名片服务取它
 */
public class SearchGroupByGroupNumPresenter implements SearchGroupByGroupNumContract.Presenter {

    private static final String GROUP_PREFIX = "g_";

    private SearchGroupByGroupNumContract.View mView;
    private final List<DiscoveryListBean> mList = new ArrayList<>();

    public SearchGroupByGroupNumPresenter(SearchGroupByGroupNumContract.View view) {
        mView = view;
    }

    /**
     * The feed id of a group number: the screen gives the number as "g" and its digits.
     */
    static String groupFeedId(String groupNum) {
        // Example: "g_123", "g123" and "123" all give "g_123"; the "g_" test must come first, or
        // "g_123" would give "g__123".
        String digits = groupNum.startsWith(GROUP_PREFIX) ? groupNum.substring(2)
                : groupNum.startsWith("g") ? groupNum.substring(1) : groupNum;
        return GROUP_PREFIX + digits;
    }

    @Override
    public void setSearchGroup(String groupNum) {
        // Null, empty or spaces-only input is ignored before the keyboard is hidden.
        if (TextUtils.isEmpty(groupNum) || TextUtils.isEmpty(groupNum.trim())) {
            return;
        }
        mView.showOrHideSoft(false);
        final String feedId = groupFeedId(groupNum.trim());
        PublicProviderUtils.getProvider(IFeedProvider.class).obtainFeed(feedId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TNPFeed>() {
                    @Override
                    public void call(TNPFeed feed) {
                        mList.clear();
                        // A null feed or one whose id differs from the requested id counts as not
                        // found.
                        if (feed != null && TextUtils.equals(feedId, feed.getFeedId())) {
                            DiscoveryListBean bean = new DiscoveryListBean();
                            bean.setFeed(feed);
                            mList.add(bean);
                        }
                        if (mView != null) {
                            mView.showSearchGroup();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mList.clear();
                        if (mView != null) {
                            mView.showSearchGroup();
                        }
                    }
                });
    }

    @Override
    public List<DiscoveryListBean> getList() {
        return mList;
    }

    @Override
    public void openFrame(TNPFeed tnpFeed) {
        IFrameProvider provider = PublicProviderUtils.getProvider(IFrameProvider.class);
        if (provider != null && mView != null) {
            // Only the group's id is passed; no card of mine is given for opening it.
            provider.openFrame((Activity) mView.getContext(), null, tnpFeed.getFeedId(),
                    mView.getContext().getString(R.string.back));
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
