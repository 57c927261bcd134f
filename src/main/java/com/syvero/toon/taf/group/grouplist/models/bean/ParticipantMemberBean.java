/*
 * Carries one group member's card, profile and level data as plain strings, with a getter and
 * setter for each field. Because it is Serializable, a whole row can be put into an Intent or
 * Bundle extra. It declares no serialVersionUID, so the default one computed from the class
 * applies, and changing the fields changes it.
 */
package com.syvero.toon.taf.group.grouplist.models.bean;

import java.io.Serializable;

/**
 * 群成员列表的一行
 */
public class ParticipantMemberBean implements Serializable {

    /**
     * Every field is a String, including age, the levels and createTime. None is parsed or checked
     * here, so a caller converting them must handle null or non-numeric text.
     */
    private String permissionType;
    private String cardId;
    private String avatar;
    private String nickname;
    private String introduction;
    private String age;
    private String sex;
    /**
     * Stored as given; nothing here derives it from the nickname.
     */
    private String firstLetter;
    private String socialLevel;
    private String tag;
    private String groupMemberTag;
    private String createTime;
    private String consumeLevel;
    private String serviceLevel;

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getSocialLevel() {
        return socialLevel;
    }

    public void setSocialLevel(String socialLevel) {
        this.socialLevel = socialLevel;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getGroupMemberTag() {
        return groupMemberTag;
    }

    public void setGroupMemberTag(String groupMemberTag) {
        this.groupMemberTag = groupMemberTag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getConsumeLevel() {
        return consumeLevel;
    }

    public void setConsumeLevel(String consumeLevel) {
        this.consumeLevel = consumeLevel;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }
}
