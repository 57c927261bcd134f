/*
 * Personal card frame screen. The presenter from createPresenter calls these view methods. Each
 * text field is handed to showField with a Chinese label, and custom fields go to showFields; both
 * belong to FrameBaseActivity. Methods with empty bodies leave their sections off this screen:
 * levels, social info, dynamics, plugins, operator buttons, the delete view and recommendations.
 */
package com.syvero.toon.business.frame.view;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;
import com.syvero.toon.business.frame.contract.CardFrameContract;
import com.syvero.toon.business.frame.contract.FramePublicContract;
import com.syvero.toon.business.frame.presenter.CardFramePresenter;
import com.syvero.toon.business.trends.bean.TrendsForFrameBean;
import com.syvero.toon.common.dao.entity.BubbleDetail;
import com.syvero.toon.common.toontnp.card.TNPRecommendationListBean;

import java.util.HashMap;
import java.util.List;

/**
 * 个人名片的框架页：名片服务的资料一行一行显示
 */
public class CardFrameActivity extends FrameBaseActivity implements CardFrameContract.View {

    @Override
    protected FramePublicContract.Presenter createPresenter() {
        // The presenter comes from this factory method, and setPresenter below ignores its
        // argument.
        return new CardFramePresenter(this);
    }

    @Override
    public void setPresenter(CardFrameContract.Presenter presenter) {
    }

    @Override
    public void showTitle(String title) {
        // The card title is shown under the name label.
        showField("名字", title);
    }

    @Override
    public void showServiceLevel(String serviceLevel, String serviceLevelName) {
    }

    @Override
    public void showSocialLevel(String socialLevel) {
    }

    @Override
    public void showSubtitle(String subtitle) {
        // The subtitle is shown as the job title row.
        showField("职务", subtitle);
    }

    @Override
    public void showSocialInfoView(boolean flag) {
    }

    @Override
    public void showSchool(String school) {
        showField("学校", school);
    }

    @Override
    public void showResidence(String residence) {
        showField("居住地", residence);
    }

    @Override
    public void showOccupation(String occupation) {
        showField("职业", occupation);
    }

    @Override
    public void showLocationSpec(String locationSpec) {
        showField("位置", locationSpec);
    }

    @Override
    public void showInterest(String interest) {
        showField("兴趣", interest);
    }

    @Override
    public void showIntroduce(String introduce) {
        showField("简介", introduce);
    }

    @Override
    public void showDynamic(TrendsForFrameBean trends) {
    }

    @Override
    public void showBloodType(String bloodType) {
        showField("血型", bloodType);
    }

    @Override
    public void showBirthday(String birthday) {
        showField("生日", birthday);
    }

    @Override
    public void showBirthPlace(String birthPlace) {
        showField("出生地", birthPlace);
    }

    @Override
    public void showSex(String sex) {
        showField("性别", sex);
    }

    @Override
    public void showPluginAndApp(List plugin, HashMap<Long, BubbleDetail> bubble, int whereShowBubble) {
    }

    @Override
    public void showCustomField(List<CustomFieldBean> customFields) {
        // The custom field list is passed to the base activity's display unchanged.
        showFields(customFields);
    }

    @Override
    public void showDeleteView() {
    }

    @Override
    public void showOperatorButton(boolean isShow, boolean status1, int whereShowBubble) {
    }

    @Override
    public void showRecommendData(List<TNPRecommendationListBean> recommendationListBeanList) {
    }

    @Override
    public void showProfessional(String professional) {
        // The professional text is shown under the major label.
        showField("专业", professional);
    }
}
