/*
 * Request holder for creating a group. It carries the creator card's id and name, the group name,
 * spread title, logo, two category levels, enroll type, location data and the initial members.
 * Every scalar is a string, including the flag and the coordinates, so callers format values
 * themselves. Nothing here checks that the fields agree with each other.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

import java.io.Serializable;

/**
 * 创建群组的入参
 */
public class TNPCreateGroupInputForm implements Serializable {
    private String cardFeedId;
    private String cardName;
    private String name;
    private String spreadTitle;
    private String groupLogo;
    /**
     * Category and sub-category are two separate strings. Nothing checks that the sub-category
     * belongs to the category.
     */
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String enrollType;
    /**
     * The location switch is text, not a boolean. Nothing here ties it to whether address, lat and
     * lng are filled.
     */
    private String isSpecifyLocation;
    private String address;
    /**
     * Latitude and longitude are kept exactly as given, so precision comes from the caller. For
     * example, "30.25" stays "30.25" with no parsing or rounding.
     */
    private String lat;
    private String lng;

    /**
     * Initial members, each a TNPInviteGroupMemberInput. The list is stored by reference and may
     * be null.
     */
    private List<TNPInviteGroupMemberInput> groupMemberList;

    public List<TNPInviteGroupMemberInput> getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(List<TNPInviteGroupMemberInput> groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpreadTitle() {
        return spreadTitle;
    }

    public void setSpreadTitle(String spreadTitle) {
        this.spreadTitle = spreadTitle;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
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
