/*
 * Serializable, full description of one group. It holds the group's identity (feedId, groupNo),
 * display text and images, broadcast categories, location, tags and version, plus a card feedId,
 * an enroll type, a user id and a creation time. The fields are declared in three blocks, with
 * later ones placed after earlier accessors. All are ordinary get/set pairs with no logic, so
 * declaration order has no effect on behaviour.
 */
package com.syvero.toon.common.toontnp.group;

import java.io.Serializable;
import java.util.List;

/**
 * 一个群组的信息
 */
public class TNPGroupOutputForm implements Serializable {

    private String feedId;
    private String name;
    private String spreadTitle;
    private String des;
    private String groupLogo;
    private String groupBlackImg;
    private String broadcastCategory;
    private String broadcastSubCategory;
    private String address;
    /**
     * isSpecifyLocation is an int here but a String in TNPUpdateGroupInputForm, so copying between
     * the two needs a conversion, e.g. Integer.parseInt("1") gives 1 for this field.
     */
    private int isSpecifyLocation;
    /**
     * lat and lng are primitive doubles, so an unset location reads as 0.0, 0.0, which cannot be
     * told apart from a real point at that coordinate.
     */
    private double lat;
    private double lng;
    /**
     * groupTagList holds TNPGroupTagOutput items by reference, and both null and an empty list are
     * possible.
     */
    private List<TNPGroupTagOutput> groupTagList;
    /**
     * version is a boxed Long, so it may be null; TNPGroupOutput carries a version of the same
     * type at the list level.
     */
    private Long version;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsSpecifyLocation() {
        return isSpecifyLocation;
    }

    public void setIsSpecifyLocation(int isSpecifyLocation) {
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

    public List<TNPGroupTagOutput> getGroupTagList() {
        return groupTagList;
    }

    public void setGroupTagList(List<TNPGroupTagOutput> groupTagList) {
        this.groupTagList = groupTagList;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    /**
     * cardFeedId, enrollType and userId follow the first block of accessors but are plain
     * properties like the rest, null until set.
     */
    private String cardFeedId;

    private String enrollType;

    private String userId;

    public String getCardFeedId() {
        return cardFeedId;
    }

    public void setCardFeedId(String cardFeedId) {
        this.cardFeedId = cardFeedId;
    }

    public String getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(String enrollType) {
        this.enrollType = enrollType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    private String groupNo;

    /**
     * createTime is a String, so sorting groups by it relies on the sender's text format rather
     * than on date order.
     */
    private String createTime;

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
