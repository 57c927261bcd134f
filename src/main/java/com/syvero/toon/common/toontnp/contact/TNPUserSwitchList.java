/*
 * Wraps a list of switch entries with a long version. Unlike the string versions on the request
 * forms, this one is numeric and reads as 0 when unset.
 */
package com.syvero.toon.common.toontnp.contact;

import java.util.List;

/**
 * 开关的变化及其新版本
 */
public class TNPUserSwitchList {

    private long version;
    private List<TNPUserSwitch> userSwitches;

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<TNPUserSwitch> getUserSwitches() {
        return userSwitches;
    }

    public void setUserSwitches(List<TNPUserSwitch> userSwitches) {
        this.userSwitches = userSwitches;
    }
}
