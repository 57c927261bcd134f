/*
 * Holds two separate lists of TNPGroupIds, one for created groups and one for joined groups.
 * Nothing here stops the same group appearing in both lists, and either list may be null.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.List;

/**
 * 我创建的和我加入的群组
 */
public class TNPMyCreateGroups {

    private List<TNPGroupIds> myCreateGroups;
    private List<TNPGroupIds> myJoinGroups;

    public List<TNPGroupIds> getMyCreateGroups() {
        return myCreateGroups;
    }

    public void setMyCreateGroups(List<TNPGroupIds> myCreateGroups) {
        this.myCreateGroups = myCreateGroups;
    }

    public List<TNPGroupIds> getMyJoinGroups() {
        return myJoinGroups;
    }

    public void setMyJoinGroups(List<TNPGroupIds> myJoinGroups) {
        this.myJoinGroups = myJoinGroups;
    }
}
