/*
 * Serializable holder filled in two ways. Beans read from the system contacts carry phoneList and
 * websiteList, while rows from the address_book table fill mobilePhone, status, friendFeedId,
 * initial and sysVersion and leave both lists null. Code handling a bean must know its source,
 * since AddressBookModel.query never sets the lists and readAndroid never sets the comma-joined
 * strings.
 */
package com.syvero.toon.business.addressbook.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 手机通讯录的一个联系人：系统联系人的 id、名字、电话与网址；存下时电话、状态与好友 feedId
 * 各自以逗号连成一串，个数相同（状态 0 未安装，1 已安装，2 已交换名片）
 */
public class AddressBookBean implements Serializable {

    private String contactId;
    private String name;
    private List<String> phoneList;
    private List<String> websiteList;
    /**
     * Item i of this string pairs with item i of status and friendFeedId: with phones "a,b" and
     * status "2,0", phone b has status 0.
     */
    private String mobilePhone;
    private String status;
    private String friendFeedId;
    private String initial;
    private String sysVersion;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPhoneList() {
        return phoneList;
    }

    public void setPhoneList(List<String> phoneList) {
        this.phoneList = phoneList;
    }

    public List<String> getWebsiteList() {
        return websiteList;
    }

    public void setWebsiteList(List<String> websiteList) {
        this.websiteList = websiteList;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFriendFeedId() {
        return friendFeedId;
    }

    public void setFriendFeedId(String friendFeedId) {
        this.friendFeedId = friendFeedId;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }
}
