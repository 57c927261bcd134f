/*
 * Pairs a string version with a list of ContactFeed entries. The getter returns the stored list
 * itself, and both fields stay null until set.
 */
package com.syvero.toon.common.toontnp.feed;

import java.util.List;

/**
 * 好友的变化及其新版本
 */
public class TNPContactFeedList {

    private String version;
    private List<ContactFeed> contactList;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<ContactFeed> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactFeed> contactList) {
        this.contactList = contactList;
    }
}
