/*
 * Holds what the page for completing a new group collects: ids of the cards involved, avatar and
 * background images, name and description, the sort, join and location choices, an address with
 * coordinates, and the creator's card name. It is a plain Serializable holder with one getter and
 * setter per field and no checks, so every field starts null and keeps whatever was last set.
 */
package com.syvero.toon.business.basicmodule.group.bean;

import java.io.Serializable;

/**
 * 完善群组信息页面的数据
 */
public class CreateGroupPrefectBean implements Serializable {

    /**
     * Every field has to be Serializable for the class to be written out; adding a field of a type
     * that is not would make serialization fail with NotSerializableException.
     */
    private String schoolCardId;
    private String cardFeedId;
    private String avatarUrl;
    private String groupName;
    private String groupDesc;
    /**
     * sort, joinType and locationType are strings as well, so any choice code is compared as text
     * and an unset choice is null.
     */
    private String sort;
    private String joinType;
    private String locationType;
    private String address;
    /**
     * Latitude and longitude are kept as text, not numbers, so callers must parse them before any
     * arithmetic, and an unset value is null rather than 0.
     */
    private String lat;
    private String lng;
    private String backgroundUrl;
    private String createCardName;

    public String getSchoolCardId() {
        return schoolCardId;
    }

    public void setSchoolCardId(String schoolCardId) {
        this.schoolCardId = schoolCardId;
    }

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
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

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getCreateCardName() {
        return createCardName;
    }

    public void setCreateCardName(String createCardName) {
        this.createCardName = createCardName;
    }
}
