package com.syvero.toon.business.company.provider;

import com.solbeto.router.VPromise;

/**
 * 路由 companyContactProvider：同事、合作伙伴与客户
 */
public class CompanyContactProvider {

    private static UnsupportedOperationException notBuilt() {
        return new UnsupportedOperationException("main-workbench-notices area not built yet");
    }

    public Boolean isColleague(String myFeedId, String feedId) {
        throw notBuilt();
    }

    public void deleteColleagueByMyFeedId(String myFeedId) {
        throw notBuilt();
    }

    public String getColleagueMyFeedId(String feedId) {
        throw notBuilt();
    }

    public void updateAllColleagueFeed(VPromise promise) {
        throw notBuilt();
    }

    public void updateAllCooperativeFeed(VPromise promise) {
        throw notBuilt();
    }

    public void updateAllCustomerFeed(VPromise promise) {
        throw notBuilt();
    }
}
