/*
 * Holds one card's data as read from the server, with getters and setters and no logic. It is
 * Serializable, so its two lists and their elements take part in Java serialization too. sex,
 * bloodType and lbsStatus are Integer and stay null when absent, while joinMethod is an int that
 * reads 0 in that case.
 */
package com.syvero.toon.common.toontnp.card;

import com.syvero.toon.business.basicmodule.card.bean.CustomFieldBean;

import java.io.Serializable;
import java.util.List;

/**
 * 名片的信息：头像、背景、标题、副标题、名片号、简介、社交字段、位置、自定义字段和其他联系方式
 */
public class TNPGetListCardResult implements Serializable {

    private String feedId;

    private String avatarId;

    private String backgroundId;

    private String title;

    private String subtitle;

    private String cardNumber;

    private String summary;

    /**
     * Integer rather than int, so a missing value stays null; unboxing getSex() into an int would
     * then throw a NullPointerException.
     */
    private Integer sex;

    /**
     * 交换名片的方式
     */
    private int joinMethod;

    private String birthday;

    /**
     * Integer like sex, so it is null when the answer omits it; check for null before unboxing.
     */
    private Integer bloodType;

    private String livePlace;

    private String birthPlace;

    private String school;

    private String professional;

    private String occupation;

    private String interest;

    /**
     * An Integer here, while TNPCardInputForm carries lbsStatus as a String.
     */
    private Integer lbsStatus;

    private String locationDetail;

    /**
     * CustomFieldBean comes from another module; for this object to serialize, those elements must
     * be Serializable as well.
     */
    private List<CustomFieldBean> customFieldList;

    /**
     * The same holds for these elements. Either list stays null when it was never filled, so check
     * for null before iterating.
     */
    private List<TNPGetListConfigFieldValueResult> configFieldValueList;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(String backgroundId) {
        this.backgroundId = backgroundId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getBloodType() {
        return bloodType;
    }

    public void setBloodType(Integer bloodType) {
        this.bloodType = bloodType;
    }

    public String getLivePlace() {
        return livePlace;
    }

    public void setLivePlace(String livePlace) {
        this.livePlace = livePlace;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String birthPlace) {
        this.birthPlace = birthPlace;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public Integer getLbsStatus() {
        return lbsStatus;
    }

    public void setLbsStatus(Integer lbsStatus) {
        this.lbsStatus = lbsStatus;
    }

    public String getLocationDetail() {
        return locationDetail;
    }

    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }

    public List<CustomFieldBean> getCustomFieldList() {
        return customFieldList;
    }

    public void setCustomFieldList(List<CustomFieldBean> customFieldList) {
        this.customFieldList = customFieldList;
    }

    /**
     * Returns 0 when the field was never filled, because there is no setter.
     */
    public int getJoinMethod() {
        return joinMethod;
    }

    public List<TNPGetListConfigFieldValueResult> getConfigFieldValueList() {
        return configFieldValueList;
    }

    /**
     * Stores the list as given, without a copy, so later changes to it show through the getter.
     */
    public void setConfigFieldValueList(List<TNPGetListConfigFieldValueResult> configFieldValueList) {
        this.configFieldValueList = configFieldValueList;
    }
}
