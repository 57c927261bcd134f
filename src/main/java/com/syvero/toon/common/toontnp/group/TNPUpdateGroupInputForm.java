/*
 * Update request for one group. It carries a card feedId, the group's feedId, and new values for
 * the group's name, texts, location, categories and images. It mirrors most fields of
 * TNPGroupOutputForm but lacks tags, version and group number, and it types isSpecifyLocation
 * differently.
 */
package com.syvero.toon.common.toontnp.group;

/**
 * 更新群组的请求
 */
public class TNPUpdateGroupInputForm {

    /**
     * cardFeedId and feedId are separate identifiers of the same type, so swapping them compiles
     * silently.
     */
    private String cardFeedId;
    private String feedId;
    /**
     * The String fields are null when not set, unlike lat and lng, so a caller can tell an absent
     * name from a given one.
     */
    private String name;
    private String spreadTitle;
    private String des;
    private String address;
    /**
     * isSpecifyLocation is a String here but an int in TNPGroupOutputForm, so a value such as "1"
     * must be parsed before it is copied across.
     */
    private String isSpecifyLocation;
    /**
     * lat and lng are primitive doubles, so a form that never set them holds 0.0, and a reader
     * cannot tell "not given" from a real zero coordinate.
     */
    private double lat;
    private double lng;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String groupLogo;
    private String groupBlackImg;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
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

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(String isSpecifyLocation) {
        this.isSpecifyLocation = isSpecifyLocation;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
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

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
    }
}
