/*
 * Carries the inputs for creating a group in a mutable holder: name, subtitle, description, logo
 * and background, broadcast category and subcategory, the creating card, enrollment and location
 * settings, and the members to invite. Each field has a plain getter and setter with no checks or
 * conversion. A caller fills it field by field, and a reader gets whatever was set last, or null
 * for anything never set.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import com.syvero.toon.common.dao.entity.Feed;
import com.syvero.toon.common.toontnp.group.TNPInviteGroupMemberInput;

import java.util.List;

public class CreateGroupBean {
    private String groupLogo;
    private String background;
    private String broadcastCategory;
    private String groupName;
    private String broadcastSubCategory;
    private String groupSubTitle;
    /**
     * The card is held both as a Feed object and, below, as a bare id. Nothing here keeps the two
     * in step, so each setter must be called on its own.
     */
    private Feed cardFeed;
    private String groupDesc;
    private String cardFeedId;
    private String backTitle;
    private String schoolCardId;
    private String enrollType;
    /**
     * Kept as the raw code string; unlike GroupMoreInfoBean, this class never turns it into a
     * label.
     */
    private String isSpecifyLocation;
    private String address;
    /**
     * Latitude and longitude stay strings and are neither parsed nor range-checked here.
     */
    private String lat;
    private String lng;
    /**
     * Members to invite; null until setGroupMemberList is called.
     */
    private List<TNPInviteGroupMemberInput> groupMemberList;

    /**
     * Returns the stored list, not a copy, so edits made by the reader change this bean's
     * contents.
     */
    public List<TNPInviteGroupMemberInput> getGroupMemberList() {
        return groupMemberList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up through
     * getGroupMemberList.
     */
    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getBackTitle() {
        return backTitle;
    }

    public void setBackTitle(String backTitle) {
        this.backTitle = backTitle;
    }

    public String getSchoolCardId() {
        return schoolCardId;
    }

    public void setSchoolCardId(String schoolCardId) {
        this.schoolCardId = schoolCardId;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBroadcastCategory() {
        return broadcastCategory;
    }

    public void setBroadcastCategory(String broadcastCategory) {
        this.broadcastCategory = broadcastCategory;
    }

    public String getBroadcastSubCategory() {
        return broadcastSubCategory;
    }

    public void setBroadcastSubCategory(String broadcastSubCategory) {
        this.broadcastSubCategory = broadcastSubCategory;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupSubTitle() {
        return groupSubTitle;
    }

    public void setGroupSubTitle(String groupSubTitle) {
        this.groupSubTitle = groupSubTitle;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public Feed getCardFeed() {
        return cardFeed;
    }

    public void setCardFeed(Feed cardFeed) {
        this.cardFeed = cardFeed;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
