/*
 * Plain holder for one workbench card page: the feed id, the page type, the feed, the card list
 * result and the org and staff entities. Any field that is never set stays null, or 0 for
 * viewType.
 */
package com.syvero.toon.business.frame.bean;

import com.syvero.toon.common.toontnp.card.TNPGetListCardResult;
import com.syvero.toon.common.toontnp.feed.TNPFeed;
import com.syvero.toon.router.provider.company.OrgCardEntity;
import com.syvero.toon.router.provider.company.StaffCardEntity;

/**
 * 工作台一张名片页的数据：页面类型（1 名片，3 组织，4 服务号，5 员工）与网络取回的名片信息
 */
public class WorkBenchCardBean {

    private String feedId;

    /**
     * WorkBenchViewPageAdapter's page-type values are 1 for cards, 3 for companies and 5 for
     * staff.
     */
    private int viewType;

    private TNPFeed mTNPFeed;

    private TNPGetListCardResult mCardResult;

    private OrgCardEntity TNPOrg;

    private StaffCardEntity TNPStaff;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * The accessor names keep the fields' m prefix, so callers use getmTNPFeed and getmCardResult.
     */
    public TNPFeed getmTNPFeed() {
        return mTNPFeed;
    }

    public void setmTNPFeed(TNPFeed mTNPFeed) {
        this.mTNPFeed = mTNPFeed;
    }

    public TNPGetListCardResult getmCardResult() {
        return mCardResult;
    }

    public void setmCardResult(TNPGetListCardResult mCardResult) {
        this.mCardResult = mCardResult;
    }

    public OrgCardEntity getTNPOrg() {
        return TNPOrg;
    }

    public void setTNPOrg(OrgCardEntity TNPOrg) {
        this.TNPOrg = TNPOrg;
    }

    public StaffCardEntity getTNPStaff() {
        return TNPStaff;
    }

    public void setTNPStaff(StaffCardEntity TNPStaff) {
        this.TNPStaff = TNPStaff;
    }
}
