/*
 * Fills the staff card frame page by giving the shared base a StaffFramePresenter. Company,
 * position, department and company introduction each map to a labelled row. Extra custom fields go
 * through showFields, so each named field becomes or updates its own row, and any with an empty
 * value stays hidden.
 */
package com.syvero.toon.business.frame.view;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.contract.StaffFrameContract;
import com.syvero.toon.business.frame.presenter.StaffFramePresenter;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;

import java.util.List;

/**
 * 员工名片的框架页：所属公司与员工名片的其他资料
 */
public class StaffFrameActivity extends FrameBaseActivity implements StaffFrameContract.View {

    @Override
    protected FramePublicContract.Presenter createPresenter() {
        // The base class creates this once in initDataForActivity.
        return new StaffFramePresenter(this);
    }

    @Override
    public void setPresenter(StaffFrameContract.Presenter presenter) {
    }

    @Override
    public void showViewByAspect(boolean isShow, int flag) {
    }

    @Override
    public void showCompanyAvatar(String companyAvatar) {
    }

    @Override
    public void showCompanyName(String companyName) {
        showField("公司", companyName);
    }

    @Override
    public void showTitle(String companyPosition) {
        showField("职位", companyPosition);
    }

    @Override
    public void showDepartment(String department) {
        showField("部门", department);
    }

    @Override
    public void showCompanyIntroduction(String companyIntroduction) {
        showField("公司简介", companyIntroduction);
    }

    @Override
    public void showCompanyInfo(boolean isShow) {
    }

    @Override
    public void showDynamic(TrendsForFrameBean trends) {
    }

    @Override
    public void showPluginAndApp(List plugin, int whereShowBubble) {
    }

    @Override
    public void showStaffOtherInfo(List<CustomFieldBean> customFields) {
        // Custom fields share labels with the fixed rows. A field named 职位 rewrites the position
        // row instead of adding a second one.
        showFields(customFields);
    }
}
