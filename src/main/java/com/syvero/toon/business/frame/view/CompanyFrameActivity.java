/*
 * Fills an organization card's frame page. It gives the shared frame base a CompanyFramePresenter
 * and turns each company detail the presenter pushes into a labelled row through showField.
 * Company name, mailing address, location, industry, introduction and summary each get their own
 * label. Repeated calls for a detail rewrite the same row, and an empty value hides it.
 */
package com.syvero.toon.business.frame.view;

import com.syvero.toon.business.frame.contract.CompanyFrameContract;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.presenter.CompanyFramePresenter;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;

import java.util.HashMap;
import java.util.List;

/**
 * 组织名片的框架页：公司名称与简介
 */
public class CompanyFrameActivity extends FrameBaseActivity implements CompanyFrameContract.View {

    @Override
    protected FramePublicContract.Presenter createPresenter() {
        // FrameBaseActivity.initDataForActivity calls this once and then asks the presenter to
        // load the two feed ids read from the intent. The presenter gets this activity as its
        // view.
        return new CompanyFramePresenter(this);
    }

    @Override
    public void setPresenter(CompanyFrameContract.Presenter presenter) {
    }

    @Override
    public void showViewByAspect(boolean isShow) {
    }

    @Override
    public void showCompanyName(String companyName) {
        // The label is also the row's lookup tag. A second call replaces the value in place, and a
        // null or empty name hides the row.
        showField("公司", companyName);
    }

    @Override
    public void showServiceLevel(String serviceLevel, String serviceLevelName) {
    }

    @Override
    public void showMailingAddress(String mailingAddress) {
        showField("通信地址", mailingAddress);
    }

    @Override
    public void showLocationSpec(String locationSpec) {
        showField("位置", locationSpec);
    }

    @Override
    public void showIndustry(String industry) {
        showField("行业", industry);
    }

    @Override
    public void showCompanyICON(String COMPANY_ICON) {
    }

    @Override
    public void showDynamic(TrendsForFrameBean trends) {
    }

    @Override
    public void showIntroduction(String introduction) {
        showField("简介", introduction);
    }

    @Override
    public void showPluginAndApp(List plugin, HashMap<Long, BubbleDetail> bubble, int whereShowBubble) {
    }

    @Override
    public void showOperatorButton(boolean isShow, boolean status1, int whereShowBubble) {
    }

    @Override
    public void showSummary(String summary) {
        // Summary and introduction are separate labels, so both rows can show at once.
        showField("概要", summary);
    }

    @Override
    public void showRecommendData(List<TNPRecommendationListBean> recommendation) {
    }
}
