/*
 * Member-count response holding a map from String key to Integer count by reference; calling get
 * with a key absent from the map returns null, not 0.
 */
package com.syvero.toon.common.toontnp.group;

import java.util.Map;

/**
 * 群组成员数的返回：群组 feedId 到成员数
 */
public class TNPGetGroupMemberCountOutput {

    private Map<String, Integer> userListCounts;

    public Map<String, Integer> getUserListCounts() {
        return userListCounts;
    }

    public void setUserListCounts(Map<String, Integer> userListCounts) {
        this.userListCounts = userListCounts;
    }
}
