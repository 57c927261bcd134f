package com.syvero.toon.business.contact.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.toon.R;
import com.syvero.toon.business.basicmodule.feed.IFeedProvider;
import com.syvero.toon.business.contact.contract.SearchGroupByGroupNumContract;
import com.syvero.toon.business.discovery.bean.DiscoveryListBean;
import com.syvero.toon.business.frame.contract.IFrameProvider;
import com.syvero.toon.common.toontnp.common.ModelListener;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.common.utils.errorcode.ErrorCodeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按群号找群组：群组的 feedId 是 "g_" 加群号，从名片服务取它
 */
public class SearchGroupByGroupNumPresenter implements SearchGroupByGroupNumContract.Presenter {

    private static final String GROUP_PREFIX = "g_";

    private SearchGroupByGroupNumContract.View mView;
    private final List<DiscoveryListBean> mList = new ArrayList<>();

    public SearchGroupByGroupNumPresenter(SearchGroupByGroupNumContract.View view) {
        mView = view;
    }

    /**
     * The feed id of a group number; a number typed with its prefix keeps it.
     */
    static String groupFeedId(String groupNum) {
        return groupNum.startsWith(GROUP_PREFIX) ? groupNum : GROUP_PREFIX + groupNum;
    }

    @Override
    public void setSearchGroup(String groupNum) {
        if (TextUtils.isEmpty(groupNum) || TextUtils.isEmpty(groupNum.trim())) {
            return;
        }
        mView.showOrHideSoft(false);
        final String feedId = groupFeedId(groupNum.trim());
        PublicProviderUtils.getProvider(IFeedProvider.class).obtainFeed(feedId, new ModelListener<TNPFeed>() {
            @Override
            public void onSuccess(TNPFeed feed) {
                mList.clear();
                if (feed != null && TextUtils.equals(feedId, feed.getFeedId())) {
                    DiscoveryListBean bean = new DiscoveryListBean();
                    bean.setFeed(feed);
                    mList.add(bean);
                }
                if (mView != null) {
                    mView.showSearchGroup();
                }
            }

            @Override
            public void onFail(int errorCode, String errorStr) {
                mList.clear();
                if (mView != null) {
                    mView.showSearchGroup();
                    mView.showToast(ErrorCodeUtil.getMessage(errorCode).userMessage);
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
            provider.openFrame((Activity) mView.getContext(), null, tnpFeed.getFeedId(),
                    mView.getContext().getString(R.string.back));
        }
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
