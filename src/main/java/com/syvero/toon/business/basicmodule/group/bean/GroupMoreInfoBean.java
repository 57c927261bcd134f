/*
 * Holds the fields shown for a group's more-info view as plain strings, plus the visiting and
 * visited feed ids. Most accessors store and return values unchanged. getGroupType and
 * getIsSpecifyLocation instead translate the stored code on each read, so for those two a get does
 * not return what was set.
 */
package com.syvero.toon.business.basicmodule.group.bean;

public class GroupMoreInfoBean {
    private String aspect;
    private String groupName;
    private String groupSubTitle;
    private String avatarId;
    private String groupType;
    private String category;
    private String isSpecifyLocation;
    private String address;
    /**
     * Kept as an unparsed string; no format is imposed.
     */
    private String createTime;
    private String groupBlackImg;
    private String groupNo;
    private String des;
    private String beVisitedFeedId;
    private String visitFeedId;

    public String getVisitFeedId() {
        return visitFeedId;
    }

    public void setVisitFeedId(String visitFeedId) {
        this.visitFeedId = visitFeedId;
    }

    public String getBeVisitedFeedId() {
        return beVisitedFeedId;
    }

    public void setBeVisitedFeedId(String beVisitedFeedId) {
        this.beVisitedFeedId = beVisitedFeedId;
    }

    public String getAspect() {
        return aspect;
    }

    public void setAspect(String aspect) {
        this.aspect = aspect;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getGroupBlackImg() {
        return groupBlackImg;
    }

    public void setGroupBlackImg(String groupBlackImg) {
        this.groupBlackImg = groupBlackImg;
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

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }


    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }


    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * groupType must be set before this is called, since contains on a null field throws
     * NullPointerException.
     */
    public String getGroupType() {
        // map tag type codes (900..903) to group type values
        if (groupType.contains("900")) {
            return "5";
        } else if (groupType.contains("901")) {
            return "12";
        } else if (groupType.contains("902")) {
            return "13";
        } else if (groupType.contains("903")) {
            return "14";
        }
        // Any other code, such as "5", is returned as stored.
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    /**
     * Reads back a label rather than the code. Setting "1" makes this return 隐藏位置 (hidden
     * location), "0" gives 指定位置 (specified location), "2" gives 未指定 (not specified), and any other
     * code gives null.
     */
    public String getIsSpecifyLocation() {
        String location = null;
        // A null isSpecifyLocation throws NullPointerException here, since switching on a null
        // String does so.
        switch (isSpecifyLocation){
            case "0":
                location = "指定位置";
                break;
            case "1":
                location = "隐藏位置";
                break;
            case "2":
                location = "未指定";
                break;
        }
        return location;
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
}
