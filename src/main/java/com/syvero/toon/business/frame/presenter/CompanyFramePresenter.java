/*
 * Fills the organization card's frame: once the shared feed load in FramePresenter delivers the
 * feed, its subtitle is shown as the introduction and its comId drives a second request for the
 * company name.
 */
package com.syvero.toon.business.frame.presenter;

import com.syvero.toon.business.frame.contract.CompanyFrameContract;
import com.syvero.toon.common.toontnp.feed.TNPFeed;


import rx.functions.Action1;

/**
 * 组织名片的框架页：feed 之外，公司名称按 feed 的 comId 从组织服务取
 */
public class CompanyFramePresenter extends FramePresenter implements CompanyFrameContract.Presenter {

    private CompanyFrameContract.View mView;

    public CompanyFramePresenter(CompanyFrameContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    protected void onFeedLoaded(TNPFeed feed) {
        mView.showIntroduction(feed.getSubtitle());
        loadCompanyName(feed.getComId(), new Action1<String>() {
            @Override
            public void call(String companyName) {
                mView.showCompanyName(companyName);
            }
        });
    }

    /**
     * Teardown goes to onDestroyPresenter, which clears the shared view and cancels pending
     * requests, so the name callback never reaches a closed page.
     */
    @Override
    public void onDestroyView() {
        onDestroyPresenter();
    }
}
