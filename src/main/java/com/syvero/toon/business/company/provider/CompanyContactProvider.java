/*
 * Answers colleague queries for the router by delegating to one ContactColleagueDBModel, and
 * reports start-up sync tasks to BackgroundTaskManager under their method names. Only the
 * colleague sync does real work; the cooperative and customer calls report success at once.
 */
package com.syvero.toon.business.company.provider;

import com.solbeto.router.VPromise;
import com.syvero.toon.business.basicmodule.IIncrementProvider;
import com.syvero.toon.business.contact.contract.IContactColleagueDBModel;
import com.syvero.toon.business.contact.model.ContactColleagueDBModel;
import com.syvero.toon.common.utils.PublicProviderUtils;
import com.syvero.toon.user.login.util.BackgroundTaskManager;

/**
 * 路由 companyContactProvider：同事、合作伙伴与客户
 */
public class CompanyContactProvider {

    private final IContactColleagueDBModel mColleagues = new ContactColleagueDBModel();

    public Boolean isColleague(String myFeedId, String feedId) {
        return mColleagues.isColleague(myFeedId, feedId);
    }

    public void deleteColleagueByMyFeedId(String myFeedId) {
        mColleagues.deleteColleagueByMyFeedId(myFeedId);
    }

    public String getColleagueMyFeedId(String feedId) {
        return mColleagues.getMyFeedIdByFeedId(feedId);
    }

    /**
     * 启动的同事同步：IncrementProvider 的同事同步（类型 6）结束时只告诉它的监听者，这里以路由方法名报告
     */
    public void updateAllColleagueFeed(VPromise promise) {
        final IIncrementProvider provider = PublicProviderUtils.getProvider(IIncrementProvider.class);
        // The listener removes itself on the first type 6 success, so a later colleague sync does
        // not report again; other types leave it registered.
        provider.addFeedListener(new IIncrementProvider.IncrementSyncListener() {
            @Override
            public void syncSuccess(int type) {
                if (type == 6) {
                    provider.removeFeedListener(this);
                    BackgroundTaskManager.getInstance().notification("updateAllColleagueFeed", true);
                }
            }
        });
        // The listener is registered before the sync starts, so an early success cannot be missed.
        provider.incrementUpdateColleagueFeeds();
    }

    /**
     * 没有类说明合作伙伴的同步，只报告任务完成
     */
    public void updateAllCooperativeFeed(VPromise promise) {
        BackgroundTaskManager.getInstance().notification("updateAllCooperativeFeed", true);
    }

    /**
     * 没有类说明客户的同步，只报告任务完成
     */
    public void updateAllCustomerFeed(VPromise promise) {
        BackgroundTaskManager.getInstance().notification("updateAllCustomerFeed", true);
    }
}
